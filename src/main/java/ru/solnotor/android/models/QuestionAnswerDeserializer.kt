/*
 * Gson adapter that reads questionary properties by default reflection, then rebuilds the answers
 * list so each entry may be a bare string or an object. The default pass fills every other field;
 * answersData is replaced afterwards only when answers is present as a JSON array.
 */
package ru.solnotor.android.models

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.solnotor.android.models.json.visit.QuestionariesJson
import java.lang.reflect.Type

class QuestionAnswerDeserializer : JsonDeserializer<QuestionariesJson.Properties> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): QuestionariesJson.Properties {

        // A fresh Gson is used, so this adapter is not called again for the same type.
        val properties = Gson().fromJson(json, QuestionariesJson.Properties::class.java)

        if (json != null) {
            val jsonObject = json.asJsonObject

            if (jsonObject.has("answers")) {
                val answersJson = jsonObject.get("answers")

                // When answers is missing, null or not an array, answersData keeps whatever the
                // default pass set.
                if (answersJson != null && !answersJson.isJsonNull && answersJson.isJsonArray) {
                    // Each answer may be a plain string or a full object
                    properties.answersData = answersJson.asJsonArray.map {
                        // For ["Yes", {"label":"No","task_required":true}] this yields Yes with
                        // false and No with true.
                        if (it.isJsonPrimitive) {
                            AnswerData(
                                label = it.asString,
                                taskRequired = false
                            )
                        } else {
                            Gson().fromJson(it, AnswerData::class.java)
                        }
                    }

                }
            }
        }

        return properties
    }

}
