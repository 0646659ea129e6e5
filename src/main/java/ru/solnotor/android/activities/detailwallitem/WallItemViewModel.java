/*
 * Holds the detail wall item screen's state in a ViewModel, so it outlives activity recreation
 * while the activity's owner scope lasts. Four MutableLiveData fields are exposed to observers
 * only as read-only LiveData, and each setter replaces the current value and notifies active
 * observers. Because setValue is used, every setter must be called on the main thread. Data
 * bundles the parameters the screen was opened with: the item, its reports, the gallery flag, and
 * the questionary id, screen key, question key and report photo id.
 */
package ru.solnotor.android.activities.detailwallitem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ru.solnotor.android.models.json.detailwallitem.DetailWallItem;
import ru.solnotor.android.models.json.wallitem.RateReport;

public class WallItemViewModel extends ViewModel {
    private MutableLiveData<Data> itemLiveData = new MutableLiveData<>();
    private MutableLiveData<Long> timeRemind = new MutableLiveData<>();
    private MutableLiveData<Integer> rateValue = new MutableLiveData<>();
    private MutableLiveData<RateReport> rateAnswer = new MutableLiveData<>();

    /**
     * Each call builds a fresh Data from all seven arguments and replaces any earlier value;
     * nothing is merged with the previous Data.
     */
    public void setData(DetailWallItem item, List<DetailWallItem.Report> reports, boolean isShouldOpenGallery, long questionaryId, String screenKey, String questionKey, long reportPhotoId) {
        itemLiveData.setValue(new Data(item, reports, isShouldOpenGallery, questionaryId, screenKey, questionKey, reportPhotoId));
    }

    public LiveData<Data> getData() {
        return itemLiveData;
    }

    public LiveData<Long> getTimeRemind() {
        return timeRemind;
    }

    public void setTimeRemind(long timeRemind) {
        this.timeRemind.setValue(timeRemind);
    }

    public LiveData<Integer> getRateValue() {
        return rateValue;
    }

    public void setRateValue(int value) {
        rateValue.setValue(value);
    }

    public LiveData<RateReport> getRateAnswer() {
        return rateAnswer;
    }

    public void setRateAnswer(RateReport report) {
        rateAnswer.setValue(report);
    }

    /**
     * Instances come only from setData because the constructor is private. The getters return the
     * stored references as they are, so the reports list is the caller's own list object.
     */
    public static class Data {
        private final DetailWallItem item;
        private final List<DetailWallItem.Report> reports;
        private boolean shouldOpenGallery;
        private final long questionaryId;
        private final String questionKey;
        private final String screenKey;
        private final long reportPhotoId;

        private Data(DetailWallItem item, List<DetailWallItem.Report> reports, boolean shouldOpenGallery, long questionaryId, String screenKey, String questionKey, long reportPhotoId) {
            this.item = item;
            this.reports = reports;
            this.shouldOpenGallery = shouldOpenGallery;
            this.questionaryId = questionaryId;
            this.questionKey = questionKey;
            this.screenKey = screenKey;
            this.reportPhotoId = reportPhotoId;
        }

        public String getQuestionKey() {
            return questionKey;
        }

        public String getScreenKey() {
            return screenKey;
        }

        public long getQuestionaryId() {
            return questionaryId;
        }

        public long getReportPhotoId() {
            return reportPhotoId;
        }

        public DetailWallItem getItem() {
            return item;
        }

        public List<DetailWallItem.Report> getReports() {
            return reports;
        }

        public boolean isShouldOpenGallery() {
            return shouldOpenGallery;
        }
    }
}
