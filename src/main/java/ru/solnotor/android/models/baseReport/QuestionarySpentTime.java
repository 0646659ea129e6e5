/*
 * Accumulates the milliseconds spent on each questionary of a visit, with one slot per
 * questionary. Only one slot is open at a time: startTracking first closes any open interval into
 * its slot, and stopTracking adds now minus startTime to the open slot and clears the index.
 * Instances come from createByVisit, sized to the visit's questionary count, or from a Parcel.
 */
package ru.solnotor.android.models.baseReport;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.solnotor.android.providers.TimeProvider;

public class QuestionarySpentTime implements IQuestionarySpentTime {
    /**
     * Marks that no interval is open; isStarted compares against it.
     */
    private static final int EMPTY_QUESTIONARY_INDEX = -1;

    public static final Creator<QuestionarySpentTime> CREATOR = new Creator<QuestionarySpentTime>() {
        @Override
        public QuestionarySpentTime createFromParcel(Parcel in) {
            return new QuestionarySpentTime(in);
        }

        @Override
        public QuestionarySpentTime[] newArray(int size) {
            return new QuestionarySpentTime[size];
        }
    };

    private List<Long> durations;
    private int currentQuestionaryIndex = EMPTY_QUESTIONARY_INDEX;
    private long startTime;

    private QuestionarySpentTime(Parcel in) {
        currentQuestionaryIndex = in.readInt();
        durations = readDurations(in);
        startTime = in.readLong();
    }

    /**
     * Collections.nCopies returns an immutable list, so it is copied into an ArrayList so that
     * stopCurrent can call set.
     */
    private QuestionarySpentTime(int count) {
        durations = new ArrayList<>(Collections.nCopies(count, 0L));
    }

    public static QuestionarySpentTime createByVisit(IVisit visit, int index, TimeProvider timeProvider) {
        int questionaryCount = visit.getQuestionaries().size();
        QuestionarySpentTime spentTime = new QuestionarySpentTime(questionaryCount);
        spentTime.startTracking(index, timeProvider);
        return spentTime;
    }

    @Override
    public void startTracking(int index, TimeProvider timeProvider) {
        if (isStarted()) {
            stopTracking(timeProvider);
        }

        // Valid slots are 0 to size-1. With 3 slots, index 3 or -1 returns here and tracking stays
        // stopped, since any previous interval was already closed.
        boolean indexIsIllegal = index < 0 || index > durations.size() - 1;
        if (indexIsIllegal) return;

        this.currentQuestionaryIndex = index;
        this.startTime = timeProvider.currentTimeMillis();
    }

    @Override
    public void stopTracking(TimeProvider timeProvider) {
        if (!isStarted()) return;
        stopCurrent(timeProvider);
        this.currentQuestionaryIndex = EMPTY_QUESTIONARY_INDEX;
        // Clearing startTime together with the index keeps a parcel from carrying a stale start
        // time.
        this.startTime = 0L;
    }

    @Override
    public List<Long> getDurations() {
        return durations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: index, durations, start time. An open
        // interval survives parceling with its original start.
        dest.writeInt(currentQuestionaryIndex);
        dest.writeLongArray(getDurationsArray());
        dest.writeLong(startTime);
    }

    private boolean isStarted() {
        return currentQuestionaryIndex != EMPTY_QUESTIONARY_INDEX;
    }

    private void stopCurrent(TimeProvider timeProvider) {
        long now = timeProvider.currentTimeMillis();
        // Example: startTime 1000, now 4500 and a previous total of 2000 give 2000 + 3500 = 5500
        // in the slot.
        long delta = now - startTime;
        long prevDuration = durations.get(currentQuestionaryIndex);
        long duration = prevDuration + delta;
        durations.set(currentQuestionaryIndex, duration);
    }

    /**
     * Unboxes the list into long[], because Parcel writes primitive arrays.
     */
    private long[] getDurationsArray() {
        long[] array = new long[durations.size()];
        int index = 0;
        for (long duration : durations) {
            array[index] = duration;
            ++index;
        }
        return array;
    }

    private List<Long> readDurations(Parcel in) {
        List<Long> durations = new ArrayList<>();
        long[] duration = in.createLongArray();
        for (long d : duration) {
            durations.add(d);
        }
        return durations;
    }
}
