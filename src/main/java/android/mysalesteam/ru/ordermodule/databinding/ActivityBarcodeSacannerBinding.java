/*
 * View binding for the barcode scanner screen: it inflates the layout, looks up its six required
 * child views by id and holds them in final fields. inflate() always inflates detached and
 * attaches by hand, then hands the root to bind(), which checks the ids one by one. The first
 * missing view ends the lookup and is reported by its resource name in a NullPointerException.
 * bind() casts the root to FrameLayout, so the layout root must be one.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.ui.pricemonitoring.camera.CameraHelp;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;

public final class ActivityBarcodeSacannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final CameraHelp cameraHelp;

    @NonNull
    public final CameraView cameraView;

    @NonNull
    public final ToggleButton lightToggle;

    @NonNull
    public final ToggleButton soundToggle;

    @NonNull
    public final ToggleButton vibrationToggle;

    private ActivityBarcodeSacannerBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
            @NonNull CameraHelp cameraHelp, @NonNull CameraView cameraView, @NonNull ToggleButton lightToggle,
            @NonNull ToggleButton soundToggle, @NonNull ToggleButton vibrationToggle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.cameraHelp = cameraHelp;
        this.cameraView = cameraView;
        this.lightToggle = lightToggle;
        this.soundToggle = soundToggle;
        this.vibrationToggle = vibrationToggle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBarcodeSacannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBarcodeSacannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the call returns the layout root, not the parent;
        // attaching happens below. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_barcode_sacanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBarcodeSacannerBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each break skips the constructor call and falls to the error below, with
        // id still holding the id of the view that wasn't found.
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.camera_help;
            CameraHelp cameraHelp = ViewBindings.findChildViewById(rootView, id);
            if (cameraHelp == null) {
                break missingId;
            }

            id = R.id.camera_view;
            CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.light_toggle;
            ToggleButton lightToggle = ViewBindings.findChildViewById(rootView, id);
            if (lightToggle == null) {
                break missingId;
            }

            id = R.id.sound_toggle;
            ToggleButton soundToggle = ViewBindings.findChildViewById(rootView, id);
            if (soundToggle == null) {
                break missingId;
            }

            id = R.id.vibration_toggle;
            ToggleButton vibrationToggle = ViewBindings.findChildViewById(rootView, id);
            if (vibrationToggle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // the root isn't a FrameLayout.
            return new ActivityBarcodeSacannerBinding((FrameLayout) rootView, backButton, cameraHelp,
                    cameraView, lightToggle, soundToggle, vibrationToggle);
        }
        // Turns the numeric id into its resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
