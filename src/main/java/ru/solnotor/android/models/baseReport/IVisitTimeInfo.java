/*
 * Contract for a visit's timing as a Parcelable. It holds Joda DateTime marks for start, pause,
 * resume and finish, plus a timezone setter, the first visit's length in milliseconds and minutes,
 * travel-time figures and a visit count.
 */
package ru.solnotor.android.models.baseReport;

import android.os.Parcelable;

import org.joda.time.DateTime;

public interface IVisitTimeInfo extends Parcelable {
    void pause();

    boolean isFinished();

    void autoPause();

    boolean isPauseSupported();

    long calculateMovementTimeFromNow();

    long getFirstVisitTimeMilisec();

    DateTime getStarted();

    DateTime getPaused();

    DateTime getResumed();

    DateTime getFinished();

    void setPaused(DateTime paused);

    void setStarted(DateTime started);

    void setResumed(DateTime resumed);

    boolean isOld();

    void start();

    int getFirstVisitTimeMinutes();

    void setTimezone(String timezone);

    boolean hasTravelTime();

    int getTravelTimeMinutes();

    int getVisitCount();
}
