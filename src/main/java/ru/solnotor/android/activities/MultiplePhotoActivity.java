/*
 * Collects the photo file paths for one question of a report screen and returns the updated list
 * to the caller. The user adds photos with the built-in or the standard camera, and can delete a
 * photo or view it in a gallery. startThisActivityForResult packs the positions, the list, the
 * required count, the flags and the stamp attributes into the intent, and onCreate reads them
 * back, or reads saved state after recreation. Camera results come back in onActivityResult, and
 * done() hands the positions and the list back to the caller. currentPhotoPath is shared between
 * launching the camera and handling its result, so it is also kept in saved state.
 */
package ru.solnotor.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.adapters.RecyclePhotoGridAdapter;
import ru.solnotor.android.fragments.GallerySlideShowFragment;
import ru.solnotor.android.fragments.customreport.PhotoOnlyReportFragment;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.FileUtils;
import ru.solnotor.android.helpers.ImageFileUtils;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.PermissionHelper;
import ru.solnotor.android.helpers.PhotoHelper;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.helpers.camera.MstCameraHelper;
import ru.solnotor.android.helpers.dialogs.ConfirmationDialog;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.interfaces.ConfirmActionListener;
import ru.solnotor.android.models.TradePointStampAttrs;

/**
 * Окно отображения массива фотографий
 */
@Deprecated
public class MultiplePhotoActivity extends SnackBarActivity implements ConfirmActionListener {
    /**
     * Request code that callers can pass to startThisActivityForResult; nothing inside this class
     * checks it.
     */
    public static final int REQUEST_MANY_IMAGES = 101;
    public static final String SCREEN_POSITION = "SCREEN_POSITION";
    public static final String QUESTION_POSITION = "QUESTION_POSITION";
    public static final String PHOTO_LIST = "PHOTO_LIST";
    /**
     * Both camera launchers use this code, and onActivityResult acts on no other code.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Private key: the required count travels only through the intent and saved state, and is
     * never returned in done().
     */
    private static final String REQUIRED_PHOTO_COUNT = "REQUIRED_PHOTO_COUNT";
    public static final String IS_PHOTO_TYPE = "is_photo_type";
    /**
     * Lets currentPhotoPath survive recreation while another camera screen is in front.
     */
    public static final String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";

    /**
     * Path of the file the camera should produce. It is set before the standard camera starts, or
     * taken from the built-in camera's result, and then read by handleNewPhoto and the location
     * callback.
     */
    private String currentPhotoPath;
    @BindView(R.id.photo_grid)
    RecyclerView gridView;
    @BindView(R.id.label_info)
    TextView labelInfo;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private RecyclePhotoGridAdapter adapter;

    /**
     * The two positions are sent back unchanged in done() so the caller can find the question. A
     * requiredPhotoCount of 0 switches the title to the format without a target.
     */
    private int screenPosition, questionPosition, requiredPhotoCount;
    /**
     * Ordered photo paths; the grid follows this list by index, so every add or remove is paired
     * with an adapter notification at the same index.
     */
    private ArrayList<String> photoPathList;
    private boolean isPhotoTypeQuestion;
    /**
     * Read once in onCreate; it turns on the volume-key shutter in onKeyDown and keeps the screen
     * on.
     */
    private boolean useSelfieStick;

    @BindString(R.string.required_photos_loaded)
    String strRequiredPhotoLoaded;
    @BindString(R.string.photos_loaded)
    String strPhotoLoaded;

    /**
     * Created on first need by initializeLocationClient, only on the standard-camera path, and
     * reused after that.
     */
    private FusedLocationProviderClient locationClient;
    /**
     * Handed to the cameras and to photo stamping; always read from the launching intent, because
     * it is not written to saved state.
     */
    private TradePointStampAttrs tradePointStampAttrs;
    private UiSession uiSession;

    /**
     * Copies photoList into a new ArrayList, because putStringArrayListExtra takes an ArrayList;
     * the result arrives in the fragment's onActivityResult under requestCode.
     */
    public static void startThisActivityForResult(
            @NonNull Fragment fragment,
            int screenPosition,
            int questionPosition,
            List<String> photoList,
            int requiredPhotoCount,
            boolean isPhotoTypeQuestion,
            TradePointStampAttrs tradePointStampAttrs,
            int requestCode
    ) {
        Intent intent = new Intent(fragment.getContext(), MultiplePhotoActivity.class);
        intent.putExtra(SCREEN_POSITION, screenPosition);
        intent.putExtra(QUESTION_POSITION, questionPosition);
        intent.putStringArrayListExtra(PHOTO_LIST, new ArrayList<>(photoList));
        intent.putExtra(REQUIRED_PHOTO_COUNT, requiredPhotoCount);
        intent.putExtra(IS_PHOTO_TYPE, isPhotoTypeQuestion);
        intent.putExtra(MstConstants.TRADE_POINT_STAMP_ATTRS, tradePointStampAttrs);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the permission check returns false, the rest of the setup is skipped.
        if (!PermissionHelper.checkLocationPermissionOrFinish(this)) return;

        setContentView(R.layout.layout_photo_report);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Saved state wins over the extras, so photos added or removed before recreation are kept
        // instead of the list first passed in.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
            photoPathList = savedInstanceState.getStringArrayList(PHOTO_LIST);
            screenPosition = savedInstanceState.getInt(SCREEN_POSITION);
            questionPosition = savedInstanceState.getInt(QUESTION_POSITION);
            requiredPhotoCount = savedInstanceState.getInt(REQUIRED_PHOTO_COUNT);
            isPhotoTypeQuestion = savedInstanceState.getBoolean(IS_PHOTO_TYPE);
        } else {
            Bundle extras = getIntent().getExtras();
            // Without extras, every field keeps its default value.
            if (extras != null) {
                screenPosition = extras.getInt(SCREEN_POSITION);
                questionPosition = extras.getInt(QUESTION_POSITION);
                photoPathList = extras.getStringArrayList(PHOTO_LIST);
                requiredPhotoCount = extras.getInt(REQUIRED_PHOTO_COUNT);
                isPhotoTypeQuestion = extras.getBoolean(IS_PHOTO_TYPE);

            }
        }

        // Read from the intent in both branches, since onSaveInstanceState does not store it.
        tradePointStampAttrs = getIntent().getParcelableExtra(MstConstants.TRADE_POINT_STAMP_ATTRS);

        useSelfieStick = UserOptions.getInstance().isUseSelfieStick();
        initAdapter();

        // A confirmation dialog restored by the fragment manager after recreation gets this
        // activity set again as its listener, so its answer still reaches onConfirm.
        ConfirmationDialog dialog = (ConfirmationDialog) getSupportFragmentManager()
                .findFragmentByTag(PhotoOnlyReportFragment.TAG_SHOW_DIALOG);
        if (dialog != null) {
            dialog.setConfirmListener(this);
        }
        labelInfo.setVisibility(View.GONE);
        updatePhotoCountStatus();

        // Set only in selfie-stick mode, so the screen stays on between shots taken from the
        // volume keys.
        if (useSelfieStick)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session runs from onResume to onPause.
        uiSession = UiSessionHelper.begin(this);
    }

    @Override
    protected void onPause() {
        // Closes the session begun in onResume, before the superclass pause.
        uiSession.finish();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In selfie-stick mode, volume up and volume down both open the built-in camera, and the
        // event is consumed so the volume does not change; other keys take the normal path.
        boolean isVolumeKey = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
        if (useSelfieStick && isVolumeKey) {
            launchBuildInCamera(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Обработчик нажатия на "добавить фото":
     * в зависимости от настроек запускает встроенную или стандартную камеру
     */
    @OnClick(R.id.fab)
    void onFabClick() {
        // The setting is read on every click, so a change takes effect without reopening the
        // screen.
        boolean useBuildInCamera = MstCameraHelper.isUseBuiltInCamera();
        if (useBuildInCamera) {
            launchBuildInCamera(false);
        } else {
            launchStandardCamera();
        }
    }

    /**
     * Добавить фотографию
     *
     * @param photoPath полный путь к фотографии
     */
    private void addPhoto(String photoPath) {
        // Appends at the end, so the inserted index is size - 1: with 3 photos already present,
        // the new one is notified at index 3.
        photoPathList.add(photoPath);
        adapter.notifyItemInserted(photoPathList.size() - 1);
        updatePhotoCountStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // Read again here, so the branch follows the current setting rather than the
                // setting at launch time.
                boolean isUseBuiltInCamera = MstCameraHelper.isUseBuiltInCamera();

                // The built-in camera returns the saved path in the EXTRA_OUTPUT string extra; on
                // the standard path the path was stored before launch.
                if (isUseBuiltInCamera && resultCode == RESULT_OK) {
                    currentPhotoPath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                }

                // Standard camera: the file is stamped with the last known location, the
                // synchronized time and the trade point attributes, and is added only inside the
                // location callback. Built-in camera: the file is added at once.
                if (resultCode == RESULT_OK && !Strings.isNullOrEmpty(currentPhotoPath)) {
                    if (!isUseBuiltInCamera) {
                        initializeLocationClient();
                        App.getLocationApi().requestLastLocation(locationClient,
                                location -> {
                                    PhotoHelper.processPhotoAndSave(currentPhotoPath, location, DateTimeSynchronizer.now(), tradePointStampAttrs);
                                    handleNewPhoto();
                                });
                    } else {
                        handleNewPhoto();
                    }
                } else {
                    // When the standard camera is cancelled or fails, the empty temp file created
                    // before launch is deleted; built-in camera files are not touched here.
                    if (!isUseBuiltInCamera) {
                        Logger.info(MultiplePhotoActivity.class, "Фотография отменена. " +
                                "Временный файл для фотографии + " + currentPhotoPath + " удален");
                        FileUtils.deleteFile(currentPhotoPath);
                    }
                }
                break;
        }
    }

    private void initializeLocationClient() {
        // Creates the client only once and reuses it for later photos.
        if (locationClient == null) {
            locationClient = App.getLocationApi().createLocationClient(this);
        }
    }

    private void handleNewPhoto() {
        // A missing file is not added, so a camera that reports OK without writing leaves the list
        // unchanged; the scroll is still scheduled.
        File file = new File(currentPhotoPath);
        if (file.exists()) {
            addPhoto(currentPhotoPath);
        }

        // Posts the scroll to the grid with a 200 ms delay, so it runs after the insertion has
        // been dispatched, and scrolls to the last index.
        gridView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        gridView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                }, 200
        );
    }

    private void initAdapter() {
    }

    /**
     * Создает временный файл
     *
     * @return File
     */
    private File createTempFile() {
        // Returns null when creation throws IOException, and launchStandardCamera then launches
        // nothing.
        File image;
        try {
            ImageFileUtils imageFileUtils = new ImageFileUtils(this);
            // Current milliseconds in the name make each temp file name distinct from the ones
            // before it.
            image = imageFileUtils.createTempImageFile("somefile" + System.currentTimeMillis());
        } catch (IOException e) {
            e.printStackTrace();
            image = null;
        }
        return image;
    }

    /**
     * Запускает камеру mstcamera, встроенную в приложение
     *
     * @param fromSelfieStick - факт использования подключения с Selfie Stick
     */
    private void launchBuildInCamera(boolean fromSelfieStick) {
        // The result comes back to onActivityResult under REQUEST_IMAGE_CAPTURE, with the path in
        // EXTRA_OUTPUT.
        MstCameraHelper.startBuildInCameraForResult(
                this, tradePointStampAttrs, REQUEST_IMAGE_CAPTURE, fromSelfieStick);
    }

    /**
     * Запускает стандартную камеру для получения фото
     * с возвращением результата в {@link #onActivityResult(int, int, Intent)}
     */
    private void launchStandardCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture; the user then
        // sees the camera-absent snackbar.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createTempFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Stored before launch, because the standard camera's result carries no path;
                // onActivityResult and onSaveInstanceState both rely on it.
                currentPhotoPath = photoFile.getAbsolutePath();
                Uri photoURI = Uri.fromFile(photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                takePictureIntent.putExtra(MstConstants.TRADE_POINT_STAMP_ATTRS, tradePointStampAttrs);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                App.getAnalytics().logStandardCameraLaunched();
            }
        } else {
            showSnackBarMessage(R.string.camera_is_absent);
            Logger.info(MultiplePhotoActivity.class, "Отсутствует камера на устройстве!");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Needed because the activity can be recreated while the camera is open, and the result
        // handler then needs the path.
        outState.putString(CAPTURED_PHOTO_PATH_KEY, currentPhotoPath);
        outState.putStringArrayList(PHOTO_LIST, photoPathList);
        outState.putInt(SCREEN_POSITION, screenPosition);
        outState.putInt(QUESTION_POSITION, questionPosition);
        outState.putInt(REQUIRED_PHOTO_COUNT, requiredPhotoCount);
        outState.putBoolean(IS_PHOTO_TYPE, isPhotoTypeQuestion);
    }

    /**
     * Always returns RESULT_OK with the current list, even when fewer photos than
     * requiredPhotoCount were taken; the caller decides what to do with that.
     */
    public void done() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putInt(SCREEN_POSITION, screenPosition);
        bundle.putInt(QUESTION_POSITION, questionPosition);
        bundle.putStringArrayList(PHOTO_LIST, photoPathList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also finishes through done(), so additions and deletions are returned rather than
        // discarded.
        done();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path as back.
        onBackPressed();
        return true;
    }

    @Override
    public void onConfirm(String tag, int index) {
        // Ignores and logs an index at or past the end, for example index 5 in a list of 5, which
        // can happen after an earlier removal.
        if (photoPathList.size() <= index) {
            Logger.warn(getClass(), "out of range index : " + index + ", length: " + photoPathList.size());
            return;
        }

        switch (tag) {
            case PhotoOnlyReportFragment.TAG_PHOTO_REMOVE:
                // Removes the path from the list, deletes that file from disk, then notifies the
                // grid at the same index so the two stay aligned.
                FileUtils.deleteFile(photoPathList.remove(index));
                adapter.notifyItemRemoved(index);
                updatePhotoCountStatus();
                break;
            case PhotoOnlyReportFragment.TAG_SHOW_DIALOG:
                // Nothing is shown on a screen that is already closing.
                if (isFinishing()) {
                    break;
                }

                Bundle bundle = new Bundle();
                // The dialog carries TAG_PHOTO_REMOVE and the index in ARG_EXTRA, and is shown
                // under TAG_SHOW_DIALOG, the tag onCreate searches for to reattach the listener.
                bundle.putString(ConfirmationDialog.ARG_TAG, PhotoOnlyReportFragment.TAG_PHOTO_REMOVE);
                bundle.putInt(ConfirmationDialog.ARG_POS, R.string.delete);
                bundle.putInt(ConfirmationDialog.ARG_MSG, R.string.confirm_photo_delete);
                bundle.putInt(ConfirmationDialog.ARG_EXTRA, index);

                ConfirmationDialog dialog = (ConfirmationDialog) Fragment.instantiate(this, ConfirmationDialog.class.getName(), bundle);
                dialog.setConfirmListener(this);
                dialog.show(getSupportFragmentManager(), PhotoOnlyReportFragment.TAG_SHOW_DIALOG);
                break;
            case PhotoOnlyReportFragment.TAG_SHOW_IMAGE:
                if (isFinishing()) {
                    break;
                }

                // Opens the gallery over links made from every path, starting at the tapped index.
                GallerySlideShowFragment.showGallery(
                        getSupportFragmentManager(),
                        PhotoHelper.convertPhotosToLinks(photoPathList),
                        index
                );
                break;
        }
    }


    /**
     * Always shows the add button, then sets the title. With requiredPhotoCount 0 and 2 photos,
     * photos_loaded is formatted with 2; with a requirement of 3, required_photos_loaded is
     * formatted with 2 and 3.
     */
    private void updatePhotoCountStatus() {
        final int photoCount = photoPathList.size();
        fab.show();
        final String title;
        if (requiredPhotoCount == 0) {
            title = String.format(strPhotoLoaded, photoCount);
        } else {
            title = String.format(strRequiredPhotoLoaded, photoCount, requiredPhotoCount);
        }
        getSupportActionBar().setTitle(title);
    }
}
