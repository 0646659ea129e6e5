/*
 * Sends, through the NetworkPut base, a new status and answer for an existing order or report. The
 * subject id, status, executor text and event type are taken from an EventContent in the
 * constructor. The event type picks both the form field prefix and the path, so the body and the
 * URI always point at the same kind of record.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import ru.solnotor.android.models.json.events.EventContent;
import ru.solnotor.android.models.json.events.EventSubject;

class HotlineTaskAnswerFetcher extends NetworkPut {
    private final long subjectId;
    private String status;
    private String answer;
    private String type;

    HotlineTaskAnswerFetcher(EventContent content){
        this.subjectId = content.getSubjectId();
        this.status = content.getStatus();
        this.answer = content.getExecutorText();
        this.type = content.getEventType();
    }

    @Override
    RequestBody getEntity() throws UnsupportedEncodingException{
        Map<String, String> data = new HashMap<>();
        // Only a type equal to EventSubject.ORDER uses order[...] fields; every other type falls
        // through to fi_report[...].
        if (type.equals(EventSubject.ORDER)){
            data.put("order[status]", status);
            data.put("order[answer]", answer);
        } else {
            data.put("fi_report[status]", status);
            data.put("fi_report[answer]", answer);
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : data.entrySet()) builder.add(entry.getKey(), entry.getValue());
        return builder.build();
    }

    @Override
    public String getUriSuffix() {
        if (type.equals(EventSubject.ORDER)){
            return "/api/orders/" + this.subjectId + ".json";
        } else return "/api/fi_reports/" + this.subjectId + ".json";
    }
}
