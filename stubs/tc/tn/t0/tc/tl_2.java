// Stand-in for the LRZ coroutine library's task (kept under its obfuscated name, as the callers
// import it): the work a task flow runs; submit()'s answer reaches the flow's subscriber.
package tc.tn.t0.tc;

public abstract class tl_2<T> {

    /** Does the work on the thread the flow is executed on and answers its result. */
    public abstract T submit();
}
