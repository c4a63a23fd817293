/*
 * Stand-in for the maker's dynamic support library: the view model that runs the tasks of a
 * screen.
 */
package com.calranix.android.dynamic.support.model;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.ViewModel;

import task.AsyncTaskBase;
import task.AsyncTaskResult;
import task.AsyncTaskSuccess;

/**
 * Runs tasks on the disk-IO thread and hands their results to the main thread.
 */
public class DynamicTaskViewModel extends ViewModel {

    /**
     * Run a task.
     *
     * @param task The task to run.
     */
    public void execute(@NonNull final AsyncTaskBase task) {
        task.onPreExecute();
        ArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            AsyncTaskResult result;
            try {
                result = new AsyncTaskSuccess(task.doInBackground(null));
            } catch (Exception e) {
                result = new AsyncTaskResult(e);
            }
            final AsyncTaskResult done = result;
            ArchTaskExecutor.getInstance().postToMainThread(() -> task.onPostExecute(done));
        });
    }
}
