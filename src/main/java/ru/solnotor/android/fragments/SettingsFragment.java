/*
 * Shows the app's settings screen and keeps each control in step with the stored options. Each
 * init method first copies the current value from UserOptions or ServerHelper into its view, then
 * attaches a listener that writes every later change straight back. Clicks on a row flip the
 * matching switch, which fires that switch's listener, so each setting is saved through a single
 * path. The two server address fields can also be filled from DialogChangeServer, whose result
 * arrives in choosingDone and is written into the edit text, where the text watcher saves it.
 */
package ru.solnotor.android.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.helpers.ServerHelper;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.helpers.dialogs.DialogChangeServer;
import ru.solnotor.android.helpers.dialogs.SimpleConfirmationDialog;

public class SettingsFragment extends MstFragment implements DialogChangeServer.ChoosingDoneInterface {

    @BindView(R.id.changeServerEdit)
    EditText changeServerEdit;
    @BindView(R.id.btnChangeServer)
    Button btnChangeServer;
    @BindView(R.id.change_analytics_server_edit) EditText changeAnalyticsServerEdit;
    @BindView(R.id.change_analytics_server_btn) Button btnChangeAnalyticsServer;
    @BindView(R.id.built_in_camera_layout)
    View buildInCameraLayout;
    @BindView(R.id.mobile_network_upload_switch) SwitchCompat sendPhotosSwitch;
    @BindView(R.id.built_in_camera_switch) SwitchCompat buildInCameraSwitch;
    @BindView(R.id.use_selfie_stick_switch) SwitchCompat useSelfieStickSwitch;
    @BindView(R.id.photo_quality_seekbar) SeekBar photoQualitySeekbar;
    @BindView(R.id.use_no_confirm_photo_switch) SwitchCompat useNoConfirmPhotoSwitch;
    @BindView(R.id.camera_radio_group) RadioGroup cameraRadioGroup;
    /**
     * Filled by SettingsFragment_ViewBinding from string resources and used only as the text of
     * the confirmation dialog in onMobileNetworkUploadOptionClick.
     */
    @BindString(R.string.dlg_title_attention) String alertTitleAttention;
    @BindString(R.string.settings_mobile_network_upload_warning) String mobileNetworkUploadWarning;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer, Bundle mBundle) {
        return mInflater.inflate(R.layout.fragment_settings, mContainer, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each init method reads a bound view field, so SettingsFragment_ViewBinding must already
        // have filled the fields before these calls run.
        initChangeServerSetting();
        initChangeAnalyticsServerSetting();
        initSendPhotoSetting();
        initPhotoQualitySetting();
        initUseSelfieStick();
        initUseNoConfirmPhoto();
        initBuildInCameraSetting();
        initCameraFramework();
    }

    private void initChangeServerSetting() {
        // The stored address is set before the watcher is attached, so filling the field here does
        // not write the same value back.
        changeServerEdit.setText(ServerHelper.INSTANCE.getMainApiUrl());
        changeServerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Saves after every edit, including each keystroke and each setText from
                // choosingDone, so ServerHelper always holds the field's current text, even when
                // it is partial.
                ServerHelper.INSTANCE.setMainApiUrl(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // When App.isRelease() is true the field and its button are hidden, but the watcher is
        // still attached.
        if (App.isRelease()) {
            changeServerEdit.setVisibility(View.GONE);
            btnChangeServer.setVisibility(View.GONE);
        }
    }

    private void initChangeAnalyticsServerSetting() {
        changeAnalyticsServerEdit.setText(ServerHelper.INSTANCE.getAnalyticsApiUrl());
        changeAnalyticsServerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ServerHelper.INSTANCE.setAnalyticsApiUrl(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        if (App.isRelease()) {
            changeAnalyticsServerEdit.setVisibility(View.GONE);
            btnChangeAnalyticsServer.setVisibility(View.GONE);
        }
    }

    private void initSendPhotoSetting() {
        // The switch shows isSendPhotosByOnlyWiFi, and the listener is attached afterwards so this
        // first setChecked does not trigger a save.
        sendPhotosSwitch.setChecked(UserOptions.getInstance().isSendPhotosByOnlyWiFi());
        sendPhotosSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> UserOptions.getInstance().setSendPhotosByOnlyWiFi(isChecked)
        );
    }

    private void initPhotoQualitySetting() {
        // Limits quality steps to 0..3, four levels in all. setMax is called before setProgress,
        // so a stored value above 3 shows as 3.
        photoQualitySeekbar.setMax(3);
        photoQualitySeekbar.setProgress(UserOptions.getInstance().getPhotoQuality());
        photoQualitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the bar instead of using the progress argument, which gives the same
                // value. The save runs for drags and for programmatic changes alike.
                UserOptions.getInstance().setPhotoQuality(photoQualitySeekbar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void initUseSelfieStick() {
        useSelfieStickSwitch.setChecked(UserOptions.getInstance().isUseSelfieStick());
        useSelfieStickSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> UserOptions.getInstance().setUseSelfieStick(isChecked)
        );
    }

    private void initUseNoConfirmPhoto() {
        useNoConfirmPhotoSwitch.setChecked(UserOptions.getInstance().isUseNoConfirmPhoto());
        useNoConfirmPhotoSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> UserOptions.getInstance().setUseNoConfirmPhoto(isChecked)
        );
    }

    private void initBuildInCameraSetting() {
        buildInCameraSwitch.setChecked(UserOptions.getInstance().isUseBuiltInCamera());
        buildInCameraSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> UserOptions.getInstance().setUseBuiltInCamera(isChecked)
        );
    }

    private void initCameraFramework() {
        // Any value other than the default framework selects the CameraX button. The check runs
        // before the listener is attached, so it does not write back.
        final int radioButtonId = UserOptions.getInstance().isDefaultCameraFramework()
                ? R.id.default_camera : R.id.camerax;
        cameraRadioGroup.check(radioButtonId);
        // 1 selects CameraX, 0 the default camera framework
        cameraRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Only the two known button ids change the option; any other checked id leaves it
            // unchanged.
            switch (checkedId) {
                case R.id.camerax:
                    UserOptions.getInstance().setCameraFramework(UserOptions.CAMERA_FRAMEWORK_CAMERAX);
                    break;
                case R.id.default_camera:
                    UserOptions.getInstance().setCameraFramework(UserOptions.CAMERA_FRAMEWORK_DEFAULT);
                    break;
            }
        });
    }

    /**
     * Opens the server picker for the MAIN service with this fragment as the callback, so the
     * chosen address comes back through choosingDone.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    @OnClick(R.id.btnChangeServer)
    protected void changeTestServer() {
        DialogChangeServer.showThisDialog(getFragmentManager(), this, DialogChangeServer.ServiceType.MAIN);
    }

    @SuppressWarnings({"UnusedDeclaration"})
    @OnClick(R.id.change_analytics_server_btn)
    protected void changeAnalyticsTestServer() {
        DialogChangeServer.showThisDialog(getFragmentManager(), this, DialogChangeServer.ServiceType.ANALYTICS);
    }

    @SuppressWarnings({"UnusedDeclaration"})
    @OnClick(R.id.mobile_network_upload_layout)
    protected void onMobileNetworkUploadOptionClick() {
        // When the switch is on, turning it off needs confirmation with
        // mobileNetworkUploadWarning. Turning it on needs none.
        if (sendPhotosSwitch.isChecked()) {
            SimpleConfirmationDialog dialog = new SimpleConfirmationDialog();
            dialog.setInstance(mobileNetworkUploadWarning, alertTitleAttention,
                    (dialog1, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Toggling fires the switch's change listener, which stores the new
                            // value in UserOptions. Any other button leaves the switch unchanged.
                            sendPhotosSwitch.setChecked(!sendPhotosSwitch.isChecked());
                        }
                    });
            dialog.show(getFragmentManager(), SettingsFragment.class.getName());
        } else {
            sendPhotosSwitch.setChecked(!sendPhotosSwitch.isChecked());
        }
    }

    @SuppressWarnings({"UnusedDeclaration"})
    @OnClick(R.id.built_in_camera_layout)
    protected void onUseBuiltInCameraOptionClick() {
        // Flipping the switch triggers its change listener, which saves the new value; the same
        // holds for the two row handlers below.
        buildInCameraSwitch.setChecked(!buildInCameraSwitch.isChecked());
    }

    @SuppressWarnings({"UnusedDeclaration"})
    @OnClick(R.id.use_selfie_stick)
    protected void onUseSelfieStickClick() {
        useSelfieStickSwitch.setChecked(!useSelfieStickSwitch.isChecked());
    }

    @SuppressWarnings({"UnusedDeclaration"})
    @OnClick(R.id.use_no_confirm_photo)
    protected void onUseNoConfirmPhotoClick() {
        useNoConfirmPhotoSwitch.setChecked(!useNoConfirmPhotoSwitch.isChecked());
    }

    @Override
    public void choosingDone(DialogChangeServer.ServiceType serviceType, String value) {
        // Writing into the edit text lets the matching TextWatcher save the address in
        // ServerHelper. Any other service type is rejected.
        switch (serviceType) {
            case MAIN:
                changeServerEdit.setText(value);
                break;
            case ANALYTICS:
                changeAnalyticsServerEdit.setText(value);
                break;
            default:
                throw new IllegalArgumentException("Wrong service type");
        }
        // Clears the cached session after either address changes.
        CacheDataBase.deleteCached(CacheDataBase.CACHE_SESSION);
    }
}
