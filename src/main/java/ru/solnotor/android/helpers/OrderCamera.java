/*
 * Provides the order module's camera hooks. Single-photo capture uses MstCameraHelper's built-in
 * camera, and multi-photo capture starts QuestionaryCameraActivity with the given photos. Both
 * stamp photos with trade point attributes built from the TargetInfo. Results come back to the
 * supplied fragment under the caller's request code.
 */
package ru.solnotor.android.helpers;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.questionary_camera.QuestionaryCameraActivity;
import ru.solnotor.android.helpers.camera.MstCameraHelper;
import ru.solnotor.android.models.TradePointStampAttrs;

public class OrderCamera implements OrderKit.OrderCamera {

    @Override
    public void startBuildInCameraForResult(
            @NonNull Fragment fragment,
            @NonNull TargetInfo targetInfo,
            int requestCode
    ) {
        // When the built-in camera setting is off, a warning is logged and the built-in camera
        // still launches.
        if (!MstCameraHelper.isUseBuiltInCamera()) {
            App.logger().warn(getClass(), "Attempt to start deprecated standard camera!");
        }
        launchBuildInCamera(fragment, targetInfo, requestCode);
    }

    @Override
    public String getCameraErrorMsg() {
        // Reads the message from the application's resources, so no fragment or activity is
        // needed.
        return App.getInstance().getString(R.string.camera_error);
    }

    @Override
    public void startMultiPhotoCamera(
            @NonNull Fragment fragment,
            @NonNull List<MultiPhotoItem> photos,
            @NonNull TargetInfo targetInfo,
            int requestCode
    ) {

        TradePointStampAttrs stampAttrs = TradePointStampAttrs.create(targetInfo);
        // Starting from the fragment sends the result to that fragment rather than to its
        // activity. The true flag and the null arguments are passed to buildIntent unchanged.
        fragment.startActivityForResult(
                QuestionaryCameraActivity.Companion.buildIntent(
                        fragment.requireContext(),
                        stampAttrs,
                        photos,
                        true,
                        null,
                        null,
                        null,
                        null,
                        null
                ),
                requestCode
        );
    }

    private void launchBuildInCamera(@NonNull Fragment fragment, @NonNull TargetInfo targetInfo, int requestCode) {
        MstCameraHelper.startBuildInCameraForResult(fragment, TradePointStampAttrs.create(targetInfo), requestCode);
    }
}
