package ru.solnotor.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import ru.solnotor.android.testing.ShadowPlayServicesLocation;

/**
 * Run by StartApp, not by the test suite: boots the app from its manifest (the Application, then the
 * launcher intent's activity), follows the activities it starts (running the services they start), prints
 * the texts on screen and saves target/screenshots/start.png. With -Dstart.login=user:password it signs in
 * through the login screen when the app shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPlayServicesLocation.Availability.class, ShadowPlayServicesLocation.Settings.class,
        ShadowPlayServicesLocation.Fused.class})
public class LaunchScreen {

    @Test
    public void start() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        // a device with a radio (the app refuses emulators), whose user allows the location permission
        ShadowBuild.setRadioVersion("1.0");
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.out.println("application: " + ctx.getClass().getName());
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity activity = follow(launch(intent));
        String login = System.getProperty("start.login", "");
        int colon = login.indexOf(':');
        if (colon > 0 && activity.getClass().getName().endsWith(".LoginActivity")) {
            System.out.println("signing in as " + login.substring(0, colon));
            ((EditText) activity.findViewById(R.id.edit_login)).setText(login.substring(0, colon));
            ((EditText) activity.findViewById(R.id.edit_pwd)).setText(login.substring(colon + 1));
            activity.findViewById(R.id.login_submit).performClick();
            activity = follow(activity);
        }
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        File png = new File("target/screenshots/start.png");
        png.getParentFile().mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    /** Follows the screens the app opens by itself (splash -> login or main ...), a few steps at most. */
    private static Activity follow(Activity activity) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        settle();
        for (int i = 0; i < 8; i++) {
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            Activity opened = launch(next);
            if (forResult != null && opened.isFinishing()) {
                // a screen that answered at once (the PIN screen when no PIN is needed): its result goes back
                shadowOf(activity).receiveResult(next, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
                settle();
            } else {
                activity = opened;
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper and the services started meanwhile until the app is quiet for a while. */
    @SuppressWarnings("unchecked")
    private static void settle() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, i + 1);
            }
            Thread.sleep(20);
        }
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
