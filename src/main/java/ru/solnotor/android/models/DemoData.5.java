package ru.solnotor.android.models;

import java.util.List;

import org.joda.time.DateTime;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;

/**
 * Класс для генерации демо отчета
 */
public class DemoData {

    /**
     * JSON демо детального отчета для элемента ленты
     */
    private String detailWallItemSecondJson;

    /**
     * Builds the demo detail report for a feed item and stores it in detailWallItemSecondJson;
     * nothing is returned, and each call replaces the previous text. The list positions of
     * questionaries map one to one onto the "reports" array: entry 0 fills the report with
     * questionary_id 1076761, entry 1 fills 1074894, entry 2 fills 1074892 and entry 3 fills
     * 1074893. Reordering the list moves answers and photos into the wrong report without any
     * error.
     */
    public void setDetailWallItemJsonHACCPEN(DateTime timeStart, DateTime timeEnd, List<Questionary> questionaries, List<String> photoList, String address, String locationName) {

        // The whole right-hand side is evaluated before the assignment. If any lookup or cast
        // throws, the field keeps its previous value rather than holding a partial document.
        detailWallItemSecondJson =
                "{" +
                "  \"code\": 200," +
                "  \"current_time\": \"2021-10-23T17:05:09+03:00\"," +
                "  \"lenta_item\": {" +
                "    \"planned\": true," +
                "    \"second_visit\": false," +
                "    \"offline_mode\": false," +
                "    \"user_role\": \"Operator\"," +
                "    \"user_name_or_email\": \"Sam Taylor\"," +
                "    \"created_at\": \"" + timeStart.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\"," +
                "    \"started_at\": \"" + timeStart.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\"," +
                "    \"finished_at\": \"" + timeEnd.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\"," +
                "    \"first_visit_started_at\": null," +
                "    \"paused_at\": null," +
                "    \"resumed_at\": null," +
                "    \"completed_at\": \"" + timeEnd.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\"," +
                "    \"first_visit_time\": null," +
                "    \"travel_time\": 0," +
                "    \"planned_work_time\": null," +
                "    \"planned_move_time\": null," +
                "    \"spoofing_gps\": false," +
                "    \"route\": null," +
                "    \"user_group_names\": [" +
                "      \"Alliance (Demo) (Haccp)\"" +
                "    ]," +
                "    \"photos\": {" +
                "      \"waiting\": 0," +
                "      \"links\": [" + convertToJsonPhotos(photoList) +
                "]" +
                "    }," +
                "    \"is_lite\": false," +
                "    \"location\": {" +
                "      \"id\": 10931856," +
                "      \"external_id\": \"point1\"," +
                "      \"name\": \"" + locationName + "\"," +
                "      \"address\": \"" + address + "\"," +
                "      \"type\": null," +
                "      \"category\": null" +
                "    }," +
                "    \"reports\": [" +
                "      {" +
                "        \"questionary_id\": 1076761," +
                "        \"name\": \"01. Refrigeration temperature log\"," +
                "        \"evaluations\": {" +
                "          \"screen0\": {" +
                "            \"title\": \"Meat shop refrigerator\"," +
                "            \"subtitle\": null," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Temperature readings (morning) \u043e\u0421\"," +
                "                \"answer_type\": \"float_negative\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 0, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Temperature readings (evening) \u043e\u0421\"," +
                "                \"answer_type\": \"float_negative\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(0)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 0, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Remedial actions\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(0)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"Not require \"" +
                "              }" +
                "            }" +
                "          }," +
                "          \"screen1\": {" +
                "            \"title\": \"Refrigerator \u21162\"," +
                "            \"subtitle\": null," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Temperature readings (morning) \u043e\u0421\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(1)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 1, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Temperature readings (evening) \u043e\u0421\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(1)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 1, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Remedial actions\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(1)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"Regulator correction\"" +
                "              }" +
                "            }" +
                "          }," +
                "          \"screen2\": {" +
                "            \"title\": \"Refrigerator \u21163\"," +
                "            \"subtitle\": null," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Temperature readings (morning) \u043e\u0421\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(2)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 2, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Temperature readings (evening) \u043e\u0421\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(2)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 2, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Remedial actions\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(2)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"Not require \"" +
                "              }" +
                "            }" +
                "          }," +
                "          \"screen3\": {" +
                "            \"title\": \"Refrigerator \u21164\"," +
                "            \"subtitle\": null," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Temperature readings (morning) \u043e\u0421\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(3)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 3, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Temperature readings (evening) \u043e\u0421\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(3)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 3, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Remedial actions\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(3)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 3, 2) + "\"" +
                "              }" +
                "            }" +
                "          }" +
                "        }" +
                "      }," +
                "      {" +
                "        \"questionary_id\": 1074894," +
                "        \"name\": \"03. Emergency log\"," +
                "        \"evaluations\": {" +
                "          \"screen0\": {" +
                "            \"title\": \"Register of accidents related to production shutdown and equipment failure\"," +
                "            \"subtitle\": null," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"The time of the accident\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 1, 0, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Brief description of accident\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(0)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 1, 0, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Name and the post of the person notified of the accident\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(0)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 1, 0, 2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"\u0410ction taken\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(0)).getQuestions().get(3)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 1, 0, 3) + "\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Other information\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(0)).getQuestions().get(4)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 1, 0, 4) + "\"" +
                "              }" +
                "            }" +
                "          }" +
                "        }" +
                "      }," +
                "      {" +
                "        \"questionary_id\": 1074892," +
                "        \"name\": \"05. Culling of final product\"," +
                "        \"evaluations\": {" +
                "          \"screen0\": {" +
                "            \"title\": \"Product 1\"," +
                "            \"subtitle\": null," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Title of ready meals\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 0, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Time and date\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(0)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 0, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Culling check time\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(0)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 0, 2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Results of organoleptic quality assessment of finished dishes\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(0)).getQuestions().get(3)).getPhotoList()) + "]," +
                "                \"value\": \"Complies\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Permission to sell the dish, culinary products\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(0)).getQuestions().get(4)).getPhotoList()) + "]," +
                "                \"value\": \"Permitted\"" +
                "              }," +
                "              \"step5\": {" +
                "                \"title\": \"Participants of Culling Commission\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(0)).getQuestions().get(5)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 0, 5) + "\"" +
                "              }," +
                "              \"step6\": {" +
                "                \"title\": \"Results of portion weighing\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(0)).getQuestions().get(6)).getPhotoList()) + "]," +
                "                \"value\": \"Complies\"" +
                "              }," +
                "              \"step7\": {" +
                "                \"title\": \"Comment\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(0)).getQuestions().get(7)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 0, 7) + "\"" +
                "              }" +
                "            }" +
                "          }," +
                "          \"screen1\": {" +
                "            \"title\": \"Product 2\"," +
                "            \"subtitle\": null," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Title of ready meals\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(1)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Time and date\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(1)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Culling check time\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(1)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Results of organoleptic quality assessment of finished dishes\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(1)).getQuestions().get(3)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 3) + "\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Permission to sell the dish, culinary products\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(1)).getQuestions().get(4)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 4) + "\"" +
                "              }," +
                "              \"step5\": {" +
                "                \"title\": \"Participants of Culling Commission\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(1)).getQuestions().get(5)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 5) + "\"" +
                "              }," +
                "              \"step6\": {" +
                "                \"title\": \"Results of portion weighing\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(1)).getQuestions().get(6)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 6) + "\"" +
                "              }," +
                "              \"step7\": {" +
                "                \"title\": \"Comment\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(2).getScreens().get(1)).getQuestions().get(7)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 7) + "\"" +
                "              }" +
                "            }" +
                "          }" +
                "        }" +
                "      }," +
                "      {" +
                "        \"questionary_id\": 1074893," +
                "        \"name\": \"06. Hygienic log\"," +
                "        \"evaluations\": {" +
                "          \"screen0\": {" +
                "            \"title\": \"Hygienic log\"," +
                "            \"subtitle\": null," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Confirmation of absence of signs of infectious diseases in the employee and family members\"," +
                "                \"answer_type\": \"yesno\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(3).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": true" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Confirmation of absence of upper respiratory tract diseases and pustular diseases of the skin of the hands and open surfaces of the body\"," +
                "                \"answer_type\": \"yesno\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(3).getScreens().get(0)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": true" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Result of examination by medical officer (responsible person)\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(3).getScreens().get(0)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"Admitted\"" +
                "              }" +
                "            }" +
                "          }" +
                "        }" +
                "      }" +
                "    ]" +
                "  }" +
                "}";
    }

}
