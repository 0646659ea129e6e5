/*
 * Gson adapter that writes questionary properties as an object holding only the minimum and
 * maximum, the comment length limits and the answers list.
 */
package ru.solnotor.android.models

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ru.solnotor.android.models.json.visit.QuestionariesJson
import java.lang.reflect.Type

class QuestionAnswerSerializer : JsonSerializer<QuestionariesJson.Properties?> {
    override fun serialize(
        src: QuestionariesJson.Properties?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null source still yields an empty object, since every field is added only through
        // src?.
        val jsonObject = JsonObject()

        src?.let { jsonObject.addProperty("minimum", it.minimum) }
        src?.let { jsonObject.addProperty("maximum", it.maximum) }
        src?.let { jsonObject.addProperty("max_length", it.maxCommentLength) }
        src?.let { jsonObject.addProperty("min_length", it.minCommentLength) }

        src?.answersData?.let {
            // Answers are written as full objects, so one read from a bare string is written back
            // with task_required false.
            jsonObject.add("answers", Gson().toJsonTree(it))
        }

        return jsonObject
    }

}
