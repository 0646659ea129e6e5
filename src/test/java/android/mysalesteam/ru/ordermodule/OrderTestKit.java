package android.mysalesteam.ru.ordermodule;

import android.app.Application;
import android.content.Intent;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.mysalesteam.ru.ordermodule.models.OrderSession;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.utils.ServerStorage;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import io.reactivex.Completable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.robolectric.Shadows;

import ru.solnotor.android.testing.TestServer;
import stubserver.StubServer;

/**
 * Builds the order kit for a signed-in user against the stand-in server, with the parts the app
 * hands it (session, log, cipher, camera, photos, clock, visits) kept to what the tests need, while
 * the app's own side (OrderProvider.init from App.onCreate) is not in the build yet.
 */
public final class OrderTestKit {
    public static final String USER = "+70000000101";
    public final StubServer server = TestServer.get();
    public final List<String> events = new ArrayList<>();
    private String token;
    public String refreshToken;

    public OrderTestKit() {
        Application app = ApplicationProvider.getApplicationContext();
        JsonObject session = auth("{\"grant_type\":\"password\",\"username\":\"" + USER + "\",\"password\":\"merch-101\",\"version\":\"1.6.64\"}");
        token = session.get("access_token").getAsString();
        refreshToken = session.get("refresh_token").getAsString();
        ServerStorage.empty();
        new OrderKit.Builder()
                .user(USER)
                .repository(new OrderKit.OrderRepository() {
                    @Override
                    public OrderSession getSession() {
                        return new OrderSession(token, 7);
                    }

                    @Override
                    public OrderSession reopenSession() {
                        JsonObject session = auth("{\"grant_type\":\"refresh_token\",\"refresh_token\":\"" + refreshToken + "\",\"version\":\"1.6.64\"}");
                        token = session.has("access_token") ? session.get("access_token").getAsString() : null;
                        return new OrderSession(token, token == null ? 0 : 7);
                    }
                })
                .analytics(new OrderKit.OrderAnalytics() {
                    @Override
                    public void logAnalyticsEvent(String event) {
                        events.add(event);
                    }

                    @Override
                    public void logAnalyticsEvent(String event, AnalyticsAttributes params) {
                        events.add(event);
                    }
                })
                .logger(new OrderKit.OrderLogger() {
                    @Override public void logInfo(Class clazz, String message) { }
                    @Override public void logWarn(Class clazz, String message) { }
                    @Override public void logError(Class clazz, String message) { }
                    @Override public void logException(Class clazz, Throwable exception) { }
                    @Override public void logException(Class clazz, String message, Throwable exception) { }
                })
                .cipher(new OrderKit.OrderCipher() {
                    @Override
                    public String encrypt(String text) {
                        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    }

                    @Override
                    public String decrypt(String text) {
                        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
                    }
                })
                .camera(new OrderKit.OrderCamera() {
                    @Override public void startBuildInCameraForResult(Fragment fragment, TargetInfo info, int requestCode) { }
                    @Override public void startMultiPhotoCamera(Fragment fragment, List<MultiPhotoItem> items, TargetInfo targetInfo, int requestCode) { }
                    @Override public String getCameraErrorMsg() { return "camera error"; }
                })
                .imageLoader(new OrderKit.OrderImageLoader() {
                    @Override public void displayImage(String path, ImageView imageView) { }
                    @Override public void displayImage(String path, ImageView imageView, int defaultImgRes) { }
                })
                .photoHandler(new OrderKit.OrderPhotoHandler() {
                    @Override
                    public File getNewPhotoFile() {
                        return new File(app.getCacheDir(), UUID.randomUUID() + ".jpg");
                    }

                    @Override
                    public Completable processPhotoAndSaveWithStamp(File photoFile, TargetInfo targetInfo) {
                        return Completable.complete();
                    }

                    @Override
                    public Completable savePhoto(File file, byte[] bytes) {
                        return Completable.fromAction(() -> {
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                out.write(bytes);
                            }
                        });
                    }
                })
                .dateTime(new OrderKit.OrderSynchronizedDateTime() {
                    @Override public long nowMillis() { return System.currentTimeMillis(); }
                    @Override public DateTime now() { return DateTime.now(); }
                })
                .visitIntegrator(new OrderKit.OrderVisitIntegrator() {
                    @Override public long provideVisitServerId(long visitClientId) { return visitClientId; }
                    @Override public long provideVisitStartOrResumeTime(long visitClientId) { return System.currentTimeMillis(); }
                })
                .mstServer(MstServer.PRODUCTION)
                .context(app)
                .serverStorage(ServerStorage.getInstance(app, MstServer.PRODUCTION))
                .build();
    }

    /** The app server's token endpoint; the signed-in session, or the error's JSON. */
    public static JsonObject auth(String body) {
        return post("https://app.prod.example/api/oauth/token.json", body);
    }

    public static JsonObject post(String url, String body) {
        Request request = new Request.Builder().url(url)
                .header("Accept", "application/vnd.mobileforce+json;version=11")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The module's visit-mode intent, as the trade point card builds it. */
    public static Intent visitIntent(Class<?> activity, String store) {
        Application app = ApplicationProvider.getApplicationContext();
        return new Intent(app, activity).putExtra("username", USER).putExtra("external_id", store)
                .putExtra("address", "Moscow, Tverskaya st, 1").putExtra("signboard", "Perekrestok")
                .putExtra("order_mode", "visit").putExtra("timezone", "Europe/Moscow");
    }

    /** The module's intent for a visit's SKU problems or price monitoring (mode), as the visit screen builds it. */
    public static Intent visitWorkIntent(Class<?> activity, String mode, String store, long visitId) {
        return visitIntent(activity, store).putExtra("order_mode", mode).putExtra("visit_id", visitId);
    }

    /** Lets a user's pause pass: the main looper runs while debounced input settles. */
    public static void settle() {
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 10);
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (i == 1500) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
