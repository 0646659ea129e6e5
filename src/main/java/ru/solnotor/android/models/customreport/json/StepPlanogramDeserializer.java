package ru.solnotor.android.models.customreport.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a screen's planogram, an object of step name to planned value, keeping each value as text
 * (numbers too); a JSON null stays null.
 */
public class StepPlanogramDeserializer implements JsonDeserializer<StepPlanogramJson> {

  @Override
  public StepPlanogramJson deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    Map<String, String> planogramStep = new HashMap<>();
    for (Map.Entry<String, JsonElement> step : json.getAsJsonObject().entrySet()) {
      planogramStep.put(step.getKey(), step.getValue().isJsonNull() ? null : step.getValue().getAsString());
    }
    return new StepPlanogramJson(planogramStep);
  }
}
