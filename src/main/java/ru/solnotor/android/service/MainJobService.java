/*
 * JobScheduler service that uploads stored visit reports. Static helpers build jobs for this
 * service, schedule a job only when no job with the same id is pending, and cancel all pending
 * jobs. onStartJob hands each job to a single background thread that dispatches on the job id to
 * VisitUploader, and always calls jobFinished afterwards without asking for a reschedule.
 */
package ru.solnotor.android.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.work.Configuration;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.ServiceHelper;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;

@AndroidEntryPoint
public class MainJobService extends Hilt_MainJobService {

    public static final int UPLOAD_REPORT_JOB_ID = 283708000;
    /**
     * These two fixed ids have dedicated handlers; any other id falls through to the
     * network-dependent upload.
     */
    public static final int UPLOAD_ALL_REPORTS_AND_PHOTOS_JOB_ID = UPLOAD_REPORT_JOB_ID + 1;

    private static final Class<MainJobService> TAG = MainJobService.class;
    private ScheduledExecutorService executor;
    @Inject
    TaskDataBase taskDataBase;

    public MainJobService() {
        Configuration configuration = new Configuration.Builder()
                .setJobSchedulerJobIdRange(0, 1000)
                .build();
    }

    /**
     * Returns a builder so callers can add constraints and extras, such as the visit database id,
     * before building.
     */
    public static JobInfo.Builder createJob(Context context, int jobId) {
        return new JobInfo.Builder(jobId, new ComponentName(context, MainJobService.class));
    }

    public static void scheduleJob(Context context, JobInfo job) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int jobId = job.getId();

        // Scheduling an id that is already pending is skipped, so the existing job keeps its
        // constraints and extras.
        if (isJobScheduled(jobScheduler, jobId)) {
            Logger.info(TAG, "The job " + jobId + " has been already scheduled");
            return;
        }

        Logger.info(TAG, "Scheduling the job " + jobId);
        jobScheduler.schedule(job);
    }

    public static void cancelReportSendingJobs(Context context){
        Logger.info(TAG, "Canceling all report sending jobs");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancels every pending job this app has with the scheduler, not only those with the two
        // upload ids.
        List<JobInfo> currentJobs = jobScheduler.getAllPendingJobs();
        for (JobInfo job: currentJobs) {
            jobScheduler.cancel(job.getId());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One thread per service instance, so jobs run one after another rather than in parallel.
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.info(TAG, "Executing the job " + params.getJobId());

        // The work runs off the main thread; returning true tells the scheduler the job keeps
        // running until jobFinished is called.
        executor.execute(() -> {
            try {
                switch (params.getJobId()) {
                    case UPLOAD_REPORT_JOB_ID:
                        uploadVisit(params);
                        break;
                    case UPLOAD_ALL_REPORTS_AND_PHOTOS_JOB_ID:
                        uploadAllVisitsAndPhotos();
                        break;
                    default:
                        uploadAllVisitsDependingOnNetwork();
                }
            } catch (Exception e) {
                Logger.info(TAG, "Executing job error " + e.getLocalizedMessage());
            } finally {
                // Runs on success and failure alike; false asks for no reschedule.
                jobFinished(params, false);
            }

        });

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False: a job stopped by the system is not rescheduled.
        return false;
    }

    private static boolean isJobScheduled(JobScheduler jobScheduler, int jobId) {
        return jobScheduler.getPendingJob(jobId) != null;
    }

    private void uploadVisit(JobParameters params) {
        // The visit id comes from the job extras under VISIT_DATABASE_ID; a missing extra reads as
        // 0.
        long visitId = params.getExtras().getLong(MstConstants.VISIT_DATABASE_ID);
        IVisit visit = ReportDataBase.getByDatabaseId(visitId);

        if (visit == null) {
            Logger.error(TAG, "No visit to upload is found with the database id " + visitId);
            return;
        }

        Logger.info(TAG, "Got visit to send: " + visit);
        VisitUploader.getInstance(this, taskDataBase).uploadVisit(visit);
    }

    private void uploadAllVisitsAndPhotos() {
        VisitUploader.getInstance(this, taskDataBase).uploadAllVisitsAndPhotos();
    }

    private void uploadAllVisitsDependingOnNetwork() {
        VisitUploader visitUploader = VisitUploader.getInstance(this, taskDataBase);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Photos are sent only when ServiceHelper allows it for the current connection; otherwise
        // only the reports go.
        if (ServiceHelper.canUploadVisitWithPhotos(cm)) {
            visitUploader.uploadAllVisitsAndPhotos();
        } else {
            visitUploader.uploadAllVisitsWithoutPhotos();
        }
    }
}
