/*
 * Stand-in for the maker's dynamic support library: its background task, run by
 * DynamicTaskViewModel.
 */
package task;

import androidx.annotation.Nullable;

/**
 * A task with a background part between two parts on the main thread.
 */
public abstract class AsyncTaskBase {

    /**
     * Called on the main thread before the background part.
     */
    public void onPreExecute() {
    }

    /**
     * The background part.
     *
     * @param params The parameters of the task, {@code null} here.
     *
     * @return The value handed to {@link #onPostExecute(AsyncTaskResult)}.
     */
    public abstract @Nullable Object doInBackground(@Nullable Object params);

    /**
     * Called on the main thread with the result of the background part.
     */
    public void onPostExecute(AsyncTaskResult result) {
    }

    /**
     * @return {@code true} if the result holds {@code true}.
     */
    public boolean getBooleanResult(@Nullable AsyncTaskResult result) {
        return result != null && Boolean.TRUE.equals(result.value);
    }
}
