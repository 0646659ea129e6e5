/*
 * Uploads a visit body and reports the outcome to an optional callback. A visit with id 0 is
 * created through sendVisit, any other is updated through updateVisit, and the answer is parsed as
 * a VisitAnswer. processOk handles both an ok answer and the already-finished code: it stores the
 * server id, marks the body delivered, saves the visit and its photos, links returned report ids
 * in the task database and logs analytics. During creation, the already-created code switches to
 * an update using the id the server returns. Other failures end in onSentFailed.
 */
package ru.solnotor.android.providers;

import java.io.IOException;
import java.util.Arrays;

import ru.solnotor.android.App;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.VisitConstants;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.models.json.VisitAnswer;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;

public class VisitSender {

    private static final Class<VisitSender> TAG = VisitSender.class;
    private final IReportSenderCallback callback;
    /**
     * Receives the report ids that a successful answer links to tasks.
     */
    private final TaskDataBase taskDataBase;


    public VisitSender(IReportSenderCallback callback, TaskDataBase taskDataBase) {
        this.callback = callback;
        this.taskDataBase = taskDataBase;
    }

    private void notifyStarted() {
        Logger.info(TAG, "notify start sending...");
        if (callback != null) {
            callback.onStarted();
        }
    }

    private void notifySuccess() {
        Logger.info(TAG, "notify sending successful");
        if (callback != null) {
            callback.onSentSuccessful();
        }
    }

    private void notifyFailed() {
        Logger.info(TAG, "notify sending failed");
        if (callback != null) {
            callback.onSentFailed();
        }
    }

    public void uploadVisit(IVisit visit) {
        // A nonzero id goes to update; 0 sends a create request.
        if (visit.getId() != 0) {
            updateBaseVisit(visit);
        } else {
            sendBaseVisit(visit);
        }
    }

    private void sendBaseVisit(IVisit visit) {
        try {
            notifyStarted();
            String answer = App.network().sendVisit(visit);
            VisitAnswer visitAnswer = App.gson().fromJson(answer, VisitAnswer.class);

            if (visitAnswer.isOk()) {
                processOk(visit, visitAnswer);
            } else {
                processFail(visit, visitAnswer);
            }
        } catch (MstServerException e) {
            e.printStackTrace();
            final VisitAnswer visitAnswer = e.getDefaultMstAnswer(VisitAnswer.class);
            // On the already-created code, the id from the answer is set and the visit is updated
            // instead, so the callback receives onStarted a second time.
            if (visitAnswer.getHTTPCode() == VisitConstants.Network.CODE_VISIT_ALREADY_CREATED) {
                Logger.info(TAG, "this visit already exists, updating...");
                long id = visitAnswer.getVisitId();
                visit.setId(id);
                updateBaseVisit(visit);
            } else {
                processFail(visit, visitAnswer);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // processFail parses the exception message as VisitAnswer JSON; if that fails, only
            // onSentFailed is sent.
            processFail(visit, e.getMessage());
        } catch (SessionCreateException e) {
            // A session failure skips answer handling and only reports failure.
            Logger.exception(TAG, "failed to create session", e);
            notifyFailed();
        }
    }

    private void updateBaseVisit(IVisit visit) {
        try {
            notifyStarted();
            String answer = App.network().updateVisit(visit);
            VisitAnswer visitAnswer = App.gson().fromJson(answer, VisitAnswer.class);

            if (visitAnswer.isOk()) {
                processOk(visit, visitAnswer);
            } else {
                processFail(visit, visitAnswer);
            }
        } catch (MstServerException e) {
            e.printStackTrace();
            processFail(visit, e.getDefaultMstAnswer(VisitAnswer.class));
        } catch (IOException e) {
            e.printStackTrace();
            processFail(visit, e.getMessage());
        } catch (SessionCreateException e) {
            Logger.exception(TAG, "failed to create session", e);
            notifyFailed();
        }
    }

    /**
     * The server id is set on the visit before it is marked delivered and saved, and the same id
     * is passed to savePhotos.
     */
    private void processOk(IVisit visit, VisitAnswer visitAnswer) {
        visit.setId(visitAnswer.getVisitId());
        visit.setDeliveredBody();
        ReportDataBase.update(visit, false, true);
        visit.savePhotos(visitAnswer.getVisitId());

        // Without report ids in the answer, the task database is left as it is.
        if (visitAnswer.getReports() != null) {
            taskDataBase.setReportIds(visitAnswer.getReports());
        }

        notifySuccess();
        App.getAnalytics().logReport(visit);
    }

    private void processFail(IVisit visit, String answerJson) {
        try {
            VisitAnswer visitAnswer = DefaultMstAnswer.fromJson(answerJson, VisitAnswer.class);
            processFail(visit, visitAnswer);
        } catch (Exception e) {
            notifyFailed();
        }
    }

    private void processFail(IVisit visit, VisitAnswer visitAnswer) {

        // An already-finished answer counts as success and runs processOk with that answer's visit
        // id.
        if (isRepeatedVisit(visitAnswer)) {
            processOk(visit, visitAnswer);
        } else {
            notifyFailed();
            // When no answer is available, only a generic error is logged.
            if (visitAnswer == null) {
                Logger.error(TAG, "send report failed");
            } else {
                Logger.error(TAG, "send report failed: " + visitAnswer.getStatus());
                Logger.error(TAG, "send report errors: " + Arrays.toString(visitAnswer.getErrors()));
            }
        }
    }

    private boolean isRepeatedVisit(VisitAnswer visitAnswer) {
        return visitAnswer != null && visitAnswer.getHTTPCode() == VisitConstants.Network.CODE_VISIT_ALREADY_FINISHED;
    }

    public interface IReportSenderCallback {
        void onStarted();

        void onSentSuccessful();

        void onSentFailed();
    }
}
