package ru.solnotor.android.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.solnotor.android.database.EventsDataBase;
import ru.solnotor.android.models.json.events.EventContent;

public class EventsUtils {

    /**
     * serverEvents is changed in place and also returned, sorted with the newest authorTime first.
     */
    public static ArrayList<EventContent> getMergeWithLocalEvents(ArrayList<EventContent> serverEvents, long locationId) {
        List<EventContent> localEvents = EventsDataBase.getEvents(locationId);
        serverEvents = merge(serverEvents, localEvents);
        sort(serverEvents);
        return serverEvents;
    }

    public static ArrayList<EventContent> merge(ArrayList<EventContent> serverEvents, List<EventContent> localEvents) {
        for (EventContent localEvent : localEvents) {
            // Если локальный ивент не привязан к какому-либо существующему серверному ивенту,
            // добавляем его к списку серверных ивенотов
            if (localEvent.getSubjectId() == 0) {
                serverEvents.add(localEvent);
            }
            // Если локальный ивент с присвоенным subjectId (т.е. он уже привязан к какому-либо ивенту с сервера),
            // делаем перебор по серверным ивентам, ищем к чему привязан локальный ивент, и подменяем старый ивент
            else {
                boolean flag = false;
                for (int j = 0; j < serverEvents.size(); j++) {
                    EventContent serverEvent = serverEvents.get(j);
                    // Only the first event with the same subjectId is replaced; an unmatched local
                    // event is appended. Appended events join later searches, so a second local
                    // event with the same subjectId replaces the first.
                    if (localEvent.getSubjectId() == serverEvent.getSubjectId()) {
                        serverEvents.set(j, localEvent);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    serverEvents.add(localEvent);
                }
            }
        }
        return serverEvents;
    }

    public static void sort(ArrayList<EventContent> events) {
        // The order is descending. Collections.sort is stable, so equal times keep the merge
        // order.
        Collections.sort(events, (event1, event2) -> event2.getAuthorTime().compareTo(event1.getAuthorTime()));
    }
}
