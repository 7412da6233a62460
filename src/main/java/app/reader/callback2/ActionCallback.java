/*
 * A single no-argument callback that runs some action when invoked.
 */
package app.reader.callback2;

public interface ActionCallback {

    void execute();
}
