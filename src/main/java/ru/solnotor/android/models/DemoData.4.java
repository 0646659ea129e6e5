package ru.solnotor.android.models;
import java.util.List;

import org.joda.time.DateTime;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;

/**
 * Produces canned demo payloads in the server's JSON shape from locally entered answers. It fills
 * in only the parts that vary per run: times, point name and address, photo links and some step
 * values. Everything else is fixed text.
 */
public class DemoData {

    /**
     * Holds the last JSON text built by setDetailWallItemJsonHACCPRU. It is null until that method
     * has completed once. A call that throws leaves the earlier value in place, and each
     * successful call replaces it completely.
     */
    private String detailWallItemSecondJson;

    // Builds the demo JSON of a HACCP wall item and stores it in detailWallItemSecondJson.
    public void setDetailWallItemJsonHACCPRU(DateTime timeStart,
                                           DateTime timeFinish,
                                           List<Questionary> fullReportQuestionaries,
                                           List<String> photoList,
                                           String pointAddress,
                                           String pointName) {
        // The whole string is built in one expression and assigned only at the end, so if any
        // lookup below throws, detailWallItemSecondJson keeps its previous value instead of
        // holding a partial payload.
        detailWallItemSecondJson = "{" +
                "  \"code\": "  + 200 + "," +
                "  \"current_time\": \"2021-10-23T17:05:09+03:00\"," +
                "  \"lenta_item\": {" +
                "    \"planned\": " + true + "," +
                "    \"second_visit\": " + false + "," +
                "    \"offline_mode\": " + false + "," +
                "    \"user_role\": \"Оператор\"," +
                "    \"user_name_or_email\": \"Смирнов Павел\"," +
                "    \"created_at\": \"" + timeStart.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\"," +
                "    \"started_at\": \"" + timeStart.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\"," +
                "    \"finished_at\": \"" + timeFinish.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\"," +
                "    \"first_visit_started_at\": " + null + "," +
                "    \"paused_at\": " + null + "," +
                "    \"resumed_at\": " + null + "," +
                "    \"completed_at\": \"" + timeFinish.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\"," +
                "    \"first_visit_time\": " + null + "," +
                "    \"travel_time\": " + 0 + "," +
                "    \"planned_work_time\": " + null + "," +
                "    \"planned_move_time\": " + null + "," +
                "    \"spoofing_gps\": " + false + "," +
                "    \"route\": " + null + "," +
                "    \"user_group_names\": [" +
                "      \"Alliance (Demo) (Haccp)\"" +
                "    ]," +
                "    \"photos\": {" +
                "      \"waiting\": 0," +
                "      \"links\": [" + convertToJsonPhotos(photoList) + "]" +
                "    }," +
                "    \"is_lite\": " + false + "," +
                "    \"location\": {" +
                "      \"id\": 10931856," +
                "      \"external_id\": \"point1\"," +
                "      \"name\": \"" + pointName + "\"," +
                "      \"address\": \"" + pointAddress + "\"," +
                "      \"type\": " + null + "," +
                "      \"category\": " + null +
                "    }," +
                "    \"reports\": [" +
                "      {" +
                "        \"questionary_id\": 1076761," +
                "        \"name\": \"01. Журнал учета температурного режима в холодильном оборудовании\"," +
                "        \"evaluations\": {" +
                "          \"screen0\": {" +
                "            \"title\": \"Холодильная камера мясной цех\"," +
                "            \"subtitle\": " + null + "," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Показание утро, плюс оС\"," +
                "                \"answer_type\": \"float_negative\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,0,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Показание вечер, плюс оС\"," +
                "                \"answer_type\": \"float_negative\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(0)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,0,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Корректирующие действия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(0)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"Не требуется \"" +
                "              }" +
                "            }" +
                "          }," +
                "          \"screen1\": {" +
                "            \"title\": \"Холодильная камера №2\"," +
                "            \"subtitle\": " + null + "," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Показание утро, плюс оС\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(1)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,1,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Показание вечер, плюс оС\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(1)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,1,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Корректирующие действия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(1)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"Корректировка регулятора\"" +
                "              }" +
                "            }" +
                "          }," +
                "          \"screen2\": {" +
                "            \"title\": \"Холодильная камера №3\"," +
                "            \"subtitle\": " + null + "," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Показание утро, плюс оС\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(2)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,2,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Показание вечер, плюс оС\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(2)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,2,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Корректирующие действия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(2)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"Не требуется \"" +
                "              }" +
                "            }" +
                "          }," +
                "          \"screen3\": {" +
                "            \"title\": \"Холодильная камера №4\"," +
                "            \"subtitle\": " + null + "," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Показание утро, плюс оС\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(3)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,3,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Показание вечер, плюс оС\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(3)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,3,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Корректирующие действия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(0).getScreens().get(3)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,3,2) + "\"" +
                "              }" +
                "            }" +
                "          }" +
                "        }" +
                "      }," +
                "      {" +
                "        \"questionary_id\": 1074894," +
                "        \"name\": \"03. Журнал аварийных ситуаций\"," +
                "        \"evaluations\": {" +
                "          \"screen0\": {" +
                "            \"title\": \"Журнал учета аварийных ситуаций, связанных с остановкой производства и неисправностью оборудования\"," +
                "            \"subtitle\": " + null + "," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Час аварии\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(1).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 1,0,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Краткое описание аварии\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(1).getScreens().get(0)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 1,0,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Ф.И.О., должность получившего сообщение об аварии\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(1).getScreens().get(0)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 1,0,2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Принятые меры\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(1).getScreens().get(0)).getQuestions().get(3)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 1,0,3) + "\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Прочие сведения\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(1).getScreens().get(0)).getQuestions().get(4)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 1,0,4) + "\"" +
                "              }" +
                "            }" +
                "          }" +
                "        }" +
                "      }," +
                "      {" +
                "        \"questionary_id\": 1074892," +
                "        \"name\": \"05. Журнал бракеража готовой продукции\"," +
                "        \"evaluations\": {" +
                "          \"screen0\": {" +
                "            \"title\": \"Продукт 1\"," +
                "            \"subtitle\": " + null + "," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Наименование готового блюда\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,0,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Дата и час изготовления блюда\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(0)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,0,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Время снятия бракеража\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(0)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,0,2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Результаты органолептической оценки качества готовых блюд\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(0)).getQuestions().get(3)).getPhotoList()) + "]," +
                "                \"value\": \"Соответствует\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Разрешение к реализации блюда, кулинарного изделия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(0)).getQuestions().get(4)).getPhotoList()) + "]," +
                "                \"value\": \"Разрешено\"" +
                "              }," +
                "              \"step5\": {" +
                "                \"title\": \"Участники бракеражной комиссии\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(0)).getQuestions().get(5)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,0,5) + "\"" +
                "              }," +
                "              \"step6\": {" +
                "                \"title\": \"Результаты взвешивания порционных блюд\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(0)).getQuestions().get(6)).getPhotoList()) + "]," +
                "                \"value\": \"Соответствует\"" +
                "              }," +
                "              \"step7\": {" +
                "                \"title\": \"Примечание\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(0)).getQuestions().get(7)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,0,7) + "\"" +
                "              }" +
                "            }" +
                "          }," +
                "          \"screen1\": {" +
                "            \"title\": \"Продукт 2\"," +
                "            \"subtitle\": " + null + "," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Наименование готового блюда\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(1)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Дата и час изготовления блюда\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(1)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Время снятия бракеража\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(1)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Результаты органолептической оценки качества готовых блюд\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(1)).getQuestions().get(3)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,3) + "\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Разрешение к реализации блюда, кулинарного изделия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(1)).getQuestions().get(4)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,4) + "\"" +
                "              }," +
                "              \"step5\": {" +
                "                \"title\": \"Участники бракеражной комиссии\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(1)).getQuestions().get(5)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,5) + "\"" +
                "              }," +
                "              \"step6\": {" +
                "                \"title\": \"Результаты взвешивания порционных блюд\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(1)).getQuestions().get(6)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,6) + "\"" +
                "              }," +
                "              \"step7\": {" +
                "                \"title\": \"Примечание\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(2).getScreens().get(1)).getQuestions().get(7)).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,7) + "\"" +
                "              }" +
                "            }" +
                "          }" +
                "        }" +
                "      }," +
                "      {" +
                "        \"questionary_id\": 1074893," +
                "        \"name\": \"06. Гигиенический журнал\"," +
                "        \"evaluations\": {" +
                "          \"screen0\": {" +
                "            \"title\": \"Гигиенический журнал\"," +
                "            \"subtitle\": " + null + "," +
                "            \"steps\": {" +
                "              \"step0\": {" +
                "                \"title\": \"Подтверждение об отсутствии признаков инфекционных заболеваний у сотрудника и членов семьи\"," +
                "                \"answer_type\": \"yesno\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(3).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "]," +
                "                \"value\": " + true +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Подтверждение об отсутствии заболеваний верхних дыхательных путей и гнойничковых заболеваний кожи рук и открытых поверхностей тела\"," +
                "                \"answer_type\": \"yesno\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(3).getScreens().get(0)).getQuestions().get(1)).getPhotoList()) + "]," +
                "                \"value\": " + true +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Результат осмотра медицинским работником (ответственным лицом)\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(((CustomQuestion)((CustomScreen)fullReportQuestionaries.get(3).getScreens().get(0)).getQuestions().get(2)).getPhotoList()) + "]," +
                "                \"value\": \"Допущен\"" +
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
