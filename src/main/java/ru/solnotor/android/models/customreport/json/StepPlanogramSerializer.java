/*
 * Gson serializer registered for planogram step values, so these steps are left out of the
 * serialized content.
 */
package ru.solnotor.android.models.customreport.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Сериализация отключена: всегда возвращает null
 */
public class StepPlanogramSerializer implements JsonSerializer<StepPlanogramJson> {

  @Override
  public JsonElement serialize(StepPlanogramJson src, Type typeOfSrc,
      JsonSerializationContext context) {
    return null;
  }
}
