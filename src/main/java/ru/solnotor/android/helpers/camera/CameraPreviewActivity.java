/*
 * Shows a just-taken photo from a file path and lets the user keep it or take it again.
 * startThisActivityForResult passes the path and optional stamp attributes in the intent, and
 * onCreate reads them, displays the image and creates a location client. Saving asks for the last
 * location, then passes the path, location, current time, stamp attributes and photo quality to
 * PhotoHelper before returning RESULT_OK. Retry or back returns RESULT_CANCELED, and only the path
 * is kept across recreation.
 */
package ru.solnotor.android.helpers.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.TimeZone;
import org.joda.time.DateTime;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.commonslib.view.TouchImageView;
import ru.solnotor.android.commonslib.view.TouchImageViewHelper;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.PermissionHelper;
import ru.solnotor.android.helpers.PhotoHelper;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.models.TradePointStampAttrs;

public class CameraPreviewActivity extends AppCompatActivity {

    @BindView(R.id.photo)
    TouchImageView photoImage;

    @BindView(R.id.save_photo)
    ImageButton savePhoto;

    @BindView(R.id.retry)
    ImageButton retry;

    /**
     * Absolute file path of the photo; it is read from the intent or saved state and written back
     * in onSaveInstanceState.
     */
    private String photoPatch;
    /**
     * Time zone id for the stamp time; it is set only when stamp attributes are present, from the
     * attributes or else the device default.
     */
    private String timezone;
    private boolean needStamp = true;
    private FusedLocationProviderClient locationClient;

    private TradePointStampAttrs tradePointStampAttrs;

    /**
     * onCreate reads back the same extra keys; attrs may be null, which sets needStamp to false.
     */
    public static void startThisActivityForResult(Activity activity, String path,
                                                  TradePointStampAttrs attrs, int requestCode) {
        Intent intent = new Intent(activity, CameraPreviewActivity.class);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        intent.putExtra("TRADE_POINT_STAMP_ATTRS", attrs);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        // When the check returns false, onCreate stops here, before the layout is set or the views
        // are bound.
        if (!PermissionHelper.checkLocationPermissionOrFinish(this)) return;

        setContentView(R.layout.activity_camera_preview);

        ButterKnife.bind(this);

        // On recreation the path comes from the saved bundle, which holds only that key; stamp
        // attributes are always read from the launching intent.
        Bundle extras = b == null ? getIntent().getExtras() : b;
        photoPatch = extras.getString(MediaStore.EXTRA_OUTPUT);
        if(getIntent().getParcelableExtra("TRADE_POINT_STAMP_ATTRS")!=null) {
            needStamp = true;
            tradePointStampAttrs = getIntent().getParcelableExtra("TRADE_POINT_STAMP_ATTRS");
            if(tradePointStampAttrs.getTimezone()!=null)
                timezone = tradePointStampAttrs.getTimezone();
            else timezone = TimeZone.getDefault().getID();
        } else
            needStamp = false;

        // If no file exists at the path, nothing is displayed, but both buttons stay active.
        File f = new File(photoPatch);
        if (f.exists()) {
            TouchImageViewHelper.prepareView(photoImage);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .build();
            App.getImageLoader().displayImage("file://" + f.getAbsolutePath(), photoImage, options);
        }

        locationClient = App.getLocationApi().createLocationClient(this);
    }

    @OnClick(R.id.save_photo)
    void onSavePhotoClick() {
        // The button is disabled so further taps do nothing while the location request is pending.
        savePhoto.setEnabled(false);

        // The photo is processed only inside this callback, so saving, the result and finish all
        // wait for the location answer; needStamp is false when no stamp attributes were passed.
        App.getLocationApi().requestLastLocation(locationClient, location -> {
            DateTime currentDate = DateTimeSynchronizer.now(timezone);
            PhotoHelper.processPhotoAndSave(photoPatch, location,
                                            currentDate,
                                            tradePointStampAttrs,
                                            UserOptions.getInstance().getPhotoQuality(),
                                            needStamp);

            setResult(RESULT_OK);
            finish();
        });
    }

    @OnClick(R.id.retry)
    void onRetryClick() {
        // onBackPressed sets RESULT_CANCELED, so retry and back give the caller the same result.
        retry.setEnabled(false);
        onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(MediaStore.EXTRA_OUTPUT, photoPatch);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
