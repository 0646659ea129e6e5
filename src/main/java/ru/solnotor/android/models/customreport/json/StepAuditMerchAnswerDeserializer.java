/*
 * Turns a JSON object of the form {question: {"value": v}} into a flat question-to-value map, the
 * reverse of StepAuditMerchAnswerSerializer.
 */
package ru.solnotor.android.models.customreport.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class StepAuditMerchAnswerDeserializer implements JsonDeserializer<StepAuditMerchAnswerJson> {

    @Override
    public StepAuditMerchAnswerJson deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        Map<String, String> auditStep = new HashMap<>();
        for (Map.Entry<String, JsonElement> questions : object.entrySet()) {
            // Each entry must be an object holding a "value" element; otherwise Gson throws and
            // deserialization fails, and a null or missing value throws on reading.
            JsonObject answer = questions.getValue().getAsJsonObject();
            auditStep.put(questions.getKey(), answer.get("value").getAsString());
        }
        return new StepAuditMerchAnswerJson(auditStep);
    }
}
