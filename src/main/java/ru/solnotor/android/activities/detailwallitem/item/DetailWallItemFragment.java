/*
 * Shows the details of one wall item (a visit record) inside DetailWallItemActivity and lets the
 * user rate it, open its tasks, reports and photos. All data comes from the activity's
 * WallItemViewModel. The data observer fills warnings, employee, location, user groups, visit
 * times, photos, reports and the task counter, then jumps to a requested report, question or
 * photo. Separate observers drive a countdown for the rating window and refresh the rating bar and
 * rating details. Views are bound with ButterKnife in onViewCreated, so every method touching a
 * bound field must run after that call and before onDestroyView unbinds them.
 */
package ru.solnotor.android.activities.detailwallitem.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.willy.ratingbar.ScaleRatingBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.detailwallitem.WallItemViewModel;
import ru.solnotor.android.activities.location_actions.TaskListActivity;
import ru.solnotor.android.commonslib.view.ViewHelper;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.DimenHelper;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.detailwallitem.DetailWallItem;
import ru.solnotor.android.models.json.wallitem.RateReport;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.wall.WallInteractor;

/**
 * The fragment casts its host to DetailWallItemActivity in several places (toolbar, view model,
 * report clicks, rating, task changes), so it can only be placed in that activity.
 */
public class DetailWallItemFragment extends Fragment {

    //время в милисекундах, при котором красится таймер
    private static final long ALERT_SECONDS_LEFT_MILLS = 10000;
    /**
     * Joda pattern used by formatDate: day of month without leading zero, full month name,
     * four-digit year, then 24-hour hours and minutes.
     */
    private static final String DATE_FORMAT = "d MMMM yyyy, HH:mm";

    @BindView(R.id.open_tasks_text)
    AppCompatTextView openTasksBtn;

    /**
     * Opens the task list for this visit; the check-in and location ids are read from the fragment
     * arguments, and Bundle.getInt yields 0 for a missing key.
     */
    @OnClick(R.id.open_tasks_text)
    void openTasks(){
        // Without arguments there are no ids to pass, so the tap does nothing.
        if(getArguments() != null){
            int checkInId = getArguments().getInt(DetailWallItemActivity.EXTRA_CHECKIN_ID);
            int locationId = getArguments().getInt(DetailWallItemActivity.EXTRA_LOCATION_ID);
            Intent intent = new Intent(getActivity(), TaskListActivity.class);
            intent.putExtra(TaskListActivity.CHECKIN_ID, checkInId);
            intent.putExtra(TaskListActivity.LOCATION_ID, locationId);
            activityResultLauncher.launch(intent);
        }
    }

    /**
     * Registered in a field initializer because androidx requires registerForActivityResult to be
     * called while the fragment is being created, before it is started.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only an OK result carrying a true "need_update" extra tells the activity that
                // tasks changed; a cancelled screen or a missing extra leaves everything as is.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if(data != null){
                        boolean need_update = data.getBooleanExtra("need_update", false);
                        if (need_update) {
                            ((DetailWallItemActivity)getActivity()).taskWasChanged();
                        }
                    }
                }
            });
    @BindView(R.id.content_container)
    NestedScrollView contentView;
    @BindView(R.id.signboard_caption)
    TextView signboardTitle;
    @BindView(R.id.address_caption)
    TextView addressTitle;
    @BindView(R.id.location_type_caption)
    TextView locationType;
    @BindView(R.id.employee)
    TextView employeeTextView;
    @BindView(R.id.location_id)
    TextView locationIdTextView;
    @BindView(R.id.address)
    TextView addressTextView;
    @BindView(R.id.signboard)
    TextView signboardTextView;
    @BindView(R.id.location_type)
    TextView locationTypeTextView;
    @BindView(R.id.location_caption)
    TextView locationCaption;
    @BindView(R.id.alert_not_planned_visit)
    TextView alertNotPlannedVisitView;
    @BindView(R.id.alert_offline_visit)
    TextView alertOfflineView;
    @BindView(R.id.alert_repeat_visit)
    TextView alertRepeatVisitView;
    @BindView(R.id.alert_delimiter)
    View alertSeparator;
    @BindView(R.id.alert_fake_gps)
    TextView alertFakeGpsView;
    @BindView(R.id.start_time_caption)
    TextView startTimeCaptionTextView;
    @BindView(R.id.start_time)
    TextView startTimeTextView;
    @BindView(R.id.second_start_time_caption)
    TextView secondStartTimeCaptionTextView;
    @BindView(R.id.second_start_time)
    TextView secondStartTimeTextView;
    @BindView(R.id.second_end_time_caption)
    TextView secondEndTimeCaptionTextView;
    @BindView(R.id.second_end_time)
    TextView secondEndTimeTextView;
    @BindView(R.id.first_visit_time_caption)
    TextView firstVisitTimeCaptionTextView;
    @BindView(R.id.first_visit_time)
    TextView firstVisitTimeTextView;
    @BindView(R.id.second_visit_time_caption)
    TextView secondVisitTimeCaptionTextView;
    @BindView(R.id.second_visit_time)
    TextView secondVisitTimeTextView;
    @BindView(R.id.end_time_caption)
    TextView endTimeCaptionTextView;
    @BindView(R.id.end_time)
    TextView endTimeTextView;
    @BindView(R.id.receiving_time_caption)
    TextView receivingCaptionTimeTextView;
    @BindView(R.id.receiving_time)
    TextView receivingTimeTextView;
    @BindView(R.id.time_to_move_caption)
    TextView timeToMoveCaptionTextView;
    @BindView(R.id.time_to_move)
    TextView timeToMoveTextView;
    @BindView(R.id.visit_time_caption)
    TextView visitTimeCaptionTextView;
    @BindView(R.id.visit_time)
    TextView visitTimeTextView;
    @BindView(R.id.report_delimiter)
    View reportDelimiter;
    @BindView(R.id.report_caption)
    TextView reportCaptionTextView;
    @BindView(R.id.report_caption_divider)
    View reportCaptionDividerView;
    @BindView(R.id.reports)
    RecyclerView reportsList;
    @BindView(R.id.photos)
    RecyclerView photosList;
    @BindView(R.id.photo_delimiter)
    View photoDelimiterView;
    @BindView(R.id.photo_caption)
    TextView photoCaptionView;
    @BindView(R.id.waiting_photos_icon)
    ImageView waitingPhotosIconImageView;
    @BindView(R.id.waiting_photos)
    TextView waitingPhotosTextView;
    @BindView(R.id.rating_bar)
    ScaleRatingBar ratingBar;
    @BindView(R.id.rate_group)
    Group rateGroup;
    @BindView(R.id.rate_result_info_group)
    Group rateInfoGroup;
    @BindView(R.id.warning_and_timer_group)
    Group warningGroup;
    @BindView(R.id.countdown_timer_text)
    TextView countDownTimerText;
    @BindView(R.id.rate_time_warning)
    ImageButton leftTimeWarningBtn;
    @BindView(R.id.rate_date_value)
    TextView rateDate;
    @BindView(R.id.rate_name_value)
    TextView rateName;
    @BindView(R.id.rate_role_value)
    TextView rateRole;
    @BindView(R.id.rate_result_value)
    TextView rateResult;
    @BindView(R.id.rate_separator)
    View rateSeparator;
    @BindView(R.id.user_groups_value)
    TextView userGroupsValue;
    @BindView(R.id.user_groups_title)
    TextView userGroupsTitle;

    @BindView(R.id.tasks_caption)
    TextView tasksCaption;
    @BindView(R.id.group_tasks)
    Group tasksGroup;
    @BindView(R.id.task_count_value)
    AppCompatTextView tasksCountValue;

    /**
     * Built in onViewCreated from DATE_FORMAT and shared by both formatDate overloads.
     */
    private DateTimeFormatter dateFormatter;
    private ReportListAdapter reportAdapter;
    private PhotoAdapter photoAdapter;
    /**
     * Thumbnail edge in pixels, 96dp converted for the device density, used to request thumbnail
     * URLs of that size.
     */
    private int photoSize;
    private Unbinder unbinder;

    /**
     * Groups of views toggled together by showPhotos, hidePhotoViews, showFinishedVisit and
     * showNotFinishedVisit, so one call changes a whole section.
     */
    private List<View> photoHeaderViews;
    private List<View> photoViews;
    private List<View> waitingPhotoViews;
    private List<View> repeatVisitViews;
    private List<View> reportViews;

    private WallInteractor wallInteractor;
    /**
     * Kept in a field so onDetach can cancel a running countdown.
     */
    private CountDownTimer countDownTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_detail_wall_item, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null when the view model never reported a non-zero remaining time, since only
        // startCountDownTimer assigns it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // After unbinding, the ButterKnife fields no longer hold the views; onTick checks
        // countDownTimerText for null because the timer can run until onDetach.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first: every bound field used below is null until this binding.
        unbinder = ButterKnife.bind(this, view);
        // The task section is shown only when the visit-task feature is enabled.
        tasksGroup.setVisibility(isTasksFeatureEnabled() ? View.VISIBLE : View.GONE);
        dateFormatter = DateTimeFormat.forPattern(DATE_FORMAT);
        // 96 is the thumbnail size in dp.
        photoSize = DimenHelper.getPixelsFromDP(getContext(), 96);
        wallInteractor = WallInteractor.getInstance();

        tasksCaption.setText(CustomResourcesHelper.Companion.tasksTitle());
        openTasksBtn.setText(CustomResourcesHelper.Companion.openTasksDetailReport());

        //photos
        photoAdapter = new PhotoAdapter((AppCompatActivity) getActivity(), new ArrayList<>());
        // Both lists sit inside a NestedScrollView, so their own nested scrolling is off and the
        // outer view scrolls everything.
        photosList.setNestedScrollingEnabled(false);
        photosList.setAdapter(photoAdapter);
        photosList.setLayoutManager(new GridLayoutManager(getContext(), 4));

        //reports
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // A tap in the list opens the whole report, so screen and question indexes are -1.
        reportAdapter = new ReportListAdapter(position -> onReportClick(position, -1, -1));
        reportsList.setNestedScrollingEnabled(false);
        reportsList.setLayoutManager(layoutManager);
        reportsList.setAdapter(reportAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        reportsList.addItemDecoration(dividerItemDecoration);

        addressTitle.setText(CustomResourcesHelper.Companion.addressTitle());
        signboardTitle.setText(CustomResourcesHelper.Companion.signboardTitle());
        // The view groups are built only after binding, since they hold the bound views.
        photoHeaderViews = Arrays.asList(photoDelimiterView, photoCaptionView);
        photoViews = Collections.singletonList(photosList);
        waitingPhotoViews = Arrays.asList(waitingPhotosIconImageView, waitingPhotosTextView);
        repeatVisitViews = Arrays.asList(firstVisitTimeCaptionTextView, firstVisitTimeTextView,
                secondVisitTimeCaptionTextView, secondVisitTimeTextView,
                secondStartTimeCaptionTextView, secondStartTimeTextView,
                secondEndTimeCaptionTextView, secondEndTimeTextView);
        reportViews = Arrays.asList(reportDelimiter, reportCaptionTextView, reportCaptionDividerView, reportsList);

        secondEndTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedReportSecondVisitEndTime());
        secondStartTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedReportSecondVisitStartTime());
        secondVisitTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedReportSecondVisitTime());
        firstVisitTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedReportFirstVisitTime());
        receivingCaptionTimeTextView.setText(CustomResourcesHelper.Companion.feedReportCreatedAt());
        reportCaptionTextView.setText(CustomResourcesHelper.Companion.feedReportQuestionaries());
        alertNotPlannedVisitView.setText(CustomResourcesHelper.Companion.feedNotPlannedReport());
        alertOfflineView.setText(CustomResourcesHelper.Companion.feedOfflineReport());
        alertRepeatVisitView.setText(CustomResourcesHelper.Companion.feedSecondVisit());
        locationCaption.setText(CustomResourcesHelper.Companion.locationIdTitle());
        locationType.setText(CustomResourcesHelper.Companion.locationTypeTitle());

        // Shows an explanatory snackbar when the warning icon next to the countdown is tapped.
        leftTimeWarningBtn.setOnClickListener(v -> {
            showLeftTimeWarning();
        });

        // The observers use the activity as lifecycle owner, so they follow the activity rather
        // than this fragment's view.
        WallItemViewModel viewModel = ((DetailWallItemActivity) requireActivity()).getViewModel();
        viewModel.getData().observe(requireActivity(), deleteInfo -> {
            showItem(deleteInfo.getItem(), deleteInfo.getReports());
            initRateBar(deleteInfo.getItem().getRateReport());
            setRateInfo(deleteInfo.getItem().getRateReport());
            // Task counter text is active count, a slash, then total count; for 2 active of 5 it
            // reads "2/5".
            String countTasks = deleteInfo.getItem().getTasks().getActive_count() + "/"
                    + deleteInfo.getItem().getTasks().getTotal_count();
            tasksCountValue.setText(countTasks);

            if (getArguments() != null) {
                // When the screen was opened from a rating tap, scroll to the rating section; post
                // defers this until layout has set the separator's position.
                if (getArguments().getBoolean(DetailWallItemActivity.EXTRA_IS_RATE_CLICK)) {
                    contentView.post(() -> contentView.scrollTo(0, (int) rateSeparator.getY()));
                }
            }

            // showItem above has just decided the photo caption's visibility, so scrolling to the
            // gallery happens only when photos or waiting photos exist.
            if (deleteInfo.isShouldOpenGallery() && photoCaptionView.getVisibility() == View.VISIBLE) {
                photoCaptionView.post(() -> contentView.smoothScrollTo(0, photoCaptionView.getTop()));
            }

            // Three exclusive routes: a questionary id with no question key opens that whole
            // report; a question key with a screen key opens the report at a given screen and
            // step; otherwise a photo id opens that photo.
            if(deleteInfo.getQuestionaryId() != -1 && deleteInfo.getQuestionKey() == null){
                Optional<DetailWallItem.Report> report = deleteInfo.getReports().stream()
                        .filter(item -> item.questionaryId == deleteInfo.getQuestionaryId()).findFirst();
                if(report.isPresent()){
                    onReportClick(deleteInfo.getReports().indexOf(report.get()), -1, -1);
                }
            }else if (deleteInfo.getQuestionKey() != null && deleteInfo.getScreenKey() != null) {
                // The screen and step keys are turned into indexes by stripping their prefixes,
                // e.g. "screen2" and "step5" give 2 and 5.
                Optional<DetailWallItem.Report> report = deleteInfo.getReports().stream()
                        .filter(item -> item.questionaryId == deleteInfo.getQuestionaryId()).findFirst();
                if (report.isPresent()) {
                    String screenKey = deleteInfo.getScreenKey();
                    String stepKey = deleteInfo.getQuestionKey();
                    onReportClick(deleteInfo.getReports().indexOf(report.get()), extractNumber(screenKey, "screen"),
                            extractNumber(stepKey, "step"));
                }
            } else if (deleteInfo.getReportPhotoId() != -1) {
                // Photo lookup is a substring match on the id's decimal text, and the first link
                // that contains it wins.
                List<String> links = deleteInfo.getItem().getPhotos().getLinks();
                // The position within links matches the photo adapter's order because showPhotos
                // fills the adapter from the same list.
                Optional<String> photoId = links.stream().filter(link -> link.contains("" + deleteInfo.getReportPhotoId())).findFirst();

                if (photoId.isPresent()) {
                    int position = links.indexOf(photoId.get());
                    photoAdapter.openPhotoByPosition(position);
                }
            }
        });

        // A remaining time of 0 means the rating window is already closed, so the final rating
        // details show at once; any other value starts the countdown with that many milliseconds.
        viewModel.getTimeRemind().observe(requireActivity(), (timeRemind -> {
            if (timeRemind == 0) {
                rateInfoGroup.setVisibility(View.VISIBLE);
            } else {
                warningGroup.setVisibility(View.VISIBLE);
                startCountDownTimer(timeRemind);
            }
        }));
        // Keeps the bar in sync with the rating held by the view model.
        viewModel.getRateValue().observe(requireActivity(), (value -> {
            ratingBar.setRating(value);
        }));
        // Refreshes the rater, role, date and result texts when a new rating answer arrives.
        viewModel.getRateAnswer().observe(requireActivity(),(this::setRateInfo));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Setting the title here and in onHiddenChanged restores this fragment's toolbar whenever
        // it becomes the visible one.
        showToolbar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the transition to shown needs the toolbar reset.
        if (!hidden) {
            showToolbar();
        }
    }

    /**
     * Removes every occurrence of prefix and parses the rest as a decimal int, so "screen3" with
     * prefix "screen" gives 3; anything left that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public int extractNumber(String string, String prefix){
        return Integer.parseInt(string.replace(prefix,""));
    }

    /**
     * The mode comes from the TAG_RATE_BAR_VISIBILITY argument; with no arguments, or a mode not
     * listed, the rating group is left untouched.
     */
    private void initRateBar(@Nullable RateReport rateReport) {
        if (getArguments() != null) {
            // With no rating yet the bar starts at 0 and that 0 is also passed on as the old
            // rating.
            int value = rateReport != null ? rateReport.getValue() : 0;
            // RATE_BAR_EDIT has no break and falls through into RATE_BAR_SHOW_AND_EDIT, so both
            // behave the same.
            switch (getArguments().getInt(DetailWallItemActivity.TAG_RATE_BAR_VISIBILITY)) {
                case DetailWallItemActivity.RATE_BAR_EDIT:
                    //если сессия, которой мы пользуемся, и то значение, которое карточка пришла, то такие он сам себе и рейтит,
                    //ему нужно открывать рейтбар
                    //если нет, то значит личная карточка другого, рейт бар не нужно разрешать.
                case DetailWallItemActivity.RATE_BAR_SHOW_AND_EDIT:
                    boolean isYou = true;
                    if (rateReport != null) {
                        isYou = Authorization.getLastCachedSession().getUserId() == rateReport.getActor().getId();
                    }
                    // When nobody has rated yet, isYou stays true and the bar is editable.
                    rateGroup.setVisibility(View.VISIBLE);
                    ratingBar.setClickable(isYou);
                    ratingBar.setScrollable(isYou);
                    ratingBar.setRating(value);
                    observeRate(value);
                    break;
                // Show-only mode needs an existing rating; without one the group stays as laid
                // out.
                case DetailWallItemActivity.RATE_BAR_SHOW_ONLY:
                    if (rateReport != null) {
                        rateGroup.setVisibility(View.VISIBLE);
                        ratingBar.setClickable(false);
                        ratingBar.setScrollable(false);
                        ratingBar.setRating(value);
                        observeRate(value);
                    }
                    break;
                // Hiding here also makes setRateInfo skip filling the rating details.
                case DetailWallItemActivity.RATE_BAR_HIDE:
                    rateGroup.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Wraps the bar's change listener in an Observable so user ratings can be filtered before
     * reaching the activity; oldRate is the value at the time of this call, not the last value
     * sent.
     */
    private void observeRate(int oldRate) {
        // Setting a listener replaces any earlier one, so calling this again leaves only the
        // newest chain fed with ratings.
        Observable.create((ObservableEmitter<Float> e) -> {
            ratingBar.setOnRatingChangeListener( (ratingBar, rating, fromUser) -> {
                if (fromUser) {
                    e.onNext(rating);
                }
            });
        }).distinctUntilChanged().debounce(500, TimeUnit.MILLISECONDS)
                .doOnNext(value -> {
                    // The activity can be gone when the debounced value arrives, so the callback
                    // is skipped then.
                    if ((DetailWallItemActivity) getActivity() != null) {
                        ((DetailWallItemActivity) getActivity()).userSetRating(value.intValue(), oldRate);
                    }
                })
                .subscribe();
    }

    /**
     * Counts down millsInFuture milliseconds with a tick every second, updating the mm:ss label
     * and closing the rating when it ends.
     */
    private void startCountDownTimer(long millsInFuture) {
        // The timer is started right away and stored so onDetach can cancel it.
        countDownTimer = new CountDownTimer(millsInFuture, 1000) {

            @Override
            public void onTick(long millsUntilFinished) {
                if (countDownTimerText != null) {
                    // Below 10000 ms left the text turns red and stays red, since the colour is
                    // never set back.
                    if (millsUntilFinished < ALERT_SECONDS_LEFT_MILLS) {
                        countDownTimerText.setTextColor(ContextCompat
                                .getColor(requireContext(), R.color.basic_red));
                    }
                    // Minutes, then seconds left over after whole minutes; 75000 ms gives 1 minute
                    // and 75 - 60 = 15 seconds, shown as "01:15".
                    countDownTimerText.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millsUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millsUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                                            toMinutes(millsUntilFinished))));
                }
            }

            @Override
            public void onFinish() {
                // Once time is up the final rating details replace the warning and timer, and the
                // bar is locked so the rating can no longer change.
                rateInfoGroup.setVisibility(View.VISIBLE);
                warningGroup.setVisibility(View.GONE);
                ratingBar.setClickable(false);
                ratingBar.setScrollable(false);
            }
        }.start();
    }

    private void showLeftTimeWarning() {
        // The number put into the message is a fixed 10, not the time that is actually left.
        String alertLabel = getString(R.string.rate_left_time_warning, 10L);
        // LENGTH_INDEFINITE keeps the message until the user taps the OK action, which dismisses
        // it.
        Snackbar snackbar = Snackbar.make(requireView(), alertLabel, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ok, (v) -> snackbar.dismiss());
        snackbar.show();
    }


    /**
     * Fills all sections for one item; the common parts come first, then either the finished or
     * the not-finished layout, chosen by isLite.
     */
    public void showItem(DetailWallItem item, List<DetailWallItem.Report> reports) {
        showWarnings(item);
        showEmployee(item);
        showLocation(item);
        showUserGroups(item);

        // A lite item is treated as a visit still in progress, with no totals, photos or reports.
        if (!item.isLite()) {
            showFinishedVisit(item, reports);
        } else {
            showNotFinishedVisit(item);
        }
    }

    /**
     * Each alert is shown only while its flag calls for it, and is set to GONE otherwise.
     */
    private void showWarnings(DetailWallItem item) {
        ViewHelper.showView(alertFakeGpsView, item.isFakeGps(), View.GONE);
        ViewHelper.showView(alertRepeatVisitView, item.isSecondVisit(), View.GONE);
        ViewHelper.showView(alertNotPlannedVisitView, !item.isPlanned(), View.GONE);
        ViewHelper.showView(alertOfflineView, item.isOfflineMode(), View.GONE);
        // The separator is hidden only when none of the four alerts shows.
        if (!item.isFakeGps() && !item.isSecondVisit() && item.isPlanned() && !item.isOfflineMode()){
            alertSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Role and employee name are both formatted into one string resource.
     */
    private void showEmployee(DetailWallItem report) {
        String title = getString(R.string.detail_report_employee, report.getRole(), report.getEmployee());
        employeeTextView.setText(title);
    }

    private void showLocation(DetailWallItem report) {
        DetailWallItem.Location location = report.getLocation();
        locationIdTextView.setText(location.getExternalId());
        addressTextView.setText(location.getAddress());
        signboardTextView.setText(location.getName());
        locationTypeTextView.setText(location.getType());
    }

    /**
     * An empty list hides both title and value so no blank row remains.
     */
    private void showUserGroups(DetailWallItem report){
        if (report.getUserGroups().isEmpty()) {
            userGroupsValue.setVisibility(View.GONE);
            userGroupsTitle.setVisibility(View.GONE);
        } else {
            userGroupsValue.setVisibility(View.VISIBLE);
            userGroupsTitle.setVisibility(View.VISIBLE);
            // Groups are joined with ", ", so ["A", "B"] becomes "A, B".
            String userGroupsJoint = TextUtils.join(", ", report.getUserGroups());
            userGroupsValue.setText(userGroupsJoint);
        }
    }

    /**
     * Filled only when a rating exists and the rating section is not in hidden mode; otherwise
     * earlier texts stay.
     */
    private void setRateInfo(RateReport rateReport) {
        if (rateReport != null && getArguments() != null &&
                getArguments().getInt(DetailWallItemActivity.TAG_RATE_BAR_VISIBILITY) != DetailWallItemActivity.RATE_BAR_HIDE) {
            rateName.setText(rateReport.getActor().getName());
            rateRole.setText(rateReport.getActor().getRole());
            rateDate.setText(formatDate(rateReport.getRated_at()));
            // The rating value picks the plural form and is also the number formatted into it; a
            // value of 4 selects the form for 4 and prints 4.
            rateResult.setText(
                    getResources().getQuantityString(
                            R.plurals.plural_rate_result,
                            rateReport.getValue(),
                            rateReport.getValue()
                    )
            );
        }
    }

    /**
     * Layout for a visit in progress: timing totals, second-visit rows, reports and photos are
     * hidden, and the end time shows a not-finished text.
     */
    private void showNotFinishedVisit(DetailWallItem item) {
        ViewHelper.showViews(false, View.GONE,
                receivingCaptionTimeTextView, receivingTimeTextView,
                timeToMoveCaptionTextView, timeToMoveTextView,
                visitTimeCaptionTextView, visitTimeTextView
        );
        ViewHelper.showViews(false, View.GONE, repeatVisitViews);
        ViewHelper.showViews(false, View.GONE, reportViews);

        // Hides the photo header, grid and waiting hint together.
        hidePhotoViews();
        startTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedWorkStartTime());
        startTimeTextView.setText(formatDate(item.getStartedAt()));

        endTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedWorkEndTime());
        endTimeTextView.setText(CustomResourcesHelper.Companion.feedReportNotFinished());
    }


    /**
     * Layout for a finished visit: work times, total duration, travel time, photos and reports.
     */
    private void showFinishedVisit(DetailWallItem item, List<DetailWallItem.Report> reports) {
        //время начала/конца работы
        long duration;

        // Server date strings are parsed in the device time zone, so shown times are local to the
        // device.
        DateTime startedDT = parseDate(item.getStartedAt());
        DateTime finishedDT = parseDate(item.getFinishedAt());

        receivingTimeTextView.setText(formatDate(item.getCreatedAt()));
        // A repeated visit is split by a pause, and its two parts are timed separately.
        if (item.isSecondVisit()) {
            DateTime pausedDT = parseDate(item.getPausedAt());
            DateTime resumedDT = parseDate(item.getResumedAt());
            // Each part's length comes from DateHelper.calcDurationMinutes and is shown in its own
            // row.
            long durationBeforePause = DateHelper.calcDurationMinutes(startedDT, pausedDT);
            long durationAfterResume = DateHelper.calcDurationMinutes(resumedDT, finishedDT);
            // The total is the sum of both parts, e.g. 30 before the pause and 20 after give 50;
            // the gap between pause and resume is not counted.
            duration = durationBeforePause + durationAfterResume;

            ViewHelper.showViews(true, View.GONE, repeatVisitViews);
            startTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedReportFirstVisitStartTime());
            startTimeTextView.setText(formatDate(startedDT));
            endTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedReportFirstVisitEndTime());
            endTimeTextView.setText(formatDate(pausedDT));
            secondStartTimeTextView.setText(formatDate(resumedDT));
            secondEndTimeTextView.setText(formatDate(finishedDT));
            firstVisitTimeTextView.setText(getString(R.string.detail_report_not_planned_period, String.valueOf(durationBeforePause)));
            secondVisitTimeTextView.setText(getString(R.string.detail_report_not_planned_period, String.valueOf(durationAfterResume)));
        } else {
            // A single visit is timed from start to finish in one piece.
            duration = DateHelper.calcDurationMinutes(startedDT, finishedDT);

            ViewHelper.showViews(false, View.GONE, repeatVisitViews);
            startTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedWorkStartTime());
            startTimeTextView.setText(formatDate(startedDT));
            endTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedWorkEndTime());
            endTimeTextView.setText(formatDate(finishedDT));
        }

        //время посещения/перемещения запланированного/не запланированного
        if (item.isPlanned()) {
            // Planned visits show actual against planned time using one resource with two values.
            visitTimeCaptionTextView.setText(R.string.detail_report_visit_time_planned_caption);
            // The planned work time arrives in seconds and is converted to whole minutes, e.g.
            // 5400 s gives 90.
            visitTimeTextView.setText(getString(R.string.detail_report_planned_period, String.valueOf(duration), formatSecondsToMinutes(item.getPlannedWorkTimeSecs())));
            //для запланированного время перемещения
            long planTimeToMove = item.getPlannedMoveTimeSecs();
            // Actual travel and planned move time are both in seconds and shown as whole minutes.
            long actualTimeToMove = item.getTravelTimeSecs();
            timeToMoveCaptionTextView.setText(R.string.detail_report_time_to_move_planned_caption);
            // TimeUnit.toMinutes truncates, so 150 s of travel appears as 2.
            timeToMoveTextView.setText(getString(R.string.detail_report_planned_period, formatSecondsToMinutes(actualTimeToMove), formatSecondsToMinutes(planTimeToMove)));
        } else {
            visitTimeCaptionTextView.setText(CustomResourcesHelper.Companion.feedReportVisitTime());
            visitTimeTextView.setText(getString(R.string.detail_report_not_planned_period, String.valueOf(duration)));
            //для не запланированного только факт времени перемещения
            long actualTimeToMove = item.getTravelTimeSecs();
            // Unplanned visits have no plan to compare with, so only the actual travel time is
            // shown.
            timeToMoveCaptionTextView.setText(R.string.detail_report_time_to_move_unplanned_caption);
            // The single-value resource is reused for travel minutes here.
            timeToMoveTextView.setText(getString(R.string.detail_report_not_planned_period, formatSecondsToMinutes(actualTimeToMove)));
        }

        // Photos and reports only appear for finished visits, so they are filled only here.
        showPhotos(item);
        showReports(reports);
    }

    /**
     * Four cases: no photos and none waiting hides the whole section; otherwise the header shows,
     * the waiting hint shows only when the count is above 0, and the grid shows only when links
     * exist.
     */
    private void showPhotos(DetailWallItem item) {
        boolean havePhotos = item.getPhotos().getLinks().size() > 0;
        int waitingCount = item.getPhotos().getWaiting();
        boolean haveWaitingPhotos = waitingCount > 0;

        // Returning early keeps the adapter's old data, but the hidden section does not show it.
        if (!havePhotos && !haveWaitingPhotos) {
            hidePhotoViews();
            return;
        }

        // The header appears when there are photos, waiting photos or both.
        ViewHelper.showViews(photoHeaderViews);
        ViewHelper.showViews(haveWaitingPhotos, View.GONE, waitingPhotoViews);
        ViewHelper.showViews(havePhotos, View.GONE, photoViews);

        if (haveWaitingPhotos) {
            // The waiting count is formatted into the hint, e.g. 3 waiting photos puts 3 into the
            // text.
            waitingPhotosTextView.setText(getString(R.string.wall_item_waiting_photos, waitingCount));
        }

        if (havePhotos) {
            // Thumbnail URLs use photoSize while full-screen URLs do not, and both lists are built
            // from the same links so their positions match.
            List<String> photoUrls = wallInteractor.photoLinksToThumbnailUrls(item.getPhotos().getLinks(), photoSize);
            ArrayList<String> photoOrigUrls = wallInteractor.photoLinksToFullscreenUrls(item.getPhotos().getLinks());
            photoAdapter.setData(photoUrls, photoOrigUrls);
        }
    }

    /**
     * Read once in onViewCreated to decide whether the task section is shown.
     */
    private boolean isTasksFeatureEnabled(){
        return FeatureManager.getInstance().isFeatureEnabled(Feature.DO_VISIT_TASK_ABILITY);
    }

    /**
     * Used both for visits in progress and for finished visits with nothing to show.
     */
    private void hidePhotoViews() {
        ViewHelper.showViews(false, View.GONE, photoHeaderViews);
        ViewHelper.showViews(false, View.GONE, photoViews);
        ViewHelper.showViews(false, View.GONE, waitingPhotoViews);
    }

    /**
     * An empty list hides the report section; a non-empty one only refills the adapter and leaves
     * visibility as it is.
     */
    private void showReports(List<DetailWallItem.Report> reports) {
        if (reports.isEmpty()) {
            ViewHelper.showViews(false, View.GONE, reportViews);
            return;
        }

        reportAdapter.setData(reports);
    }

    /**
     * Sets the toolbar title from custom strings and turns off toolbar scrolling for this screen.
     */
    private void showToolbar() {
        String fragmentTitle = CustomResourcesHelper.Companion.feedReportTitle();
        // Called from onAttach, so getActivity is already the host at this point.
        DetailWallItemActivity activity = (DetailWallItemActivity) getActivity();
        activity.setToolbarMultilineTitle(fragmentTitle);
        activity.setToolbarScrollable(false);
    }

    /**
     * Passes the indexes to the activity unchanged; -1 for screen and question means open the
     * report without a specific step.
     */
    private void onReportClick(int reportIndex, int screenIndex, int questionIndex) {
        ((DetailWallItemActivity) getActivity()).onReportClick(reportIndex, screenIndex, questionIndex);
    }

    /**
     * Parsing uses the device time zone, the same as formatDate(String).
     */
    private DateTime parseDate(String date) {
        return DateHelper.parseDateTimeFromServerWithDeviceTimeZone(date);
    }

    /**
     * Parses a server date string and formats it with DATE_FORMAT in one step.
     */
    private String formatDate(String date) {
        DateTime dt = DateHelper.parseDateTimeFromServerWithDeviceTimeZone(date);
        return dateFormatter.print(dt);
    }

    /**
     * Used where a DateTime is already parsed, so the value is not parsed twice.
     */
    private String formatDate(DateTime dt) {
        return dateFormatter.print(dt);
    }

    /**
     * Converts seconds to whole minutes, dropping any remainder, and returns the result as text
     * for string resources.
     */
    private String formatSecondsToMinutes(long secs) {
        return String.valueOf(TimeUnit.SECONDS.toMinutes(secs));
    }
}
