/*
 * Builds the Gson setup used for the JSON models. Field names map to lower_case_with_underscores
 * keys, so a field tradePointId reads and writes as trade_point_id, and custom adapters handle
 * dates and several model types.
 */
package ru.solnotor.android.helpers;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

import ru.solnotor.android.commonslib.util.datetime.DateTimeDeserializer;
import ru.solnotor.android.models.AnswerData;
import ru.solnotor.android.models.AnswersDeserializer;
import ru.solnotor.android.models.QuestionAnswerDeserializer;
import ru.solnotor.android.models.QuestionAnswerSerializer;
import ru.solnotor.android.models.customreport.json.StepAuditMerchAnswerDeserializer;
import ru.solnotor.android.models.customreport.json.StepAuditMerchAnswerJson;
import ru.solnotor.android.models.customreport.json.StepAuditMerchAnswerSerializer;
import ru.solnotor.android.models.customreport.json.StepPlanogramDeserializer;
import ru.solnotor.android.models.customreport.json.StepPlanogramJson;
import ru.solnotor.android.models.customreport.json.StepPlanogramSerializer;
import ru.solnotor.android.models.json.visit.QuestionariesJson;

public class GsonHelper {

    public static Gson createGson() {
        // A new Gson is built on each call. For StepPlanogramJson, StepAuditMerchAnswerJson and
        // QuestionariesJson.Properties, both a deserializer and a serializer are registered, and
        // Gson keeps both, each handling its own direction. DateTime and AnswerData get only
        // deserializers, so writing them uses Gson's ordinary handling.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                .registerTypeAdapter(StepPlanogramJson.class, new StepPlanogramDeserializer())
                .registerTypeAdapter(StepPlanogramJson.class, new StepPlanogramSerializer())
                .registerTypeAdapter(StepAuditMerchAnswerJson.class, new StepAuditMerchAnswerDeserializer())
                .registerTypeAdapter(StepAuditMerchAnswerJson.class, new StepAuditMerchAnswerSerializer())
                .registerTypeAdapter(QuestionariesJson.Properties.class, new QuestionAnswerDeserializer())
                .registerTypeAdapter(QuestionariesJson.Properties.class, new QuestionAnswerSerializer())
                .registerTypeAdapter(AnswerData.class, new AnswersDeserializer())
                .create();
    }

}
