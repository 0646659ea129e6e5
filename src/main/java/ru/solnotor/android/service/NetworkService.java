/*
 * Runs the app's background server jobs, each requested by an Intent action string. Each start
 * command with a non-null action gets its own thread, which dispatches on the action to a handler
 * and then calls stopSelf for that start id. Handlers fetch or send data through App.network(),
 * store results in local caches or databases, and report back through LocalBroadcastManager
 * broadcasts named by the BROADCAST_ constants. A static map of per-action flags, shared by every
 * instance and thread, drops a request whose action is already running instead of queueing it.
 * onCreate must run first, because the handlers broadcast through the manager it sets.
 */
package ru.solnotor.android.service;

import android.content.Intent;
import android.location.Location;
import android.mysalesteam.ru.ordermodule.ExternalInteractor;
import android.mysalesteam.ru.ordermodule.db.CacheRepositoryProvider;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import androidx.annotation.IntDef;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.database.DbManager;
import ru.solnotor.android.database.EventsDataBase;
import ru.solnotor.android.database.MainDataReEncoder;
import ru.solnotor.android.database.PlanDbManager;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.fragments.CustomReportInitializer;
import ru.solnotor.android.helpers.ConfigProvider;
import ru.solnotor.android.helpers.HotlineComponentsFactory;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.guava.GuavaSubstitute;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.security.IKeyStorage;
import ru.solnotor.android.helpers.security.OrderCipher;
import ru.solnotor.android.helpers.security.ReEncoderManager;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.TargetDate;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.feed_filter.FeedFilterData;
import ru.solnotor.android.models.json.WallAnswer;
import ru.solnotor.android.models.json.events.EventContent;
import ru.solnotor.android.models.json.statistics.StatisticsJson;
import ru.solnotor.android.models.json.wallitem.EventOrderAnswer;
import ru.solnotor.android.models.json.wallitem.TaskExecutionAnswer;
import ru.solnotor.android.providers.MstServerException;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.auth.LoginResult;
import ru.solnotor.android.providers.auth.SecondFactorParams;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;
import ru.solnotor.android.providers.order.OrderProvider;
import ru.solnotor.android.tasks.NearbyLocationsAsyncLoader;

public class NetworkService extends Hilt_NetworkService {

    /**
     * Actions accepted by onHandleIntent; each string also serves as its own key in
     * runningActions, so two different actions can run at once but two of the same cannot.
     */
    public static final String ACTION_SEND_VISIT = "service.send_visit";
    public static final String ACTION_SEND_ALL_VISITS_AND_PHOTOS = "service.send_all_visits_and_photos";
    public static final String ACTION_SEND_ALL_VISITS_WITHOUT_PHOTOS = "service.send_all_visits_without_photos";
    public static final String ACTION_SESSION_OPEN = "service.session_open";
    public static final String ACTION_SESSION_CLOSE = "service.session_close";
    public static final String ACTION_GET_NEARBY = "service.get_nearby";
    public static final String ACTION_GET_PLANED = "service.get_planed";
    public static final String ACTION_GET_WALL = "service.get_wall";
    public static final String ACTION_GET_WALL_BY_LOCATION = "service.get_wall_by_location";
    public static final String ACTION_GET_VISIT_INFO = "service.get_visit_info";
    public static final String ACTION_SEND_AGREEMENT = "service.send_agreement";
    public static final String ACTION_SEND_HOTLINE_TASK_PROBLEM = "service.send_hotline_problem";
    public static final String ACTION_SEND_HOTLINE_ANSWER_TO_TASK = "service.send_hotline_answer_task";
    public static final String ACTION_GET_SUSPICIOUS_APPS = "service.suspicious_apps";
    public static final String ACTION_GET_STATISTICS = "service.get_statistics";
    public static final String ACTION_REENCODE_DATA = "service.reencode_data";

    /**
     * Actions of the local broadcasts that report results. Several handlers also use literal extra
     * keys such as "DATA", "OFFSET" and "TRADE_POINT_ID" alongside the EXTRA_ constants below.
     */
    public static final String BROADCAST_PLAN_LOADED = "broadcast.plan_loaded";
    public static final String BROADCAST_WALL_DOWNLOADED = "broadcast.wall_downloaded";
    public static final String BROADCAST_WALL_BY_LOCATION_DOWNLOADED = "broadcast.wall_by_location_downloaded";
    public static final String BROADCAST_VISIT_INFO_DOWNLOADED = "broadcast.visit_info_downloaded";
    public static final String BROADCAST_REPORT_UPLOADING = "broadcast.report_uploading";
    public static final String BROADCAST_SESSION_OPENED = "broadcast.session_opened";
    public static final String BROADCAST_SECOND_FACTOR_AUTH_REQUIRED = "broadcast.second_factor_auth_required";
    public static final String BROADCAST_SESSION_CLOSED = "broadcast.session_closed";
    public static final String BROADCAST_HOTLINE_EVENT_CREATED = "broadcast.hotline_event_created";
    public static final String BROADCAST_HOTLINE_EVENT_EXECUTED = "broadcast.hotline_event_executed";
    public static final String BROADCAST_HOTLINE_EVENT_UPDATED = "broadcast.hotline_event_updated";
    public static final String BROADCAST_PLANED_DOWNLOADED = "broadcast.planed_downloaded";
    public static final String BROADCAST_LOADED_STATISTICS = "broadcast.statistics_loaded";
    public static final String BROADCAST_DATA_REENCODED = "broadcast.data_reencoded";

    public static final String EXTRA_EMPLOYEE_ID = "EXTRA_EMPLOYEE_ID";
    public static final String EXTRA_REGION_CODE = "EXTRA_REGION_CODE";
    public static final String EXTRA_MERCH = "EXTRA_MERCH";
    public static final String EXTRA_LOCATION = "location";
    public static final String EXTRA_REPORT_UPLOAD_STATUS = "upload_status";
    public static final String EXTRA_ITEMS = "EXTRA_ITEMS";
    public static final String EXTRA_TODAY = "today";
    public static final String EXTRA_TOMORROW = "tomorrow";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_SECOND_FACTOR_PARAMS = "EXTRA_SECOND_FACTOR_PARAMS";
    public static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    public static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
    public static final String EXTRA_BOOLEAN = "EXTRA_BOOLEAN";

    /**
     * Values allowed by the LoadingStatus annotation at the end of the class; the handlers here
     * never read them.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;

    /**
     * Filled by injection rather than by this class; the visit upload handlers pass it to
     * VisitUploader.getInstance.
     */
    @Inject
    TaskDataBase taskDataBase;

    /**
     * Static, so the busy flags are shared by every service instance and worker thread; an entry
     * is created lazily by lockAction the first time its action is seen.
     */
    private static ConcurrentHashMap<String, Boolean> runningActions = new ConcurrentHashMap<>();
    /**
     * Volatile because the worker thread writes it while other threads read it through
     * isAuthInProgress.
     */
    private static volatile boolean authInProgress = false;
    /**
     * Assigned in onCreate; every handler except planLoaded broadcasts through this field.
     */
    protected LocalBroadcastManager localBroadcastManager;
    protected final Class TAG = NetworkService.class;

    /**
     * putIfAbsent only guarantees that the key exists; the atomic replace(false, true) is the
     * actual test-and-set. If two threads ask for the same action together, both reach replace,
     * but only one sees false and switches it to true. The other gets false back, and its request
     * is skipped without any broadcast.
     */
    protected boolean lockAction(String action) {
        NetworkService.runningActions.putIfAbsent(action, false);
        return NetworkService.runningActions.replace(action, false, true);
    }

    /**
     * Called only from finally blocks after a successful lockAction, so an exception thrown by a
     * handler still clears the flag and the next request for that action can run.
     */
    protected void unlockAction(String action) {
        NetworkService.runningActions.put(action, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here rather than in a field initializer because getInstance needs this Context,
        // which is usable only once super.onCreate has run.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // A null intent or an intent without an action starts no thread, and stopSelf is never
        // called for that start id.
        if ((intent != null) && (intent.getAction() != null))
            new Thread(() -> {
                onHandleIntent(intent);
                // stopSelf(startId) stops the service only if no newer start has arrived, so an
                // older job finishing does not end the service while later jobs are still pending.
                NetworkService.this.stopSelf(startId);
            }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    protected void onHandleIntent(final Intent intent) {
        String action = intent.getAction();
        Logger.info(TAG, "Сервис загрузки данных получил новое задание: " + action);

        // An action with no matching case falls through and does nothing; a null action cannot
        // reach this point because onStartCommand filters it out.
        switch (action) {
            case ACTION_SEND_VISIT:
                // Every case below follows the same pattern: try to take the action's flag, do the
                // work, and release the flag in finally. If the flag is already taken, the request
                // is silently dropped.
                if (lockAction(action))
                    try {
                        // The visit arrives as a Parcelable under MstConstants.VISIT; uploading is
                        // delegated entirely to the VisitUploader singleton.
                        IVisit visit = intent.getParcelableExtra(MstConstants.VISIT);
                        VisitUploader.getInstance(this, taskDataBase).uploadVisit(visit);
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_SEND_ALL_VISITS_AND_PHOTOS:
                if (lockAction(action)) try {
                    VisitUploader.getInstance(this, taskDataBase).uploadAllVisitsAndPhotos();
                } finally {
                    unlockAction(action);
                }
                break;
            case ACTION_SEND_ALL_VISITS_WITHOUT_PHOTOS:
                if (lockAction(action)) try {
                    VisitUploader.getInstance(this, taskDataBase).uploadAllVisitsWithoutPhotos();
                } finally {
                    unlockAction(action);
                }
                break;
            case ACTION_SESSION_OPEN:
                if (lockAction(action))
                    try {
                        // The whole extras Bundle is passed along; doActionSessionOpen reads the
                        // login name and password from it.
                        doActionSessionOpen(intent.getExtras());
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_SESSION_CLOSE:
                if (lockAction(action))
                    try {
                        doActionSessionClose();
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_GET_NEARBY:
                if (lockAction(action))
                    try {
                        doActionGetNearby(intent.getExtras());
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_GET_PLANED:
                if (lockAction(action))
                    try {
                        doActionGetPlaned();
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_GET_WALL:
                if (lockAction(action))
                    try {
                        doActionGetWall(intent.getExtras());
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_GET_WALL_BY_LOCATION:
                if (lockAction(action))
                    try {
                        doActionGetWallByLocation(intent.getExtras());
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_GET_VISIT_INFO:
                if (lockAction(action))
                    try {
                        Bundle bundle = intent.getExtras();
                        // The target is read from the literal key "TARGET", not from one of the
                        // EXTRA_ constants.
                        ITarget target = bundle.getParcelable("TARGET");
                        doGetVisitInfo(target);
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_SEND_AGREEMENT:
                if (lockAction(action))
                    try {
                        doActionSendAgreement();
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_SEND_HOTLINE_TASK_PROBLEM:
                if (lockAction(action))
                    try {
                        final EventContent eventContent;
                        // An intent that carries "EVENT" resends an event that already exists,
                        // with no save and no created broadcast. Otherwise a new event is built
                        // from TRADE_POINT_ID (0 if absent) and CONTENT, and saved so a failed
                        // send still leaves a local copy. It then gets its database id back and is
                        // marked as sending. BROADCAST_HOTLINE_EVENT_CREATED goes out before the
                        // network call, so listeners can show the event at once.
                        if (intent.hasExtra("EVENT")) {
                            eventContent = intent.getParcelableExtra("EVENT");
                        } else {
                            eventContent = HotlineComponentsFactory.createNewEvent(intent.getLongExtra("TRADE_POINT_ID", 0), intent.getStringExtra("CONTENT"));
                            eventContent.setDatabaseId(EventsDataBase.save(eventContent));
                            eventContent.setSending(true);
                            final Intent broadcastIntent = new Intent(BROADCAST_HOTLINE_EVENT_CREATED);
                            broadcastIntent.putExtra("DATA", eventContent);
                            localBroadcastManager.sendBroadcast(broadcastIntent);
                        }
                        doActionSendHotlineEvent(eventContent);
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_SEND_HOTLINE_ANSWER_TO_TASK:
                if (lockAction(action))
                    try {
                        // The answer is saved and BROADCAST_HOTLINE_EVENT_EXECUTED is sent with
                        // sending set to true before the network call.
                        // doActionSendHotlineAnswerTask sends the same broadcast again in its
                        // finally block with the final state, so listeners receive it twice.
                        EventContent eventContent = intent.getParcelableExtra("EVENT");
                        eventContent.setDatabaseId(EventsDataBase.save(eventContent));
                        eventContent.setSending(true);
                        final Intent broadcastIntent = new Intent(BROADCAST_HOTLINE_EVENT_EXECUTED);
                        broadcastIntent.putExtra("DATA", eventContent);
                        localBroadcastManager.sendBroadcast(broadcastIntent);
                        doActionSendHotlineAnswerTask(eventContent);
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_GET_SUSPICIOUS_APPS:
                if (lockAction(action))
                    try {
                        doGetSuspiciousApps();
                    } finally {
                        unlockAction(action);
                    }
                break;
            case ACTION_GET_STATISTICS:
                if (lockAction(action)) {
                    try {
                        doActionGetStatistics(intent.getExtras());
                    } finally {
                        // Unlocks using the constant instead of the local variable; in this case
                        // they hold the same string.
                        unlockAction(ACTION_GET_STATISTICS);
                    }
                }
                break;
            case ACTION_REENCODE_DATA:
                if (lockAction(action)) {
                    try {
                        doReEncodeData();
                    } finally {
                        unlockAction(action);
                    }
                }
                break;
        }

    }

    private void doGetSuspiciousApps() {
        try {
            // The response is stored as a raw string under its cache key. The last-check time in
            // the default shared preferences is written only after the save succeeds, so any
            // exception leaves the previous timestamp unchanged and is only logged.
            String suspiciousApps = App.network().suspiciousApps();
            CacheDataBase.saveCached(CacheDataBase.CACHE_SUSPISIOUS_APPS, suspiciousApps);
            PreferenceManager
                    .getDefaultSharedPreferences(this)
                    .edit()
                    .putLong("suspicious_apps_last_check", System.currentTimeMillis())
                    .apply();
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }


    /**
     * Reports the outcome through one of two broadcasts rather than a return value, since it runs
     * on the worker thread.
     */
    private void doActionSessionOpen(Bundle bundle) {
        final String username = bundle.getString(EXTRA_USERNAME);
        final String password = bundle.getString(EXTRA_PASSWORD);
        LoginResult loginResult = null;
        Exception exception = null;
        try {
            // The flag is true only while Authorization.open runs, and finally clears it whether
            // the login succeeds or throws.
            authInProgress = true;
            loginResult = Authorization.open(username, password);
        } catch (Exception e) {
            exception = e;
            Logger.exception(TAG, exception);
        } finally {
            authInProgress = false;
        }
        Intent intent;
        // There are three outcomes. A failure sends BROADCAST_SESSION_OPENED with the exception
        // under "DATA". A second-factor requirement sends its own broadcast, and a plain success
        // sends BROADCAST_SESSION_OPENED with no "DATA", so receivers of SESSION_OPENED tell
        // success from failure by whether "DATA" is present.
        if (exception != null) {
            intent = new Intent(BROADCAST_SESSION_OPENED);
            intent.putExtra("DATA", exception);
        } else if (loginResult.isSecondFactorRequired()) {
            intent = new Intent(BROADCAST_SECOND_FACTOR_AUTH_REQUIRED);
            SecondFactorParams secondFactorParams = loginResult.getSecondFactorParams();
            // The second-factor parameters travel as a Gson JSON string, and the login name and
            // password are echoed back so the receiver has everything needed to continue the
            // login.
            intent.putExtra(EXTRA_SECOND_FACTOR_PARAMS, App.gson().toJson(secondFactorParams));
            intent.putExtra(EXTRA_USERNAME, username);
            intent.putExtra(EXTRA_PASSWORD, password);
        } else {
            intent = new Intent(BROADCAST_SESSION_OPENED);
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Lets other components see whether doActionSessionOpen is currently inside
     * Authorization.open.
     */
    public static boolean isAuthInProgress() {
        return authInProgress;
    }

    private void doActionSessionClose() {
        Authorization.close();
        // This handler always sends the status false; it has no failure path of its own.
        sendBroadcast(BROADCAST_SESSION_CLOSED, false);
    }

    /**
     * The nearby list is downloaded and cached under CACHE_NEARBY_API_8 only when a location is
     * given. Download errors are logged, and the reordering step below still runs.
     */
    protected void doActionGetNearby(Bundle bundle) {
        // The location is optional: when it is null only the download step is skipped, and the
        // rest of the method still runs.
        Location location = bundle.getParcelable(EXTRA_LOCATION);
        try {
            if (location != null) {
                String nearbyJson = App.network().nearby(location.getLatitude(), location.getLongitude());
                CacheDataBase.saveCached(CacheDataBase.CACHE_NEARBY_API_8, nearbyJson);
            } else
                Logger.warn(TAG, "trying to download nearby with null location");

        } catch (JsonSyntaxException | IOException | SessionCreateException e) {
            Logger.exception(TAG, e);
        }
        // The device's last known location is fetched with a blocking call, and it decides whether
        // the stored points are reordered.
        FusedLocationProviderClient client = App.getLocationApi().createLocationClient(getApplicationContext());
        Location lastKnown = App.getLocationApi().getLastLocationBlocked(client);
        // Reordering is skipped when there is no last known fix, or when the requested location
        // lies 200 m or more from it. For example, 250 m apart returns here, while 150 m apart
        // goes on. A null requested location with a known fix does not return, so the loader runs
        // with a null location.
        if (lastKnown == null || (location != null && location.distanceTo(lastKnown) >= 200)) {
            Logger.warn(TAG, "skip targets update => location is not actual");
            return;
        }
        // обновим данные в БД с точками, отсортированные по местоположению
        NearbyLocationsAsyncLoader asyncLoader = new NearbyLocationsAsyncLoader(new Repository(),
                location);
        asyncLoader.executeAsyncTask();
    }

    /**
     * An offset of 0 marks the first page of the general feed; the filter comes from the
     * "feed_filter_data" extra.
     */
    private void doActionGetWall(Bundle bundle) {
        boolean wallDownloaded = false;
        final int offset = bundle.getInt("OFFSET", 0);
        boolean isFirstPage = offset == 0;
        FeedFilterData filter = bundle.getParcelable("feed_filter_data");
        WallAnswer answer = null;
        try {
            // Запрашиваем данные у сервера
            final String wallJson = App.network().wall(-1, offset, filter);
            // Only the first page is cached, so later pages never replace it.
            if (isFirstPage)
                CacheDataBase.saveCached(CacheDataBase.CACHE_WALL, wallJson);
            // Set before parsing, so a parse failure is caught and resets it to false. The
            // broadcast therefore reports true only when both the fetch and the parse succeed,
            // though the first page may already be cached by then.
            wallDownloaded = true;
            answer = App.gson().fromJson(wallJson, WallAnswer.class);
        } catch (Exception e) {
            Logger.exception(TAG, "wall", e);
            wallDownloaded = false;
        } finally {
            // The broadcast is sent from finally on every path; -1 is echoed as the trade point
            // id, matching the value passed to wall above.
            sendBroadcastWallDownloaded(offset, -1, wallDownloaded, answer);
        }
    }


    /**
     * Unlike doActionGetWall, this uses an empty FeedFilterData, caches nothing, and reads
     * TRADE_POINT_ID from the bundle, which gives 0 when it is absent.
     */
    private void doActionGetWallByLocation(Bundle bundle) {
        boolean wallDownloaded = false;
        final int offset = bundle.getInt("OFFSET", 0);
        long tradePointId = bundle.getLong("TRADE_POINT_ID");
        FeedFilterData filter = new FeedFilterData();
        WallAnswer answer = null;
        try {
            // Запрашиваем данные у сервера
            final String wallJson = App.network().wall(tradePointId, offset, filter);
            wallDownloaded = true;
            answer = App.gson().fromJson(wallJson, WallAnswer.class);
        } catch (Exception e) {
            Logger.exception(TAG, "wall", e);
            wallDownloaded = false;
        } finally {
            sendBroadcastWal_ByLocationDownloaded(offset, tradePointId, wallDownloaded, answer);
        }
    }


    /**
     * Exactly one broadcast is sent from finally. VISIT_INFO holds the loaded info for a customer
     * session, an empty VisitInfo otherwise, and null if anything throws.
     */
    private void doGetVisitInfo(ITarget target) {
        final Intent intent = new Intent(BROADCAST_VISIT_INFO_DOWNLOADED);
        try {
            if (Authorization.getLastCachedSession().isCustomer()) {
                // The SKU problem and price monitoring refreshes run synchronously first and only
                // log their own errors, so a failure in either does not stop the visit info load.
                tryLoadSkuProblemsData(target);
                tryLoadPriceMonitoringData();
                // A NetworkController wrapped in CachingNetworkController builds the VisitInfo
                // from the repository and the network client.
                VisitInfo info = new CachingNetworkController(new NetworkController()).getVisitInfo(target, new Repository(), App.network());
                intent.putExtra("VISIT_INFO", info);
            } else {
                Logger.warn(getClass(), "### Срок действия аккаунта истёк!");
                VisitInfo info = new VisitInfo(null, new ArrayList<>());
                intent.putExtra("VISIT_INFO", info);
            }
        } catch (Exception e) {
            Logger.exception(CustomReportInitializer.class, "possible no network...", e);
            intent.putExtra("VISIT_INFO", (Parcelable) null);
        } finally {
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Skipped entirely when the visit config does not allow SKU problems.
     */
    private void tryLoadSkuProblemsData(ITarget target) {
        boolean isSkuProblemsAllowed = ConfigProvider.provideVisitConfig().isSkuProblemsAllowed();
        if (!isSkuProblemsAllowed) {
            return;
        }

        // blockingGet waits on this worker thread. A null result means the update finished; a
        // non-null Throwable is the failure, which is logged with the store's external id and not
        // rethrown.
        Throwable error = OrderProvider.provide()
                .updateSkuProblemsData(target.getExternalId(), target.getAddress(), target.getName(), null, true)
                .blockingGet();
        if (error != null) {
            Logger.exception(
                    NetworkService.class,
                    String.format("Failed to update sku problems data, store %s", target.getExternalId()),
                    error
            );
        }
    }

    private void tryLoadPriceMonitoringData() {
        boolean isPriceMonitoringAllowed = ConfigProvider.provideVisitConfig().isPriceMonitoringAllowed();
        if (!isPriceMonitoringAllowed) {
            return;
        }
        // Same contract as the SKU step: a null result is success, and any returned error is only
        // logged.
        Throwable error = OrderProvider.provide().updatePriceMonitoringData().blockingGet();
        if (error != null) {
            Logger.exception(
                    NetworkService.class,
                    "Failed to update price monitoring data",
                    error);
        }
    }

    private void doActionSendAgreement() {
        try {
            // Sends the agreement identifier stored in the config_current_user_agreement string
            // resource. The session is refreshed only after this call returns; any failure is
            // logged and no broadcast is sent.
            App.network().userAgreement(this.getString(R.string.config_current_user_agreement));
            Authorization.refreshSession();
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    private void doActionGetPlaned() {
        boolean success = false;
        try {
            // getPlanned returns the success flag; an exception leaves success false.
            success = new NetworkController().getPlanned(new Repository(), App.network());
        } catch (Exception e) {
            Logger.exception(TAG, "failed to load visit plan", e);
        } finally {
            // The plan held in PlanDbManager is broadcast on every path, so after a failed
            // download listeners still get whatever plan is stored locally.
            // BROADCAST_PLANED_DOWNLOADED is sent only on failure, with status false.
            planLoaded(new PlanDbManager().getDays());
            if (!success) {
                sendBroadcast(BROADCAST_PLANED_DOWNLOADED, false);
            }
        }

    }


    /**
     * The server's reply decides whether the local pending copy is removed. On success or a 409 it
     * is removed, and the server's author, time, subject id and event id are copied into the
     * event. Any other error keeps the copy so the event can be sent again.
     */
    private void doActionSendHotlineEvent(EventContent eventContent) {
        try {
            final String message = eventContent.getAuthorText();
            final long tradePointId = eventContent.getTradePointId();
            Logger.info(NetworkService.class, "Отправляем проблему/задачу по точке. Описание:" + message + " для точки: " + tradePointId);
            final EventOrderAnswer answer = App.gson().fromJson(App.network().hotlineCreateEvent(eventContent), EventOrderAnswer.class);
            final long newTradePointId = eventContent.getTradePointId();
            Logger.info(NetworkService.class, "Проблема/задача по точке: " + newTradePointId + " успешно добавлена");
            // The pending copy is removed before the server fields are copied in, so the stored
            // row is deleted while the object still holds its local values.
            EventsDataBase.remove(eventContent);
            // копируем информацию с сервера (ID автора, время, ID события)
            eventContent.setAuthor(answer.getAuthor());
            eventContent.setAuthorTime(answer.getTime());
            eventContent.setSubjectId(answer.getSubjectId());
            eventContent.setEventId(answer.getEventId());
        } catch (MstServerException e) {
            // The error body is parsed into the same answer type, so a 409 reply still carries the
            // ids the server already assigned.
            final EventOrderAnswer answer = e.getDefaultMstAnswer(EventOrderAnswer.class);
            if (answer.getHTTPCode() == 409) {
                Logger.warn(TAG, "Проблема/задача по точке: " + eventContent.getTradePointId() + " уже сохранена на сервере");
                eventContent.setAuthor(answer.getAuthor());
                eventContent.setAuthorTime(answer.getTime());
                eventContent.setSubjectId(answer.getSubjectId());
                eventContent.setEventId(answer.getEventId());
                EventsDataBase.remove(eventContent);
            } else {
                Logger.warn(TAG, "При отправке проблемы/задачи по точке: " + eventContent.getTradePointId() + " возникли ошибки: " + GuavaSubstitute.join(',', answer.getErrors()));
            }
        } catch (Exception e) {
            Logger.exception(TAG, "При отправке проблемы/задачи по точке: " + eventContent.getTradePointId() + " возникли ошибки: ", e);
        } finally {
            // The sending flag is cleared and BROADCAST_HOTLINE_EVENT_UPDATED is sent on every
            // path, carrying the event in whatever state it ended.
            eventContent.setSending(false);
            final Intent intent = new Intent(BROADCAST_HOTLINE_EVENT_UPDATED);
            intent.putExtra("DATA", eventContent);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Public, unlike the other handlers. anotherExecutor becomes true only on a 410 reply and is
     * sent under EXTRA_BOOLEAN in the final broadcast.
     */
    public void doActionSendHotlineAnswerTask(EventContent eventContent) {
        boolean anotherExecutor = false;
        try {
            final String message = eventContent.getExecutorText();
            final long tradePointId = eventContent.getTradePointId();
            Logger.info(NetworkService.class, "Отправляем комментарий к задаче по точке. Описание:" + message + " для точки: " + tradePointId);
            final TaskExecutionAnswer answer = App.gson().fromJson(App.network().hotlineAnswerEvent(eventContent), TaskExecutionAnswer.class);
            eventContent.setExecutor(answer.getExecutor());
            eventContent.setExecutorTime(answer.getTime());

            final long tradePointIdResponse = eventContent.getTradePointId();
            Logger.info(NetworkService.class, "Комментарий к задаче по точке: " + tradePointIdResponse + " успешно добавлен");
            EventsDataBase.remove(eventContent);
        } catch (MstServerException e) {
            final TaskExecutionAnswer answer = e.getDefaultMstAnswer(TaskExecutionAnswer.class);
            int code = answer.getHTTPCode();
            // A 409 copies the executor, time, text and task status from the error answer, so the
            // local event matches what the server already has. A 410 drops the local copy without
            // copying anything. Any other code keeps the local copy for a later retry.
            if (code == HttpURLConnection.HTTP_CONFLICT) {
                //"409 / Задача уже выполнена текущим исполнителем"
                Logger.warn(TAG, "Задача по точке: " + eventContent.getTradePointId() + " уже выполнена текущим исполнителем");
                eventContent.setExecutor(answer.getExecutor());
                eventContent.setExecutorTime(answer.getTime());
                eventContent.setExecutorText(answer.getExecutorText());
                eventContent.setTaskStatus(answer.getTaskStatus());
                EventsDataBase.remove(eventContent);
            } else if (code == HttpURLConnection.HTTP_GONE) {
                // 410 / Задача была выполнена другим исполнителем
                anotherExecutor = true;
                Logger.warn(TAG, "Задача по точке: " + eventContent.getTradePointId() + " была выполнена другим исполнителем");
                EventsDataBase.remove(eventContent);
            } else {
                Logger.warn(TAG, "При отправке комментария к задаче по точке: " + eventContent.getTradePointId() + " возникли ошибки: " + GuavaSubstitute.join(',', answer.getErrors()));
            }
        } catch (Exception e) {
            Logger.exception(TAG, "При отправке комментария к задаче по точке: " + eventContent.getTradePointId() + " возникли ошибки: ", e);
        } finally {
            // This is the second BROADCAST_HOTLINE_EVENT_EXECUTED for this answer, now with
            // sending set to false and the anotherExecutor result.
            eventContent.setSending(false);
            final Intent intent = new Intent(BROADCAST_HOTLINE_EVENT_EXECUTED);
            intent.putExtra(EXTRA_BOOLEAN, anotherExecutor);
            intent.putExtra("DATA", eventContent);
            localBroadcastManager.sendBroadcast(intent);
        }
    }


    /**
     * This is an overload of Context.sendBroadcast with a different signature, not an override. It
     * goes through the local broadcast manager and puts the status under EXTRA_STATUS.
     */
    protected void sendBroadcast(String action, boolean status) {
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_STATUS, status);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * A date missing from the map gives a null list for that extra. This method gets its manager
     * from App.getInstance() rather than the field, so it does not depend on onCreate having set
     * localBroadcastManager.
     */
    protected void planLoaded(HashMap<TargetDate, ArrayList<ITarget>> data) {
        Intent intent = new Intent(BROADCAST_PLAN_LOADED);
        intent.putParcelableArrayListExtra(EXTRA_TODAY, data.get(TargetDate.TODAY));
        intent.putParcelableArrayListExtra(EXTRA_TOMORROW, data.get(TargetDate.TOMORROW));
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }


    /**
     * The order module is told first to move its cached data from the current-key cipher to the
     * server-key cipher. The main database is then re-encoded, OrderProvider is re-initialized,
     * and finally the broadcast is sent. Nothing here catches exceptions, so a failure skips the
     * remaining steps and the broadcast, while the caller's finally still releases the action
     * flag.
     */
    private void doReEncodeData() {
        IKeyStorage keyStorage = SecurityStorageProvider.provideKeyStorage();
        String currentSecretKey = keyStorage.getCurrentSecretKey();
        String serverSecretKey = keyStorage.getServerSecretKey();

        OrderProvider.provide().onEncryptionKeyChanged(
                CacheRepositoryProvider.getRepository(),
                new OrderCipher(currentSecretKey),
                new OrderCipher(serverSecretKey)
        );

        // Only the main data re-encoder is registered; encode() then works from the key storage
        // passed to the builder.
        ReEncoderManager reEncoderManager = new ReEncoderManager.Builder(keyStorage)
                .addEncoder(new MainDataReEncoder(DbManager.getInstance()))
                .build();

        reEncoderManager.encode();
        OrderProvider.init(new ExternalInteractor());

        final Intent intent = new Intent(BROADCAST_DATA_REENCODED);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The offset and trade point id are echoed so receivers can tell which page or feed this is.
     * EXTRA_ITEMS is set only when the answer was parsed, so on failure the extra is absent.
     */
    private void sendBroadcastWallDownloaded(int offset, long point_id, boolean b, WallAnswer answer) {
        Logger.debug(this, "Отправка оповещения: " + NetworkService.BROADCAST_WALL_DOWNLOADED);
        final Intent intent = new Intent(NetworkService.BROADCAST_WALL_DOWNLOADED);
        intent.putExtra("OFFSET", offset);
        intent.putExtra("TRADE_POINT_ID", point_id);
        intent.putExtra(EXTRA_STATUS, b);
        if (answer != null)
            intent.putExtra(EXTRA_ITEMS, answer.getLenta());
        localBroadcastManager.sendBroadcast(intent);
    }

    private void sendBroadcastWal_ByLocationDownloaded(int offset, long point_id, boolean download_status, WallAnswer answer) {
        Logger.debug(this, "Отправка оповещения: " + NetworkService.BROADCAST_WALL_BY_LOCATION_DOWNLOADED);
        final Intent intent = new Intent(NetworkService.BROADCAST_WALL_BY_LOCATION_DOWNLOADED);
        intent.putExtra("OFFSET", offset);
        intent.putExtra("TRADE_POINT_ID", point_id);
        intent.putExtra(EXTRA_STATUS, download_status);
        if (answer != null)
            intent.putExtra(EXTRA_ITEMS, answer.getLenta());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The parameter name stands as written. The employee id, region code and merch flag are read
     * with the Bundle defaults (0, null, false) when they are absent.
     */
    private void doActionGetStatistics(Bundle wallEditable) {
        final long id = wallEditable.getLong(EXTRA_EMPLOYEE_ID);
        final String code = wallEditable.getString(EXTRA_REGION_CODE);
        final boolean merch = wallEditable.getBoolean(EXTRA_MERCH);
        try {
            String statistics = App.network().managementStatistics(id, code, merch);
            // The employee id is echoed in the broadcast, so a receiver can match the reply to its
            // request.
            notifyStatisticsLoaded(BROADCAST_LOADED_STATISTICS, App.gson().fromJson(statistics, StatisticsJson.class), id);
        } catch (Exception e) {
            // On failure the broadcast goes out first, with null "DATA", and only then is the
            // exception logged.
            notifyStatisticsLoaded(BROADCAST_LOADED_STATISTICS, null, id);
            Logger.exception(TAG, "get statistics failed", e);
        }
    }

    private void notifyStatisticsLoaded(final String action, StatisticsJson statisticsJson, long idEmployee) {
        final Intent intent = new Intent(action);
        intent.putExtra("DATA", statisticsJson);
        intent.putExtra(EXTRA_EMPLOYEE_ID, idEmployee);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it and talk to it
        // only through Intents and broadcasts.
        return null;
    }

    /**
     * Limits annotated int values to STATUS_LOADING and STATUS_IDLE; SOURCE retention means only
     * source-level checks see it and it is not kept at runtime.
     */
    @IntDef({STATUS_LOADING, STATUS_IDLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingStatus {
    }
}
