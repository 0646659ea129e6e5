/*
 * Contract for a parcelable per-questionary time log, with one duration per questionary and
 * tracking driven by a TimeProvider.
 */
package ru.solnotor.android.models.baseReport;

import android.os.Parcelable;

import java.util.List;

import ru.solnotor.android.providers.TimeProvider;

public interface IQuestionarySpentTime extends Parcelable {
    List<Long> getDurations();

    void startTracking(int index, TimeProvider provider);

    void stopTracking(TimeProvider provider);
}
