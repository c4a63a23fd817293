/*
 * Stand-in for the maker's dynamic support library: the result of a task that ran to its end.
 */
package task;

/**
 * Result of a task that returned a value.
 */
public class AsyncTaskSuccess extends AsyncTaskResult {

    public AsyncTaskSuccess(Object value) {
        super(value);
    }
}
