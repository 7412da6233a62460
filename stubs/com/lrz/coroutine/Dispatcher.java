// Stand-in for the LRZ coroutine library: the kinds of thread a task is sent to (the main thread,
// I/O work, other background work). The project's AsyncRunner picks the thread from these.
package com.lrz.coroutine;

public enum Dispatcher {
    MAIN,
    IO,
    BACKGROUND
}
