/*
 * Uploads a visit's photos one request at a time, but only once the visit body has been delivered.
 * sendVisitPhotos collects the entrance photo, tagged STREET with the visit's start time, then
 * every photo of every question on every screen of every questionary. It hands that list to
 * uploadBaseReportPhotos. Each photo is checked on disk, sent through App.network() and judged by
 * the parsed DefaultMstAnswer: code 200 or 422 removes the database row and the file, while other
 * failures set its status to 0 and keep the row. The optional callback hears onStarted and
 * onFinished for each photo actually sent.
 */
package ru.solnotor.android.providers;

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.ReportPhotoDataBase;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.models.report.BaseReportPhoto;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;

public class PhotoSender {

    private final IPhotoSenderCallback callback;
    private static final Class<PhotoSender> TAG = PhotoSender.class;

    public interface IPhotoSenderCallback {
        void onStarted(int photoId);

        void onFinished(int photoId, boolean isOk);
    }


    public PhotoSender(IPhotoSenderCallback callback) {
        this.callback = callback;
    }

    private void notifyStarted(BaseReportPhoto baseReportPhoto) {
        Logger.info(TAG, "sending started : " + baseReportPhoto.toString());
        if (callback != null) {
            callback.onStarted(baseReportPhoto.getPhotoId());
        }
    }

    private void notifyFinished(BaseReportPhoto baseReportPhoto, boolean success) {
        Logger.info(TAG, "sending result: " + success + " : " + baseReportPhoto.toString());
        if (callback != null) {
            callback.onFinished(baseReportPhoto.getPhotoId(), success);
        }
    }

    /**
     * Returns without touching the visit when its body is not yet delivered.
     */
    public void sendVisitPhotos(IVisit visit, boolean isManual) {
        if (!visit.isDeliveredBody()) {
            Logger.warn(TAG, "report body was not sent yet");
            return;
        }

        //сформируем запросы на отправку всех фоток
        try {
            List<BaseReportPhoto> baseReportPhotoList = new ArrayList<>();
            int reportId = (int) visit.getId();

            //фотка на входе
            baseReportPhotoList.add(new BaseReportPhoto(
                    reportId, visit.getEntrancePhoto(), "STREET",
                    DateHelper.getServerDate(visit.getVisitTimeInfo().getStarted()) //дата время из VisitTimeInfo
            ));

            // The list order is the upload order: questionary, then screen, then question, then
            // photo.
            for (Questionary questionary : visit.getQuestionaries()) {
                for (CustomScreen screen : questionary.getScreens()) {
                    for (CustomQuestion question : screen.getQuestions()) {
                        for (MultiPhotoItem item : question.getPhotoListNew()) {
                            baseReportPhotoList.add(new BaseReportPhoto(
                                    reportId, questionary.getSchemaId(), question.getId(), item.getPath(),
                                    null, DateHelper.getServerDate(item.getCreatedAt()) //дата время из фотки
                            ));
                        }
                    }
                }
            }
            uploadBaseReportPhotos(baseReportPhotoList);
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
        // With isManual the visit is marked as photo-delivered whatever each upload returned, even
        // after an exception above. Otherwise that happens only once the photo table has no rows
        // left for it.
        if (isManual) {
            visit.setDeliveredPhotos();
        } else {
            checkIfAllPhotosSent(visit);
        }
    }

    //метод проверяет наличие фоток в таблице photos. Если фоток не осталось, значит все отдано на сервер.
    void checkIfAllPhotosSent(IVisit visit) {
        // Unlike the manual branch of sendVisitPhotos, this also writes the visit back through
        // ReportDataBase.update once no rows remain.
        if (ReportPhotoDataBase.getPhotosByReportId(visit.getId()).isEmpty()) {
            visit.setDeliveredPhotos();
            ReportDataBase.update(visit, false);
        }
    }


    /**
     * Errors are handled per photo, so one failed upload neither stops the loop nor escapes it.
     */
    private void uploadBaseReportPhotos(List<BaseReportPhoto> photos) throws SessionCreateException {
        for (BaseReportPhoto photo : photos) {
            // Every invalid photo loses its row here and, when a path exists, its file, including
            // one under 1024 bytes that fileIsValid left in the table; no callback fires for it.
            if (!fileIsValid(photo)) {
                removePhotoFile(photo);
                continue;
            }
            try {
                notifyStarted(photo);
                String answerJson = App.network().sendReportPhoto(photo);
                DefaultMstAnswer defaultMstAnswer = App.gson().fromJson(answerJson, DefaultMstAnswer.class);
                // Only code 200 counts as success; for example, 422 goes to processFail and still
                // deletes the photo, while 500 keeps it.
                if (defaultMstAnswer.getHTTPCode() == 200) {
                    processOk(photo);
                } else {
                    processFail(photo, defaultMstAnswer);
                }
            } catch (IOException e) {
                // The exception message is passed on as if it were answer JSON; processFail tries
                // to parse it and falls back to a plain failure.
                processFail(photo, e.getMessage());
            } catch (SessionCreateException e) {
                Logger.error(TAG, "failed to create session");
                processFail(photo, "");
            } catch (Exception e) {
                processFail(photo, "");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for a null path or a missing file, deleting the row in those two cases, and
     * for a file shorter than 1024 bytes.
     */
    private boolean fileIsValid(BaseReportPhoto photo) {
        if (photo.getPath() == null) {
            ReportPhotoDataBase.removePhoto(photo);
            final String message = String.valueOf(photo);
            Logger.warn(PhotoSender.class, "Удалена запись из базы. path == null. " + message);
            return false;
        }
        File file = new File(photo.getPath());
        if (!file.exists()) {
            ReportPhotoDataBase.removePhoto(photo);
            final String message = photo.getPath();
            Logger.info(PhotoSender.class, "Удалена запись из базы. Файл, который пришел на отправку, не существует на файловой системе: " + message);
            return false;
        }
        long fileSize = file.length();
        // The limit is in bytes: a 1023-byte file is refused and a 1024-byte one is sent.
        if (file.exists() && fileSize < 1024L) {
            final String message = photo.getPath();
            Logger.info(PhotoSender.class, "Отправка отменена. Файл, который пришел на отправку, пустой : " + message);
            return false;
        }

        return true;
    }

    /**
     * A 422 answer is reported to the callback as success and the photo is deleted, so it does not
     * come back in later runs; any other answer, or none, keeps the row for a later run.
     */
    private void processFail(BaseReportPhoto photo, DefaultMstAnswer answer) {
        if ((answer != null) && (answer.getHTTPCode() == 422)) {
            Logger.warn(TAG, "Broken image. Remove local photo");
            notifyFinished(photo, true);
            removePhotoFile(photo);
        } else {
            notifyFinished(photo, false);
            stopSendingPhoto(photo);
        }
    }

    /**
     * Reads the text as answer JSON; empty text, or text Gson cannot parse, ends as a plain
     * failure without an answer.
     */
    private void processFail(BaseReportPhoto photo, String answerJson) {
        if (Strings.isNullOrEmpty(answerJson)) {
            notifyFinished(photo, false);
            stopSendingPhoto(photo);
            return;
        }
        try {
            DefaultMstAnswer answer = App.gson().fromJson(answerJson, DefaultMstAnswer.class);
            processFail(photo, answer);
        } catch (Exception e) {
            notifyFinished(photo, false);
            stopSendingPhoto(photo);
        }
    }

    private void processOk(BaseReportPhoto photo) {
        notifyFinished(photo, true);
        removePhotoFile(photo);
    }

    /**
     * The row is removed first, even when the path is null; a failed file delete is only logged,
     * which leaves the file with no row pointing to it.
     */
    private void removePhotoFile(BaseReportPhoto photo) {
        ReportPhotoDataBase.removePhoto(photo);
        if (photo.getPath() == null) {
            return;
        }
        boolean deleted = new File(photo.getPath()).delete();
        if (!deleted) {
            final String message = String.valueOf(photo);
            Logger.warn(ReportPhotoDataBase.TAG, "failed to delete photo file : " + message);
        }
    }

    private void startSendingPhoto(BaseReportPhoto photo) {
        photo.setStatus(10);
        ReportPhotoDataBase.updatePhoto(photo);
    }

    private void stopSendingPhoto(BaseReportPhoto photo) {
        photo.setStatus(0);
        ReportPhotoDataBase.updatePhoto(photo);
    }

}
