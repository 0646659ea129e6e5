/*
 * Drives the visit screen for one trade point. It shows the point's header and lists its
 * questionaries in regular, audit and SKU sections, plus optional SKU-problems and
 * price-monitoring rows. It takes the entrance photo that starts the visit and colours the send
 * button by validation. Visit data comes from the hosting activity, or from a NetworkService
 * request whose broadcast feeds a VisitLoader; the loaded visit replaces the shared visit field
 * and showData rebuilds every list. Validation, SKU-problem counts and location checks run as
 * RxJava chains held in disposable fields that onStop disposes. A one-second Timer shows elapsed
 * visit time while resumed, and QR scans can filter questionaries or prefill an answer.
 */
package ru.solnotor.android.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner.BarcodeScannerActivity;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.main.SkuProblemsMainFragment;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.OrderActivity;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.commonslib.view.GrayRoundedToast;
import ru.solnotor.android.commonslib.view.ViewHelper;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.helpers.ArraysHelper;
import ru.solnotor.android.helpers.ConfigProvider;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.FileUtils;
import ru.solnotor.android.helpers.ImageFileUtils;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.PhotoHelper;
import ru.solnotor.android.helpers.Prefs;
import ru.solnotor.android.helpers.ReportUtils;
import ru.solnotor.android.helpers.Snackbars;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.helpers.camera.MstCameraHelper;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.dialogs.DialogSendReport;
import ru.solnotor.android.helpers.dialogs.SimpleConfirmationDialog;
import ru.solnotor.android.helpers.dialogs.SimpleInformationDialog;
import ru.solnotor.android.helpers.extentions.WindowManagerExtKt;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.guava.GuavaSubstitute;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.location.DeviceLocationSettings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.modern_locations.DistanceHelper;
import ru.solnotor.android.helpers.modern_locations.IDistanceHelper;
import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker;
import ru.solnotor.android.helpers.modern_locations.ModernLocationsDistanceFormatter;
import ru.solnotor.android.helpers.spoofing.AntiSpoofingHelper;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.DemoData;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.QuestionAnswerByQrSimple;
import ru.solnotor.android.models.TradePointStampAttrs;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.models.baseReport.AppVisitValidator;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.IllegalVisitStateException;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.baseReport.Result;
import ru.solnotor.android.models.baseReport.Visit;
import ru.solnotor.android.models.baseReport.VisitUtils;
import ru.solnotor.android.models.baseReport.VisitValidator;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.AppSchedulerProvider;
import ru.solnotor.android.providers.SchedulerProvider;
import ru.solnotor.android.providers.TimeTrackerProvider;
import ru.solnotor.android.providers.VisitStarter;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.order.OrderProvider;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.tasks.VisitLoader;
import ru.solnotor.android.view.AutoResizeTextView;
import ru.solnotor.android.view.RoundedImageView;

/**
 * Implements LoaderCallbacks so compileVisit can build the IVisit in a VisitLoader and get it back
 * in onLoadFinished. The host must be a TradePointActivity, because onAttach casts to it and most
 * handlers call back into it.
 */
public class VisitFragment extends MstFragment implements LoaderManager.LoaderCallbacks<IVisit> {

    /**
     * One request code serves both the built-in and the standard camera; onActivityResult reacts
     * only to this code.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 199;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated, so photo paths
     * and the repeated-visit flag survive recreation.
     */
    private static final String CAPTURED_PHOTO_URI_KEY = "mCapturedImageURI";
    private static final String OLD_PHOTO_URI_KEY = "OLD_PHOTO_URI_KEY";
    private static final String REPEATED_VISIT_DIALOG_SHOWED_EXTRA = "repeated_visit_dialog_showed";
    public static final String BARCODE = "barcode";
    @BindView(R.id.list_reports)
    LinearLayout listForms;
    @BindView(R.id.list_sku_forms)
    LinearLayout listSku;
    @BindView(R.id.list_audit_forms)
    LinearLayout listAudit;
    @BindView(R.id.list_additional_forms)
    LinearLayout listAdditionalForms;
    @BindView(R.id.trade_point_address)
    TextView tvTradePointAddress;
    @BindView(R.id.trade_point_name)
    TextView tvTradePointName;
    @BindView(R.id.external_id)
    TextView tvExternalId;
    @BindView(R.id.timerTV)
    AutoResizeTextView tvTimer;
    @BindView(R.id.content_layout)
    View contentLayout;
    @BindView(R.id.send_report)
    LinearLayout sendReportBtn;
    @BindView(R.id.send_report_text)
    TextView sendReportText;
    @BindView(R.id.entrance_photo)
    RoundedImageView entrancePhoto;
    @BindView(R.id.entrance_photo_title)
    TextView entrancePhotoTitle;
    @BindView(R.id.entrance_photo_description)
    TextView entrancePhotoDescription;
    @BindView(R.id.questionaries_list_title)
    TextView questionariesListTitle;
    /**
     * Set only by createSkuProblemsView and reset to null at the start of every showData.
     * loadSkuProblemsStatus treats both of these being null as "no SKU-problems row on screen".
     */
    private TextView notValidSkuProblemCountTextView;
    private ContentLoadingProgressBar skuProblemsProgressBar;

    @BindView(R.id.hidden_questionaries_text)
    LinearLayout hiddenQuestionaries;
    @BindView(R.id.show_hide_toggle)
    AppCompatToggleButton showHideuQestionariesToggle;
    /**
     * Background colours applied by setEnabledButtonSend; the button's enabled flag is set
     * separately by showLoading and hideLoading.
     */
    @BindColor(R.color.main_color)
    int enabledButtonColor;
    @BindColor(R.color.disabled_button_color)
    int disabledButtonColor;
    @BindView(R.id.start_barcode_scan_btn)
    AppCompatTextView startBarcodeScanBtn;
    @BindView(R.id.search_hide_buttons)
    LinearLayoutCompat searchHideButtons;
    /**
     * Registered in onCreate and launched by the scan button; its callback parses the scanned text
     * and applies it to the questionaries.
     */
    private ActivityResultLauncher<Intent> barcodeResult;
    private boolean isRepeatedVisitDialogShowed = false; // флаг для фискации показа диалогового окна о повторном визите на тт
    private boolean isNotPlannedMessageShowed = false; // флаг для фискации показа сообщения о непланируемом визите на тт
    /**
     * Non-null only between initTimer and stopTimer; every restart builds a new Timer, because a
     * cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer;
    private TradePointActivity activity;
    /**
     * Shared with the activity through getVisit and setVisit, and replaced when the loader
     * finishes. Most click handlers dereference it without a null check, so they rely on a visit
     * having been loaded or created first.
     */
    private IVisit visit;
    private VisitValidator visitValidator;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so broadcasts are handled
     * only while the view exists.
     */
    private final BroadcastReceiver visitDownloadedBroadcast = new VisitInfoDownloadedBroadcast();
    private ITarget target;
    /**
     * Путь к предыдущему фото входа; файл удаляется после съёмки нового фото
     */
    private String oldPhotoPath;
    /**
     * File path of the photo being taken. It is set before the standard camera starts, or taken
     * from the result extra for the built-in camera, and becomes the visit's entrance photo once
     * the capture succeeds.
     */
    private String currentPhotoPath;
    private LocalBroadcastManager localBroadcastManager;
    private Session session;
    private SchedulerProvider schedulerProvider;
    /**
     * True when onViewCreated had to fetch the visit over the network. processAdditionalForms then
     * only reads the SKU-problem count and does not start a full SKU-problems update.
     */
    private boolean visitIsNull = true;
    /**
     * Stays true until the first SKU-problem count arrives. While true, tapping the SKU-problems
     * row shows a wait message, and onResume skips reloading the count.
     */
    private boolean skuIsStillLoading = true;

    /**
     * Holds the SKU-problems update subscriptions. onDetach clears them, not onStop, so an update
     * can finish while the screen is stopped.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    @BindDrawable(R.drawable.ic_edit_questionary)
    Drawable iconDraft;
    @BindDrawable(R.drawable.ic_check)
    Drawable iconFinished;
    /**
     * Each show* snackbar method overwrites this field, so hideTopSnackBar dismisses only the most
     * recent top snackbar.
     */
    private Snackbar topSnackBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loading_view)
    ConstraintLayout loadingView;
    @BindView(R.id.loading_error_layout)
    View loadingErrorLayout;
    @BindView(R.id.layout_forms)
    View formsLayout;
    @BindView(R.id.layout_audit_forms)
    View auditLayout;
    @BindView(R.id.layout_sku_forms)
    View skuLayout;
    @BindView(R.id.layout_additional_forms)
    View additionalFormsLayout;
    /**
     * Fixed row height; the SKU, audit and additional lists are sized as child count times this
     * value.
     */
    @BindDimen(R.dimen.material_list_view_1_5_line_item_height)
    int itemHeight;
    private boolean isTooFar = false; // флаг о том, чтобы не валидировать визит, если нет разрешения находиться вне локации по фиче
    /**
     * Set by checkLocationSettingsChanges when GPS and network location are both off. Together
     * with isTooFar, it stops updateVisitStatus from recolouring the send button while the
     * location check owns it.
     */
    private boolean isDisabledLocation = false;
    private FusedLocationProviderClient locationClient;
    private IUserLocationTracker userLocationTracker;
    /**
     * Live subscription to location updates started by checkToLocationChanges. It is replaced on
     * each new check and disposed in onStop or when the stream completes.
     */
    private Disposable changeLocationDisposable;
    private IDistanceHelper distanceHelper;
    private ModernLocationsDistanceFormatter distanceFormatter;
    private ImageLoader imageLoader;
    /**
     * Each of these fields holds at most one running chain; the code that starts a chain first
     * disposes the previous one stored here.
     */
    private Disposable sendVisitDisposable;
    private Disposable skuProblemsStatusDisposable;
    private Disposable visitStatusDisposable;
    /**
     * Group filter for questionaries, used by buildForms before an entrance photo exists; once a
     * photo exists, the phrase saved in Prefs is used instead. An empty string means no filter.
     */
    private String qrPhrase = "";
    private Disposable irModuleDisposable;
    /**
     * Last parsed QR result. It is kept so that after the entrance photo is taken,
     * onActivityResult can apply its value again without reopening a questionary.
     */
    private QuestionAnswerByQrSimple questionAnswerByQr;
    /**
     * Each row's tag is the questionary's index in visit.getQuestionaries(), and the activity
     * opens the questionary by that index. Taps are ignored once the visit is finished.
     */
    private final View.OnClickListener onQuestionaryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (visit.isFinished()) {
                return;
            }

            activity.onStartQuestionary((Integer) v.getTag());
        }
    };
    /**
     * Without pause support the camera opens at once. With pause support, another unpaused report
     * at the same trade point must be paused first, and the user must confirm. The dialog text
     * depends on that report's visit count: below 2 it says the report will be paused, giving its
     * first-visit minutes; otherwise it says the report will fail. Any button other than positive
     * leaves the camera closed.
     */
    private final View.OnClickListener onEntrancePhotoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!visit.getVisitTimeInfo().isPauseSupported()) {
                makePhotoInternal();
            } else {
                List<IVisit> list = ReportDataBase.getUnpaused(visit.getTradePointId());
                // Only the first unpaused report shapes the dialog text; pauseUnpausedReports is
                // given the current visit and handles the pausing itself.
                if (list.size() > 0) {
                    SimpleConfirmationDialog dialog = (SimpleConfirmationDialog) Fragment.instantiate(getContext(), SimpleConfirmationDialog.class.getName());
                    String instance = list.get(0).getVisitTimeInfo().getVisitCount() < 2
                            ? CustomResourcesHelper.Companion.unpausedReportWillPaused(list.get(0).getVisitTimeInfo().getFirstVisitTimeMinutes())
                            : String.format(getString(R.string.message_unpaused_report_will_failed), list.get(0).getName());
                    dialog.setInstance(instance, CustomResourcesHelper.Companion.hasUnpausedReportsTitle(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                VisitUtils.pauseUnpausedReports(visit);
                                // The result of stopping time tracking is only logged. The camera
                                // opens straight away without waiting for that call to finish.
                                OrderProvider.provide().stopTimeTracking().subscribe(() -> {
                                }, throwable -> Logger.error(VisitFragment.class,
                                        "Stop time tracking error: " + throwable.getLocalizedMessage()));
                                makePhotoInternal();
                            }
                        }
                    });
                    dialog.show(getChildFragmentManager(), "repeated_visit_info");
                } else {
                    makePhotoInternal();
                }
            }
        }
    };

    /**
     * Disposes any validation still running, so repeated taps produce a single outcome. For a
     * valid visit, demo mode stores demo wall data. If the out-of-location feature is on, the
     * location is checked first. Otherwise the send dialog opens directly. An invalid visit shows
     * its problems as a snackbar.
     */
    private final View.OnClickListener onSendVisitClick = view -> {
        if (sendVisitDisposable != null) {
            sendVisitDisposable.dispose();
            sendVisitDisposable = null;
        }

        sendVisitDisposable = validateVisit()
                .subscribe(result -> {
                    if (result.isValid()) {
                        if (isDemoMode()) {
                            saveDemoVisit();
                        } else if (isDenyFinishReportOutOfLocation()) {
                            checkLocationSettingsChanges();
                        } else {
                            DialogSendReport.showThisDialog(getChildFragmentManager());
                        }
                    } else {
                        showValidationError(result);
                    }
                });
    };

    /**
     * Builds one line per problem. For example, MAKE_PHOTO_AND_FILL_REQUIRED_QUESTIONARIES with
     * invalid SKU problems gives three lines: photo, required questionary and SKU problems, joined
     * with '\n'. A visit result not listed in the switch adds nothing, so the message may hold
     * only the SKU line or nothing at all.
     */
    private void showValidationError(Result result) {
        List<String> errors = new ArrayList<>();

        switch (result.getVisitResult()) {
            case IllegalVisitStateException.FILL_REQUIRED_QUESTIONARIES:
                errors.add(CustomResourcesHelper.Companion.requiredQuestionaryNotAnswered());
                break;
            case IllegalVisitStateException.MAKE_PHOTO_AND_FILL_REQUIRED_QUESTIONARIES:
                errors.add(CustomResourcesHelper.Companion.entrancePhotoRequired());
                errors.add(CustomResourcesHelper.Companion.requiredQuestionaryNotAnswered());
                break;
            case IllegalVisitStateException.FILL_AT_LEAST_ONE_QUESTIONARY:
                errors.add(CustomResourcesHelper.Companion.questionaryAnswerRequired());
                break;
            case IllegalVisitStateException.MAKE_PHOTO_AND_FILL_AT_LEAST_ONE_QUESTIONARY:
                errors.add(CustomResourcesHelper.Companion.entrancePhotoRequired());
                errors.add(CustomResourcesHelper.Companion.questionaryAnswerRequired());
                break;
            case IllegalVisitStateException.MAKE_PHOTO:
                errors.add(CustomResourcesHelper.Companion.entrancePhotoRequired());
                break;
        }

        if (!result.isSkuProblemsValid()) {
            errors.add(CustomResourcesHelper.Companion.needToFillSkuProblems());
        }

        String messageToShow = GuavaSubstitute.join('\n', errors);
        activity.showSnackBarMessage(messageToShow);
    }

    /**
     * Loading, error and content views are mutually exclusive. The send button stays disabled
     * until hideLoading or new data re-enables it.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingErrorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        sendReportBtn.setEnabled(false);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingErrorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        sendReportBtn.setEnabled(true);
    }
    /**
     * Retry button on the error layout; it shows the spinner again and repeats the network
     * request.
     */
    @OnClick(R.id.button_try_again)
    public void onRefreshClick() {
        showLoading();
        loadVisitInfo();
    }

    /**
     * Asks NetworkService to fetch the visit info. The answer arrives later through
     * visitDownloadedBroadcast, not as a return value. With no target there is nothing to ask for,
     * so the error layout shows and sending is disabled.
     */
    public void loadVisitInfo() {
        if (target == null) { // если точка ошибочная.
            hideLoading();
            showLoadingError();
            sendReportBtn.setEnabled(false);
            return;
        }
        Intent intent = new Intent(getActivity().getApplicationContext(), NetworkService.class);
        intent.setAction(NetworkService.ACTION_GET_VISIT_INFO);
        intent.putExtra(MstConstants.TARGET, target);
        getActivity().startService(intent);
    }

    /**
     * Builds a local visit from the target alone, without network data. It has one default
     * photo-report questionary and the cached session's id, and is handed to the activity before
     * the screen is drawn from it.
     */
    @OnClick(R.id.btn_photo_report)
    public void onPhotoReportButtonClick() {
        if (target == null) {
            return;
        }

        hideLoading();
        long sessionId = Authorization.getLastCachedSession().getId();
        visit = new Visit(target, sessionId);
        visit.addQuestionary(Questionary.FACTORY.createDefault(getString(R.string.photo_report), false));

        VisitUtils.enableFeatures(visit);
        activity.setVisit(visit);
        showData(visit);
        updateVisitStatus();
    }

    /**
     * Creates the collaborators that live as long as the fragment. The barcode launcher must be
     * registered here, because the Activity Result API only allows registration before the
     * lifecycle reaches STARTED.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        locationClient = App.getLocationApi().createLocationClient(getActivity());
        visitValidator = new AppVisitValidator(OrderProvider.provide());
        schedulerProvider = AppSchedulerProvider.getInstance();
        session = Authorization.getLastCachedSession();
        userLocationTracker = App.locationTracker();
        distanceHelper = new DistanceHelper(UserOptions.getInstance().getNearbyRaduisInMeters(), DistanceHelper.VISIBILITY_RADIUS);
        distanceFormatter = new ModernLocationsDistanceFormatter(
                getString(R.string.distance_meters),
                getString(R.string.distance_km));
        barcodeResult = this.requireActivity().registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only RESULT_OK with data is parsed. Cancel and every other outcome show the QR error
            // snackbar.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                try {
                    // If the extra is missing, getStringExtra returns null and parseQrString
                    // throws on contains. The catch below turns that into the QR error snackbar.
                    QuestionAnswerByQrSimple messageIdentifier  = parseQrString(result.getData().getStringExtra(SkuProblemsMainFragment.QR_CODE_TEXT_VALUE));
                    questionAnswerByQr = messageIdentifier;
                    if (messageIdentifier != null) {
                        setQrCodeValuesToQuestionsAndOpen(messageIdentifier, true);
                    } else {
                        showErrorQrCode();
                    }
                } catch (Exception e) {
                    Logger.error(getClass(), "Qr code scan error:" + e);
                    showErrorQrCode();
                }

            } else {
                showErrorQrCode();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting fails if the host is not a TradePointActivity. The reference is cleared in
        // onDetach.
        activity = (TradePointActivity) getActivity();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.getSupportActionBar().setTitle(CustomResourcesHelper.Companion.reportTitle());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.fragment_visit, container, false);

        // In demo mode, the entrance-photo hint is posted 500 ms later, after the inflated view
        // has been returned and attached.
        if (isDemoMode()) {
            v.postDelayed(() -> shoDemoInfoEntrancePhoto(v.findViewById(R.id.entrance_photo)), 500);
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The target may be null for an invalid point. The header is then left blank, and
        // loadVisitInfo shows the error layout.
        target = activity.getTarget();
        visit = activity.getVisit();
        if (target != null) {
            tvExternalId.setText(target.getExternalId() != null ? target.getExternalId() : "");
            tvTradePointName.setText(target.getName());
            tvTradePointAddress.setText(target.getAddress());
        }

        questionariesListTitle.setText(CustomResourcesHelper.Companion.questionariesListTitle());
        sendReportText.setText(CustomResourcesHelper.Companion.sendReport());
        entrancePhotoTitle.setText(CustomResourcesHelper.Companion.entrancePhotoTitle());
        entrancePhotoDescription.setText(CustomResourcesHelper.Companion.entrancePhotoDescription());

        swipeRefreshLayout.setEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registered before loadVisitInfo runs below, so the downloaded broadcast cannot arrive
        // while no receiver is listening.
        localBroadcastManager.registerReceiver(visitDownloadedBroadcast,
                new IntentFilter(NetworkService.BROADCAST_VISIT_INFO_DOWNLOADED));

        if(savedInstanceState != null){
            oldPhotoPath = savedInstanceState.getString(OLD_PHOTO_URI_KEY);
            currentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_URI_KEY);
            isRepeatedVisitDialogShowed = savedInstanceState.getBoolean(REPEATED_VISIT_DIALOG_SHOWED_EXTRA);
            // This flag is not saved. After recreation the not-planned snackbar is treated as
            // already shown, so it does not appear again.
            isNotPlannedMessageShowed = true;
        }

        // Starts with the disabled colour; updateVisitStatus sets the real colour once validation
        // completes.
        setEnabledButtonSend(false);

        // A visit whose database id is 0 counts as not yet stored, so it is fetched from the
        // network instead of being shown as is.
        if (visit != null && visit.getDatabaseId() != 0) {
            visitIsNull = false;
            showData(visit);
            updateVisitStatus();
        } else {
            visitIsNull = true;
            showLoading();
            loadVisitInfo();
        }
        entrancePhoto.setOnClickListener(onEntrancePhotoClick);
        sendReportBtn.setOnClickListener(onSendVisitClick);
        // Pull-to-refresh is enabled only while stale cached data is on screen (see
        // showNotUpdatedDataMessage). It clears the banner and reloads from the network.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            hideTopSnackBar();
            swipeRefreshLayout.setRefreshing(false);
            showLoading();
            loadVisitInfo();
            activity.hideSnackBar();
        });
        // Checked hides the regular forms, shows the hidden-questionaries text, and clears the QR
        // phrase in both the field and Prefs. Unchecked rebuilds the lists.
        showHideuQestionariesToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            formsLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            hiddenQuestionaries.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (isChecked) {
                qrPhrase = "";
                Prefs.INSTANCE.setQrQuestionaryPhrase("");
            }
            if(!isChecked){
                showData(visit);
            }
        });
        startBarcodeScanBtn.setOnClickListener(v -> {
            if (barcodeResult != null) barcodeResult.launch(new Intent(getActivity(), BarcodeScannerActivity.class));
        });
    }

    /**
     * Text containing '#' must split into exactly three parts: questionary id, question name and
     * value. "A#B#C" yields all three, while "A#B" yields null and the caller shows an error.
     * String.split drops trailing empty parts, so "A#B#" also has length 2 and yields null. Text
     * without '#' becomes an id only.
     */
    private QuestionAnswerByQrSimple parseQrString(String messageIdentifier) {
        if (messageIdentifier.contains("#")) {
            String[] splitData = messageIdentifier.split("#");
            if (splitData.length == 3) {
                return new QuestionAnswerByQrSimple(splitData[0], splitData[1], splitData[2]);
            } else {
                return null;
            }
        } else {
            return new QuestionAnswerByQrSimple(messageIdentifier, null, null);
        }
    }

    /**
     * Collects the entrance photo plus every photo of every question on every screen, and writes
     * the demo wall entries from the visit start time to now.
     */
    private void saveDemoVisit() {
        List<String> paths = new ArrayList<>();
        paths.add(visit.getEntrancePhoto());
        for (Questionary questionaries : visit.getQuestionaries()) {
            for (CustomScreen customScreen : questionaries.getScreens()) {
                for (CustomQuestion customQuestion : customScreen.getQuestions()) {
                    List<MultiPhotoItem> multiPhotoItems = customQuestion.getPhotoListNew();
                    for (MultiPhotoItem multiPhotoItem : multiPhotoItems) {
                        paths.add(multiPhotoItem.getPath());
                    }
                }
            }
        }
        App.getDemoData().setDataCompleteWall(
                visit.getVisitTimeInfo().getStarted(),
                new DateTime(),
                visit.getName(),
                visit.getAddress(),
                paths);
        App.getDemoData().setDetailWallItem(
                visit.getVisitTimeInfo().getStarted(),
                new DateTime(),
                visit.getQuestionaries(),
                paths,
                visit.getAddress(),
                visit.getName());

        // Returns before showing the dialog if the fragment has been detached, because
        // getChildFragmentManager needs an attached fragment.
        if (!isAdded()) return;

        DialogSendReport.showThisDialog(getChildFragmentManager());
    }

    @Override
    public void onStart() {
        super.onStart();
        // на данном экране нет свободны-времени учета
        TimeTrackerProvider.provideQuestionaryTimeTracker().stopTimeTracking();
        if (visitStatusDisposable == null) {
            updateVisitStatus();
        }
    }

    /**
     * Location tracking is stopped only when the feature started it. isTooFar is reset so that the
     * next validation can recolour the send button.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isDenyFinishReportOutOfLocation()) {
            if (userLocationTracker != null) {
                userLocationTracker.stopTrackingLocation();
            }
        }
        isTooFar = false;

        if (skuProblemsStatusDisposable != null) {
            skuProblemsStatusDisposable.dispose();
            skuProblemsStatusDisposable = null;
        }
        if (visitStatusDisposable != null) {
            visitStatusDisposable.dispose();
            visitStatusDisposable = null;
        }
        if (changeLocationDisposable != null) {
            changeLocationDisposable.dispose();
            changeLocationDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onViewCreated, so the receiver never outlives the view it
        // updates.
        localBroadcastManager.unregisterReceiver(visitDownloadedBroadcast);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // notifyStarted's background thread reads this field and skips saving once it is null.
        activity = null;
        compositeDisposable.clear();
    }
    /**
     * Finds the questionaries matching the QR id. If exactly one matches and the QR carried a
     * question name and value, that question gets the value and becomes read-only. With
     * searchQuestioneriesById, several matches turn the id into a filter phrase and rebuild the
     * list, while one match opens that questionary. onActivityResult passes false, so only the
     * value is reapplied. No match shows the QR error.
     */
    private void setQrCodeValuesToQuestionsAndOpen(QuestionAnswerByQrSimple messageIdentifier, boolean searchQuestioneriesById) {
        List<Questionary> questionnaireList = ArraysHelper.INSTANCE.findQuestionariesById(visit.getQuestionaries(), messageIdentifier.getQuestionaryId());
        if (!questionnaireList.isEmpty() && questionnaireList.get(0) != null) {
            if (messageIdentifier.getQuestionName() != null && messageIdentifier.getValueForSet() != null && questionnaireList.size() == 1) {
                // Only the questionary's first screen is searched for the named question.
                CustomScreen customScreen = questionnaireList.get(0).getScreens().get(0);
                if (customScreen != null) {
                    CustomQuestion customQuestion = ArraysHelper.INSTANCE.findQuestionByName(customScreen.getQuestions(), messageIdentifier.getQuestionName());
                    if (customQuestion != null) {
                        customQuestion.setValue(messageIdentifier.getValueForSet());
                        customQuestion.setEditable(false);
                    } else {
                        showErrorQrCode();
                    }
                } else {
                    showErrorQrCode();
                }
            }
            if(searchQuestioneriesById) {
                if (questionnaireList.size() > 1) {
                    qrPhrase = messageIdentifier.getQuestionaryId();
                    Prefs.INSTANCE.setQrQuestionaryPhrase(qrPhrase);
                    showData(visit);
                }
                else if (questionnaireList.size() == 1) {
                    // The index is looked up in the full questionary list, because
                    // onStartQuestionary opens by that position.
                    Integer questionariesIndex = ArraysHelper.INSTANCE.findPositionByName(visit.getQuestionaries(), messageIdentifier.getQuestionaryId());
                    if (questionariesIndex != null) {
                        activity.onStartQuestionary(questionariesIndex);
                    } else {
                        showErrorQrCode();
                    }
                }
            }
        } else {
            showErrorQrCode();
        }
    }
    /**
     * Changes only the background colour, never clickability. The send handler therefore validates
     * again on each tap, whatever colour is shown.
     */
    private void setEnabledButtonSend(boolean enabled) {
        if (enabled) {
            sendReportBtn.setBackgroundColor(enabledButtonColor);
            if (isDemoMode()) showDemoInfoFinishVisit();
        } else {
            sendReportBtn.setBackgroundColor(disabledButtonColor);
        }
    }

    /**
     * The catch covers devices with no activity for the location settings intent; the user sees a
     * generic error instead.
     */
    private void openLocationSettings() {
        try {
            final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            activity.showSnackBarMessage(R.string.default_error);
        }
    }

    /**
     * Reads the last known device settings. GPS and network location both off counts as disabled,
     * which stops tracking and shows the settings prompt. isTooFar is set to true first, so
     * validation cannot recolour the button before a location result arrives.
     */
    private void checkLocationSettingsChanges() {
        DeviceLocationSettings deviceLocationSettings = userLocationTracker.getLastLocationSettings();
        boolean isTurnOfGps = !deviceLocationSettings.isGpsEnabled() && !deviceLocationSettings.isNetworkLocationEnabled();
        if (isTurnOfGps) {
            userLocationTracker.stopTrackingLocation();
            showDisabledLocationInfo();
        } else {
            hideInfoView();
        }
        isDisabledLocation = isTurnOfGps;
        isTooFar = true;
        if (!isDisabledLocation) {
            checkToLocationChanges();
        }
    }

    /**
     * Replaces any earlier location subscription. Each update is compared with the target's
     * coordinates against the nearby radius. Inside the radius, the banner is hidden and the send
     * dialog opens. Outside it, the too-far banner stays, while the button colour is switched back
     * to enabled.
     */
    private void checkToLocationChanges() {
        showFindLocationInfo();
        userLocationTracker.startTrackingLocation();
        if (changeLocationDisposable != null) {
            changeLocationDisposable.dispose();
            changeLocationDisposable = null;
        }
        changeLocationDisposable = userLocationTracker.getUserLocationChangeEvents()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(location -> {
                    // A location whose provider name is the string "null" is treated as no fix and
                    // shows the find-location error.
                    if (!location.getProvider().equals("null")) {
                        float distance = distanceHelper.calculateDistanceFromCurrentLocation(location, getLocationFromTarget());
                        boolean isValidDistance = distanceHelper.isDistanceWithinNearbyRadius(distance);

                        Logger.info(this.getClass(), "Проверка метоположения перед отправлением визита: до точки " + distanceFormatter.format(distance));

                        setEnabledButtonSend(true);

                        isTooFar = !isValidDistance;
                        if (isValidDistance) {
                            hideInfoView();
                            DialogSendReport.showThisDialog(getChildFragmentManager());
                        } else {
                            showTooFarInfo();
                        }
                    } else {
                        showFindLocationError();
                    }
                }, error -> {
                    showFindLocationError();
                    Logger.info(getClass(), "LocationChanges error: " + error.getLocalizedMessage());
                }, () -> {
                    changeLocationDisposable.dispose();
                    changeLocationDisposable = null;
                    userLocationTracker.stopTrackingLocation();
                });
    }

    /**
     * GPS_PROVIDER here only labels the Location object; only the target's latitude and longitude
     * matter for the distance.
     */
    private Location getLocationFromTarget() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(target.getLocation().longitude);
        location.setLatitude(target.getLocation().latitude);
        return location;
    }

    /**
     * Indefinite snackbars like this one stay until hideTopSnackBar runs or another top snackbar
     * replaces the field.
     */
    private void showTooFarInfo() {
        topSnackBar = Snackbars.INSTANCE.showTopSnack(
                this,
                getString(R.string.too_far_error_title_for_visit),
                getString(R.string.too_far_error_subtitle_for_visit),
                null,
                Snackbar.LENGTH_INDEFINITE);
    }
    /**
     * Shown with an empty title and long duration for every QR failure: a bad format, a missing
     * questionary or question, or a cancelled scan.
     */
    private void showErrorQrCode() {
        topSnackBar = Snackbars.INSTANCE.showTopSnack(
                this,
                "",
                getString(R.string.visit_questionries_not_found),
                null,
                Snackbar.LENGTH_LONG);
    }

    /**
     * The action opens the device location settings, and the banner stays until location is
     * checked again.
     */
    private void showDisabledLocationInfo() {
        topSnackBar = Snackbars.INSTANCE.showTopSnack(
                this,
                getString(R.string.locations_enable_gps_title_for_visit),
                getString(R.string.press_to_go_settings),
                v -> openLocationSettings(),
                Snackbar.LENGTH_INDEFINITE);
    }

    private void showFindLocationError() {
        topSnackBar = Snackbars.INSTANCE.showTopSnack(
                this,
                getString(R.string.error_find_location_title_for_visit),
                getString(R.string.error_find_location_subtitle_for_visit),
                null,
                Snackbar.LENGTH_INDEFINITE);
    }

    private void showFindLocationInfo() {
        topSnackBar = Snackbars.INSTANCE.showTopSnack(
                this,
                getString(R.string.looking_for_location),
                getString(R.string.search_user_location_subtitle),
                null,
                Snackbar.LENGTH_INDEFINITE);
    }

    private void showUpdatingFailedInfo() {
        topSnackBar = Snackbars.INSTANCE.showTopSnack(
                this,
                getString(R.string.updating_visit_info_error_title),
                getString(R.string.updating_visit_info_error_subtitle),
                null,
                Snackbar.LENGTH_INDEFINITE);
    }

    private boolean isDenyFinishReportOutOfLocation() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.DENY_FINISH_VISIT_OUT_OF_LOCATION);
    }

    private boolean isSearchByQrCodeEnabled() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.SEARCH_QUESTIONARY_BY_QR);
    }

    private void hideInfoView() {
        hideTopSnackBar();
    }

    private void hideTopSnackBar() {
        if (topSnackBar != null) {
            topSnackBar.dismiss();
        }
    }

    /**
     * No status icon shows until the visit has an entrance photo. After that, a ready questionary
     * gets the check icon. A draft, or one holding only a photo or only a task, gets the edit
     * icon. Anything else gets no icon.
     */
    private void setStateForItemView(final Questionary questionary, View view) {
        ImageView statusImage = view.findViewById(R.id.status_image);
        if (!visit.hasEntrancePhoto()) {
            statusImage.setVisibility(View.GONE);
            return;
        }

        if (questionary.isReady()) {
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageDrawable(iconFinished);
        } else if (questionary.isDraft() || questionary.hasOnlyPhoto() || questionary.hasOnlyTask()) {
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageDrawable(iconDraft);
        } else {
            statusImage.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes SKU-problem data for this trade point and visit on the io scheduler, then reloads
     * the badge count. Failures are only logged; the empty error callback keeps them away from
     * RxJava's global error handler.
     */
    private void updateSkuProblems() {
        Disposable disposable =
                OrderProvider
                        .provide()
                        .updateSkuProblemsData(
                                target.getExternalId(),
                                target.getAddress(),
                                target.getName(),
                                visit.getDatabaseId(),
                                true)
                        .subscribeOn(Schedulers.io())
                        .doOnComplete(() -> {
                            Logger.info(getClass(), "sku problems update complete from Visit screen");
                            loadSkuProblemsStatus();
                        })
                        .doOnError(throwable -> Logger.exception(getClass(), String.format("Failed to update sku problems data from Visit screen, store %s", target.getExternalId()), throwable))
                        .subscribe(() -> {}, throwable -> {});
        compositeDisposable.add(disposable);
    }

    /**
     * Shows the snackbar at most once per fragment: on the first visit (count 0), before any
     * entrance photo, and only for a target with routes. The flag is set even when the report
     * turns out to be planned, so the check itself runs only once.
     */
    private void showNotPlannedMessage(IVisit visit) {
        if (visit.getVisitTimeInfo().getVisitCount() == 0
                && !visit.hasEntrancePhoto()
                && !isNotPlannedMessageShowed
                && target.hasRoutes()) {

            isNotPlannedMessageShowed = true;

            if (!ReportUtils.isReportPlanned(visit)) {
                ((ISnackBar) getActivity()).showSnackBarMessage(CustomResourcesHelper.Companion.notPlannedVisit(),
                        R.string.ok,
                        v -> {},
                        Snackbar.LENGTH_INDEFINITE);
            }
        }
    }

    /**
     * The flag is set before the check and saved across recreation, so the dialog is considered at
     * most once per visit screen.
     */
    private void showDialogIfThisLastVisit(IVisit visit) {
        if (!isRepeatedVisitDialogShowed) {
            isRepeatedVisitDialogShowed = true;

            if (visit.getVisitTimeInfo().getVisitCount() >= 1) { // на точке уже был визит
                Logger.info(getClass(), "repeated visit in: " + visit.printTradePointInfo());

                SimpleInformationDialog simpleConfirmationDialog
                        = (SimpleInformationDialog) Fragment.instantiate(
                        getActivity(), SimpleInformationDialog.class.getName());
                simpleConfirmationDialog.setInstance(CustomResourcesHelper.Companion.secondVisitDescription(),
                        getString(R.string.dlg_title_attention), null);
                simpleConfirmationDialog.show(getFragmentManager(), "repeated_visit_confirmation");
            }

        }
    }

    /**
     * Clears all four lists and drops references to the old SKU-problem views, so
     * loadSkuProblemsStatus stops writing to detached rows. It then rebuilds everything from the
     * visit. Called after loading, on toggle, and after QR filtering.
     */
    private void showData(IVisit visit) {
        if (!isDemoMode()) showNotPlannedMessage(visit);
        listForms.removeAllViewsInLayout();
        listAudit.removeAllViewsInLayout();
        listSku.removeAllViewsInLayout();
        listAdditionalForms.removeAllViewsInLayout();
        notValidSkuProblemCountTextView = null;
        skuProblemsProgressBar = null;

        loadingView.setVisibility(View.GONE);
        loadingErrorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        searchHideButtons.setVisibility(isSearchByQrCodeEnabled() ? View.VISIBLE : View.GONE);

        initView();
        initEntrancePhoto();

        LayoutInflater inflater = LayoutInflater.from(activity);
        List<Questionary> questionaryList = visit.getQuestionaries();
        buildForms(questionaryList, inflater);
        processAdditionalForms(visit, inflater);
    }

    /**
     * The phrase comes from Prefs once an entrance photo exists, and from qrPhrase before that. If
     * filtering finds nothing, the full list is shown and the QR error appears. An empty
     * questionary list with no phrase also leads to that error, because the unfiltered list is
     * then empty too.
     */
    private void buildForms(List<Questionary> questionaryList, LayoutInflater inflater) {
        String questionariesGroupName = visit.hasEntrancePhoto() ?
                Prefs.INSTANCE.getQrQuestionaryPhrase() : qrPhrase;
        List<Questionary> filteredQuestionary = questionariesGroupName.isEmpty() ?
                questionaryList : ArraysHelper.INSTANCE.filterByName(questionaryList, questionariesGroupName);
        List<Questionary> listToShow = filteredQuestionary.isEmpty() ?
                questionaryList : filteredQuestionary;
        if (filteredQuestionary.isEmpty()) {
            showErrorQrCode();
        }
        for (int i = 0; i < listToShow.size(); i++) {
            Questionary questionary = listToShow.get(i);
            // Audit and SKU rows are tagged with the loop index i; only regular rows get the
            // adjusted index below.
            if (questionary.getType().equals(Session.AUDIT_REPORT_TYPE)) {
                processAuditForm(questionary, inflater, i);
            } else if (questionary.getType().equals(Session.SKU_REPORT_TYPE)) {
                processSkuForm(questionary, inflater, i);
            } else {
                // View tags must be positions in visit.getQuestionaries(), because
                // onQuestionaryClick opens by that index and updateVisitStatus finds rows by it.
                // While a phrase is active, regular forms take their own position in the full list.
                int formItemIndex = questionaryList.indexOf(questionary);
                formItemIndex =  questionariesGroupName.isEmpty() ? i : formItemIndex;
                processForm(questionary, inflater, formItemIndex);
            }
        }
    }

    /**
     * restartLoader with id 0 drops any earlier load of the same id, and forceLoad starts the new
     * one at once; the result arrives in onLoadFinished.
     */
    private void compileVisit(ITarget target, VisitInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MstConstants.TARGET, target);
        bundle.putParcelable(MstConstants.VISIT_INFO, info);
        getLoaderManager().restartLoader(0, bundle, this).forceLoad();
    }

    /**
     * Validates the visit, then sets the button colour and the status icon of each row. Rows are
     * found by a tag equal to the questionary's index, so the tags set in buildForms must match
     * those indices.
     */
    private void updateVisitStatus() {
        if (visit == null) {
            return;
        }

        if (visitStatusDisposable != null) {
            visitStatusDisposable.dispose();
            visitStatusDisposable = null;
        }

        visitStatusDisposable = validateVisit()
                .subscribe(result -> {
                    // While a location check is active, it alone decides the button colour.
                    if (!isTooFar && !isDisabledLocation) {
                        setEnabledButtonSend(result.isValid());
                    }

                    for (int i = 0; i < visit.getQuestionaries().size(); i++) {
                        View view = contentLayout.findViewWithTag(i);
                        if (view != null) {
                            setStateForItemView(visit.getQuestionaries().get(i), view);
                        }
                    }
                });
    }

    /**
     * The database id is resolved on the io scheduler, using -1 for an unsaved visit; validation
     * results are delivered on the UI scheduler.
     */
    private Single<Result> validateVisit() {
        return getVisitDatabaseId()
                .flatMap(dbId -> visitValidator.validate(visit, dbId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui());
    }

    private void showLoadingError() {
        loadingView.setVisibility(View.GONE);
        loadingErrorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        searchHideButtons.setVisibility(View.GONE);
    }

    /**
     * Stale data from the cache turns on pull-to-refresh, so the user can retry; fresh data turns
     * it back off.
     */
    private void showNotUpdatedDataMessage() {
        swipeRefreshLayout.setEnabled(true);
        showUpdatingFailedInfo();
    }

    private void hideNotUpdatedDataMessage() {
        swipeRefreshLayout.setEnabled(false);
        hideInfoView();
    }

    /**
     * Blocks a retake once the edit window has passed, then picks the built-in or the system
     * camera as MstCameraHelper reports.
     */
    public void makePhotoInternal() {
        if (checkIsEntrancePhotoTimeOut()) {
            return;
        }
        if(MstCameraHelper.isUseBuiltInCamera()) launchBuildInCamera();
        else launchStandardCamera();
    }

    /**
     * A limit of 0 minutes turns the check off. The reference time is the resume time for a double
     * visit, otherwise the start time. For example, with a 15-minute limit and a start 20 minutes
     * ago, start is before now minus 15 minutes, so the window is over. This applies only when an
     * entrance photo already exists.
     */
    private boolean checkIsEntrancePhotoTimeOut() {
        int editTime = ConfigProvider.provideVisitConfig().getEntrancePhotoTimeMinutes();
        if(editTime == 0){
            return false;
        }
        DateTime datePhoto;
        if (visit.isDoubleVisit()) {
            datePhoto = visit.getVisitTimeInfo().getResumed();
        } else {
            datePhoto = visit.getVisitTimeInfo().getStarted();
        }
        boolean isTimeOver =  visit.getEntrancePhoto() != null && datePhoto != null &&
                datePhoto.isBefore(DateTimeSynchronizer.now().minusMinutes(editTime));
        if (isTimeOver) {
            activity.showSnackBarMessage(R.string.edit_time_is_over);
        }
        return isTimeOver;
    }

    /**
     * Returns null on IOException; launchStandardCamera then quietly does nothing. The millisecond
     * suffix gives each attempt a distinct file name.
     */
    private File createTempFile() {
        File photoFile = null;
        try {
            ImageFileUtils fileUtils = new ImageFileUtils(getContext());
            photoFile = fileUtils.createTempImageFile("somefile" + System.currentTimeMillis());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return photoFile;
    }

    /**
     * The current path becomes the old one, to be deleted after a successful capture. The new path
     * comes back in the result extra.
     */
    private void launchBuildInCamera() {
        oldPhotoPath = currentPhotoPath;
        TradePointStampAttrs attrs = TradePointStampAttrs.create(visit);
        MstCameraHelper.startBuildInCameraForResult(this, attrs, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Nothing happens unless some app handles ACTION_IMAGE_CAPTURE and the temporary file could be
     * created. The camera writes straight into that file through EXTRA_OUTPUT, and the stamp
     * attributes travel with the intent.
     */
    private void launchStandardCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            oldPhotoPath = currentPhotoPath;
            File photoFile = createTempFile();
            if (photoFile != null) {
                currentPhotoPath = photoFile.getAbsolutePath();
                TradePointStampAttrs tradePointStampAttrs = TradePointStampAttrs.create(visit);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                takePictureIntent.putExtra(MstConstants.TRADE_POINT_STAMP_ATTRS, tradePointStampAttrs);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                App.getAnalytics().logStandardCameraLaunched();
            }
        }
    }

    @Override
    public void onResume() {
        // The timer and count refresh need a visit. The SKU count is reloaded only after the first
        // load has finished, to avoid racing the initial request.
        super.onResume();
        if (visit != null) {
            DateTimeSynchronizer.setDeviceDateTimeAnchor();
            restartTimer();
            if (!skuIsStillLoading) {
                loadSkuProblemsStatus();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here means the timer thread never posts to the activity while the fragment is
        // paused or detached.
        stopTimer();
    }

    /**
     * Regular forms size to their content; the SKU and audit lists get a fixed height of child
     * count times itemHeight, so 3 rows give 3 * itemHeight.
     */
    private void processForm(final Questionary questionary, final LayoutInflater inflater, int position) {
        if (formsLayout.getVisibility() == View.GONE) {
            formsLayout.setVisibility(View.VISIBLE);
        }
        createListItemView(inflater, listForms, questionary, position);
        listForms.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void processSkuForm(final Questionary questionary, final LayoutInflater inflater, int position) {
        if (skuLayout.getVisibility() == View.GONE) {
            skuLayout.setVisibility(View.VISIBLE);
        }
        createListItemView(inflater, listSku, questionary, position);
        listSku.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                listSku.getChildCount() * itemHeight));
    }

    private void processAuditForm(final Questionary questionary, final LayoutInflater inflater, int position) {
        if (auditLayout.getVisibility() == View.GONE) {
            auditLayout.setVisibility(View.VISIBLE);
        }
        createListItemView(inflater, listAudit, questionary, position);
        listAudit.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                listAudit.getChildCount() * itemHeight));
    }

    /**
     * If neither feature is on, the section is left untouched. For a visit passed in by the
     * activity, the SKU row starts a full data update; for a freshly loaded visit, it only reads
     * the count.
     */
    private void processAdditionalForms(IVisit visit, final LayoutInflater inflater) {
        if (!visit.isSkuProblemEnabled() && !visit.isPriceMonitoringEnabled()) {
            return;
        }

        if (additionalFormsLayout.getVisibility() == View.GONE) {
            additionalFormsLayout.setVisibility(View.VISIBLE);
        }

        if (visit.isSkuProblemEnabled()) {
            createSkuProblemsView(inflater, listAdditionalForms);

            if (!visitIsNull) updateSkuProblems();
            else loadSkuProblemsStatus();
        }

        if (visit.isPriceMonitoringEnabled()) {
            createPriceMonitoringView(visit, inflater, listAdditionalForms);
        }
        listAdditionalForms.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                listAdditionalForms.getChildCount() * itemHeight));
    }

    /**
     * Builds one row. A required questionary's name gets a red bullet. The info line shows the
     * last visitor's name, rank and date under the modern-audit feature, and otherwise the route
     * followed by the answers date. The row is tagged with position and gets its status icon.
     */
    private View createListItemView(LayoutInflater inflater, LinearLayout list, Questionary questionary, int position) {
        View view = inflater.inflate(R.layout.list_item_visit_report, null);
        TextView text = view.findViewById(R.id.text);

        String questionaryName = VisitUtils.isPhotoOnlyQuestionary(questionary)
                ? getString(R.string.photo_report)
                : questionary.getName();

        if (!questionary.isOptional()) {
            // обязательная анкета помечается красной точкой
            String reportQuestionaryName = "\u2022 " + questionaryName;
            Spannable spanText = new SpannableString(reportQuestionaryName);
            // The span covers characters 0 to 2, which are the bullet and the space, so only the
            // bullet and space in "• Name" turn red.
            spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            text.setText(spanText);
        } else {
            text.setText(questionaryName);
        }

        String info = "";

        if (FeatureManager.getInstance().isFeatureEnabled(Feature.MODERN_AUDIT)) {
            // All three fields must be present, or the info line stays empty and hidden.
            if (questionary.getUserName() != null && questionary.getUserRank() != null && questionary.getReportAnswersDate() != null) {
                info = getResources().getString(
                        R.string.modern_audit_last_visitor,
                        questionary.getUserName(),
                        questionary.getUserRank(),
                        DateHelper.convertMerchAnswerDateType(questionary.getReportAnswersDate())
                        );
            }
        } else {
            if (questionary.getReportRoute() != null && !questionary.getReportRoute().isEmpty()) {
                info = questionary.getReportRoute();
            }

            if (questionary.getReportAnswersDate() != null && !questionary.getReportAnswersDate().isEmpty()) {
                // With no route, the line starts with the audit_from text followed by the date.
                info += getString(R.string.audit_from) + DateHelper.convertMerchAnswerDateType(questionary.getReportAnswersDate());
            }
        }

        TextView tvAuditInfo = view.findViewById(R.id.audit_info);

        if (info != null && !info.isEmpty()) {
            tvAuditInfo.setVisibility(View.VISIBLE);
            tvAuditInfo.setText(info);
        } else {
            tvAuditInfo.setVisibility(View.GONE);
        }

        if (questionary.getValidityEnd() != null) {
            TextView tvDate = view.findViewById(R.id.date);
            tvDate.setText(DateHelper.formatDateStringForTask(questionary.getValidityEnd(), getString(R.string.task_date_format)));
            tvDate.setVisibility(View.VISIBLE);
        }

        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 16 dp horizontal and 10 dp vertical padding, converted to pixels for this device.
        int hpadding = WindowManagerExtKt.getPx(16);
        int vpadding = WindowManagerExtKt.getPx(10);
        view.setPadding(hpadding, vpadding, hpadding, vpadding);

        list.addView(view);

        view.setTag(position);
        view.setOnClickListener(onQuestionaryClick);
        setStateForItemView(questionary, view);

        return view;
    }

    /**
     * The count badge starts hidden and the spinner visible; loadSkuProblemsStatus swaps them once
     * a count arrives. Taps must pass canOpenVisitItem and wait for that first count before
     * opening the SKU-problems screen.
     */
    private void createSkuProblemsView(final LayoutInflater inflater, LinearLayout list) {
        View view = inflater.inflate(R.layout.list_item_visit_sku_problems, null);
        TextView skuProblemsTitle = view.findViewById(R.id.sku_problems_title);
        skuProblemsTitle.setText(CustomResourcesHelper.Companion.skuProblemsTitle());

        notValidSkuProblemCountTextView = view.findViewById(R.id.not_valid_count);
        skuProblemsProgressBar = view.findViewById(R.id.progress_sku_problems_count);
        notValidSkuProblemCountTextView.setOnClickListener(v -> {
            if (visit.hasEntrancePhoto()) showCustomTopToast(R.string.sku_problems_validation_error);
        });

        notValidSkuProblemCountTextView.setVisibility(View.INVISIBLE);
        skuProblemsProgressBar.setVisibility(View.VISIBLE);

        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight));

        list.addView(view);
        view.setOnClickListener(v -> {
            if (!canOpenVisitItem()) return;

            if (skuIsStillLoading) {
                Snackbar.make(contentLayout, getString(R.string.search_tradepoint_wait_until_download_ends), Snackbar.LENGTH_SHORT).show();
            } else {
                long databaseId = visit.getDatabaseId();
                // The user name is read from the default shared preferences and is empty when it
                // was never stored.
                String username = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("username", "");
                OrderActivity.openSkuProblemsForVisit(getContext(), OrderActivity.class, username, target.getExternalId(), databaseId, target.getAddress(), target.getName());
            }
        });
    }


    /**
     * Opens price monitoring for this visit's database id and the target's timezone, under the
     * same guard as the SKU-problems row.
     */
    private void createPriceMonitoringView(final IVisit visit, final LayoutInflater inflater, LinearLayout list) {
        View view = inflater.inflate(R.layout.list_item_visit_price_monitoring, null);
        list.addView(view);

        view.setOnClickListener(v -> {
            if (!canOpenVisitItem()) return;

            long databaseId = visit.getDatabaseId();
            String username = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("username", "");
            OrderActivity.openPriceMonitoringForVisit(getContext(), OrderActivity.class, username, target.getExternalId(), databaseId, target.getAddress(), target.getName(), target.getTimezone());
        });
    }

    /**
     * A finished visit refuses silently. A missing entrance photo shows a message. Otherwise the
     * item opens only once the visit is saved in the database, because the screens it opens are
     * keyed by that id.
     */
    private boolean canOpenVisitItem() {
        if (visit.isFinished()) {
            return false;
        }

        if (!visit.hasEntrancePhoto()) {
            Snackbar.make(contentLayout, CustomResourcesHelper.Companion.entrancePhotoRequired(), Snackbar.LENGTH_LONG).show();
            return false;
        }

        return ReportDataBase.isSaved(visit);
    }

    /**
     * Cancels any earlier request and does nothing if no SKU row is on screen. Counts above 99
     * show the max-badge text, so 150 shows that text and 7 shows "7"; zero hides the badge. The
     * first result also ends skuIsStillLoading.
     */
    private void loadSkuProblemsStatus() {
        if (skuProblemsStatusDisposable != null) {
            skuProblemsStatusDisposable.dispose();
            skuProblemsStatusDisposable = null;
        }

        if (notValidSkuProblemCountTextView == null && skuProblemsProgressBar == null) {
            return;
        }

        skuProblemsStatusDisposable = getVisitDatabaseId()
                .flatMap(dbId -> OrderProvider.provide().getNotValidSkuProblemCount(visit.getExternalId(), dbId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(result -> {
                    // Checked again because showData may have rebuilt the lists while the query
                    // was running.
                    if (notValidSkuProblemCountTextView == null && skuProblemsProgressBar == null) {
                        return;
                    }

                    skuProblemsProgressBar.setVisibility(View.GONE);
                    skuIsStillLoading = false;
                    if (result > 0) {
                        String resultText = result > 99
                                ? getString(R.string.max_badge_count)
                                : String.valueOf(result);
                        notValidSkuProblemCountTextView.setText(resultText);
                        notValidSkuProblemCountTextView.setVisibility(View.VISIBLE);
                    } else {
                        notValidSkuProblemCountTextView.setVisibility(View.INVISIBLE);
                    }
                    skuProblemsStatusDisposable = null;
                });
    }

    /**
     * isSaved runs when the Single is subscribed, on that chain's io scheduler. An unsaved visit
     * maps to -1 rather than its own id.
     */
    private Single<Long> getVisitDatabaseId() {
        return Single.fromCallable(() -> ReportDataBase.isSaved(visit))
                .map(visitHasAlreadySaved -> visitHasAlreadySaved ? visit.getDatabaseId() : -1L);
    }

    /**
     * Placed at the top, offset below the action bar.
     */
    private void showCustomTopToast(int text) {
        GrayRoundedToast toast = new GrayRoundedToast(getActivity(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ViewHelper.getTopYOffsetWithActionBar(getActivity()));
        toast.show();
    }

    // сообщает серверу о старте визита и сохраняет полученный идентификатор
    public void notifyStarted() {
        // The server call runs on a separate thread and may throw IOException. Demo mode uses the
        // fixed demo id. The activity is read into a local once, and if it is already detached the
        // id is not stored. An IOException is only logged, and the visit keeps no server id.
        new Thread(() -> {
            try {
                final long recordId = isDemoMode() ? DemoData.DEMO_VISIT_ID : new VisitStarter().startVisit(visit);
                TradePointActivity currentActivity = activity;
                if (currentActivity != null) {
                    visit.setId(recordId);
                    visit.setStartedOnline();
                    currentActivity.saveVisit(true);
                }
            } catch (IOException e) {
                Logger.exception(VisitFragment.class, "send start visit", e);
            }
        }).start();
    }

    /**
     * Runs only once an entrance photo exists. For a double visit, elapsed time is (paused −
     * started) + (now − resumed): start 9:00, pause 9:30, resume 11:00, now 11:10 gives 30 + 10 =
     * 40 minutes. Ticks begin immediately and repeat every second, each adding 1000 ms before the
     * label updates.
     */
    private void initTimer() {
        if (visit != null && visit.hasEntrancePhoto()) {
            final long currentVisitTime;
            timer = new Timer();

            if (visit.isDoubleVisit()) {
                long timePaused = visit.getVisitTimeInfo().getPaused().minus(visit.getVisitTimeInfo().getStarted().getMillis()).getMillis();
                currentVisitTime = DateTimeSynchronizer.now().minus(visit.getVisitTimeInfo().getResumed().getMillis()).plus(timePaused).getMillis();
            } else {
                currentVisitTime = DateTimeSynchronizer.now().minus(visit.getVisitTimeInfo().getStarted().getMillis()).getMillis();
            }

            timer.schedule(new TimerTask() {
                long localVisitTime = currentVisitTime;
                final Runnable setTimeTask = new Runnable() {
                    @Override
                    public void run() {
                        if (tvTimer != null) {
                            tvTimer.setText(DateHelper.getVisitTimerLabel(localVisitTime));
                        }
                    }
                };

                @Override
                public void run() {
                    localVisitTime += 1000;
                    // The timer thread only advances the counter; the label must be set on the UI
                    // thread.
                    activity.runOnUiThread(setTimeTask);
                }
            }, 0, 1000);
        }
    }

    /**
     * cancel stops future ticks, and purge drops the cancelled task; the field is cleared so
     * restartTimer can build a new Timer.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void restartTimer() {
        stopTimer();
        initTimer();
    }

    public void showImage(final String path) {
        File file = new File(path);
        if (file.exists() && entrancePhoto != null) {
            if (imageLoader == null) {
                imageLoader = App.getImageLoader();
            }
            imageLoader.displayImage("file://" + path, entrancePhoto);
        }
    }

    /**
     * Fetches the image loader fresh and shows the current entrance photo, if there is one.
     */
    private void initView() {
        imageLoader = App.getImageLoader();
        if (visit.hasEntrancePhoto()) {
            showImage(visit.getEntrancePhoto());
        }
    }

    private void initEntrancePhoto() {
        if (visit != null && visit.hasEntrancePhoto()) {
            showImage(visit.getEntrancePhoto());
        }
    }

    private boolean isDemoMode() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS);
    }

    private void shoDemoInfoEntrancePhoto(View view) {
        App.getDemoData().showInfoForView(requireActivity(), view, DemoData.InfoViewType.ENTRANCE_PHOTO);
    }

    private void showDemoInfoQuestionary() {
        App.getDemoData().showInfoForView(requireActivity(),
                listForms.getChildAt(0).findViewById(R.id.text),
                DemoData.InfoViewType.QUESTIONARY);
    }

    private void showDemoInfoFinishVisit() {
        App.getDemoData().showInfoForView(requireActivity(), sendReportText, DemoData.InfoViewType.FINISH_VISIT);
    }

    /**
     * A target without a timezone leaves the visit's existing timezone unchanged.
     */
    private void setTimezoneToVisitTimeInfo() {
        if (target.getTimezone() != null) {
            visit.getVisitTimeInfo().setTimezone(target.getTimezone());
        }
    }

    /**
     * A successful capture needs RESULT_OK, an open edit window and a non-empty path; the built-in
     * camera supplies that path in its result extra. The last location is then fetched, and the
     * callback finishes the photo flow: it starts the visit on the first photo, deletes the
     * previous photo, saves the visit, validates again, reapplies any QR value and restarts the
     * timer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                boolean isBuildInCamera = MstCameraHelper.isUseBuiltInCamera();
                if (isBuildInCamera && resultCode == Activity.RESULT_OK) {
                    currentPhotoPath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                }
                if (resultCode == Activity.RESULT_OK && !checkIsEntrancePhotoTimeOut() && !Strings.isNullOrEmpty(currentPhotoPath)) {
                    App.getLocationApi().requestLastLocation(locationClient, location -> {
                        // Only the first entrance photo starts the visit, notifies the server,
                        // sets the movement time from the latest report at this point, and records
                        // the spoofing check for this location.
                        if (!visit.hasEntrancePhoto()) {
                            visit.getVisitTimeInfo().start();
                            notifyStarted();
                            showDialogIfThisLastVisit(visit);
                            IVisit latest = ReportDataBase.getLatest(visit.getTradePointId());
                            visit.setMovementTime(latest);
                            List<String> suspiciousDeviceApps = AntiSpoofingHelper.getSuspiciousDeviceApps(getContext(), location);
                            visit.setSpoofingResult(suspiciousDeviceApps);
                        }
                        // Only photos from the standard camera are passed through
                        // processPhotoAndSave with location, time and stamp attributes.
                        if (!isBuildInCamera) {
                            TradePointStampAttrs attrs = TradePointStampAttrs.create(visit);
                            PhotoHelper.processPhotoAndSave(currentPhotoPath, location, DateTimeSynchronizer.now(), attrs);
                        }
                        // The previous photo is deleted only after a new one has succeeded, so a
                        // cancelled retake keeps the old file.
                        FileUtils.deleteFile(oldPhotoPath);
                        visit.setEntrancePhoto(currentPhotoPath);
                        showImage(currentPhotoPath);
                        activity.saveVisit();
                        updateVisitStatus();
                        activity.supportInvalidateOptionsMenu();
                        if (questionAnswerByQr != null) {
                            setQrCodeValuesToQuestionsAndOpen(questionAnswerByQr, false);
                        }

                        restartTimer();
                        Logger.info(VisitFragment.class, "Сделано фото входа: + " + currentPhotoPath);

                        if (isDemoMode()) showDemoInfoQuestionary();
                    });
                } else {
                    //photo was cancelled
                    if (!isBuildInCamera) {
                        Logger.info(VisitFragment.class, "photo was cancelled. Temp file + " + currentPhotoPath + " will be deleted");
                        FileUtils.deleteFile(currentPhotoPath);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null paths are written. The not-planned flag is not saved, because
        // onViewCreated forces it true after recreation.
        if(oldPhotoPath!=null){
            outState.putString(OLD_PHOTO_URI_KEY, oldPhotoPath);
        }

        if(currentPhotoPath!=null){
            outState.putString(CAPTURED_PHOTO_URI_KEY, currentPhotoPath);
        }

        outState.putBoolean(REPEATED_VISIT_DIALOG_SHOWED_EXTRA, isRepeatedVisitDialogShowed);

        super.onSaveInstanceState(outState);
    }

    @Override
    public Loader<IVisit> onCreateLoader(int id, Bundle args) {
        // Reads the target and visit info that compileVisit put into the bundle.
        ITarget target = args.getParcelable(MstConstants.TARGET);
        VisitInfo info = args.getParcelable(MstConstants.VISIT_INFO);
        return new VisitLoader(getContext(), target, info);
    }

    @Override
    public void onLoadFinished(Loader<IVisit> loader, IVisit data) {
        // A null result shows the error layout. Otherwise the visit is replaced in both the
        // activity and the fragment, given the target's timezone, redrawn and validated again.
        if (data == null) {
            showLoadingError();
        } else {
            activity.setVisit(data);
            visit = data;
            setTimezoneToVisitTimeInfo();
            showData(visit);
            updateVisitStatus();
            hideLoading();
        }
    }

    @Override
    public void onLoaderReset(Loader<IVisit> loader) {
        //nothing to do
    }

    /**
     * A null VisitInfo shows the error layout. Otherwise the visit is built through the loader,
     * and the info's cache flag decides whether the stale-data banner and pull-to-refresh are
     * shown.
     */
    private class VisitInfoDownloadedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(NetworkService.BROADCAST_VISIT_INFO_DOWNLOADED)) {
                VisitInfo visitInfo = intent.getParcelableExtra(MstConstants.VISIT_INFO);
                if (visitInfo == null) {
                    showLoadingError();
                } else {
                    compileVisit(target, visitInfo);
                    if (visitInfo.isFromCache()) {
                        showNotUpdatedDataMessage();
                    } else {
                        hideNotUpdatedDataMessage();
                    }
                }
            }
        }
    }
}
