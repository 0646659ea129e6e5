/*
 * Launches CameraActivity for a result, from either a fragment or an activity, and logs each
 * launch to analytics. isUseBuiltInCamera always returns true.
 */
package ru.solnotor.android.helpers.camera;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.solnotor.android.App;
import ru.solnotor.android.activities.camera.CameraActivity;
import ru.solnotor.android.models.TradePointStampAttrs;

public class MstCameraHelper {

    public static boolean isUseBuiltInCamera() {
        return true;
    }

    public static void startBuildInCameraForResult(Fragment fragment, TradePointStampAttrs attrs, int requestCode) {
        // Here CameraActivity builds its own intent; the activity overload below builds the intent
        // itself.
        CameraActivity.startThisActivityForResult(fragment, attrs, requestCode);
        App.getAnalytics().logBuildInCameraLaunched();
    }

    public static void startBuildInCameraForResult(Activity activity, TradePointStampAttrs attrs, int requestCode, boolean autoCapture) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("TRADE_POINT_STAMP_ATTRS", attrs);
        // Puts the stamp attributes under the same key that CameraPreviewActivity reads, and adds
        // the auto-capture flag.
        intent.putExtra("AUTO_CAPTURE_IMAGE", autoCapture);
        activity.startActivityForResult(intent, requestCode);
        App.getAnalytics().logBuildInCameraLaunched();
    }
}
