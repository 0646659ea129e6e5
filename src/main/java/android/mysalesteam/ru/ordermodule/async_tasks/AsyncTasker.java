/*
 * Runs a subclass's background work on an Android AsyncTask and reports its progress to a
 * DownloadCallback. execute starts a new LoadTask, which calls onStartAsyncTask before the work
 * begins. LoadTask hands the parameters to the subclass's doInBackground. When that returns, it
 * calls onFinishAsyncTask and then either onAsyncTaskSuccess with the data or onAsyncTaskError
 * with the error code, taken from the returned wrapper.
 */
package android.mysalesteam.ru.ordermodule.async_tasks;

import android.mysalesteam.ru.ordermodule.network.responses.wrappers.DefaultResponseWrapper;
import android.os.AsyncTask;

/**
 * Обертка для реализации {@link AsyncTask}
 * P - Parameters
 * D - Result
 * R - Response
 */

public abstract class AsyncTasker<D, P extends AsyncTaskerParams, R extends DefaultResponseWrapper<D>> {


    /**
     * Because a fresh LoadTask is built on every call, one AsyncTasker can be executed many times,
     * even though a single AsyncTask may run only once.
     */
    public void execute(DownloadCallback<D> callback, P... params){
        new LoadTask(callback).execute(params);
    }

     /**
      * Runs off the main thread; the result must not be null, because onPostExecute calls
      * isSuccess on it.
      */
     protected abstract R doInBackground(P... params);

     private class LoadTask extends AsyncTask<P, Void, R>{

        private DownloadCallback<D> mCallback;

         LoadTask(DownloadCallback<D> callback){
            mCallback = callback;
         }


         @Override
         protected void onPreExecute() {
             super.onPreExecute();
             // Called on the main thread before the background work starts.
             mCallback.onStartAsyncTask();
         }

         @SafeVarargs
         @Override
         protected final R doInBackground(P... ps) {
             return AsyncTasker.this.doInBackground(ps);
         }

         @Override
         protected void onPostExecute(R response) {
             super.onPostExecute(response);
             // The finish notice always comes before the success or error callback, so listeners
             // can, for example, hide progress before handling the result.
             mCallback.onFinishAsyncTask();
             if (response.isSuccess()) {
                 mCallback.onAsyncTaskSuccess(response.getData());
             } else{
                 mCallback.onAsyncTaskError(response.getErrorCode());
             }
         }
     }

    /**
     * Callback обертки над асинхронной задачей
     * {@link AsyncTask}
     * @param <D> результат выполнения ассинхронной загачи
     */
    public interface DownloadCallback<D>{
         void onStartAsyncTask();
         void onFinishAsyncTask();
         void onAsyncTaskSuccess(D data);
         void onAsyncTaskError(int errorCode);
     }
}
