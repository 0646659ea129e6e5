/*
 * Keeps the in-memory state of the app's demo mode and hands out JSON shaped like API responses,
 * each wrapped with a code and a current_time. Two inputs are read again on every call to pick the
 * data set: the username stored in default SharedPreferences, which gives FMCG for the two FMCG
 * demo logins and HACCP for anything else, and the device language, which gives Russian for "ru"
 * and English for any other code. initDemoData fills the canned strings and resets visit, task and
 * message state, and a saved visit is spliced into JSON held in two numbered slots that
 * getDetailedJson later serves by wall item id. Task, group and message data change by parsing the
 * stored JSON with App.gson(), editing the model and serialising it back. One-time TapTargetView
 * hints are guarded by boolean flags that resetInfo clears.
 */
package ru.solnotor.android.models;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.tasks.Comment;
import ru.solnotor.android.models.tasks.Task;
import ru.solnotor.android.models.tasks.TaskComments;
import ru.solnotor.android.models.tasks.TaskGroup;
import ru.solnotor.android.models.tasks.TaskGroups;
import ru.solnotor.android.models.tasks.TaskGroupsRaw;

/**
 * Класс для генерации демо отчета
 */
/*
 * Demo JSON data and demo task state, picked by language and user type.
 */
public class DemoData {

    /**
     * Two demo profiles. getDemoUserType returns FMCG only when the stored username equals one of
     * the two FMCG demo logins. Every other value yields HACCP, including the empty default and
     * the supervisor, merch and team lead logins, so HACCP is also the fallback profile.
     */
    public enum UserType {
        HACCP, FMCG
    }
    /**
     * getDemoLogin compares the caller's business title with this value using case-sensitive
     * equals. A title such as "fmcg", "HACCP" or any other text falls into the HACCP branch and
     * gets a HACCP login.
     */
    public  static final String FMCG = "FMCG";
    public static final String HACCP = "HACCP";
    /**
     * Language code that selects the Russian data. getCurrentLanguage returns a lower-case code
     * such as "ru" or "en", and every code other than this one is served the English variant.
     * Several methods below compare against the literal "ru" instead of this constant, so the two
     * must change together.
     */
    private static final String RUS = "ru";
    public static final long DEMO_VISIT_ID = 123123123L;
    /**
     * Coordinates handed out by getDemoLocation: this pair for FMCG, and the private HACCP pair
     * below for every other profile. They are decimal degrees, as android.location.Location
     * expects.
     */
    public static final double DEMO_LAT_FMCG = 55.737039;
    public static final double DEMO_LON_FMCG = 37.618821;
    private static final double DEMO_LAT_HACCP = 55.733405;
    private static final double DEMO_LON_HACCP = 37.463621;
    /**
     * Id of the single task in the canned FMCG task list that initDemoData builds. The HACCP
     * constant below matches the id in the canned HACCP list. getDemoTaskID returns the one for
     * the current profile, and updateTaskStatus and getDemoTaskStatus use it to send that task to
     * demoTaskFirstStatus and every other id to demoTaskSecondStatus. Changing a value here
     * without changing the JSON breaks that routing.
     */
    private static final int DEMO_TASK_ID_FMCG = 30258;
    private static final int DEMO_TASK_ID_HACCP = 30256;
    public static final String DEMO_PASSWORD = "<DEMO_PASSWORD>";
    /**
     * Public demo logins, one per profile and language; getDemoLogin picks among them. The two
     * FMCG entries are also what getDemoUserType matches against the stored username, so a stored
     * username equal to either of them selects the FMCG data everywhere in this class.
     */
    public static final String DEMO_USER_FMCG_RU = "+70000000011";
    public static final String DEMO_USER_HACCP_RU = "+70000000012";
    public static final String DEMO_USER_FMCG_EN = "+70000000021";
    public static final String DEMO_USER_HACCP_EN = "+70000000022";
    /**
     * Three more logins that isDemoUser accepts. getDemoUserType compares only against the FMCG
     * logins, so a stored username equal to one of these leads to the HACCP data set.
     */
    private static final String SUPERVISOR_LOGIN = "+7000323123129";
    private static final String SUPERVISOR_PASSWORD = "<SUPERVISOR_PASSWORD>";
    private static final String MERCH_LOGIN = "+7000323123123";
    private static final String MERCH_PASSWORD = "<MERCH_PASSWORD>";
    private static final String TEAMLEAD_LOGIN = "+7000323123131";
    private static final String TEAMLEAD_PASSWORD = "<TEAMLEAD_PASSWORD>";
    public static final int DEMO_LOCATION_SECOND_ID = 10935385;

    /**
     * Ids of the two wall items built from a finished demo visit. setDataCompleteWallRU and
     * setDataCompleteWallEN write the literals 12345 and 54321 into lenta_item_id, and
     * getDetailedJson compares against the same literals rather than these constants. All these
     * places must carry equal numbers for a wall item to find its detail JSON.
     */
    public static final long DEMO_WALL_ITEM_ID_FIRST = 12345;
    public static final long DEMO_WALL_ITEM_ID_SECOND = 54321;
    public static final int DEMO_BUSINESS_ID = 880;
    /**
     * Same photo path list that initDemoData spells out inline in the English FMCG wall item and
     * detail JSON; the HACCP constant below matches the English HACCP lists in the same way. The
     * canned strings do not read these constants, so editing one leaves the other as it was.
     */
    private static final String REPORT_PHOTOS_FMCG_EN = "[\"/api/photos/444072975.image\", \"/api/photos/444073003.image\", \"/api/photos/444072983.image\", \"/api/photos/444072993.image\", \"/api/photos/444072997.image\"]";
    private static final String REPORT_PHOTOS_HACCP_EN = "[\"/api/photos/444067224.image\",\"/api/photos/444067228.image\",\"/api/photos/444067235.image\",\"/api/photos/444067241.image\",\"/api/photos/444067249.image\",\"/api/photos/444067253.image\",\"/api/photos/444067260.image\",\"/api/photos/444067265.image\",\"/api/photos/444067271.image\",\"/api/photos/444067280.image\"]";
    /**
     * Image addresses returned by getAnalyticsImageUrl, one per profile and language.
     */
    private static final String DEMO_ANALYTICS_FMCG_RU = "https://storage.example/analytics-demo/6VB0mUsbMkw.jpeg";
    private static final String DEMO_ANALYTICS_FMCG_EN = "https://storage.example/analytics-demo/2-2.png";
    private static final String DEMO_ANALYTICS_HACCP_EN = "https://storage.example/analytics-demo/222.png";
    private static final String DEMO_ANALYTICS_HACCP_RU = "https://storage.example/analytics-demo/cH4nC_Q6BO0.jpeg";
    /**
     * Trade point ids per profile, returned by getDemoTradePointId. The first FMCG id and the
     * first HACCP id equal the location ids used in the matching canned JSON. Arrays.asList gives
     * a fixed-size list backed by an array: add or remove on the returned list throws
     * UnsupportedOperationException, and set would change this shared constant for every later
     * caller.
     */
    private static final List<Integer> TRADEPOINT_IDS_FMCG = Arrays.asList(10931733, 10978693, 11012542, 11012540);
    private static final List<Integer> TRADEPOINT_IDS_HACCP = Arrays.asList(10931856, 11012577);
    /**
     * Detail JSON of the wall item with id 12345. It is null after initDemoData and resetDemoData.
     * Only setDetailWallItemFMCGRU and setDetailWallItemFMCGEN fill it, and only when the visited
     * location carries the first-location name; the HACCP builders write the second slot instead.
     * getDetailedJson returns it unchanged, null included.
     */
    private String detailWallItemFirstJson;
    /**
     * JSON демо детального отчета для элемента ленты
     */
    private String detailWallItemSecondJson;
    /**
     * Status of the task whose id equals getDemoTaskID. It starts as "created" and initDemoData
     * resets it to that. "created" is the only value getUnfinishedTasks counts as open; any other
     * string that a caller passes to updateTaskStatus counts as done.
     */
    private String demoTaskFirstStatus = "created";
    /**
     * Status shared by every task id other than getDemoTaskID. updateTaskStatus writes here in its
     * else branch, so the task from getStabTaskJson and any further task added through addNewTask
     * all share this one value.
     */
    private String demoTaskSecondStatus = "created";
    /**
     * Start and end times of the canned visit, held as formatted text. initDemoData sets them to
     * three and two hours before the moment it runs, and they are spliced into the canned wall and
     * detail JSON. They are formatted only once, so canned data built earlier does not move as
     * time passes; resetDemoData sets both to null.
     */
    private String endDate;
    private String startDate;
    /**
     * Wall JSON of visits finished in demo mode, written by setDataCompleteWallRU and
     * setDataCompleteWallEN. FMCG visits go to the first or the second slot by location name, and
     * HACCP visits always go to the first, so a later HACCP visit replaces the earlier one.
     * hasCompleteVisit reports whether either slot is filled.
     */
    private String wallItemJsonCompleteFirst;
    private String wallItemJsonCompleteSecond;
    /**
     * One flag per one-time hint. showInfoForView sets the matching flag right after showing the
     * hint and skips that hint while the flag is true, and resetInfo clears them all. The class
     * keeps them in plain fields only, so they last exactly as long as this instance.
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
    /**
     * Set only when the three-step location actions sequence runs to its end. Showing the visit,
     * wall or tasks hint on its own does not touch it, and finishing the sequence does not set
     * wallInfoShowed, visitInfoShowed or tasksInfoShowed.
     */
    private boolean locationActionsInfoShowed = false;
    private boolean createTaskInfoShowed = false;
    /**
     * Radius handed to TapTarget.targetRadius, which the library reads in dp. showInfoForView
     * widens it for some hints: 90 for the HACCP wall hint, 85 for the questionary hint, and 85 or
     * 115 for the finish visit hint depending on profile.
     */
    private static final int DEFAULT_TARGET_RADIUS = 60;
    private static final boolean IS_SHOW_INFOVIEW = true;
    /**
     * Message list of the first task, held as response JSON with an empty messages array;
     * initDemoData resets it to the same text. addNewMessageForFirstTask parses it, appends and
     * writes it back, so the string grows with each posted comment. resetDemoData sets it to null.
     */
    private String messagesFirstTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";
    private String messagesSecondTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";
    /**
     * Canned JSON per profile and language. These fields start empty and are filled by
     * initDemoData. Gson turns an empty string into null, so addNewGroup, addNewTask and
     * getUnfinishedTasks need initDemoData to have run first; otherwise they dereference null.
     */
    private String defaultTaskGroupFMCGRU = "";
    private String defaultTaskGroupFMCGEN = "";
    private String defaultTaskListFMCGRU = "";
    private String defaultTaskListFMCGEN = "";
    /**
     * Canned wall list holding one finished visit, per profile and language, returned by
     * wallItemJson.
     */
    private String wallItemJsonFirstFMCGEN = "";
    private String wallItemJsonFirstFMCGRU = "";
    /**
     * Canned detail JSON served by getDetailWallItemDefault. getDetailedJson falls back to it for
     * every id other than 12345 and 54321.
     */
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
     * Picks the login for a business title and the device language. For example, title FMCG with
     * language "de" gives DEMO_USER_FMCG_EN, and title HACCP with "ru" gives DEMO_USER_HACCP_RU.
     * The title is the receiver of equals, so a null title throws NullPointerException.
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
     * Unlike getDemoLogin, the profile here comes from the stored username through
     * getDemoUserType, not from a title passed in. The list returned is the shared fixed-size
     * constant itself.
     */
    public List<Integer> getDemoTradePointId() {
        return getDemoUserType() == UserType.FMCG ? TRADEPOINT_IDS_FMCG : TRADEPOINT_IDS_HACCP;
    }

    /**
     * Two-level choice: the profile first, then Russian versus every other language.
     */
    public String getAnalyticsImageUrl() {
        if (getDemoUserType() == UserType.FMCG) {
            return getCurrentLanguage().equals(RUS) ? DEMO_ANALYTICS_FMCG_RU : DEMO_ANALYTICS_FMCG_EN;
        }
        else {
            return getCurrentLanguage().equals(RUS) ? DEMO_ANALYTICS_HACCP_RU : DEMO_ANALYTICS_HACCP_EN;
        }
    }

    /**
     * Exact string match against the seven demo logins, with no trimming or reformatting. A number
     * written without the plus sign or with spaces is therefore not recognised. A null argument
     * throws NullPointerException, because equals is called on it.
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
     * Builds a fresh Location with the provider name "demo" and only latitude and longitude set;
     * accuracy, altitude, time and the other fields keep their defaults. getDemoUserType is called
     * once per coordinate, and each call reads SharedPreferences again.
     */
    public Location getDemoLocation() {
        Location location = new Location("demo");
        location.setLatitude(getDemoUserType() == UserType.FMCG ? DEMO_LAT_FMCG : DEMO_LAT_HACCP);
        location.setLongitude(getDemoUserType() == UserType.FMCG ? DEMO_LON_FMCG : DEMO_LON_HACCP);
    return location;
    }

    /**
     * True once setDataCompleteWallRU or setDataCompleteWallEN has stored a wall item since the
     * last initDemoData or resetDemoData.
     */
    public boolean hasCompleteVisit() {
        return (wallItemJsonCompleteFirst != null) || (wallItemJsonCompleteSecond != null);
    }

    /**
     * Chooses the Russian or the English builder by device language; both builders read the
     * profile themselves. The language is read at call time, so the stored JSON follows whatever
     * language is active when this method runs.
     */
    public void setDataCompleteWall(DateTime startDate, DateTime endDate, String locationName, String address, List<String> photoPaths) {
        if (getCurrentLanguage().equals(RUS)) {
            setDataCompleteWallRU(startDate, endDate, locationName, address, photoPaths);
        }
        else {
            setDataCompleteWallEN(startDate, endDate, locationName, address, photoPaths);
        }
    }

    /**
     * Builds the Russian wall list JSON for one finished visit and stores it in a wall slot. The
     * role, phone and group suffix default to FMCG values and are swapped for HACCP values when
     * the profile is not FMCG. The location name, address and photo paths come from the caller;
     * the person name and the location id are fixed.
     */
    public void setDataCompleteWallRU(DateTime startDate, DateTime endDate, String locationName, String address, List<String> photoPaths) {
     String positionDemoUser = "Торговый представитель";
        String demoUserPhone = "70000000011";
        String demoUserId = "FMCG";

        if (getDemoUserType() != UserType.FMCG) {
            positionDemoUser = "Оператор";
            demoUserPhone = "70000000012";
            demoUserId = "HACCP";
        }

        // Chooses the lenta_item_id that ties this wall item to its detail JSON: the Russian
        // first-location name gives 12345, and any other name gives 54321. setDetailWallItemFMCGRU
        // uses the same name test to fill the first or second detail field, and getDetailedJson
        // maps 12345 and 54321 to those fields. A HACCP location with any other name gets 54321,
        // which matches the second detail slot that the HACCP builders write.
        long wallItemId = locationName.equals("Перекресток") ? 12345 : 54321;
        // The start time fills created_at and started_at, and the end time fills finished_at. Each
        // uses the Joda pattern whose single Z writes the offset as +0300 rather than +03:00, and
        // sub-second parts are dropped. Photo paths pass through convertToJsonPhotos, so each gets
        // the file:/ prefix. The name and address are inserted without escaping, so they must
        // already be valid inside a JSON string.
        String jsonDemoProject = "{\"code\":200,\"current_time\":\"2021-10-04T22:08:01+03:00\",\"lenta\":[{\"merchandiser\":\"Иванов Сергей\",\"role\":\"" + positionDemoUser + "\",\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"" + locationName + "\",\"address\":\"" + address + "\",\"type\":null,\"category\":null},\"created_at\":\"" + startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"started_at\":\"" + startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"finished_at\":\"" + endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"photos\":{\"waiting\":0,\"links\":[" + convertToJsonPhotos(photoPaths) + "]},\"is_lite\":false,\"planned\":true,\"merch_phone\":\"" + demoUserPhone + "\",\"lenta_item_id\":" + wallItemId + ",\"spoofing_gps\":false,\"user_group_names\":[\"Alliance (Demo) (" + demoUserId + ")\"],\"offline_mode\":false,\"second_visit\":false}]}";

        // FMCG keeps two visits apart by location name. HACCP has one slot, so a later HACCP visit
        // overwrites the earlier wall item in the first slot, even when its lenta_item_id is
        // 54321.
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

    /**
     * English twin of setDataCompleteWallRU. It has the same structure, slots and ids, but uses
     * English role texts, a different person name and the English first-location name for the slot
     * test.
     */
    public void setDataCompleteWallEN(DateTime startDate, DateTime endDate, String locationName, String address, List<String> photoPaths) {
        String positionDemoUser = "Sales representative";
        String demoUserPhone = "70000000011";
        String demoUserId = "FMCG";

        if (getDemoUserType() != UserType.FMCG) {
            positionDemoUser = "Operator";
            demoUserPhone = "70000000012";
            demoUserId = "HACCP";
        }
        // The English first-location name gives 12345. getStabLocationName returns the same text
        // for non-Russian languages, so a visit there in English lands in the first slot. The
        // Russian value of getStabLocationName is not the Russian first-location name, so in
        // Russian the same visit lands in the second.
        long wallItemId = locationName.equals("Walmart") ? 12345 : 54321;
        String jsonDemoProject = "{\"code\":200,\"current_time\":\"2021-10-04T22:08:01+03:00\",\"lenta\":[{\"merchandiser\":\"James Johnson\",\"role\":\"" + positionDemoUser + "\",\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"" + locationName + "\",\"address\":\"" + address + "\",\"type\":null,\"category\":null},\"created_at\":\"" + startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"started_at\":\"" + startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"finished_at\":\"" + endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"photos\":{\"waiting\":0,\"links\":[" + convertToJsonPhotos(photoPaths) + "]},\"is_lite\":false,\"planned\":true,\"merch_phone\":\"" + demoUserPhone + "\",\"lenta_item_id\":" + wallItemId + ",\"spoofing_gps\":false,\"user_group_names\":[\"Alliance (Demo) (" + demoUserId + ")\"],\"offline_mode\":false,\"second_visit\":false}]}";
        // Same slot choice as the Russian builder: FMCG by name, HACCP always in the first slot.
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
     * Routes to one of four builders by profile and language. Arguments keep their order but take
     * other names: startDate becomes reportTime, startedAt or timeStart; endDate becomes
     * visitTime, finishedAt or timeFinish; photoUrls feeds the top-level photo links; locationName
     * decides the FMCG slot. Each builder needs the questionary list shaped the way its fixed
     * indices expect, or it throws IndexOutOfBoundsException before any field is set.
     */
    public void setDetailWallItem(DateTime startDate, DateTime endDate, List<Questionary> questionaireSubmittedForm, List<String> photoUrls, String address, String locationName) {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals(RUS)) {
                setDetailWallItemFMCGRU(startDate, endDate, questionaireSubmittedForm, photoUrls, address, locationName);
            } else {
                setDetailWallItemFMCGEN(startDate, endDate, questionaireSubmittedForm, photoUrls, address, locationName);
            }
        } else {
            if (getCurrentLanguage().equals(RUS)) {
                setDetailWallItemJsonHACCPRU(startDate, endDate, questionaireSubmittedForm, photoUrls, address, locationName);
            } else {
                setDetailWallItemJsonHACCPEN(startDate, endDate, questionaireSubmittedForm, photoUrls, address, locationName);
            }
        }
    }

    /**
     * Builds the Russian FMCG detail JSON from the submitted answers. Price steps wrap getValue in
     * quotes, and number steps insert it bare. The yes/no step of the promotions report always
     * writes true, whatever was answered; only its photos come from the answers. Inside the
     * reports, the questionary ids, names and step titles are fixed, so only values and photos
     * vary between visits. The location id is the same for both slots.
     */
    public void setDetailWallItemFMCGRU(DateTime reportTime, DateTime visitTime, List<Questionary> questionaries, List<String> urls, String address, String contragentName) {
        // Indexes are fixed, so questionaries needs at least two entries. The first needs three
        // screens with five questions each. The second needs four screens with at least 1, 5, 4
        // and 3 questions. Fewer throws IndexOutOfBoundsException.
        String json = "{\"code\":200,\"current_time\":\"2021-10-11T16:00:53+03:00\",\"lenta_item\":{\"planned\":true,\"second_visit\":false,\"offline_mode\":false,\"user_role\":\"Торговый представитель\",\"user_name_or_email\":\"Иванов Сергей\",\"created_at\":\"" + reportTime.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"started_at\":\"" + reportTime.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"finished_at\":\"" + visitTime.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"first_visit_started_at\":null,\"paused_at\":null,\"resumed_at\":null,\"completed_at\":\"" + visitTime.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"first_visit_time\":null,\"travel_time\":0,\"planned_work_time\":3600,\"planned_move_time\":300,\"spoofing_gps\":false,\"route\":null,\"user_group_names\":[\"Alliance (Demo) (FMCG)\"],\"photos\":{\"waiting\":0,\"links\":[" +
                convertToJsonPhotos(urls) + "]},\"is_lite\":false,\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"" + contragentName + "\",\"address\":\"" + address + "\",\"type\":null,\"category\":null},\"reports\":[" +

                "{\"questionary_id\":1074881,\"name\":\"Мониторинг цен\",\"evaluations\":{\"screen0\":{\"title\":\"Молочная продукция\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Молоко ТетраПак 0,5 л\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 0) + "\"},\"step1\":{\"title\":\"Молоко ТетраПак 1 л\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 1) + "\"},\"step2\":{\"title\":\"Кефир ТетраПак 0,5 л\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 2) + "\"},\"step3\":{\"title\":\"Кефир ТетраПак 1 л\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(0).getQuestions().get(3).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 3) + "\"},\"step4\":{\"title\":\"Сливочное масло 180 г\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(0).getQuestions().get(4).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 0, 4) + "\"}}},\"screen1\":{\"title\":\"Напитки\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Сок Апельсин 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(1).getQuestions().get(0).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 1, 0) + "\"},\"step1\":{\"title\":\"Сок Манго 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(1).getQuestions().get(1).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 1, 1) + "\"},\"step2\":{\"title\":\"Сок Виноград 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(1).getQuestions().get(2).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 1, 2) + "\"},\"step3\":{\"title\":\"Сок яблоко 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(1).getQuestions().get(3).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 1, 3) + "\"},\"step4\":{\"title\":\"Сок Гранат 200 мл\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(1).getQuestions().get(4).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 1, 4) + "\"}}},\"screen2\":{\"title\":\"Мясная продукция\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Колбаса вареная 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(2).getQuestions().get(0).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 0) + "\"},\"step1\":{\"title\":\"Колбаса копченая 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(2).getQuestions().get(1).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 1) + "\"},\"step2\":{\"title\":\"Кобаса сырокопченная 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(2).getQuestions().get(2).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 2) + "\"},\"step3\":{\"title\":\"Ветчина 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(2).getQuestions().get(3).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 3) + "\"},\"step4\":{\"title\":\"Сосиски 1 кг\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(0).getScreens().get(2).getQuestions().get(4).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 0, 2, 4) + "\"}}}}},{\"questionary_id\":1074882,\"name\":\"Промоакции\",\"evaluations\":{\"screen0\":{\"title\":\"Наличие промоакции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Проводится акция?\",\"answer_type\":\"yesno\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "],\"value\":true}}},\"screen1\":{\"title\":\"Тип ДМП для промоакции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Полетная\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(1).getQuestions().get(0).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 0) + "},\"step1\":{\"title\":\"Торцевая\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(1).getQuestions().get(1).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 1) + "},\"step2\":{\"title\":\"Полочная\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(1).getQuestions().get(2).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 2) + "},\"step3\":{\"title\":\"Корзина\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(1).getQuestions().get(3).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 3) + "},\"step4\":{\"title\":\"Дисплей\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(1).getQuestions().get(4).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 1, 4) + "}}},\"screen2\":{\"title\":\"Фейсы промоакции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Количество SKU участвует в акции\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(2).getQuestions().get(0).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 2, 0) + "},\"step1\":{\"title\":\"SKU1 количество фейсов\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(2).getQuestions().get(1).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 2, 1) + "},\"step2\":{\"title\":\"SKU2 количество фейсов\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(2).getQuestions().get(2).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 2, 2) + "},\"step3\":{\"title\":\"SKU3 количество фейсов\",\"answer_type\":\"number\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(2).getQuestions().get(3).getPhotoList()) + "],\"value\":" + getValue(questionaries, 1, 2, 3) + "}}},\"screen3\":{\"title\":\"Цена по акции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"SKU1\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(3).getQuestions().get(0).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 1, 3, 0) + "\"},\"step1\":{\"title\":\"SKU2\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(3).getQuestions().get(1).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 1, 3, 1) + "\"},\"step2\":{\"title\":\"SKU3\",\"answer_type\":\"price\",\"photos\":[" +
                convertToJsonPhotos(questionaries.get(1).getScreens().get(3).getQuestions().get(2).getPhotoList()) + "],\"value\":\"" + getValue(questionaries, 1, 3, 2) + "\"}}}}}]}}";
        // The Russian first-location name sends the document to detailWallItemFirstJson, and any
        // other name to the second field. setDataCompleteWallRU uses the same test when it picks
        // lenta_item_id 12345 or 54321, and that is how getDetailedJson later pairs the wall item
        // with this detail.
        if (contragentName.equals("Перекресток")) {
            detailWallItemFirstJson = json;
        } else detailWallItemSecondJson = json;
    }

    /**
     * Both questionaries are read by fixed indices, so questionaryList needs at least two entries.
     * The first needs screens 0 to 2, with five questions on each. The second needs screens 0 to
     * 3, with at least 1, 5, 4 and 3 questions. A shorter list throws before any field is set.
     */
    public void setDetailWallItemFMCGEN(DateTime startedAt, DateTime finishedAt, List<Questionary> questionaryList, List<String> data, String locationAddress, String locationName) {
        // Location name and address are spliced in without JSON escaping, so a quote or backslash
        // in either of them makes the document unparseable. Price steps wrap
        // the value in quotes, but number steps insert it bare, so those getValue results must
        // already read as JSON numbers. The timestamps use the Joda pattern with a single Z, which
        // writes the offset without a colon, as +0300. The current_time literal keeps the +03:00
        // form. created_at repeats started_at, and completed_at repeats finished_at. The pattern
        // has no fraction field, so sub-second precision is dropped.
        String json = "{\"code\":200,\"current_time\":\"2021-10-11T16:00:53+03:00\",\"lenta_item\":{\"planned\":true,\"second_visit\":false,\"offline_mode\":false,\"user_role\":\"Sales representative\",\"user_name_or_email\":\"James Johnson\"," +
                "\"created_at\":\"" + startedAt.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"started_at\":\"" + startedAt.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"finished_at\":\"" + finishedAt.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"first_visit_started_at\":null,\"paused_at\":null,\"resumed_at\":null,\"completed_at\":\"" + finishedAt.toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"first_visit_time\":null,\"travel_time\":0,\"planned_work_time\":3600,\"planned_move_time\":300,\"spoofing_gps\":false," +
                "\"route\":null,\"user_group_names\":[\"Alliance (Demo) (FMCG)\"],\"photos\":{\"waiting\":0,\"links\":[" + convertToJsonPhotos(data) + "]},\"is_lite\":false,\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"" + locationName + "\",\"address\":\"" + locationAddress + "\",\"type\":null,\"category\":null}," +
                "\"reports\":[{\"questionary_id\":1074881,\"name\":\"Price monitoring\",\"evaluations\":{\"screen0\":{\"title\":\"Dairy products\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Milk TetraPak 0,5 l\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 0) + "\"},\"step1\":{\"title\":\"Milk TetraPak 1 l\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 1) + "\"},\"step2\":{\"title\":\"Kefir tetraPak 0,5 l\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 2) + "\"},\"step3\":{\"title\":\"Kefir tetraPak 1 l\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(0).getQuestions().get(3).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 3) + "\"},\"step4\":{\"title\":\"Butter 180 g\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(0).getQuestions().get(4).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 0, 4) + "\"}}},"
                + "\"screen1\":{\"title\":\"Beverages\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Orange Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(1).getQuestions().get(0).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 1, 0) + "\"},\"step1\":{\"title\":\"Mango Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(1).getQuestions().get(1).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 1, 1) + "\"},\"step2\":{\"title\":\"Grape Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(1).getQuestions().get(2).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 1, 2) + "\"},\"step3\":{\"title\":\"Apple Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(1).getQuestions().get(3).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 1, 3) + "\"},\"step4\":{\"title\":\"Pomegranate Juice 200 ml\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(1).getQuestions().get(4).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 1, 4) + "\"}}},"
                + "\"screen2\":{\"title\":\"Meat items\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Cooked sausage 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(2).getQuestions().get(0).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 0) + "\"},\"step1\":{\"title\":\"Smoked sausage 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(2).getQuestions().get(1).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 1) + "\"},\"step2\":{\"title\":\"Raw smoked sausage 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(2).getQuestions().get(2).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 2) + "\"},\"step3\":{\"title\":\"Ham 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(2).getQuestions().get(3).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 3) + "\"},\"step4\":{\"title\":\"Frankfurter 1 kg\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(0).getScreens().get(2).getQuestions().get(4).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 0, 2, 4) + "\"}}}}}"
                + ",{\"questionary_id\":1074882,\"name\":\"Promotions\",\"evaluations\":{\"screen0\":{\"title\":\"Promotions\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Is there an action?\",\"answer_type\":\"yesno\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "],\"value\":true}}},"
                + "\"screen1\":{\"title\":\"The APOS type for promotion\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Pallet\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(1).getQuestions().get(0).getPhotoList()) + "],\"value\":" + getValue(questionaryList, 1, 1, 0) + "},\"step1\":{\"title\":\"The front-end\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(1).getQuestions().get(1).getPhotoList()) + "],\"value\":" + getValue(questionaryList, 1, 1, 1) + "},\"step2\":{\"title\":\"Shelf\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(1).getQuestions().get(2).getPhotoList()) + "],\"value\":" + getValue(questionaryList, 1, 1, 2) + "},\"step3\":{\"title\":\"Bin\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(1).getQuestions().get(3).getPhotoList()) + "],\"value\":" + getValue(questionaryList, 1, 1, 3) + "},\"step4\":{\"title\":\"Display\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(1).getQuestions().get(4).getPhotoList()) + "],\"value\":" + getValue(questionaryList, 1, 1, 4) + "}}},"
                + "\"screen2\":{\"title\":\"Faces of the promotion\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"How many SKU in promotion\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(2).getQuestions().get(0).getPhotoList()) + "],\"value\":" + getValue(questionaryList, 1, 2, 0) + "},\"step1\":{\"title\":\"SKU1 faces amount\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(2).getQuestions().get(1).getPhotoList()) + "],\"value\":" + getValue(questionaryList, 1, 2, 1) + "},\"step2\":{\"title\":\"SKU2 faces amount\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(2).getQuestions().get(2).getPhotoList()) + "],\"value\":" + getValue(questionaryList, 1, 2, 2) + "},\"step3\":{\"title\":\"SKU3 faces amount\",\"answer_type\":\"number\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(2).getQuestions().get(3).getPhotoList()) + "],\"value\":" + getValue(questionaryList, 1, 2, 3) + "}}},"
                + "\"screen3\":{\"title\":\"Promotion prise\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"SKU1\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(3).getQuestions().get(0).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 1, 3, 0) + "\"},\"step1\":{\"title\":\"SKU2\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(3).getQuestions().get(1).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 1, 3, 1) + "\"},\"step2\":{\"title\":\"SKU3\",\"answer_type\":\"price\",\"photos\":["
                + convertToJsonPhotos(questionaryList.get(1).getScreens().get(3).getQuestions().get(2).getPhotoList()) + "],\"value\":\"" + getValue(questionaryList, 1, 3, 2) + "\"}}}}}]}}";
        // The first demo location gets the first wall item, any other location the second one
        if (locationName.equals("Walmart")) {
            detailWallItemFirstJson = json;
        } else {
            // The match is exact and case-sensitive, so any other spelling of the first location
            // fills the second slot.
            detailWallItemSecondJson = json;
        }
    }

    // Builds the demo JSON of a HACCP wall item and stores it in detailWallItemSecondJson.
    public void setDetailWallItemJsonHACCPRU(DateTime timeStart,
                                           DateTime timeFinish,
                                           List<Questionary> fullReportQuestionaries,
                                           List<String> photoList,
                                           String pointAddress,
                                           String pointName) {
        // Needs at least four questionaries. The first must have four screens of three questions
        // each, the second one screen of five, the third two screens of eight, and the fourth one
        // screen of three. In the first three temperature screens the corrective-action value is
        // fixed text, and in the first product screen so are the quality, permission and weighing
        // values. Concatenating the null and boolean literals writes the words null, true and
        // false, which JSON reads as those values. The result always goes to the second detail
        // slot, whatever the location name.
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
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,0,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Показание вечер, плюс оС\"," +
                "                \"answer_type\": \"float_negative\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,0,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Корректирующие действия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(1).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,1,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Показание вечер, плюс оС\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(1).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,1,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Корректирующие действия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(1).getQuestions().get(2).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(2).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,2,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Показание вечер, плюс оС\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(2).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,2,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Корректирующие действия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(2).getQuestions().get(2).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(3).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,3,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Показание вечер, плюс оС\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(3).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 0,3,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Корректирующие действия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(0).getScreens().get(3).getQuestions().get(2).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(1).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 1,0,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Краткое описание аварии\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(1).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 1,0,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Ф.И.О., должность получившего сообщение об аварии\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(1).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 1,0,2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Принятые меры\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(1).getScreens().get(0).getQuestions().get(3).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 1,0,3) + "\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Прочие сведения\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(1).getScreens().get(0).getQuestions().get(4).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,0,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Дата и час изготовления блюда\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,0,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Время снятия бракеража\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,0,2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Результаты органолептической оценки качества готовых блюд\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(0).getQuestions().get(3).getPhotoList()) + "]," +
                "                \"value\": \"Соответствует\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Разрешение к реализации блюда, кулинарного изделия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(0).getQuestions().get(4).getPhotoList()) + "]," +
                "                \"value\": \"Разрешено\"" +
                "              }," +
                "              \"step5\": {" +
                "                \"title\": \"Участники бракеражной комиссии\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(0).getQuestions().get(5).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,0,5) + "\"" +
                "              }," +
                "              \"step6\": {" +
                "                \"title\": \"Результаты взвешивания порционных блюд\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(0).getQuestions().get(6).getPhotoList()) + "]," +
                "                \"value\": \"Соответствует\"" +
                "              }," +
                "              \"step7\": {" +
                "                \"title\": \"Примечание\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(0).getQuestions().get(7).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(1).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Дата и час изготовления блюда\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(1).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Время снятия бракеража\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(1).getQuestions().get(2).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Результаты органолептической оценки качества готовых блюд\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(1).getQuestions().get(3).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,3) + "\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Разрешение к реализации блюда, кулинарного изделия\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(1).getQuestions().get(4).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,4) + "\"" +
                "              }," +
                "              \"step5\": {" +
                "                \"title\": \"Участники бракеражной комиссии\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(1).getQuestions().get(5).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,5) + "\"" +
                "              }," +
                "              \"step6\": {" +
                "                \"title\": \"Результаты взвешивания порционных блюд\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(1).getQuestions().get(6).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(fullReportQuestionaries, 2,1,6) + "\"" +
                "              }," +
                "              \"step7\": {" +
                "                \"title\": \"Примечание\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(2).getScreens().get(1).getQuestions().get(7).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(3).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": " + true +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Подтверждение об отсутствии заболеваний верхних дыхательных путей и гнойничковых заболеваний кожи рук и открытых поверхностей тела\"," +
                "                \"answer_type\": \"yesno\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(3).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": " + true +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Результат осмотра медицинским работником (ответственным лицом)\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(fullReportQuestionaries.get(3).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "]," +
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

    public void setDetailWallItemJsonHACCPEN(DateTime timeStart, DateTime timeEnd, List<Questionary> questionaries, List<String> photoList, String address, String locationName) {

        // The whole right-hand side is evaluated before the assignment. If any lookup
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
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 0, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Temperature readings (evening) \u043e\u0421\"," +
                "                \"answer_type\": \"float_negative\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 0, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Remedial actions\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(1).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 1, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Temperature readings (evening) \u043e\u0421\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(1).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 1, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Remedial actions\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(1).getQuestions().get(2).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(2).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 2, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Temperature readings (evening) \u043e\u0421\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(2).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 2, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Remedial actions\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(2).getQuestions().get(2).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(3).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 3, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Temperature readings (evening) \u043e\u0421\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(3).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 0, 3, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Remedial actions\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(0).getScreens().get(3).getQuestions().get(2).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(1).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 1, 0, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Brief description of accident\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(1).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 1, 0, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Name and the post of the person notified of the accident\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(1).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 1, 0, 2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"\u0410ction taken\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(1).getScreens().get(0).getQuestions().get(3).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 1, 0, 3) + "\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Other information\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(1).getScreens().get(0).getQuestions().get(4).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 0, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Time and date\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 0, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Culling check time\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 0, 2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Results of organoleptic quality assessment of finished dishes\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(0).getQuestions().get(3).getPhotoList()) + "]," +
                "                \"value\": \"Complies\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Permission to sell the dish, culinary products\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(0).getQuestions().get(4).getPhotoList()) + "]," +
                "                \"value\": \"Permitted\"" +
                "              }," +
                "              \"step5\": {" +
                "                \"title\": \"Participants of Culling Commission\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(0).getQuestions().get(5).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 0, 5) + "\"" +
                "              }," +
                "              \"step6\": {" +
                "                \"title\": \"Results of portion weighing\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(0).getQuestions().get(6).getPhotoList()) + "]," +
                "                \"value\": \"Complies\"" +
                "              }," +
                "              \"step7\": {" +
                "                \"title\": \"Comment\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(0).getQuestions().get(7).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(1).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 0) + "\"" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Time and date\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(1).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 1) + "\"" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Culling check time\"," +
                "                \"answer_type\": \"float\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(1).getQuestions().get(2).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 2) + "\"" +
                "              }," +
                "              \"step3\": {" +
                "                \"title\": \"Results of organoleptic quality assessment of finished dishes\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(1).getQuestions().get(3).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 3) + "\"" +
                "              }," +
                "              \"step4\": {" +
                "                \"title\": \"Permission to sell the dish, culinary products\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(1).getQuestions().get(4).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 4) + "\"" +
                "              }," +
                "              \"step5\": {" +
                "                \"title\": \"Participants of Culling Commission\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(1).getQuestions().get(5).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 5) + "\"" +
                "              }," +
                "              \"step6\": {" +
                "                \"title\": \"Results of portion weighing\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(1).getQuestions().get(6).getPhotoList()) + "]," +
                "                \"value\": \"" + getValue(questionaries, 2, 1, 6) + "\"" +
                "              }," +
                "              \"step7\": {" +
                "                \"title\": \"Comment\"," +
                "                \"answer_type\": \"comment\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(2).getScreens().get(1).getQuestions().get(7).getPhotoList()) + "]," +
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
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(3).getScreens().get(0).getQuestions().get(0).getPhotoList()) + "]," +
                "                \"value\": true" +
                "              }," +
                "              \"step1\": {" +
                "                \"title\": \"Confirmation of absence of upper respiratory tract diseases and pustular diseases of the skin of the hands and open surfaces of the body\"," +
                "                \"answer_type\": \"yesno\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(3).getScreens().get(0).getQuestions().get(1).getPhotoList()) + "]," +
                "                \"value\": true" +
                "              }," +
                "              \"step2\": {" +
                "                \"title\": \"Result of examination by medical officer (responsible person)\"," +
                "                \"answer_type\": \"enum\"," +
                "                \"photos\": [" + convertToJsonPhotos(questionaries.get(3).getScreens().get(0).getQuestions().get(2).getPhotoList()) + "]," +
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

    /**
     * Returns the current message list JSON of the first task, including comments added since
     * initDemoData; it returns null after resetDemoData.
     */
    public String getMessagesFirstTask() {
        return messagesFirstTask;
    }

    public String getMessagesSecondTask() {
        return messagesSecondTask;
    }

    /**
     * Round-trips the stored text through TaskComments: parse it with the app's Gson, append the
     * comment, and serialise it again. Fields the model does not map are dropped along the way,
     * and the output takes the app Gson's naming and formatting, so the text can differ from the
     * literal it started as. After resetDemoData the string is null, Gson returns null for it, and
     * getMessages is then called on null.
     */
    public void addNewMessageForFirstTask(Comment newComment) {
        TaskComments taskComments = App.gson().fromJson(messagesFirstTask, TaskComments.class);
        taskComments.getMessages().add(newComment);
        // Writing the serialised form back is what makes the new comment visible to the next
        // getMessagesFirstTask call; a change made only to the parsed object would be lost.
        messagesFirstTask = App.gson().toJson(taskComments);
    }

    /**
     * Same round trip for the second task's message list, kept in a separate string so the two
     * lists never mix.
     */
    public void addNewMessageForSecondTask(Comment newComment) {
        TaskComments taskComments = App.gson().fromJson(messagesSecondTask, TaskComments.class);
        taskComments.getMessages().add(newComment);
        messagesSecondTask = App.gson().toJson(taskComments);
    }

    /**
     * Returns the group list for the current profile and language, including any groups appended
     * by addNewGroup since initDemoData. Each language keeps its own copy, so a group added while
     * the device is in Russian does not appear after switching to English.
     */
    public String getDefaultTaskGroupJson() {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskGroupFMCGRU;
            } else {
                return defaultTaskGroupFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskGroupHACCPRU;
            } else {
                return defaultTaskGroupHACCPEN;
            }
        }
    }

    /**
     * Returns the task list JSON for the current profile and language, including tasks appended by
     * addNewTask. The same per-language separation as for the group list applies.
     */
    public String getDefaultTaskListItemJson() {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskListFMCGRU;
            } else {
                return defaultTaskListFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskListHACCPRU;
            } else {
                return defaultTaskListHACCPEN;
            }
        }
    }

    /**
     * Serialises the edited group back into the slot for userType and the current language. The
     * language is read again here rather than passed in, so it must not change between the read in
     * getNewTaskJson and this write. Any userType other than exactly "FMCG" is treated as HACCP.
     */
    private void updateTaskList(TaskGroup taskGroup, String userType) {
        if (userType.equals("FMCG")) {
            if (getCurrentLanguage().equals("ru")) {
                defaultTaskListFMCGRU = App.gson().toJson(taskGroup);
            } else {
                defaultTaskListFMCGEN = App.gson().toJson(taskGroup);
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                defaultTaskListHACCPRU = App.gson().toJson(taskGroup);
            } else {
                defaultTaskListHACCPEN = App.gson().toJson(taskGroup);
            }
        }
    }

    /**
     * Same selection as getDefaultTaskGroupJson, except that the profile comes from the userType
     * text; anything other than exactly "FMCG" selects the HACCP fields.
     */
    private String getNewGroupJson(String userType) {
        if (userType.equals("FMCG")) {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskGroupFMCGRU;
            } else {
                return defaultTaskGroupFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskGroupHACCPRU;
            } else {
                return defaultTaskGroupHACCPEN;
            }
        }
    }

    /**
     * Task list counterpart of getNewGroupJson, with the same rule for userType.
     */
    private String getNewTaskJson(String userType) {
        if (userType.equals("FMCG")) {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskListFMCGRU;
            } else {
                return defaultTaskListFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskListHACCPRU;
            } else {
                return defaultTaskListHACCPEN;
            }
        }
    }

    /**
     * Adds a location's group or a task to the current data. The incoming group is compared by
     * location id with the first stored group. On a match, a non-null task goes to the task list
     * through addNewTask, and the group list gets no new entry. Otherwise the group is appended
     * and the task is not stored. For FMCG, a group with location 10931733 matches the canned
     * group, so only the task is added; a group with location 11012542 is appended as a second
     * group.
     */
    public void addNewGroup(TaskGroupsRaw taskGroupsRaw, Task task) {
        TaskGroups taskGroups;
        String groupJson;
        if (getDemoUserType() == UserType.FMCG) {
            groupJson = getNewGroupJson("FMCG");
        } else {
            groupJson = getNewGroupJson("HACCP");
        }
        // Needs initDemoData first, because an empty slot makes Gson yield null here. get(0) below
        // also needs at least one group, and each canned group list holds one.
        taskGroups = App.gson().fromJson(groupJson, TaskGroups.class);

        // Only the first stored group is compared, so a group whose location matches a group
        // appended later is appended again.
        if (taskGroupsRaw.getLocationId() == taskGroups.getTaskGroups().get(0).getLocationId()) {
            if (task != null) {
                addNewTask(task);
            }
        } else {
            // The task argument is not used in this branch, so a task for a new location does not
            // reach the task list.
            taskGroups.getTaskGroups().add(taskGroupsRaw);
        }

        // The group list is written back in both branches. After a match its content is unchanged
        // apart from Gson's re-serialisation.
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals("ru")) {
                defaultTaskGroupFMCGRU = App.gson().toJson(taskGroups);
            } else {
                defaultTaskGroupFMCGEN = App.gson().toJson(taskGroups);
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                defaultTaskGroupHACCPRU = App.gson().toJson(taskGroups);
            } else {
                defaultTaskGroupHACCPEN = App.gson().toJson(taskGroups);
            }
        }
    }

    /**
     * Appends a task to the current task list: parse, add, serialise. The list sits under
     * task_group.tasks, hence getTaskGroup().getTasks(). A second task makes getUnfinishedTasks
     * count both status fields instead of only the first.
     */
    public void addNewTask(Task task) {
        TaskGroup taskGroup;
        if (getDemoUserType() == UserType.FMCG) {
            taskGroup = App.gson().fromJson(getNewTaskJson("FMCG"), TaskGroup.class);
        } else {
            taskGroup = App.gson().fromJson(getNewTaskJson("HACCP"), TaskGroup.class);
        }
        // The new task goes to the end of tasks. There is no id check, so adding the same task
        // twice lists it twice.
        taskGroup.getTaskGroup().getTasks().add(task);
        if (getDemoUserType() == UserType.FMCG) {
            updateTaskList(taskGroup, "FMCG");
        } else {
            updateTaskList(taskGroup, "HACCP");
        }
    }

    /**
     * With the FMCG profile this returns 30258, the id in the canned FMCG task list; with any
     * other profile it returns 30256.
     */
    public int getDemoTaskID() {
        return getDemoUserType() == DemoData.UserType.FMCG ? DEMO_TASK_ID_FMCG : DEMO_TASK_ID_HACCP;
    }

    /**
     * Stores a status by task id: the demo task's id goes to the first field and every other id to
     * the second. For FMCG, updateTaskStatus with 30258 changes the first status, while 30259, the
     * id from getStabTaskJson, changes the second. Any string is accepted, but only "created"
     * counts as open in getUnfinishedTasks.
     */
    public void updateTaskStatus(String status, int taskId) {
        if (taskId == getDemoTaskID()) {
            demoTaskFirstStatus = status;
        } else {
            demoTaskSecondStatus = status;
        }
    }

    /**
     * Reads with the same id split as updateTaskStatus, so an id that was never set still returns
     * the shared second status, which is "created" after initDemoData.
     */
    public String getDemoTaskStatus(int taskId) {
        if (taskId == getDemoTaskID()) {
            return demoTaskFirstStatus;
        } else {
            return demoTaskSecondStatus;
        }
    }

    /**
     * Raw field access, without the id routing that getDemoTaskStatus applies.
     */
    public String getDemoTaskFirstStatus() {
        return demoTaskFirstStatus;
    }

    public String getDemoTaskSecondStatus() {
        return demoTaskSecondStatus;
    }

    private String convertToJsonPhotos(List<String> photos) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < photos.size(); i++) {
            value.append("\"file:/").append(photos.get(i)).append("\"");
            // A comma goes after every item but the last, so a single path yields no comma and the
            // array stays valid.
            if (i < photos.size() - 1) {
                value.append(",");
            }
        }
        return value.toString();
    }

    /**
     * Returns one task as JSON with id 30259, which is neither demo task id, so its status lives
     * in demoTaskSecondStatus. The address argument fills description rather than
     * location_address, which stays fixed per language. created_at is the current time in the
     * +0300-style pattern. The argument is inserted without escaping.
     */
    public String getStabTaskJson(String address) {
        if (getCurrentLanguage().equals("ru")) {
            return "{\"id\":30259,\"type\":\"location_task\",\"description\":\"" + address + "\",\"created_at\":\"" + new DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"status\":\"created\",\"creator_id\":326154,\"creator_name\":\"Alliance\",\"creator_rank\":\"Администратор\",\"performer_id\":null,\"performer_name\":null,\"performer_rank\":null,\"location_id\":10931733,\"location_address\":\"Примерный город, Тестовая улица, 1\",\"lat\":55.738573,\"lon\":37.639868,\"performed_at\":null,\"message_count\":0}";
        } else {
            return "{\"id\":30259,\"type\":\"location_task\",\"description\":\"" + address + "\",\"created_at\":\"" + new DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"status\":\"created\",\"creator_id\":326154,\"creator_name\":\"Alliance\",\"creator_rank\":\"Administrator\",\"performer_id\":null,\"performer_name\":null,\"performer_rank\":null,\"location_id\":10931733,\"location_address\":\"Rammstain starsse #77\",\"lat\":55.738573,\"lon\":37.639868,\"performed_at\":null,\"message_count\":0}";
        }
    }

    /**
     * Fixed store name per language. The English value equals the first-location name that the
     * English builders test, so an English visit there fills slot 12345. The Russian value is not
     * the Russian first-location name, so a Russian visit there fills slot 54321.
     */
    public String getStabLocationName() {
        if (getCurrentLanguage().equals("ru")) {
            return "Магнит";
        } else {
            return "Walmart";
        }
    }

    /**
     * Each position must be in range, or the get calls throw. A null or empty answer is shown as "-".
     */
    private String getValue(List<Questionary> list, int questionaryPosition, int screenPosition, int questionPosition) {
        // Walks questionary, screen and question by position, so all three must exist at those
        // positions.
        String value = list.get(questionaryPosition).getScreens().get(screenPosition).getQuestions().get(questionPosition).getValue();
        // Null and empty answers become "-", so no value is ever left empty. The placeholder is
        // returned without escaping, which it does not need.
        if (value == null || value.equals("")) {
            return "-";
        } else {
            // Escaping keeps quotes and backslashes inside an answer from ending the surrounding
            // JSON string early.
            return escapeJson(value);
        }
    }

    /**
     * Backslashes are doubled before quotes get their backslash; in the other order, the
     * backslashes just added for quotes would be doubled too. For example, a"b\c becomes a\"b\\c.
     * Only these two characters are rewritten.
     */
    private String escapeJson(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Null until an FMCG detail for the first location has been built.
     */
    public String getDetailWallItemFirstJson() {
        return detailWallItemFirstJson;
    }

    public String getDetailWallItemSecondJson() {
        return detailWallItemSecondJson;
    }

    /**
     * Serves the detail JSON for a wall item id. 12345 and 54321 are the ids that
     * setDataCompleteWallRU and setDataCompleteWallEN write. Every other id, such as the canned
     * 56686883 or 56682068, gets the canned detail of the current profile and language. Slots not
     * filled since initDemoData return null.
     */
    public String getDetailedJson(long id) {
        if (id == 12345) {
            return getDetailWallItemFirstJson();
        } else if (id == 54321) {
            return getDetailWallItemSecondJson();
        } else {
            return getDetailWallItemDefault();
        }

    }

    /**
     * Canned detail chosen by profile and language; the visit times inside are the ones
     * initDemoData fixed.
     */
    public String getDetailWallItemDefault() {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals("ru")) {
                return detailWallItemFirstFMCGRU;
            } else {
                return detailWallItemFirstFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return detailWallItemFirstHACCPRU;
            } else {
                return detailWallItemFirstHACCPEN;
            }
        }
    }

    /**
     * First wall slot; null until a visit is saved.
     */
    public String getCompletedWallItem() {
        return wallItemJsonCompleteFirst;
    }

    public String getCompletedWallItemSecond() {
        return wallItemJsonCompleteSecond;
    }

    /**
     * Canned wall list for the current profile and language, chosen at call time, so switching
     * language between calls switches data sets.
     */
    public String wallItemJson() {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals("ru")) {
                return wallItemJsonFirstFMCGRU;
            } else {
                return wallItemJsonFirstFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return wallItemJsonFirstHACCPRU;
            } else {
                return wallItemJsonFirstHACCPEN;
            }
        }
    }

    /**
     * From Android N (API 24) on, the first entry of the default LocaleList is used; older
     * versions fall back to Locale.getDefault. getLanguage returns the lower-case ISO 639 code.
     * The value is read fresh on every call, so a language change during a session changes which
     * slots later reads and writes use.
     */
    private String getCurrentLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getLanguage();
        } else {
            return Locale.getDefault().getLanguage();
        }
    }

    /**
     * Counts open demo tasks from the two status fields, using the size of the stored task list to
     * decide how many fields apply. Two tasks, with the first "created" and the second "done",
     * give 1; one task with the first "created" gives 1, whatever the second holds. Any other size
     * gives 0. The list is parsed first, so initDemoData must have filled it.
     */
    public int getUnfinishedTasks() {
        int quantity = 0;
        TaskGroup taskGroup;
        if (getDemoUserType() == DemoData.UserType.FMCG) {
            taskGroup = App.gson().fromJson(getNewTaskJson("FMCG"), TaskGroup.class);
        } else {
            taskGroup = App.gson().fromJson(getNewTaskJson("HACCP"), TaskGroup.class);
        }

        // The canned list holds one task, and addNewTask is the only method here that grows it, so
        // a size of two means a task was added and both status fields are counted.
        if (taskGroup.getTaskGroup().getTasks().size() == 2) {
            if (demoTaskFirstStatus.equals("created")) {
                quantity++;
            }
            if (demoTaskSecondStatus.equals("created")) {
                quantity++;
            }
        } else if (taskGroup.getTaskGroup().getTasks().size() == 1) {
            if (demoTaskFirstStatus.equals("created")) {
                quantity++;
            }
        }

        return quantity;
    }

    /**
     * Resets the demo state and builds the canned JSON responses used by the demo tasks and wall items,
     * with visit times set relative to now.
     */
    public void initDemoData() {
        // Visit window of the canned data: start three hours and end two hours before now,
        // formatted with the same +0300-style pattern the builders use. Run at 14:30 local time,
        // it gives 11:30:00 and 12:30:00 with the device's offset. Two separate readings of now
        // are taken, so the gap is one hour plus the moments between them.
        startDate = new DateTime().minusHours(3).toString("yyyy-MM-dd'T'HH:mm:ssZ");
        endDate = new DateTime().minusHours(2).toString("yyyy-MM-dd'T'HH:mm:ssZ");

        // Clearing both detail slots and both wall slots makes hasCompleteVisit false, and makes
        // ids 12345 and 54321 return null until a new visit is saved.
        detailWallItemFirstJson = null;
        detailWallItemSecondJson = null;
        wallItemJsonCompleteFirst = null;
        wallItemJsonCompleteSecond = null;
        // Both tasks start open again, so getUnfinishedTasks counts them anew.
        demoTaskFirstStatus = "created";
        demoTaskSecondStatus = "created";
        // Fresh empty message lists drop comments added in an earlier demo run.
        messagesFirstTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";
        messagesSecondTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";

        // FMCG json
        defaultTaskGroupFMCGRU = "{\"code\":200,\"current_time\":\"2021-10-13T20:46:43+03:00\",\"task_groups\":[{\"id\":13234,\"name\":\"Перекресток\",\"location_id\":10931733,\"location_address\":\"Город, улица Примерная, 1\",\"unfinished_tasks_count\":1}]}";
        // The stored unfinished_tasks_count stays 1 whatever the statuses are; getUnfinishedTasks
        // computes its own count from the status fields.
        defaultTaskGroupFMCGEN = "{\"code\":200,\"current_time\":\"2021-10-13T20:46:43+03:00\",\"task_groups\":[{\"id\":13234,\"name\":\"Walmart\",\"location_id\":10931733,\"location_address\":\"Brent ave. #35\",\"unfinished_tasks_count\":1}]}";
        // Canned task list with one task whose id is DEMO_TASK_ID_FMCG. Its status in the JSON
        // stays "created", while the live status is kept in demoTaskFirstStatus and read by id.
        // The group id and location id match the canned group above, and that location id is what
        // addNewGroup compares against.
        defaultTaskListFMCGRU = "{\"code\":200,\"current_time\":\"2021-10-13T20:54:58+03:00\",\"task_group\":{\"id\":13234,\"name\":\"Перекресток\",\"location_address\":\"Город, улица Примерная, 1\",\"tasks\":[{\"id\":30258,\"type\":\"location_task\",\"description\":\"Проверить все ценники возле касс, сделать актуальные.\",\"created_at\":\"2021-10-04T15:09:51+03:00\",\"status\":\"created\",\"creator_id\":326154,\"creator_name\":\"Alliance\",\"creator_rank\":\"Администратор\",\"performer_id\":null,\"performer_name\":null,\"performer_rank\":null,\"location_id\":10931733,\"location_address\":\"Город, улица Примерная, 1\",\"lat\":55.736,\"lon\":37.6187,\"performed_at\":null,\"message_count\":1}]}}";
        defaultTaskListFMCGEN = "{\"code\":200,\"current_time\":\"2021-10-13T20:54:58+03:00\",\"task_group\":{\"id\":13234,\"name\":\"Walmart\",\"location_address\":\"Brent ave. #35\",\"tasks\":[{\"id\":30258,\"type\":\"location_task\",\"description\":\"Check all the price tags near the cash desks, make them up-to-date.\",\"created_at\":\"2021-10-04T15:09:51+03:00\",\"status\":\"created\",\"creator_id\":326154,\"creator_name\":\"Alliance\",\"creator_rank\":\"Administrator\",\"performer_id\":null,\"performer_name\":null,\"performer_rank\":null,\"location_id\":10931733,\"location_address\":\"Brent ave. #35\",\"lat\":55.736,\"lon\":37.6187,\"performed_at\":null,\"message_count\":1}]}}";

        // Canned wall item whose lenta_item_id is neither 12345 nor 54321, so getDetailedJson
        // serves getDetailWallItemDefault for it. Its times are startDate and endDate, captured
        // once above.
        wallItemJsonFirstFMCGEN = "{\"code\":200,\"current_time\":\"2021-10-04T22:08:01+03:00\",\"lenta\":[{\"merchandiser\":\"Alex Miller\",\"role\":\"Sales representative\",\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"Walmart\",\"address\":\"Brent ave. #35\",\"type\":null,\"category\":null},\"created_at\":\""+startDate+"\",\"started_at\":\""+startDate+"\",\"finished_at\":\""+endDate+"\",\"photos\":{\"waiting\":0,\"links\":[\"/api/photos/444072975.image\", \"/api/photos/444073003.image\", \"/api/photos/444072983.image\", \"/api/photos/444072993.image\", \"/api/photos/444072997.image\"]},\"is_lite\":false,\"planned\":true,\"merch_phone\":\"+70000000001\",\"lenta_item_id\":56686883,\"spoofing_gps\":false,\"user_group_names\":[\"Alliance (Demo) (FMCG)\"],\"offline_mode\":false,\"second_visit\":false}]}";
        // Russian counterpart with its own photo paths and the same id and time fields.
        wallItemJsonFirstFMCGRU = "{\"code\":200,\"current_time\":\"2021-10-04T22:08:01+03:00\",\"lenta\":[{\"merchandiser\":\"Кузнецов Павел\",\"role\":\"Торговый представитель\",\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"Перекресток\",\"address\":\"Город, улица Примерная, 1\",\"type\":null,\"category\":null},\"created_at\":\""+startDate+"\",\"started_at\":\""+startDate+"\",\"finished_at\":\""+endDate+"\",\"photos\":{\"waiting\":0,\"links\":[\"/api/photos/405116204.image\",\"/api/photos/405116210.image\",\"/api/photos/405116215.image\",\"/api/photos/405116229.image\",\"/api/photos/405116220.image\"]},\"is_lite\":false,\"planned\":true,\"merch_phone\":\"+70000000001\",\"lenta_item_id\":56686883,\"spoofing_gps\":false,\"user_group_names\":[\"Alliance (Demo) (FMCG)\"],\"offline_mode\":false,\"second_visit\":false}]}";

        // Canned Russian FMCG detail. completed_at is a fixed literal, while created_at,
        // started_at and finished_at follow the window above. Number steps carry bare numbers and
        // price steps quoted text, in the same shape the live FMCG builders write.
        detailWallItemFirstFMCGRU = "{\"code\":200,\"current_time\":\"2021-10-11T16:00:53+03:00\",\"lenta_item\":{\"planned\":true,\"second_visit\":false,\"offline_mode\":false,\"user_role\":\"Торговый представитель\",\"user_name_or_email\":\"Кузнецов Павел\",\"created_at\":\""+startDate+"\",\"started_at\":\""+startDate+"\",\"finished_at\":\""+endDate+"\",\"first_visit_started_at\":null,\"paused_at\":null,\"resumed_at\":null,\"completed_at\":\"2021-10-04T15:05:30+03:00\",\"first_visit_time\":null,\"travel_time\":0,\"planned_work_time\":3600,\"planned_move_time\":300,\"spoofing_gps\":false,\"route\":null,\"user_group_names\":[\"Alliance (Demo) (FMCG)\"],\"photos\":{\"waiting\":0,\"links\":[\"/api/photos/405116204.image\",\"/api/photos/405116210.image\",\"/api/photos/405116215.image\",\"/api/photos/405116229.image\",\"/api/photos/405116220.image\"]},\"is_lite\":false,\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"Перекресток\",\"address\":\"Город, улица Примерная, 1\",\"type\":null,\"category\":null},\"reports\":[{\"questionary_id\":1074881,\"name\":\"Мониторинг цен\",\"evaluations\":{\"screen0\":{\"title\":\"Молочная продукция\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Молоко ТетраПак 0,5 л\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"36.00\"},\"step1\":{\"title\":\"Молоко ТетраПак 1 л\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"42.00\"},\"step2\":{\"title\":\"Кефир ТетраПак 0,5 л\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"35.00\"},\"step3\":{\"title\":\"Кефир ТетраПак 1 л\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"44.00\"},\"step4\":{\"title\":\"Сливочное масло 180 г\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"45.00\"}}},\"screen1\":{\"title\":\"Напитки\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Сок Апельсин 200 мл\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"},\"step1\":{\"title\":\"Сок Манго 200 мл\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"},\"step2\":{\"title\":\"Сок Виноград 200 мл\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"},\"step3\":{\"title\":\"Сок яблоко 200 мл\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"},\"step4\":{\"title\":\"Сок Гранат 200 мл\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"}}},\"screen2\":{\"title\":\"Мясная продукция\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Колбаса вареная 1 кг\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"450.00\"},\"step1\":{\"title\":\"Колбаса копченая 1 кг\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"520.00\"},\"step2\":{\"title\":\"Кобаса сырокопченая 1 кг\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"646.00\"},\"step3\":{\"title\":\"Ветчина 1 кг\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"480.00\"},\"step4\":{\"title\":\"Сосиски 1 кг\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"530.00\"}}}}},{\"questionary_id\":1074882,\"name\":\"Промоакции\",\"evaluations\":{\"screen0\":{\"title\":\"Наличие промоакции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Проводится акция?\",\"answer_type\":\"yesno\",\"photos\":[\"/api/photos/405116210.image\"],\"value\":true}}},\"screen1\":{\"title\":\"Тип ДМП для промоакции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Полетная\",\"answer_type\":\"number\",\"photos\":[],\"value\":5},\"step1\":{\"title\":\"Торцевая\",\"answer_type\":\"number\",\"photos\":[],\"value\":7},\"step2\":{\"title\":\"Полочная\",\"answer_type\":\"number\",\"photos\":[],\"value\":6},\"step3\":{\"title\":\"Корзина\",\"answer_type\":\"number\",\"photos\":[],\"value\":8},\"step4\":{\"title\":\"Дисплей\",\"answer_type\":\"number\",\"photos\":[],\"value\":5}}},\"screen2\":{\"title\":\"Фейсы промоакции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Количество SKU участвует в акции\",\"answer_type\":\"number\",\"photos\":[],\"value\":15},\"step1\":{\"title\":\"SKU1 количество фейсов\",\"answer_type\":\"number\",\"photos\":[],\"value\":18},\"step2\":{\"title\":\"SKU2 количество фейсов\",\"answer_type\":\"number\",\"photos\":[],\"value\":28},\"step3\":{\"title\":\"SKU3 количество фейсов\",\"answer_type\":\"number\",\"photos\":[],\"value\":40}}},\"screen3\":{\"title\":\"Цена по акции\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"SKU1\",\"answer_type\":\"price\",\"photos\":[\"/api/photos/405116215.image\"],\"value\":\"120.00\"},\"step1\":{\"title\":\"SKU2\",\"answer_type\":\"price\",\"photos\":[\"/api/photos/405116229.image\"],\"value\":\"149.99\"},\"step2\":{\"title\":\"SKU3\",\"answer_type\":\"price\",\"photos\":[\"/api/photos/405116220.image\"],\"value\":\"105.00\"}}}}}]}}";
        // English counterpart of the detail above, with the same shape, values and time fields.
        detailWallItemFirstFMCGEN = "{\"code\":200,\"current_time\":\"2021-10-11T16:00:53+03:00\",\"lenta_item\":{\"planned\":true,\"second_visit\":false,\"offline_mode\":false,\"user_role\":\"Sales representative\",\"user_name_or_email\":\"Alex Miller\",\"created_at\":\""+startDate+"\",\"started_at\":\""+startDate+"\",\"finished_at\":\""+endDate+"\",\"first_visit_started_at\":null,\"paused_at\":null,\"resumed_at\":null,\"completed_at\":\"2021-10-04T15:05:30+03:00\",\"first_visit_time\":null,\"travel_time\":0,\"planned_work_time\":3600,\"planned_move_time\":300,\"spoofing_gps\":false,\"route\":null,\"user_group_names\":[\"Alliance (Demo) (FMCG)\"],\"photos\":{\"waiting\":0,\"links\":[\"/api/photos/444072975.image\", \"/api/photos/444073003.image\", \"/api/photos/444072983.image\", \"/api/photos/444072993.image\", \"/api/photos/444072997.image\"]},\"is_lite\":false,\"location\":{\"id\":10931733,\"external_id\":\"point1\",\"name\":\"Walmart\",\"address\":\"Brent ave. #35\",\"type\":null,\"category\":null},\"reports\":[{\"questionary_id\":1074881,\"name\":\"Price monitoring\",\"evaluations\":{\"screen0\":{\"title\":\"Dairy products\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Milk TetraPak 0.5 Liters\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"36.00\"},\"step1\":{\"title\":\"Milk TetraPak 1 Liters\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"42.00\"},\"step2\":{\"title\":\"Kefir tetraPak 0.5 l\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"35.00\"},\"step3\":{\"title\":\"Kefir tetraPak 1 l\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"44.00\"},\"step4\":{\"title\":\"Butter 180 g\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"45.00\"}}},\"screen1\":{\"title\":\"Drinks\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Orange Juice 200 ml\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"},\"step1\":{\"title\":\"Mango Juice 200 ml\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"},\"step2\":{\"title\":\"Grape Juice 200 ml\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"},\"step3\":{\"title\":\"Apple Juice 200 ml\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"},\"step4\":{\"title\":\"Pomegranate Juice 200 ml\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"26.00\"}}},\"screen2\":{\"title\":\"Meat items\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Cooked sausage 1 kg\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"450.00\"},\"step1\":{\"title\":\"Smoked sausage 1 kg\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"520.00\"},\"step2\":{\"title\":\"Raw smoked sausage 1 kg\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"646.00\"},\"step3\":{\"title\":\"Ham 1 kg\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"480.00\"},\"step4\":{\"title\":\"Frankfurter 1 kg\",\"answer_type\":\"price\",\"photos\":[],\"value\":\"530.00\"}}}}},{\"questionary_id\":1074882,\"name\":\"Promotions\",\"evaluations\":{\"screen0\":{\"title\":\"Promotions\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Is there an action?\",\"answer_type\":\"yesno\",\"photos\":[\"/api/photos/444073003.image\"],\"value\":true}}},\"screen1\":{\"title\":\"The APOS type for promotion\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Pallet\",\"answer_type\":\"number\",\"photos\":[],\"value\":5},\"step1\":{\"title\":\"The front-end\",\"answer_type\":\"number\",\"photos\":[],\"value\":7},\"step2\":{\"title\":\"Shelf\",\"answer_type\":\"number\",\"photos\":[],\"value\":6},\"step3\":{\"title\":\"Bin\",\"answer_type\":\"number\",\"photos\":[],\"value\":8},\"step4\":{\"title\":\"Display\",\"answer_type\":\"number\",\"photos\":[],\"value\":5}}},\"screen2\":{\"title\":\"Faces of the promotion\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"How many SKU in promotion\",\"answer_type\":\"number\",\"photos\":[],\"value\":15},\"step1\":{\"title\":\"SKU1 faces amount\",\"answer_type\":\"number\",\"photos\":[],\"value\":18},\"step2\":{\"title\":\"SKU2 faces amount\",\"answer_type\":\"number\",\"photos\":[],\"value\":28},\"step3\":{\"title\":\"SKU3 faces amount\",\"answer_type\":\"number\",\"photos\":[],\"value\":40}}},\"screen3\":{\"title\":\"Promotion prise\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"SKU1\",\"answer_type\":\"price\",\"photos\":[\"/api/photos/444072983.image\"],\"value\":\"120.00\"},\"step1\":{\"title\":\"SKU2\",\"answer_type\":\"price\",\"photos\":[\"/api/photos/444072993.image\"],\"value\":\"149.99\"},\"step2\":{\"title\":\"SKU3\",\"answer_type\":\"price\",\"photos\":[\"/api/photos/444072997.image\"],\"value\":\"105.00\"}}}}}]}}";

        //HACCP json
        wallItemJsonFirstHACCPEN = "{\"code\":200,\"current_time\":\"2021-10-22T15:47:39+03:00\",\"lenta\":[{\"merchandiser\":\"Alex Miller\",\"role\":\"Operator\",\"location\":{\"id\":10931856,\"external_id\":\"point1\",\"name\":\"Alliance\",\"address\":\"12 Sample St\",\"type\":null,\"category\":null},\"created_at\":\""+startDate+"\",\"started_at\":\""+startDate+"\",\"finished_at\":\""+endDate+"\",\"photos\":{\"waiting\":0,\"links\":[\"/api/photos/444067224.image\",\"/api/photos/444067228.image\",\"/api/photos/444067235.image\",\"/api/photos/444067241.image\",\"/api/photos/444067249.image\",\"/api/photos/444067253.image\",\"/api/photos/444067260.image\",\"/api/photos/444067265.image\",\"/api/photos/444067271.image\",\"/api/photos/444067280.image\"]},\"is_lite\":false,\"planned\":true,\"merch_phone\":\"+70000000002\",\"lenta_item_id\":56682068,\"spoofing_gps\":false,\"user_group_names\":[\"Alliance (Demo) (Haccp)\"],\"offline_mode\":false,\"second_visit\":false}]}";
        // Russian HACCP canned wall item. Its location 10931856 is the first HACCP trade point id,
        // and its lenta_item_id again falls outside 12345 and 54321.
        wallItemJsonFirstHACCPRU = "{\"code\":200,\"current_time\":\"2021-10-22T15:47:39+03:00\",\"lenta\":[{\"merchandiser\":\"Кузнецов Павел\",\"role\":\"Оператор\",\"location\":{\"id\":10931856,\"external_id\":\"point1\",\"name\":\"Alliance\",\"address\":\"Город, улица Образцовая, 2\",\"type\":null,\"category\":null},\"created_at\":\""+startDate+"\",\"started_at\":\""+startDate+"\",\"finished_at\":\""+endDate+"\",\"photos\":{\"waiting\":0,\"links\":[\"/api/photos/405107379.image\",\"/api/photos/405107385.image\",\"/api/photos/405107387.image\",\"/api/photos/405107389.image\",\"/api/photos/405107390.image\",\"/api/photos/405107394.image\",\"/api/photos/405107396.image\",\"/api/photos/405107398.image\",\"/api/photos/405107400.image\",\"/api/photos/405107422.image\"]},\"is_lite\":false,\"planned\":true,\"merch_phone\":\"+70000000002\",\"lenta_item_id\":56682068,\"spoofing_gps\":false,\"user_group_names\":[\"Alliance (Demo) (Haccp)\"],\"offline_mode\":false,\"second_visit\":false}]}";

        // Canned HACCP group; its location_id 10931856 is what addNewGroup compares new groups
        // with.
        defaultTaskGroupHACCPRU = "{\"code\":200,\"current_time\":\"2021-10-24T15:27:34+03:00\",\"task_groups\":[{\"id\":13233,\"name\":\"Alliance\",\"location_id\":10931856,\"location_address\":\"Город, улица Образцовая, 2\",\"unfinished_tasks_count\":1}]}";
        defaultTaskGroupHACCPEN = "{\"code\":200,\"current_time\":\"2021-10-24T15:27:34+03:00\",\"task_groups\":[{\"id\":13233,\"name\":\"Alliance\",\"location_id\":10931856,\"location_address\":\"Lonesome ave, #43\",\"unfinished_tasks_count\":1}]}";

        // HACCP task list with one task, whose id is DEMO_TASK_ID_HACCP, so status routing for
        // HACCP uses that id.
        defaultTaskListHACCPRU = "{\"code\":200,\"current_time\":\"2021-10-24T15:46:41+03:00\",\"task_group\":{\"id\":13233,\"name\":\"Alliance\",\"location_address\":\"Город, улица Образцовая, 2\",\"tasks\":[{\"id\":30256,\"type\":\"location_task\",\"description\":\"Проверить и при необходимости добавить маркировку для всей продукции, включая дату истечения срока годности!\",\"created_at\":\"2021-10-04T14:48:26+03:00\",\"status\":\"created\",\"creator_id\":326157,\"creator_name\":\"Alliance\",\"creator_rank\":\"Администратор\",\"performer_id\":null,\"performer_name\":null,\"performer_rank\":null,\"location_id\":10931856,\"location_address\":\"Город, улица Образцовая, 2\",\"lat\":55.732737,\"lon\":37.46732,\"performed_at\":null,\"message_count\":0}]}}";
        defaultTaskListHACCPEN = "{\"code\":200,\"current_time\":\"2021-10-24T15:46:41+03:00\",\"task_group\":{\"id\":13233,\"name\":\"Alliance\",\"location_address\":\"Lonesome ave, #43\",\"tasks\":[{\"id\":30256,\"type\":\"location_task\",\"description\":\"Check and add marking for all products, including expiry date\",\"created_at\":\"2021-10-04T14:48:26+03:00\",\"status\":\"created\",\"creator_id\":326157,\"creator_name\":\"Alliance\",\"creator_rank\":\"Administrator\",\"performer_id\":null,\"performer_name\":null,\"performer_rank\":null,\"location_id\":10931856,\"location_address\":\"Lonesome ave, #43\",\"lat\":55.732737,\"lon\":37.46732,\"performed_at\":null,\"message_count\":0}]}}";

        // Canned Russian HACCP detail. Unanswered steps carry JSON null as their value, whereas
        // getValue turns a missing answer into "-" in the built documents. The doubled backslash
        // before n in one title leaves a JSON newline escape in the stored text.
        detailWallItemFirstHACCPRU = "{\"code\":200,\"current_time\":\"2021-11-17T16:58:17+03:00\",\"lenta_item\":{\"planned\":true,\"second_visit\":false,\"offline_mode\":false,\"user_role\":\"Оператор\",\"user_name_or_email\":\"Кузнецов Павел\",\"created_at\":\""+startDate+"\",\"started_at\":\""+startDate+"\",\"finished_at\":\""+endDate+"\",\"first_visit_started_at\":null,\"paused_at\":null,\"resumed_at\":null,\"completed_at\":\"2021-10-04T14:45:48+03:00\",\"first_visit_time\":null,\"travel_time\":0,\"planned_work_time\":null,\"planned_move_time\":null,\"spoofing_gps\":false,\"route\":null,\"user_group_names\":[\"Alliance (Demo) (Haccp)\"],\"photos\":{\"waiting\":0,\"links\":[\"/api/photos/405107379.image\",\"/api/photos/405107385.image\",\"/api/photos/405107387.image\",\"/api/photos/405107389.image\",\"/api/photos/405107390.image\",\"/api/photos/405107394.image\",\"/api/photos/405107396.image\",\"/api/photos/405107398.image\",\"/api/photos/405107400.image\",\"/api/photos/405107422.image\"]},\"is_lite\":false,\"location\":{\"id\":10931856,\"external_id\":\"point1\",\"name\":\"Alliance\",\"address\":\"Город, улица Образцовая, 2\",\"type\":null,\"category\":null},\"reports\":[{\"questionary_id\":1076761,\"name\":\"01. Журнал учета температурного режима в холодильном оборудовании\",\"evaluations\":{\"screen0\":{\"title\":\"Холодильная камера мясной цех\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Показание утро, плюс \u043e\u0421\",\"answer_type\":\"float_negative\",\"photos\":[\"/api/photos/405107385.image\"],\"value\":\"2.1\"},\"step1\":{\"title\":\"Показание вечер, плюс \u043e\u0421\",\"answer_type\":\"float_negative\",\"photos\":[\"/api/photos/405107387.image\"],\"value\":\"2.2\"},\"step2\":{\"title\":\"Корректирующие действия\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Не требуется \"}}},\"screen1\":{\"title\":\"Холодильная камера №2\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Показание утро, плюс \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[\"/api/photos/405107389.image\"],\"value\":\"2.2\"},\"step1\":{\"title\":\"Показание вечер, плюс \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[\"/api/photos/405107390.image\"],\"value\":\"3.5\"},\"step2\":{\"title\":\"Корректирующие действия\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Корректировка регулятора\"}}},\"screen2\":{\"title\":\"Холодильная камера №3\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Показание утро, плюс \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[\"/api/photos/405107394.image\"],\"value\":\"2.2\"},\"step1\":{\"title\":\"Показание вечер, плюс \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[\"/api/photos/405107396.image\"],\"value\":\"2.1\"},\"step2\":{\"title\":\"Корректирующие действия\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Не требуется \"}}},\"screen3\":{\"title\":\"Холодильная камера №4\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Показание утро, плюс \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[],\"value\":null},\"step1\":{\"title\":\"Показание вечер, плюс \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[],\"value\":null},\"step2\":{\"title\":\"Корректирующие действия\",\"answer_type\":\"enum\",\"photos\":[],\"value\":null}}}}},{\"questionary_id\":1074894,\"name\":\"03. Журнал аварийных ситуаций\",\"evaluations\":{\"screen0\":{\"title\":\"Журнал учета аварийных ситуаций, связанных с остановкой производства и неисправностью оборудования\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Час аварии\",\"answer_type\":\"float\",\"photos\":[],\"value\":\"14.00\"},\"step1\":{\"title\":\"Краткое описание аварии\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"Не работает розетка на кухне\"},\"step2\":{\"title\":\"Ф.И.О., должность получившего сообщение об аварии\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"Соколов Андрей\"},\"step3\":{\"title\":\"Принятые меры\",\"answer_type\":\"comment\",\"photos\":[\"/api/photos/405107398.image\"],\"value\":\"Замена розетки на новую\"},\"step4\":{\"title\":\"Прочие сведения\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null}}}}},{\"questionary_id\":1074892,\"name\":\"05. Журнал бракеража готовой продукции\",\"evaluations\":{\"screen0\":{\"title\":\"Продукт 1\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Наименование готового блюда\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"Салат овощной\"},\"step1\":{\"title\":\"Дата и час изготовления блюда\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"04.11 11:55\"},\"step2\":{\"title\":\"Время снятия бракеража\",\"answer_type\":\"float\",\"photos\":[],\"value\":\"12.00\"},\"step3\":{\"title\":\"Результаты органолептической оценки качества готовых блюд\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Соответствует\"},\"step4\":{\"title\":\"Разрешение к реализации блюда, кулинарного изделия\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Разрешено\"},\"step5\":{\"title\":\"Участники бракеражной комиссии\",\"answer_type\":\"comment\",\"photos\":[\"/api/photos/405107400.image\"],\"value\":null},\"step6\":{\"title\":\"Результаты взвешивания порционных блюд\",\"answer_type\":\"enum\",\"photos\":[\"/api/photos/405107422.image\"],\"value\":\"Соответствует\"},\"step7\":{\"title\":\"Примечание\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"Полное соответствие\"}}},\"screen1\":{\"title\":\"Продукт 2\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Наименование готового блюда\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null},\"step1\":{\"title\":\"Дата и час изготовления блюда\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null},\"step2\":{\"title\":\"Время снятия бракеража\",\"answer_type\":\"float\",\"photos\":[],\"value\":null},\"step3\":{\"title\":\"Результаты органолептической оценки качества готовых блюд\",\"answer_type\":\"enum\",\"photos\":[],\"value\":null},\"step4\":{\"title\":\"Разрешение к реализации блюда, кулинарного изделия\",\"answer_type\":\"enum\",\"photos\":[],\"value\":null},\"step5\":{\"title\":\"Участники бракеражной комиссии\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null},\"step6\":{\"title\":\"Результаты взвешивания порционных блюд\",\"answer_type\":\"enum\",\"photos\":[],\"value\":null},\"step7\":{\"title\":\"Примечание\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null}}}}},{\"questionary_id\":1074893,\"name\":\"06. Гигиенический журнал\",\"evaluations\":{\"screen0\":{\"title\":\"Гигиенический журнал\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Подтверждение об отсутствии признаков инфекционных заболеваний у сотрудника и членов семьи\",\"answer_type\":\"yesno\",\"photos\":[],\"value\":true},\"step1\":{\"title\":\"Подтверждение об отсутствии заболеваний верхних дыхательных путей и гнойничковых заболеваний кожи рук и открытых поверхностей тела\",\"answer_type\":\"yesno\",\"photos\":[],\"value\":true},\"step2\":{\"title\":\"Результат осмотра медицинским работником \\n(ответственным лицом)\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Допущен\"}}}}}]}}";
        // English counterpart of the HACCP detail above, with the same structure and null values.
        detailWallItemFirstHACCPEN = "{\"code\":200,\"current_time\":\"2021-11-17T16:58:17+03:00\",\"lenta_item\":{\"planned\":true,\"second_visit\":false,\"offline_mode\":false,\"user_role\":\"Operator\",\"user_name_or_email\":\"Alex Miller\",\"created_at\":\""+startDate+"\",\"started_at\":\""+startDate+"\",\"finished_at\":\""+endDate+"\",\"first_visit_started_at\":null,\"paused_at\":null,\"resumed_at\":null,\"completed_at\":\"2021-10-04T14:45:48+03:00\",\"first_visit_time\":null,\"travel_time\":0,\"planned_work_time\":null,\"planned_move_time\":null,\"spoofing_gps\":false,\"route\":null,\"user_group_names\":[\"Alliance (Demo) (Haccp)\"],\"photos\":{\"waiting\":0,\"links\":[\"/api/photos/444067224.image\",\"/api/photos/444067228.image\",\"/api/photos/444067235.image\",\"/api/photos/444067241.image\",\"/api/photos/444067249.image\",\"/api/photos/444067253.image\",\"/api/photos/444067260.image\",\"/api/photos/444067265.image\",\"/api/photos/444067271.image\",\"/api/photos/444067280.image\"]},\"is_lite\":false,\"location\":{\"id\":10931856,\"external_id\":\"point1\",\"name\":\"Alliance\",\"address\":\"Lonesome ave, #43\",\"type\":null,\"category\":null},\"reports\":[{\"questionary_id\":1076761,\"name\":\"01. Refrigeration temperature log\",\"evaluations\":{\"screen0\":{\"title\":\"Meat shop refrigerator\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"temperature readings (morning) \u043e\u0421\",\"answer_type\":\"float_negative\",\"photos\":[\"/api/photos/444067228.image\"],\"value\":\"2.1\"},\"step1\":{\"title\":\"temperature readings (evening) \u043e\u0421\",\"answer_type\":\"float_negative\",\"photos\":[\"/api/photos/444067235.image\"],\"value\":\"2.2\"},\"step2\":{\"title\":\"Remedial actions\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Not require \"}}},\"screen1\":{\"title\":\"Refrigerator №2\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"temperature readings (morning) \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[\"/api/photos/444067241.image\"],\"value\":\"2.2\"},\"step1\":{\"title\":\"temperature readings (evening) \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[\"/api/photos/444067249.image\"],\"value\":\"3.5\"},\"step2\":{\"title\":\"Remedial actions\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Regulator adjustment\"}}},\"screen2\":{\"title\":\"Refrigerator №3\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Temperature readings (morning) \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[\"/api/photos/444067253.image\"],\"value\":\"2.2\"},\"step1\":{\"title\":\"Temperature readings (evening) \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[\"/api/photos/444067260.image\"],\"value\":\"2.1\"},\"step2\":{\"title\":\"Remedial actions\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Not require \"}}},\"screen3\":{\"title\":\"Refrigerator №4\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Temperature readings (morning) \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[],\"value\":null},\"step1\":{\"title\":\"Temperature readings (evening) \u043e\u0421\",\"answer_type\":\"float\",\"photos\":[],\"value\":null},\"step2\":{\"title\":\"Remedial actions\",\"answer_type\":\"enum\",\"photos\":[],\"value\":null}}}}},{\"questionary_id\":1074894,\"name\":\"03. Emergency log\",\"evaluations\":{\"screen0\":{\"title\":\"Register of accidents related to production shutdown and equipment failure\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Time of the accident\",\"answer_type\":\"float\",\"photos\":[],\"value\":\"14.00\"},\"step1\":{\"title\":\"Brief description of accident\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"No power socet in the kitchen\"},\"step2\":{\"title\":\"Name and the post of the person notified of the accident\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"Tom Walker\"},\"step3\":{\"title\":\"\u0410ction taken\",\"answer_type\":\"comment\",\"photos\":[\"/api/photos/405107398.image\"],\"value\":\"Plug replacement\"},\"step4\":{\"title\":\"Other information\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null}}}}},{\"questionary_id\":1074892,\"name\":\"05. Culling of final product\",\"evaluations\":{\"screen0\":{\"title\":\"Product 1\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Title of ready meals\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"Vegetable salad\"},\"step1\":{\"title\":\"Time and date\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"04.11 11:55\"},\"step2\":{\"title\":\"Culling check time\",\"answer_type\":\"float\",\"photos\":[],\"value\":\"12.00\"},\"step3\":{\"title\":\"Results of organoleptic quality assessment of finished dishes\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Complies\"},\"step4\":{\"title\":\"Permission to sell the dish, culinary products\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Permitted\"},\"step5\":{\"title\":\"Participants of Culling Commission\",\"answer_type\":\"comment\",\"photos\":[\"/api/photos/444067265.image\"],\"value\":null},\"step6\":{\"title\":\"Results of portion weighing\",\"answer_type\":\"enum\",\"photos\":[\"/api/photos/444067271.image\"],\"value\":\"Complies\"},\"step7\":{\"title\":\"Comment\",\"answer_type\":\"comment\",\"photos\":[],\"value\":\"Full Complying\"}}},\"screen1\":{\"title\":\"Product 2\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Title of ready meals\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null},\"step1\":{\"title\":\"Time and date\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null},\"step2\":{\"title\":\"Culling check time\",\"answer_type\":\"float\",\"photos\":[],\"value\":null},\"step3\":{\"title\":\"Results of organoleptic quality assessment of finished dishes\",\"answer_type\":\"enum\",\"photos\":[],\"value\":null},\"step4\":{\"title\":\"Permission to sell the dish, culinary products\",\"answer_type\":\"enum\",\"photos\":[],\"value\":null},\"step5\":{\"title\":\"Participants of Culling Commission\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null},\"step6\":{\"title\":\"Results of portion weighing\",\"answer_type\":\"enum\",\"photos\":[],\"value\":null},\"step7\":{\"title\":\"Comment\",\"answer_type\":\"comment\",\"photos\":[],\"value\":null}}}}},{\"questionary_id\":1074893,\"name\":\"06. Hygienic log\",\"evaluations\":{\"screen0\":{\"title\":\"Hygienic log\",\"subtitle\":null,\"steps\":{\"step0\":{\"title\":\"Confirmation of absence of signs of infectious diseases in the employee and family members\",\"answer_type\":\"yesno\",\"photos\":[],\"value\":true},\"step1\":{\"title\":\"Confirmation of absence of upper respiratory tract diseases and pustular diseases of the skin of the hands and open surfaces of the body\",\"answer_type\":\"yesno\",\"photos\":[],\"value\":true},\"step2\":{\"title\":\"Result of examination by medical officer (responsible person)\",\"answer_type\":\"enum\",\"photos\":[],\"value\":\"Admitted\"}}}}}]}}";
    }

    /**
     * Nulls the visit window, both wall slots, both detail slots, the task statuses, the message
     * lists, the Russian canned strings and the two English detail strings. The English task
     * group, task list and wall item strings keep their contents. Until initDemoData runs again,
     * getters of nulled fields return null, and methods that parse or compare those fields throw.
     */
    public void resetDemoData() {
        startDate = null;
        endDate = null;
        detailWallItemFirstJson = null;
        detailWallItemSecondJson = null;
        wallItemJsonCompleteFirst = null;
        wallItemJsonCompleteSecond = null;

        demoTaskFirstStatus = null;
        demoTaskSecondStatus = null;

        messagesFirstTask = null;
        messagesSecondTask = null;

        defaultTaskGroupFMCGRU = null;
        defaultTaskListFMCGRU = null;
        wallItemJsonFirstFMCGRU = null;
        detailWallItemFirstFMCGRU = null;

        wallItemJsonFirstHACCPRU = null;
        defaultTaskGroupHACCPRU = null;
        defaultTaskListHACCPRU = null;
        detailWallItemFirstHACCPRU = null;
        detailWallItemFirstHACCPEN = null;
        detailWallItemFirstFMCGEN = null;
    }

    /**
     * Clears all fourteen hint flags, so every single hint and both sequences can show again; the
     * demo data itself is left alone.
     */
    public void resetInfo() {
        wallInfoShowed = false;
        locationsInfoShowed = false;
        tasksInfoShowed = false;
        myReportsInfoShowed = false;
        analyticsInfoShowed = false;
        visitInfoShowed = false;
        entrancePhotoInfoShowed = false;
        questionaryInfoShowed = false;
        answerInfoShowed = false;
        attachPhotoInfoShowed = false;
        goToSendInfoShowed = false;
        finishVisitInfoShowed = false;
        locationActionsInfoShowed = false;
        createTaskInfoShowed = false;
    }

    /**
     * Shows the hint for one view type at most once while its flag stays set. The flag is set
     * right after TapTargetView.showFor returns, not when the user dismisses the overlay, so a
     * hint counts as seen as soon as it is displayed. Only ENTRANCE_PHOTO and CREATE_TASK pass a
     * transparent target.
     */
    public void showInfoForView(Activity activity, View view, InfoViewType viewType) {
        switch (viewType) {
            case WALL:
                if (!wallInfoShowed) {
                    int targetCircleRadius;
                    // The HACCP wall hint uses a wider circle, 90 dp instead of the default 60.
                    if (getDemoUserType() == UserType.FMCG) {
                        targetCircleRadius = DEFAULT_TARGET_RADIUS;
                    } else {
                        targetCircleRadius = 90;
                    }
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            targetCircleRadius,
                            false);
                    wallInfoShowed = true;
                }
                break;
            case QUESTIONARY:
                if (!questionaryInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            85,
                            false);
                    questionaryInfoShowed = true;
                }
                break;
            // ANSWER and ATTACH_PHOTO share their flags with showInfoSequence. Once either single
            // hint has shown, that sequence is skipped, and once the sequence finishes, both
            // single hints are skipped.
            case ANSWER:
                if (!answerInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            false);
                    answerInfoShowed = true;
                }
                break;
            case ATTACH_PHOTO:
                if (!attachPhotoInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            false);
                    attachPhotoInfoShowed = true;
                }
                break;
            case GO_TO_SEND:
                if (!goToSendInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            false);
                    goToSendInfoShowed = true;
                }
                break;
            case FINISH_VISIT:
                if (!finishVisitInfoShowed ) {
                    int targetCircleRadius;
                    // The finish visit hint uses 85 dp for FMCG and 115 dp for HACCP.
                    if (getDemoUserType() == UserType.FMCG) {
                        targetCircleRadius = 85;
                    } else {
                        targetCircleRadius = 115;
                    }
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            targetCircleRadius,
                            false);
                    finishVisitInfoShowed = true;
                }
                break;
            // VISIT, WALL and TASKS have their own flags here, separate from
            // locationActionsInfoShowed, so each single hint can still appear after the location
            // actions sequence has run.
            case VISIT:
                if (!visitInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            false);
                    visitInfoShowed = true;
                }
                break;
            case ENTRANCE_PHOTO:
                if (!entrancePhotoInfoShowed) {
                    // A transparent target keeps the highlighted view visible inside the circle.
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            true);
                    entrancePhotoInfoShowed = true;
                }
                break;
            case CREATE_TASK:
                if (!createTaskInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            true);
                    createTaskInfoShowed = true;
                }
                break;
            case TASKS:
                if (!tasksInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            false);
                    tasksInfoShowed = true;
                }
                break;
            case LOCATION:
                if (!locationsInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            false);
                    locationsInfoShowed = true;
                }
                break;
            case ANALYTICS:
                if (!analyticsInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            false);
                    analyticsInfoShowed = true;
                }
                break;
            case MY_REPORT:
                if (!myReportsInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            DEFAULT_TARGET_RADIUS,
                            false);
                    myReportsInfoShowed = true;
                }
                break;
        }
    }

    // The FMCG demo accounts are recognised by their login; every other login is HACCP.
    private UserType getDemoUserType() {
        // Reads the default SharedPreferences on every call, with an empty default, so a missing
        // username gives HACCP.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        String login = sp.getString("username", "");

        if (login.equals(DEMO_USER_FMCG_RU) || login.equals(DEMO_USER_FMCG_EN)) {
            return UserType.FMCG;
        } else {
            return UserType.HACCP;
        }
    }

    /**
     * Picks the FMCG or HACCP string resource for the hint body, by the same profile rule as the
     * data, and resolves it through the activity's resources.
     */
    private String getSubtitle(Activity activity, InfoViewType viewType) {
        switch (viewType) {
            case WALL:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_wall : R.string.demo_haccp_subtitle_wall);
            case QUESTIONARY:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_questionary : R.string.demo_haccp_subtitle_questionary);
            case ANSWER:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_answer : R.string.demo_haccp_subtitle_answer);
            case ATTACH_PHOTO:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_attach_photo : R.string.demo_haccp_subtitle_attach_photo);
            case GO_TO_SEND:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_go_to_send : R.string.demo_haccp_subtitle_go_to_send);
            case ENTRANCE_PHOTO:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_entrance_photo : R.string.demo_haccp_subtitle_entrance_photo);
            case CREATE_TASK:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_create_task : R.string.demo_haccp_subtitle_create_task);
            case FINISH_VISIT:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_finish_visit : R.string.demo_haccp_subtitle_finish_visit);
            case TASKS:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_tasks : R.string.demo_haccp_subtitle_tasks);
            case LOCATION:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_location : R.string.demo_haccp_subtitle_location);
            case ANALYTICS:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_analytics : R.string.demo_haccp_subtitle_analytics);
            case MY_REPORT:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_my_report : R.string.demo_haccp_subtitle_my_report);
            case VISIT:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_visit : R.string.demo_haccp_subtitle_visit);
        }

        // Every InfoViewType constant has a case above, so no constant reaches this return; the
        // compiler needs it because the switch has no default. A null viewType throws
        // NullPointerException at the switch instead.
        return "";
    }

    /**
     * Only QUESTIONARY, ENTRANCE_PHOTO and FINISH_VISIT get a title; every other type returns the
     * empty string, and its hint shows the description alone. FINISH_VISIT uses one shared
     * resource for both profiles.
     */
    private String getTitle(Activity activity, InfoViewType viewType) {
        switch (viewType) {
            case QUESTIONARY:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_title_questionary : R.string.demo_haccp_title_questionary);
            case ENTRANCE_PHOTO:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_title_entrance_photo : R.string.demo_haccp_title_entrance_photo);
            case FINISH_VISIT:
                return activity.getString(R.string.completed);
        }

        return "";
    }

    /**
     * Single-view hint: it passes cancelable as false, which getDefaultTapTarget negates, so the
     * target is built cancelable.
     */
    private void showInfo(Activity activity, View viewToShow, String title, String description, int radius, boolean transparentTarget) {
        TapTargetView.showFor(activity, getDefaultTapTarget(viewToShow, title, description, radius, transparentTarget, false));
    }

    /**
     * Shared styling for every hint. The cancelable argument is negated when passed on: false from
     * showInfo gives a cancelable target, and true from the two sequences gives one that is not.
     * Colors are resource ids, text sizes are in sp and the radius is in dp, as the TapTarget
     * builder reads them. The title may be empty, as getTitle often returns.
     */
    private TapTarget getDefaultTapTarget(View viewToShow, String title, String description, int radius, boolean transparentTarget, boolean cancelable) {
        return TapTarget.forView(viewToShow, title, description)
                .outerCircleColor(R.color.accent_color)
                .outerCircleAlpha(0.96f)
                .targetCircleColor(R.color.white)
                .titleTextSize(20)
                .titleTextColor(R.color.white)
                .descriptionTextSize(16)
                .descriptionTextAlpha(0.8f)
                .descriptionTextColor(R.color.white)
                .textColor(R.color.white)
                .drawShadow(true)
                .cancelable(!cancelable)
                .tintTarget(true)
                .transparentTarget(transparentTarget)
                .targetRadius(radius);
    }

    /**
     * Runs the answer and attach-photo hints as one two-step sequence, but only when neither
     * single hint has been shown. Both targets are transparent and not cancelable, with radii of
     * 75 and 45 dp. The flags are set only when the sequence finishes; the cancel callback is
     * empty, so a cancelled sequence leaves both flags false and can run again.
     */
    public void showInfoSequence(Activity activity, View answerView, View attachPhotoView) {
        if (!answerInfoShowed && !attachPhotoInfoShowed) {
            new TapTargetSequence(activity)
                    .targets(
                            getDefaultTapTarget(answerView, getTitle(activity, InfoViewType.ANSWER), getSubtitle(activity, InfoViewType.ANSWER), 75, true, true),
                            getDefaultTapTarget(attachPhotoView, getTitle(activity, InfoViewType.ATTACH_PHOTO), getSubtitle(activity, InfoViewType.ATTACH_PHOTO), 45, true, true)
                    ).listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                    // Both flags are set together, so from then on showInfoForView skips the
                    // single ANSWER and ATTACH_PHOTO hints.
                    attachPhotoInfoShowed = true;
                    answerInfoShowed = true;
                }

                @Override
                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                }

                @Override
                public void onSequenceCanceled(TapTarget lastTarget) {

                }
            })
                    .start();
        }
    }

    /**
     * Runs the visit, wall and tasks hints as one three-step sequence with a shared radius, 60 dp
     * for FMCG and 90 dp for HACCP, using opaque targets that are not cancelable. getTitle returns
     * an empty title for all three types. Only finishing the sequence sets
     * locationActionsInfoShowed, and the three per-view flags stay as they were.
     */
    public void showInfoSequenceLocationActions(Activity activity, View visitView, View wallView, View tasksView) {
        if (!locationActionsInfoShowed) {
            int targetCircleRadius;
            if (getDemoUserType() == UserType.FMCG) {
                targetCircleRadius = DEFAULT_TARGET_RADIUS;
            } else {
                targetCircleRadius = 90;
            }

            new TapTargetSequence(activity)
                    .targets(
                            getDefaultTapTarget(visitView, getTitle(activity, InfoViewType.VISIT), getSubtitle(activity, InfoViewType.VISIT), targetCircleRadius, false, true),
                            getDefaultTapTarget(wallView, getTitle(activity, InfoViewType.WALL), getSubtitle(activity, InfoViewType.WALL), targetCircleRadius, false, true),
                            getDefaultTapTarget(tasksView, getTitle(activity, InfoViewType.TASKS), getSubtitle(activity, InfoViewType.TASKS), targetCircleRadius, false, true)
                    ).listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                    locationActionsInfoShowed = true;
                }

                @Override
                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                }

                @Override
                public void onSequenceCanceled(TapTarget lastTarget) {

                }
            })
                    .start();
        }
    }

    /**
     * Immutable holder of a login, password, role and display label for the role. The constructor
     * is package-private, so only code in this package creates instances.
     */
    public static class DemoUser {
        private final String login;
        private final String password;
        private final Role role;
        private final String roleForDisplay;

        DemoUser(String login, String password, Role role, String roleForDisplay) {
            this.login = login;
            this.password = password;
            this.role = role;
            this.roleForDisplay = roleForDisplay;
        }

        public String getLogin() {
            return login;
        }

        public String getPassword() {
            return password;
        }

        public Role getRole() {
            return role;
        }

        public String getRoleForDisplay() {
            return roleForDisplay;
        }
    }

    /**
     * Role carried by each DemoUser.
     */
    public enum Role {
        MERCH,
        SUPERVISOR,
        TEAMLEAD
    }

    /**
     * Each constant has its own flag and case in showInfoForView and a case in getSubtitle. A new
     * constant without those cases shows nothing in showInfoForView and makes getSubtitle return
     * the empty string.
     */
    public enum InfoViewType {
        ANALYTICS,
        LOCATION,
        MY_REPORT,
        TASKS,
        WALL,
        VISIT,
        ENTRANCE_PHOTO,
        QUESTIONARY,
        ANSWER,
        ATTACH_PHOTO,
        GO_TO_SEND,
        FINISH_VISIT,
        CREATE_TASK
    }
}
