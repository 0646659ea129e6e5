/*
 * Gson adapter that turns an answer into AnswerData whether it arrives as a bare string or as a
 * full object.
 */
package ru.solnotor.android.models

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AnswersDeserializer : JsonDeserializer<AnswerData> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AnswerData {

        // An answer may come as a plain string instead of an object
        if (json != null && json.isJsonPrimitive) {
            // Any primitive becomes its text label, so a number 5 gives label "5" with no task
            // required.
            return AnswerData(
                label = json.asString,
                taskRequired = false
            )
        }

        // A fresh Gson without this adapter reads the object by its field annotations, so this
        // method is not re-entered.
        return Gson().fromJson(json, AnswerData::class.java)
    }
}
