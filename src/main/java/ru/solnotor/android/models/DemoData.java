package ru.solnotor.android.models;

import android.location.Location;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import ru.solnotor.android.models.baseReport.Questionary;

public class DemoData {

    /**
     * Any value other than FMCG is treated as HACCP throughout this class.
     */
    public enum UserType {
        HACCP, FMCG
    }
    public  static final String FMCG = "FMCG";
    public static final String HACCP = "HACCP";
    private static final String RUS = "ru";
    /**
     * The demo credentials below are compared exactly against user input in isDemoUser.
     */
    public static final long DEMO_VISIT_ID = 123123123L;
    public static final double DEMO_LAT_FMCG = 55.737039;
    public static final double DEMO_LON_FMCG = 37.618821;
    private static final double DEMO_LAT_HACCP = 55.733405;
    private static final double DEMO_LON_HACCP = 37.463621;
    private static final int DEMO_TASK_ID_FMCG = 30258;
    private static final int DEMO_TASK_ID_HACCP = 30256;
    public static final String DEMO_PASSWORD = "<DEMO_PASSWORD>";
    public static final String DEMO_USER_FMCG_RU = "+70000000011";
    public static final String DEMO_USER_HACCP_RU = "+70000000012";
    public static final String DEMO_USER_FMCG_EN = "+70000000021";
    public static final String DEMO_USER_HACCP_EN = "+70000000022";
    private static final String SUPERVISOR_LOGIN = "+7000323123129";
    private static final String SUPERVISOR_PASSWORD = "<SUPERVISOR_PASSWORD>";
    private static final String MERCH_LOGIN = "+7000323123123";
    private static final String MERCH_PASSWORD = "<MERCH_PASSWORD>";
    private static final String TEAMLEAD_LOGIN = "+7000323123131";
    private static final String TEAMLEAD_PASSWORD = "<TEAMLEAD_PASSWORD>";
    public static final int DEMO_LOCATION_SECOND_ID = 10935385;

    /**
     * These values must equal the literals 12345 and 54321 used when building the completed-visit
     * JSON.
     */
    public static final long DEMO_WALL_ITEM_ID_FIRST = 12345;
    public static final long DEMO_WALL_ITEM_ID_SECOND = 54321;
    public static final int DEMO_BUSINESS_ID = 880;
    private static final String REPORT_PHOTOS_FMCG_EN = "[\"/api/photos/444072975.image\", \"/api/photos/444073003.image\", \"/api/photos/444072983.image\", \"/api/photos/444072993.image\", \"/api/photos/444072997.image\"]";
    private static final String REPORT_PHOTOS_HACCP_EN = "[\"/api/photos/444067224.image\",\"/api/photos/444067228.image\",\"/api/photos/444067235.image\",\"/api/photos/444067241.image\",\"/api/photos/444067249.image\",\"/api/photos/444067253.image\",\"/api/photos/444067260.image\",\"/api/photos/444067265.image\",\"/api/photos/444067271.image\",\"/api/photos/444067280.image\"]";
    private static final String DEMO_ANALYTICS_FMCG_RU = "https://storage.example/analytics-demo/6VB0mUsbMkw.jpeg";
    private static final String DEMO_ANALYTICS_FMCG_EN = "https://storage.example/analytics-demo/2-2.png";
    private static final String DEMO_ANALYTICS_HACCP_EN = "https://storage.example/analytics-demo/222.png";
    private static final String DEMO_ANALYTICS_HACCP_RU = "https://storage.example/analytics-demo/cH4nC_Q6BO0.jpeg";
    private static final List<Integer> TRADEPOINT_IDS_FMCG = Arrays.asList(10931733, 10978693, 11012542, 11012540);
    private static final List<Integer> TRADEPOINT_IDS_HACCP = Arrays.asList(10931856, 11012577);
    private String detailWallItemFirstJson;
    private String detailWallItemSecondJson;
    /**
     * The status starts as "created" for both demo tasks.
     */
    private String demoTaskFirstStatus = "created";
    private String demoTaskSecondStatus = "created";
    private String endDate;
    private String startDate;
    private String wallItemJsonCompleteFirst;
    private String wallItemJsonCompleteSecond;
    /**
     * These flags start false. A false flag means that info screen has not been shown yet in this
     * session.
     */
    private boolean wallInfoShowed = false;
    private boolean locationsInfoShowed = false;
    private boolean tasksInfoShowed = false;
    private boolean myReportsInfoShowed = false;
    private boolean analyticsInfoShowed = false;
    private boolean visitInfoShowed = false;
    private boolean entrancePhotoInfoShowed = false;
    private boolean questionaryInfoShowed = false;
    private boolean answerInfoShowed = false;
    private boolean attachPhotoInfoShowed = false;
    private boolean goToSendInfoShowed = false;
    private boolean finishVisitInfoShowed = false;
    private boolean locationActionsInfoShowed = false;
    private boolean createTaskInfoShowed = false;
    private static final int DEFAULT_TARGET_RADIUS = 60;
    private static final boolean IS_SHOW_INFOVIEW = true;
    /**
     * Each task starts with an empty message list (count 0).
     */
    private String messagesFirstTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";
    private String messagesSecondTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";
    private String defaultTaskGroupFMCGRU = "";
    private String defaultTaskGroupFMCGEN = "";
    private String defaultTaskListFMCGRU = "";
    private String defaultTaskListFMCGEN = "";
    private String wallItemJsonFirstFMCGEN = "";
    private String wallItemJsonFirstFMCGRU = "";
    private String detailWallItemFirstFMCGRU = "";
    private String detailWallItemFirstFMCGEN = "";
    private String detailWallItemFirstHACCPRU = "";
    private String detailWallItemFirstHACCPEN = "";
    private String wallItemJsonFirstHACCPRU = "";
    private String wallItemJsonFirstHACCPEN = "";
    private String defaultTaskGroupHACCPRU = "";
    private String defaultTaskGroupHACCPEN = "";
    private String defaultTaskListHACCPRU = "";
    private String defaultTaskListHACCPEN = "";

    /**
     * Any title other than "FMCG", including "HACCP" or an unknown value, returns a HACCP login. A
     * null title throws NullPointerException.
     */
    public String getDemoLogin(String businessTitle) {
        if (businessTitle.equals(FMCG)) {
        return getCurrentLanguage().equals(RUS) ? DEMO_USER_FMCG_RU : DEMO_USER_FMCG_EN;
        }
        else {
            return getCurrentLanguage().equals(RUS) ? DEMO_USER_HACCP_RU : DEMO_USER_HACCP_EN;
        }
    }

    /**
     * The lists come from Arrays.asList, so they are fixed-size. add or remove throws
     * UnsupportedOperationException, and set writes into the shared static list.
     */
    public List<Integer> getDemoTradePointId() {
        return getDemoUserType() == UserType.FMCG ? TRADEPOINT_IDS_FMCG : TRADEPOINT_IDS_HACCP;
    }

    public String getAnalyticsImageUrl() {
        if (getDemoUserType() == UserType.FMCG) {
            return getCurrentLanguage().equals(RUS) ? DEMO_ANALYTICS_FMCG_RU : DEMO_ANALYTICS_FMCG_EN;
        }
        else {
            return getCurrentLanguage().equals(RUS) ? DEMO_ANALYTICS_HACCP_RU : DEMO_ANALYTICS_HACCP_EN;
        }
    }

    /**
     * Matching is exact, with no phone normalisation. A login written with spaces or without the
     * leading "+" is not treated as demo. A null phoneField throws NullPointerException.
     */
    public boolean isDemoUser(String phoneField) {
        return (phoneField.equals(MERCH_LOGIN) ||
                phoneField.equals(TEAMLEAD_LOGIN) ||
                phoneField.equals(SUPERVISOR_LOGIN) ||
                phoneField.equals(DemoData.DEMO_USER_FMCG_RU) ||
                phoneField.equals(DemoData.DEMO_USER_HACCP_RU) ||
                phoneField.equals(DemoData.DEMO_USER_FMCG_EN) ||
                phoneField.equals(DemoData.DEMO_USER_HACCP_EN));
    }

    /**
     * The user type is read twice. Latitude and longitude only form one consistent point if both
     * reads agree.
     */
    public Location getDemoLocation() {
        Location location = new Location("demo");
        location.setLatitude(getDemoUserType() == UserType.FMCG ? DEMO_LAT_FMCG : DEMO_LAT_HACCP);
        location.setLongitude(getDemoUserType() == UserType.FMCG ? DEMO_LON_FMCG : DEMO_LON_HACCP);
    return location;
    }

    /**
     * Nothing here sets either slot back to null, so once one visit is stored this stays true.
     */
    public boolean hasCompleteVisit() {
        return (wallItemJsonCompleteFirst != null) || (wallItemJsonCompleteSecond != null);
    }

    /**
     * Only the exact code "ru" selects Russian text; every other language code falls back to
     * English.
     */
    public void setDataCompleteWall(DateTime startDate, DateTime endDate, String locationName, String address, List<String> reportType) {
        if (getCurrentLanguage().equals(RUS)) {
            setDataCompleteWallRU(startDate, endDate, locationName, address, reportType);
        }
        else {
            setDataCompleteWallEN(startDate, endDate, locationName, address, reportType);
        }
    }

    public void setDataCompleteWallRU(DateTime startDate, DateTime endDate, String locationName, String address, List<String> reportType) {
     String positionDemoUser = "Торговый представитель";
        String demoUserPhone = "70000000011";
        String demoUserId = "FMCG";

        if (getDemoUserType() != UserType.FMCG) {
            positionDemoUser = "Оператор";
            demoUserPhone = "70000000012";
            demoUserId = "HACCP";
        }

        // Location names are matched exactly and case-sensitively. Only "Перекресток" maps to
        // 12345 (DEMO_WALL_ITEM_ID_FIRST); every other name maps to 54321
        // (DEMO_WALL_ITEM_ID_SECOND).
        long wallItemId = locationName.equals("Перекресток") ? 12345 : 54321;
        // The timestamps use the Joda pattern "Z", which prints the offset without a colon, for
        // example +0300. The photo links are placed inside the brackets of "links", and "lenta"
        // always holds exactly one item.
        String jsonDemoProject = "{\"code\":200,\"current_time\":\"2021-10-04T22:08:01+03:00\",\"lenta\":[{\"merchandiser\":\"Иванов Сергей\",\"role\":\"" + positionDemoUser + "\",\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"" + locationName + "\",\"address\":\"" + address + "\",\"type\":null,\"category\":null},\"created_at\":\"" + startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"started_at\":\"" + startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"finished_at\":\"" + endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"photos\":{\"waiting\":0,\"links\":[" + convertToJsonPhotos(reportType) + "]},\"is_lite\":false,\"planned\":true,\"merch_phone\":\"" + demoUserPhone + "\",\"lenta_item_id\":" + wallItemId + ",\"spoofing_gps\":false,\"user_group_names\":[\"Alliance (Demo) (" + demoUserId + ")\"],\"offline_mode\":false,\"second_visit\":false}]}";

        // For FMCG, the slot follows the location name, so the two stores fill separate slots. For
        // any other type, the first slot is always overwritten.
        if (getDemoUserType() == UserType.FMCG) {
            if (locationName.equals("Перекресток")) {
                wallItemJsonCompleteFirst = jsonDemoProject;
            } else {
                wallItemJsonCompleteSecond = jsonDemoProject;
            }
        } else {
            wallItemJsonCompleteFirst = jsonDemoProject;
        }
    }

    public void setDataCompleteWallEN(DateTime startDate, DateTime endDate, String locationName, String address, List<String> reportType) {
        String positionDemoUser = "Sales representative";
        String demoUserPhone = "70000000011";
        String demoUserId = "FMCG";

        if (getDemoUserType() != UserType.FMCG) {
            positionDemoUser = "Operator";
            demoUserPhone = "70000000012";
            demoUserId = "HACCP";
        }
        // This matches the Russian variant. Only "Walmart" maps to 12345; any other name maps to
        // 54321.
        long wallItemId = locationName.equals("Walmart") ? 12345 : 54321;
        String jsonDemoProject = "{\"code\":200,\"current_time\":\"2021-10-04T22:08:01+03:00\",\"lenta\":[{\"merchandiser\":\"James Johnson\",\"role\":\"" + positionDemoUser + "\",\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"" + locationName + "\",\"address\":\"" + address + "\",\"type\":null,\"category\":null},\"created_at\":\"" + startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"started_at\":\"" + startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"finished_at\":\"" + endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"photos\":{\"waiting\":0,\"links\":[" + convertToJsonPhotos(reportType) + "]},\"is_lite\":false,\"planned\":true,\"merch_phone\":\"" + demoUserPhone + "\",\"lenta_item_id\":" + wallItemId + ",\"spoofing_gps\":false,\"user_group_names\":[\"Alliance (Demo) (" + demoUserId + ")\"],\"offline_mode\":false,\"second_visit\":false}]}";
        // Slot choice here must stay in step with the Russian variant, so both languages fill the
        // same fields.
        if (getDemoUserType() == UserType.FMCG) {
            if (locationName.equals("Walmart")) {
                wallItemJsonCompleteFirst = jsonDemoProject;
            } else {
                wallItemJsonCompleteSecond = jsonDemoProject;
            }
        } else {
            wallItemJsonCompleteFirst = jsonDemoProject;
        }
    }

    /**
     * Any type other than FMCG takes the HACCP branch. Within each branch, only "ru" selects
     * Russian.
     */
    public void setDetailWallItem(DateTime startDate, DateTime endDate, List<Questionary> questionaireSubmittedForm, List<String> photoUrls, String locationName, String address) {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals(RUS)) {
                setDetailWallItemFMCGRU(startDate, endDate, questionaireSubmittedForm, photoUrls, locationName, address);
            } else {
                setDetailWallItemFMCGEN(startDate, endDate, questionaireSubmittedForm, photoUrls, locationName, address);
            }
        } else {
            if (getCurrentLanguage().equals(RUS)) {
                setDetailWallItemJsonHACCPRU(startDate, endDate, questionaireSubmittedForm, photoUrls, locationName, address);
            } else {
                setDetailWallItemJsonHACCPEN(startDate, endDate, questionaireSubmittedForm, photoUrls, locationName,address);
            }
        }
    }
}
