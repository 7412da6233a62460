package app.common.coroutine.task;

public class AsyncRunner {
}
