/*
 * Tracks the timing of one visit: start, an optional pause and resume, finish, travel time before
 * each part, and the length of the first part of a paused visit. Current times come from a
 * synchronizer that by default asks DateTimeSynchronizer for the time in the stored timezone;
 * setDateTimeSynchronizer can replace it. Pause behaviour is chosen once per instance by a
 * delegate: with the REPORTS feature on, MerchVisitTimeDelegate counts pauses and records the
 * first-visit length, otherwise SvVisitTimeDelegate ignores pauses and reports zeros. start() sets
 * either the start or, after a pause, the resume time; finish() sets the finish time. State is
 * written to and read from a Parcel in a fixed field order.
 */
package ru.solnotor.android.models.baseReport;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.IDateTimeSynchronizer;
import ru.solnotor.android.helpers.ReportUtils;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.Feature;

public class VisitTimeInfo implements IVisitTimeInfo, Parcelable {
    /**
     * When the pause count reaches this value, an analytics event is logged.
     */
    public static final int MAX_VISIT_COUNT = 2;

    private static final Class TAG = VisitTimeInfo.class;
    /**
     * Passes isRestart false, so a restored instance keeps its finish time.
     */
    public static final Creator<VisitTimeInfo> CREATOR = new Creator<VisitTimeInfo>() {
        @Override
        public VisitTimeInfo createFromParcel(Parcel in) {
            return new VisitTimeInfo(in, false);
        }

        @Override
        public VisitTimeInfo[] newArray(int size) {
            return new VisitTimeInfo[size];
        }
    };

    private DateTime startDate;
    private DateTime pausedDate;
    private DateTime resumedDate;
    private DateTime finishDate;
    /**
     * Travel time before the first part and before the resumed part; the two are summed for
     * reporting.
     */
    private long firstTravelTimeMilisec;
    private long secondTravelTimeMilisec;
    /**
     * Number of pauses counted by the merch delegate. A value of 0 makes start() set the start
     * time rather than the resume time.
     */
    private int visitCount = 0;
    private String timezone;
    private long firstVisitTimeMilisec;
    /**
     * Not parceled; rebuilt lazily by getDateTimeSynchronizer.
     */
    private transient IDateTimeSynchronizer dateTimeSynchronizer;

    /**
     * Chosen from the feature flag when the object is created and not parceled, so a restored
     * instance reads the flag again.
     */
    private final transient VisitTimeDelegate delegate = createDelegate();

    /**
     * The default start uses device time rather than the synchronizer; start() overwrites it.
     */
    public VisitTimeInfo() {
        startDate = new DateTime();
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: four dates, count,
     * first-visit ms, second travel, first travel, timezone.
     */
    private VisitTimeInfo(Parcel in) {
        startDate = (DateTime) in.readSerializable();
        pausedDate = (DateTime) in.readSerializable();
        resumedDate = (DateTime) in.readSerializable();
        finishDate = (DateTime) in.readSerializable();
        visitCount = in.readInt();
        firstVisitTimeMilisec = in.readLong();
        secondTravelTimeMilisec = in.readLong();
        firstTravelTimeMilisec = in.readLong();
        timezone = in.readString();
    }

    /**
     * isRestart true clears the finish time so the visit counts as unfinished again.
     */
    VisitTimeInfo(Parcel in, boolean isRestart) {
        this(in);
        if (isRestart) {
            finishDate = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(startDate);
        parcel.writeSerializable(pausedDate);
        parcel.writeSerializable(resumedDate);
        parcel.writeSerializable(finishDate);
        parcel.writeInt(visitCount);
        parcel.writeLong(firstVisitTimeMilisec);
        parcel.writeLong(secondTravelTimeMilisec);
        parcel.writeLong(firstTravelTimeMilisec);
        parcel.writeString(timezone);
    }

    @Override
    public void start() {
        if (visitCount == 0) {
            startDate = getDateTimeSynchronizer().now();
            Logger.info(TAG, "Старт визита в: " + startDate);
        } else {
            resumedDate = getDateTimeSynchronizer().now();
            Logger.info(TAG, "Продолжение визита после приостановки в: " + resumedDate);
        }
    }

    @Override
    public boolean isFinished() {
        return finishDate != null;
    }

    @Override
    public int getTravelTimeMinutes() {
        // Rounded by toMinutes, so a total under about 11 seconds gives 0 minutes even though
        // hasTravelTime is true.
        return toMinutes(firstTravelTimeMilisec + secondTravelTimeMilisec);
    }

    @Override
    public boolean hasTravelTime() {
        return firstTravelTimeMilisec + secondTravelTimeMilisec > 0;
    }

    @Override
    public void setStarted(DateTime started) {
        this.startDate = started;
    }

    @Override
    public DateTime getStarted() {
        return startDate;
    }

    @Override
    public void setPaused(DateTime paused) {
        this.pausedDate = paused;
    }

    @Override
    public DateTime getPaused() {
        return pausedDate;
    }

    @Override
    public void setResumed(DateTime resumed) {
        this.resumedDate = resumed;
    }

    @Override
    public DateTime getResumed() {
        return resumedDate;
    }

    @Override
    public DateTime getFinished() {
        return finishDate;
    }

    @Override
    public boolean isOld() {
        // Compares the time elapsed since start with the report living hours converted to
        // milliseconds; for example, 24 hours is 86,400,000 ms.
        return getReportTime().toDurationMillis() > (ReportUtils.getReportLivingHours() * 60 * 60 * 1000);
    }

    @Override
    public long calculateMovementTimeFromNow() {
        DateTime baseTime;
        if (isFinished()) {
            baseTime = finishDate;
        } else if (firstVisitTimeMilisec > 0) {
            baseTime = startDate.withDurationAdded(firstVisitTimeMilisec, 1);
        } else {
            long reportTimeMillis = getReportTime().toDurationMillis();
            long twoVisitReportTimeMillis = 600000; // 10 минут
            baseTime = startDate.withDurationAdded(Math.min(reportTimeMillis, twoVisitReportTimeMillis), 1);
        }
        // This local variable shadows the finishDate field.
        DateTime finishDate = getDateTimeSynchronizer().now();
        try {
            return new Interval(baseTime, finishDate).toDurationMillis();
        } catch (IllegalArgumentException e) {
            Logger.info(TAG, "movement info: " + e.getMessage());
            return 0;
        }
    }

    @Override
    public int getFirstVisitTimeMinutes() {
        return delegate.getFirstVisitTimeMinutes();
    }

    @Override
    public int getVisitCount() {
        return delegate.getVisitCount();
    }

    @Override
    public long getFirstVisitTimeMilisec() {
        return delegate.getFirstVisitTimeMilisec();
    }

    @Override
    public boolean isPauseSupported() {
        return delegate.isPauseSupported();
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void autoPause() {
        delegate.autoPause();
    }

    @Override
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * If the synchronized clock reports a time before the start, the finish is set to start plus
     * 10 minutes instead.
     */
    public void finish() {
        finishDate = getDateTimeSynchronizer().now();
        Logger.info(TAG, "Визит завершен в: " + finishDate);
        if (finishDate.isBefore(startDate)) {
            long autoFinishVisitTimeMilisec = 600000; //10 минут
            finishDate = startDate.withDurationAdded(autoFinishVisitTimeMilisec, 1);
        }
    }

    /**
     * Takes the travel time from the given previous visit's movement time, with a null visit
     * giving 0. A 0 is raised to 1 ms so hasTravelTime turns true. The value goes into the first
     * slot before any pause and the second slot after one pause; with two or more pauses it is
     * dropped.
     */
    public void setMovementTime(IVisit visit) {
        long movementTimeMillis;
        if (visit != null) {
            movementTimeMillis = visit.getVisitTimeInfo().calculateMovementTimeFromNow();
        } else {
            movementTimeMillis = 0;
        }
        if (movementTimeMillis == 0)
            movementTimeMillis = 1;
        if (visitCount == 0) {
            firstTravelTimeMilisec = movementTimeMillis;
        } else if (visitCount == 1) {
            secondTravelTimeMilisec = movementTimeMillis;
        }
    }

    /**
     * A null argument keeps the existing synchronizer or creates the default one.
     */
    void setDateTimeSynchronizer(IDateTimeSynchronizer dateTimeSynchronizer) {
        this.dateTimeSynchronizer = dateTimeSynchronizer == null ? getDateTimeSynchronizer()
                : dateTimeSynchronizer;
    }

    /**
     * Interval from start to now. If now is before start, Interval throws and a zero-length
     * interval is returned.
     */
    Interval getReportTime() {
        DateTime finishDate = getDateTimeSynchronizer().now();
        try {
            return new Interval(startDate, finishDate);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "start: " + startDate + ", finish: " + finishDate);
            return new Interval(startDate, startDate);
        }
    }

    /**
     * Truncates to whole seconds, then adds a minute only when the remainder exceeds 10 seconds:
     * 130 s gives 2 minutes, and 131 s gives 3.
     */
    private int toMinutes(long miliseconds) {
        int rounded = (int) (miliseconds / 1000L);
        int visitMinutes = rounded / 60;
        int remainSec = rounded % 60;
        return remainSec > 10 ? ++visitMinutes : visitMinutes;
    }

    private IDateTimeSynchronizer getDateTimeSynchronizer() {
        if (dateTimeSynchronizer == null) {
            // Reads timezone on each call, so a later setTimezone takes effect.
            dateTimeSynchronizer = () -> {
                DateTimeSynchronizer.logTimeShift();
                return timezone != null ? DateTimeSynchronizer.now(timezone) : DateTimeSynchronizer.now();
            };
        }
        return dateTimeSynchronizer;
    }

    /**
     * Called from a field initializer, so it runs before the constructor body.
     */
    private VisitTimeDelegate createDelegate() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.REPORTS) ? new MerchVisitTimeDelegate() : new SvVisitTimeDelegate();
    }

    private interface VisitTimeDelegate {
        int getFirstVisitTimeMinutes();

        int getVisitCount();

        long getFirstVisitTimeMilisec();

        boolean isPauseSupported();

        void pause();

        void autoPause();
    }

    /**
     * Variant without pauses: all counts and lengths are zero, and pause calls do nothing.
     */
    private class SvVisitTimeDelegate implements VisitTimeDelegate {
        @Override
        public int getFirstVisitTimeMinutes() {
            return 0;
        }

        @Override
        public int getVisitCount() {
            return 0;
        }

        @Override
        public long getFirstVisitTimeMilisec() {
            return 0;
        }

        @Override
        public boolean isPauseSupported() {
            return false;
        }

        @Override
        public void pause() {

        }

        @Override
        public void autoPause() {

        }
    }

    private class MerchVisitTimeDelegate implements VisitTimeDelegate {

        /**
         * Only the first pause records the elapsed time as the first-visit length and stamps the
         * pause time; later pauses only log. The count still increments each time, and reaching
         * MAX_VISIT_COUNT logs an analytics event.
         */
        @Override
        public void pause() {
            if (visitCount == 0) {
                firstVisitTimeMilisec = getReportTime().toDurationMillis();
                setPaused(getDateTimeSynchronizer().now());
                Logger.info(getClass(), "Приостановка отчета в: " + getPaused() + ". Время посещения (сек.): " + Long.toString((firstVisitTimeMilisec / 1000)));
            } else {
                Logger.info(getClass(), "Повторная приостановка отчета");
            }
            visitCount++;
            if (visitCount >= MAX_VISIT_COUNT) {
                App.getAnalytics().logExceedVisitCount();
            }
        }

        @Override
        public void autoPause() {
            pause();
            long autoPauseVisitTimeMillis = 600000; // 10 минут
            long reportTimeMillis = getReportTime().toDurationMillis();
            firstVisitTimeMilisec = Math.min(reportTimeMillis, autoPauseVisitTimeMillis);
            setPaused(getStarted().plus(firstVisitTimeMilisec));
        }

        @Override
        public int getVisitCount() {
            return visitCount;
        }

        @Override
        public long getFirstVisitTimeMilisec() {
            return firstVisitTimeMilisec;
        }

        @Override
        public int getFirstVisitTimeMinutes() {
            return toMinutes(getFirstVisitTimeMilisec());
        }

        @Override
        public boolean isPauseSupported() {
            return true;
        }
    }
}
