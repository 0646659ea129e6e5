/*
 * Writes each audit step map entry as key: {"value": v}, so the output has the same shape
 * StepAuditMerchAnswerDeserializer reads.
 */
package ru.solnotor.android.models.customreport.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

public class StepAuditMerchAnswerSerializer implements JsonSerializer<StepAuditMerchAnswerJson> {

    @Override
    public JsonElement serialize(StepAuditMerchAnswerJson src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        // Iterates the map as returned; a null map throws NullPointerException.
        for (Map.Entry<String, String> item : src.getAuditStep().entrySet()) {
            JsonObject itemObject = new JsonObject();
            itemObject.addProperty("value", item.getValue());
            result.add(item.getKey(), itemObject);
        }
        return result;
    }
}
