package ru.solnotor.android.tasks;

import android.os.AsyncTask;
import android.os.Build;

/**
 * BASE ASYNC TASK:
 * <p>
 * AsyncTask enables proper and easy use of the UI thread. This class allows you to
 * perform background operations and publish results on the UI thread without
 * having to manipulate threads and/or handlers.
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Set in doInBackground so that onPostExecute, on the UI thread, can see the failure. Null
     * means no failure was recorded.
     */
    protected Exception e;

    public AsyncTask<Params, Progress, Result> executeAsyncTask(Params... params) {
        // From Honeycomb on, plain execute() runs tasks one at a time. The thread pool executor
        // lets tasks run in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    public interface OnCallbackHandler {
        void onError(Exception e);
    }
}
