/*
 * Downloads the planned planogram images on a background thread kept in a retained fragment, so
 * the work outlives a recreated dialog. load cancels any earlier thread and starts a
 * PlanogramHandlerThread. The thread fetches the planned planograms from Repository, pulls each
 * non-PDF one into the image loader's disk cache, and posts progress and completion messages
 * through MyHandler. MyHandler passes them to whichever DownloadPlanogramsDialogFragment is
 * currently set through setDisplayFragment, and ignores them when none is set.
 */
package ru.solnotor.android.helpers.dialogs;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import ru.solnotor.android.App;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.PDFHelper;
import ru.solnotor.android.helpers.PlanogramUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.PlanogramFile;

public class DownloadPlanogramsDataFragment extends Fragment {

    /**
     * Set by the dialog when it starts or reattaches and cleared in its onDestroy; while it is
     * null, incoming messages are ignored.
     */
    private DownloadPlanogramsDialogFragment displayFragment;

    private static final int CODE_PROGRESS = 100;
    private static final int CODE_COMPLETED = 200;

    void setDisplayFragment(DownloadPlanogramsDialogFragment displayFragment) {
        this.displayFragment = displayFragment;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment alive.
     * It is built on the thread that calls load and uses that thread's looper, so messages are
     * handled on the main thread when load comes from a click.
     */
    private static class MyHandler extends Handler {

        WeakReference<DownloadPlanogramsDataFragment> dataFragmentRef;

        MyHandler(DownloadPlanogramsDataFragment fragment) {
            this.dataFragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            if (dataFragmentRef.get() != null && dataFragmentRef.get().displayFragment != null) {
                DownloadPlanogramsDialogFragment displayFragment = dataFragmentRef.get().displayFragment;
                switch (message.what) {
                    case CODE_PROGRESS:
                        // For progress, arg1 is the current zero-based index and arg2 the total;
                        // for completion, arg1 is the success count and arg2 the total.
                        displayFragment.notifyProgress(message.arg1, message.arg2);
                        break;
                    case CODE_COMPLETED:
                        displayFragment.notifyFinished(message.arg1, message.arg2);
                        break;
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    private PlanogramHandlerThread workingThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so the same instance and its running thread survive a configuration change.
        setRetainInstance(true);
    }

    void load() {
        // cancel only sets a flag, so the old thread may finish its current download and send its
        // own completion before it stops.
        cancel();
        workingThread = new PlanogramHandlerThread(new MyHandler(this));
        workingThread.start();
    }

    boolean isRunning() {
        return workingThread != null && workingThread.isRunning();
    }

    void cancel() {
        if (workingThread != null) {
            workingThread.cancel();
        }
    }

    private static class PlanogramHandlerThread extends Thread {

        private Handler handler;
        /**
         * Volatile because cancel and isRunning are called from threads other than the one running
         * run.
         */
        private volatile boolean isCancelled;
        private volatile boolean isRunning;

        PlanogramHandlerThread(Handler handler) {
            super("planogram loader");
            this.handler = handler;
        }

        void cancel() {
            this.isCancelled = true;
        }

        @Override
        public void run() {
            isRunning = true;
            Set<Integer> plannedPlanogramIds = PlanogramUtils.getPlannedPlanogramIds();
            // total counts the planned ids, but the loop runs over what the repository returned.
            // For example, with 5 planned and 4 found and all downloaded, success is 4 of 5 and
            // the dialog shows 1 failed.
            int total = plannedPlanogramIds.size(), success = 0;
            try {
                SparseArray<PlanogramFile> planograms = new Repository().getPlanograms(new ArrayList<>(plannedPlanogramIds));
                DisplayImageOptions options = buildDisplayOptions();
                for (int i = 0; i < planograms.size(); i++) {
                    // Cancellation is checked only between items, and breaking out still reaches
                    // notifyCompleted with the counts so far.
                    if(isCancelled) {
                        isRunning = false;
                        break;
                    }
                    notifyProgress(i, total);
                    PlanogramFile planogram = planograms.valueAt(i);
                    // PDF planograms count as successes without being downloaded here.
                    if (PDFHelper.isPDF(planogram.getUrl())) {
                        success++;
                        continue;
                    }
                    Logger.debug(getClass(), "downloading: " + planogram);
                    // loadImageSync blocks this thread. Success is then decided by whether the
                    // file is in the disk cache, not by the returned bitmap.
                    App.getImageLoader().loadImageSync(planogram.getUrl(), options);
                    File file = DiskCacheUtils.findInCache(planogram.getUrl(), App.getImageLoader().getDiskCache());
                    if(file != null)
                        success++;
                }
                notifyCompleted(success, total);
            } catch (Exception e) {
                Logger.exception(DownloadPlanogramsDataFragment.class, "failed to download planogram", e);
                notifyCompleted(success, total);
            } finally {
                isRunning = false;
                // Removes progress messages that have not been handled yet; the completion message
                // stays in the queue.
                handler.removeMessages(CODE_PROGRESS);
            }
        }

        private DisplayImageOptions buildDisplayOptions() {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(false);
            builder.cacheOnDisk(true);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the image bounds are decoded, not the pixels, while
            // cacheOnDisk keeps the downloaded file.
            options.inJustDecodeBounds = true;
            builder.decodingOptions(options);
            return builder.build();
        }

        private void notifyProgress(int progress, int max) {
            Logger.debug(DownloadPlanogramsDataFragment.class, "progress: " + progress);
            Message message = handler.obtainMessage(CODE_PROGRESS, progress, max);
            handler.sendMessage(message);
        }

        private void notifyCompleted(int success, int total) {
            Logger.debug(DownloadPlanogramsDataFragment.class, "completed : " + (success == total));
            Message message = handler.obtainMessage(CODE_COMPLETED, success, total);
            handler.sendMessage(message);
        }

        boolean isRunning() {
            return isRunning;
        }
    }
}
