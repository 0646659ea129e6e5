/*
 * Chooses the event subject from the EVENTS_TASK feature flag and builds new hotline events with
 * it.
 */
package ru.solnotor.android.helpers;

import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.events.EventContent;
import ru.solnotor.android.models.json.events.EventSubject;

/**
 * Содержит методы для создания компонентов фичи "Горячая линия"
 */
public final class HotlineComponentsFactory {

    public static String getNewEventType(){
        FeatureManager featureManager = FeatureManager.getInstance();

        // ORDER when EVENTS_TASK is on, LOCATION_PROBLEM otherwise; the flag is read again on
        // every call.
        return featureManager.isFeatureEnabled(Feature.EVENTS_TASK) ?
                EventSubject.ORDER : EventSubject.LOCATION_PROBLEM;
    }

    public static EventContent createNewEvent(long tradePointId, String problem) {
        return EventContent.createNewEvent(getNewEventType(), tradePointId, problem);
    }

}
