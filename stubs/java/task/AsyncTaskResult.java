/*
 * Stand-in for the maker's dynamic support library: the result of a failed task.
 */
package task;

/**
 * Result of a task; this class itself is the failure, {@link AsyncTaskSuccess} the success.
 */
public class AsyncTaskResult {

    /**
     * The value returned by the task, or the exception that stopped it.
     */
    public final Object value;

    public AsyncTaskResult(Object value) {
        this.value = value;
    }
}
