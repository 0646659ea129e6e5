package ru.solnotor.android.models.report;

/**
 * A visit photo waiting to be uploaded. The whole object is stored as JSON in the photo table;
 * photoId, reportId and status are also kept in their own columns. questionaryId and questionId
 * are 0 for a photo that belongs to no question (such as the entrance photo). createdAt is the
 * server-format time the photo was taken.
 */
public class BaseReportPhoto {

    private int photoId;
    private int reportId;
    private int questionaryId;
    private int questionId;
    private String path;
    private String note;
    private String createdAt;
    private int status;

    public BaseReportPhoto(int reportId, String path, String note, String createdAt) {
        this(reportId, 0, 0, path, note, createdAt);
    }

    public BaseReportPhoto(int reportId, int questionaryId, int questionId, String path, String note, String createdAt) {
        this.reportId = reportId;
        this.questionaryId = questionaryId;
        this.questionId = questionId;
        this.path = path;
        this.note = note;
        this.createdAt = createdAt;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getQuestionaryId() {
        return questionaryId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getPath() {
        return path;
    }

    public String getNote() {
        return note;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BaseReportPhoto{photoId=" + photoId + ", reportId=" + reportId + ", questionaryId=" + questionaryId
                + ", questionId=" + questionId + ", path='" + path + "', status=" + status + '}';
    }
}
