package ru.solnotor.android.models;

import java.util.List;

import org.joda.time.DateTime;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;

public class DemoData {
    /**
     * JSON built for the contragent named exactly "Перекресток". It stays null until such a call.
     */
    private String detailWallItemFirstJson;
    /**
     * JSON built for any other contragent name. The latest such call replaces it.
     */
    private String detailWallItemSecondJson;

    /**
     * Builds one detail-wall JSON document from a fixed template and stores it in one of two slots
     * chosen by contragentName. Null reportTime or visitTime throws a NullPointerException. Null
     * questionaries throws one as well.
     */
    public void setDetailWallItemFMCGRU(DateTime reportTime, DateTime visitTime, List<Questionary> questionaries, List<String> urls, String address, String contragentName) {
        // Indexes are fixed, so questionaries needs at least two entries. The first needs three
        // screens with five questions each. The second needs four screens with at least 1, 5, 4
        // and 3 questions. Fewer throws IndexOutOfBoundsException. Every screen must be a
        // CustomScreen and every question a CustomQuestion, or the casts throw ClassCastException.
        String json = "{\"code\":200,\"current_time\":\"2021-10-11T16:00:53+03:00\",\"lenta_item\":{\"planned\":true,\"second_visit\":false,\"offline_mode\":false,\"user_role\":\"Торговый представитель\",\"user_name_or_email\":\"Иванов Сергей\",\"created_at\":\"" + reportTime.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"started_at\":\"" + reportTime.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"finished_at\":\"" + visitTime.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"first_visit_started_at\":null,\"paused_at\":null,\"resumed_at\":null,\"completed_at\":\"" + visitTime.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"first_visit_time\":null,\"travel_time\":0,\"planned_work_time\":3600,\"planned_move_time\":300,\"spoofing_gps\":false,\"route\":null,\"user_group_names\":[\"Alliance (Demo) (FMCG)\"],\"photos\":{\"waiting\":0,\"links\":[" +
                convertToJsonPhotos(urls) + "]},\"is_lite\":false,\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"" + contragentName + "\",\"address\":\"" + address + "\",\"type\":null,\"category\":null},\"reports\":[" +

                "{\"questionary_id\":1074881,\"name\":\"Мониторинг цен\",\"evaluations\":{\"screen0\":{\"title\":\"Молочная продукция\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Молоко ТетраПак 0,5 л\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 0) + "\"},\"step1\":{\"title\":\"Молоко ТетраПак 1 л\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(0)).getQuestions().get(1)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 1) + "\"},\"step2\":{\"title\":\"Кефир ТетраПак 0,5 л\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(0)).getQuestions().get(2)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 2) + "\"},\"step3\":{\"title\":\"Кефир ТетраПак 1 л\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(0)).getQuestions().get(3)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 3) + "\"},\"step4\":{\"title\":\"Сливочное масло 180 г\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(0)).getQuestions().get(4)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 4) + "\"}}},\"screen1\":{\"title\":\"Напитки\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Сок Апельсин 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(1)).getQuestions().get(0)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 4) + "\"},\"step1\":{\"title\":\"Сок Манго 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(1)).getQuestions().get(0)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 1, 0) + "\"},\"step2\":{\"title\":\"Сок Виноград 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(1)).getQuestions().get(1)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 1, 1) + "\"},\"step3\":{\"title\":\"Сок яблоко 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(1)).getQuestions().get(2)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 1, 2) + "\"},\"step4\":{\"title\":\"Сок Гранат 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(1)).getQuestions().get(3)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 1, 3) + "\"}}},\"screen2\":{\"title\":\"Мясная продукция\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Колбаса вареная 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(2)).getQuestions().get(0)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 0) + "\"},\"step1\":{\"title\":\"Колбаса копченая 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(2)).getQuestions().get(1)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 1) + "\"},\"step2\":{\"title\":\"Кобаса сырокопченная 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(2)).getQuestions().get(2)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 2) + "\"},\"step3\":{\"title\":\"Ветчина 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(2)).getQuestions().get(3)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 3) + "\"},\"step4\":{\"title\":\"Сосиски 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(0).getScreens().get(2)).getQuestions().get(4)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 4) + "\"}}}}},{\"questionary_id\":1074882,\"name\":\"Промоакции\",\"evaluations\":{\"screen0\":{\"title\":\"Наличие промоакции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Проводится акция?\",\"answer_type\":\"yesno\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(0)).getQuestions().get(0)).getPhotoList()) + "],\"value\":true}}},\"screen1\":{\"title\":\"Тип ДМП для промоакции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Полетная\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(1)).getQuestions().get(0)).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 0) + "},\"step1\":{\"title\":\"Торцевая\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(1)).getQuestions().get(1)).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 1) + "},\"step2\":{\"title\":\"Полочная\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(1)).getQuestions().get(2)).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 2) + "},\"step3\":{\"title\":\"Корзина\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(1)).getQuestions().get(3)).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 3) + "},\"step4\":{\"title\":\"Дисплей\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(1)).getQuestions().get(4)).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 4) + "}}},\"screen2\":{\"title\":\"Фейсы промоакции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Количество SKU участвует в акции\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(2)).getQuestions().get(0)).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 2, 0) + "},\"step1\":{\"title\":\"SKU1 количество фейсов\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(2)).getQuestions().get(1)).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 2, 1) + "},\"step2\":{\"title\":\"SKU2 количество фейсов\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(2)).getQuestions().get(2)).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 2, 2) + "},\"step3\":{\"title\":\"SKU3 количество фейсов\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(2)).getQuestions().get(3)).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 2, 3) + "}}},\"screen3\":{\"title\":\"Цена по акции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"SKU1\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(3)).getQuestions().get(0)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 1, 3, 0) + "\"},\"step1\":{\"title\":\"SKU2\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(3)).getQuestions().get(1)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 1, 3, 1) + "\"},\"step2\":{\"title\":\"SKU3\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(((CustomQuestion) ((CustomScreen) questionaries.get(1).getScreens().get(3)).getQuestions().get(2)).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 1, 3, 2) + "\"}}}}}]}}";
        // The match is exact and case-sensitive. Any other name, including one differing only in
        // case or spacing, goes to the second slot.
        if (contragentName.equals("Перекресток")) {
            // Each call overwrites only one slot. The other keeps its earlier value, or stays null
            // if it was never set.
            detailWallItemFirstJson = json;
        } else detailWallItemSecondJson = json;
    }

}
