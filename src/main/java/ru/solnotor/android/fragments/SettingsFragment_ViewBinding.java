/*
 * Connects SettingsFragment to its inflated layout. The constructor finds each required view by
 * id, casts it, and stores it in the fragment's fields. It also wires row and button clicks to the
 * fragment's handler methods and loads the two dialog strings. unbind undoes this by clearing the
 * fields and the click listeners; it may be called only once.
 */
package ru.solnotor.android.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks that the bindings are
     * already released.
     */
    private SettingsFragment target;

    /**
     * Views that received click listeners, kept so unbind can detach the listeners. Three of them
     * are never stored on the fragment.
     */
    private View btnChangeServerClickView;
    private View btnChangeAnalyticsClickView;
    private View buildInCameraLayoutClickView;
    private View mobileNetworkUploadClickView;
    private View useSelfieStickClickView;
    private View useNoConfirmPhotoClickView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description if the id is missing from source
        // or the view has a different type, so a layout mismatch shows up at bind time.
        target.changeServerEdit = Utils.findRequiredViewAsType(source, R.id.changeServerEdit, "field 'changeServerEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnChangeServer, "field 'btnChangeServer' and method 'changeTestServer'");
        target.btnChangeServer = Utils.castView(view, R.id.btnChangeServer, "field 'btnChangeServer'", Button.class);
        btnChangeServerClickView = view;
        // The debouncing listener collapses rapid repeated clicks, so a double tap does not open
        // the server dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTestServer();
            }
        });
        target.changeAnalyticsServerEdit = Utils.findRequiredViewAsType(source, R.id.change_analytics_server_edit,
                "field 'changeAnalyticsServerEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.change_analytics_server_btn,
                "field 'btnChangeAnalyticsServer' and method 'changeAnalyticsTestServer'");
        target.btnChangeAnalyticsServer = Utils.castView(view, R.id.change_analytics_server_btn,
                "field 'btnChangeAnalyticsServer'", Button.class);
        btnChangeAnalyticsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAnalyticsTestServer();
            }
        });
        // The built-in camera row is kept both as a fragment field and as a click view; only the
        // click forwarding depends on it.
        view = Utils.findRequiredView(source, R.id.built_in_camera_layout, "field 'buildInCameraLayout' and method 'onUseBuiltInCameraOptionClick'");
        target.buildInCameraLayout = view;
        buildInCameraLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUseBuiltInCameraOptionClick();
            }
        });
        target.sendPhotosSwitch = Utils.findRequiredViewAsType(source, R.id.mobile_network_upload_switch,
                "field 'sendPhotosSwitch'", SwitchCompat.class);
        target.buildInCameraSwitch = Utils.findRequiredViewAsType(source, R.id.built_in_camera_switch,
                "field 'buildInCameraSwitch'", SwitchCompat.class);
        target.useSelfieStickSwitch = Utils.findRequiredViewAsType(source, R.id.use_selfie_stick_switch,
                "field 'useSelfieStickSwitch'", SwitchCompat.class);
        target.photoQualitySeekbar = Utils.findRequiredViewAsType(source, R.id.photo_quality_seekbar,
                "field 'photoQualitySeekbar'", SeekBar.class);
        target.useNoConfirmPhotoSwitch = Utils.findRequiredViewAsType(source, R.id.use_no_confirm_photo_switch,
                "field 'useNoConfirmPhotoSwitch'", SwitchCompat.class);
        target.cameraRadioGroup = Utils.findRequiredViewAsType(source, R.id.camera_radio_group,
                "field 'cameraRadioGroup'", RadioGroup.class);
        // This row, the selfie stick row and the no-confirm row are bound only for clicks; the
        // fragment gets no field for them.
        view = Utils.findRequiredView(source, R.id.mobile_network_upload_layout,
                "method 'onMobileNetworkUploadOptionClick'");
        mobileNetworkUploadClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMobileNetworkUploadOptionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.use_selfie_stick, "method 'onUseSelfieStickClick'");
        useSelfieStickClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUseSelfieStickClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.use_no_confirm_photo, "method 'onUseNoConfirmPhotoClick'");
        useNoConfirmPhotoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUseNoConfirmPhotoClick();
            }
        });

        // Strings are loaded from the resources of the source view's context, so the dialog text
        // follows that context's locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.alertTitleAttention = res.getString(R.string.dlg_title_attention);
        target.mobileNetworkUploadWarning =
                res.getString(R.string.settings_mobile_network_upload_warning);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A second unbind call fails here instead of silently clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.changeServerEdit = null;
        target.btnChangeServer = null;
        target.changeAnalyticsServerEdit = null;
        target.btnChangeAnalyticsServer = null;
        target.buildInCameraLayout = null;
        target.sendPhotosSwitch = null;
        target.buildInCameraSwitch = null;
        target.useSelfieStickSwitch = null;
        target.photoQualitySeekbar = null;
        target.useNoConfirmPhotoSwitch = null;
        target.cameraRadioGroup = null;

        // Detaching the listeners drops their references to the fragment, and clearing the fields
        // lets the views be released.
        btnChangeServerClickView.setOnClickListener(null);
        btnChangeServerClickView = null;
        btnChangeAnalyticsClickView.setOnClickListener(null);
        btnChangeAnalyticsClickView = null;
        buildInCameraLayoutClickView.setOnClickListener(null);
        buildInCameraLayoutClickView = null;
        mobileNetworkUploadClickView.setOnClickListener(null);
        mobileNetworkUploadClickView = null;
        useSelfieStickClickView.setOnClickListener(null);
        useSelfieStickClickView = null;
        useNoConfirmPhotoClickView.setOnClickListener(null);
        useNoConfirmPhotoClickView = null;
    }
}
