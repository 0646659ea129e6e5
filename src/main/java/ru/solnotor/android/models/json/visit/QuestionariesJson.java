/*
 * Gson model for the questionary list response, nested from questionary to schema, screens, steps
 * and value limits. A schema maps screen keys to screens, each screen maps step keys to steps, and
 * each step points to its value properties. Gson therefore fills the whole tree in one parse. The
 * JSON keys follow a JSON-Schema layout (properties, required, minimum, maximum, min_length,
 * max_length).
 */
package ru.solnotor.android.models.json.visit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.solnotor.android.models.AnswerData;
import ru.solnotor.android.models.customreport.QuestionTypeParams;
import ru.solnotor.android.models.json.DefaultMstAnswer;

public class QuestionariesJson extends DefaultMstAnswer {
    @SerializedName("questionaries")
    public ArrayList<QuestionaryJson> questionaries;

    public static class QuestionaryJson {
        @SerializedName("id")
        public int id;
        @SerializedName("questionary_group")
        public String questionaryGroup;
        @SerializedName("schema")
        public QuestionarySchemaJson schema;
        @SerializedName("name")
        public String name;
        /**
         * The field is a primitive boolean, so a missing optional key reads as false.
         */
        @SerializedName("optional")
        public boolean optional;
        /**
         * Start and end stay as raw strings, and no date parsing happens in this model.
         */
        @SerializedName("ends_at")
        public String ends_at;
        @SerializedName("starts_at")
        public String starts_at;

    }

    public static class QuestionarySchemaJson {
        @SerializedName("properties")
        public Map<String, QuestionaryScreenJson> screens;
    }

    public static class QuestionaryScreenJson {
        /**
         * Step keys the screen lists as required, kept as the raw list from the JSON.
         */
        @SerializedName("required")
        public List<String> required_steps;
        @SerializedName("title")
        public String title;
        @SerializedName("subtitle")
        public String subtitle;
        @SerializedName("properties")
        public Map<String, QuestionaryStepJson> steps;
    }

    public static class QuestionaryStepJson {
        @SerializedName("properties")
        public StepProperties step_properties;
        @SerializedName("question_id")
        public int questionId;
        @SerializedName("photo_required")
        public boolean is_photo_required;
        /**
         * The field is a primitive int, so an absent key leaves the photo count at 0.
         */
        @SerializedName("required_photo_qty")
        public int required_photo_count;
        /**
         * Kept as text instead of a boolean, unlike photo_required just above.
         */
        @SerializedName("task_required")
        public String task_required;
        @SerializedName("answer_type")
        public String answer_type;
        @SerializedName("title")
        public String title;
        @SerializedName("type_params")
        public QuestionTypeParams typeParams;
    }

    public static class StepProperties {
        /**
         * A step's limits sit one level deeper, under properties.value.
         */
        @SerializedName("value")
        public Properties properties;

    }

    public static class Properties {
        /**
         * All four limits are primitive ints, so any that are absent read as 0.
         */
        @SerializedName("minimum")
        public int minimum;
        @SerializedName("maximum")
        public int maximum;
        @SerializedName("min_length")
        public int minCommentLength;
        @SerializedName("max_length")
        public int maxCommentLength;
        /**
         * Has no SerializedName, so Gson maps it by the field name answersData. It can also be
         * filled through the setter after parsing.
         */
        private List<AnswerData> answersData;

        public List<AnswerData> getAnswersData() {
            return answersData;
        }

        public void setAnswersData(List<AnswerData> answersData) {
            this.answersData = answersData;
        }
    }

}
