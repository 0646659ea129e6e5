package ru.solnotor.android.models;

import java.util.List;

import org.joda.time.DateTime;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;

public class DemoData {

    /**
     * Holds the most recent JSON built for the location named exactly "Walmart". It stays null
     * until such a call is made.
     */
    private String detailWallItemFirstJson;
    /**
     * Holds the most recent JSON built for any other location name. It stays null until such a
     * call is made.
     */
    private String detailWallItemSecondJson;

    /**
     * Both questionaries are read by fixed indices, so questionaryList needs at least two entries.
     * The first needs screens 0 to 2, with five questions on screens 0 and 2 and at least four on
     * screen 1. The second needs screens 0 to 3, with at least 1, 5, 4 and 3 questions. Every
     * screen must be a CustomScreen and every question a CustomQuestion. A shorter list or another
     * subtype throws before any field is set.
     */
    public void setDetailWallItemFMCGEN(DateTime startedAt, DateTime finishedAt, List<Questionary> questionaryList, List<String> data, String locationAddress, String locationName) {
        // Location name, address and every getValue result are spliced in without JSON escaping,
        // so a quote or backslash in any of them makes the document unparseable. Price steps wrap
        // the value in quotes, but number steps insert it bare, so those getValue results must
        // already read as JSON numbers. The timestamps use the Joda pattern with a single Z, which
        // writes the offset without a colon, as +0300. The current_time literal keeps the +03:00
        // form. created_at repeats started_at, and completed_at repeats finished_at. The pattern
        // has no fraction field, so sub-second precision is dropped.
        String json = "{\"code\":200,\"current_time\":\"2021-10-11T16:00:53+03:00\",\"lenta_item\":{\"planned\":true,\"second_visit\":false,\"offline_mode\":false,\"user_role\":\"Sales representative\",\"user_name_or_email\":\"James Johnson\"," +
                "\"created_at\":\"" + startedAt.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"started_at\":\"" + startedAt.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"finished_at\":\"" + finishedAt.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"first_visit_started_at\":null,\"paused_at\":null,\"resumed_at\":null,\"completed_at\":\"" + finishedAt.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"first_visit_time\":null,\"travel_time\":0,\"planned_work_time\":3600,\"planned_move_time\":300,\"spoofing_gps\":false," +
                "\"route\":null,\"user_group_names\":[\"Alliance (Demo) (FMCG)\"],\"photos\":{\"waiting\":0,\"links\":[" + convertToJsonPhotos(data) + "]},\"is_lite\":false,\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"" + locationName + "\",\"address\":\"" + locationAddress + "\",\"type\":null,\"category\":null}," +
                "\"reports\":[{\"questionary_id\":1074881,\"name\":\"Price monitoring\",\"evaluations\":{\"screen0\":{\"title\":\"Dairy products\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Milk TetraPak 0,5 l\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(0)).getQuestions().get(0)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 0) + "\"},\"step1\":{\"title\":\"Milk TetraPak 1 l\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(0)).getQuestions().get(1)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 1) + "\"},\"step2\":{\"title\":\"Kefir tetraPak 0,5 l\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(0)).getQuestions().get(2)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 2) + "\"},\"step3\":{\"title\":\"Kefir tetraPak 1 l\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(0)).getQuestions().get(3)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 3) + "\"},\"step4\":{\"title\":\"Butter 180 g\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(0)).getQuestions().get(4)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 4) + "\"}}},"
                + "\"screen1\":{\"title\":\"Beverages\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Orange Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(1)).getQuestions().get(0)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 4) + "\"},\"step1\":{\"title\":\"Mango Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(1)).getQuestions().get(0)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 1, 0) + "\"},\"step2\":{\"title\":\"Grape Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(1)).getQuestions().get(1)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 1, 1) + "\"},\"step3\":{\"title\":\"Apple Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(1)).getQuestions().get(2)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 1, 2) + "\"},\"step4\":{\"title\":\"Pomegranate Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(1)).getQuestions().get(3)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 1, 3) + "\"}}},"
                + "\"screen2\":{\"title\":\"Meat items\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Cooked sausage 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(2)).getQuestions().get(0)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 0) + "\"},\"step1\":{\"title\":\"Smoked sausage 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(2)).getQuestions().get(1)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 1) + "\"},\"step2\":{\"title\":\"Raw smoked sausage 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(2)).getQuestions().get(2)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 2) + "\"},\"step3\":{\"title\":\"Ham 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(2)).getQuestions().get(3)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 3) + "\"},\"step4\":{\"title\":\"Frankfurter 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(0).getScreens().get(2)).getQuestions().get(4)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 4) + "\"}}}}}"
                + ",{\"questionary_id\":1074882,\"name\":\"Promotions\",\"evaluations\":{\"screen0\":{\"title\":\"Promotions\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Is there an action?\",\"answer_type\":\"yesno\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(0)).getQuestions().get(0)).getPhotoList())) + "],\"value\":true}}},"
                + "\"screen1\":{\"title\":\"The APOS type for promotion\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Pallet\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(1)).getQuestions().get(0)).getPhotoList())) + "],\"value\":" + getValue(questionaryList, 1, 1, 0) + "},\"step1\":{\"title\":\"The front-end\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(1)).getQuestions().get(1)).getPhotoList())) + "],\"value\":" + getValue(questionaryList, 1, 1, 1) + "},\"step2\":{\"title\":\"Shelf\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(1)).getQuestions().get(2)).getPhotoList())) + "],\"value\":" + getValue(questionaryList, 1, 1, 2) + "},\"step3\":{\"title\":\"Bin\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(1)).getQuestions().get(3)).getPhotoList())) + "],\"value\":" + getValue(questionaryList, 1, 1, 3) + "},\"step4\":{\"title\":\"Display\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(1)).getQuestions().get(4)).getPhotoList())) + "],\"value\":" + getValue(questionaryList, 1, 1, 4) + "}}},"
                + "\"screen2\":{\"title\":\"Faces of the promotion\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"How many SKU in promotion\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(2)).getQuestions().get(0)).getPhotoList())) + "],\"value\":" + getValue(questionaryList, 1, 2, 0) + "},\"step1\":{\"title\":\"SKU1 faces amount\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(2)).getQuestions().get(1)).getPhotoList())) + "],\"value\":" + getValue(questionaryList, 1, 2, 1) + "},\"step2\":{\"title\":\"SKU2 faces amount\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(2)).getQuestions().get(2)).getPhotoList())) + "],\"value\":" + getValue(questionaryList, 1, 2, 2) + "},\"step3\":{\"title\":\"SKU3 faces amount\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(2)).getQuestions().get(3)).getPhotoList())) + "],\"value\":" + getValue(questionaryList, 1, 2, 3) + "}}},"
                + "\"screen3\":{\"title\":\"Promotion prise\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"SKU1\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(3)).getQuestions().get(0)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 1, 3, 0) + "\"},\"step1\":{\"title\":\"SKU2\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(3)).getQuestions().get(1)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 1, 3, 1) + "\"},\"step2\":{\"title\":\"SKU3\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos((((CustomQuestion) ((CustomScreen) questionaryList.get(1).getScreens().get(3)).getQuestions().get(2)).getPhotoList())) + "],\"value\":\"" + getValue(questionaryList, 1, 3, 2) + "\"}}}}}]}}";
        // The first demo location gets the first wall item, any other location the second one
        if (locationName.equals("Walmart")) {
            // The match is exact and case-sensitive, so a differently cased name lands in the
            // second slot. The equals call also throws on a null locationName, but only after the
            // string has already been built with "null" in it.
            detailWallItemFirstJson = json;
        } else {
            // Each call replaces the previous JSON in its slot, so only the last call per slot is
            // kept.
            detailWallItemSecondJson = json;
        }
    }

}
