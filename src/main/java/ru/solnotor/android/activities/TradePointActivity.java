/*
 * Runs one store visit: it reads the target and visit handed over through ActivityBridge, shows
 * VisitFragment first, and swaps in questionnaire tabs or other fragments when child screens call
 * back through IVisitListener and FragmentInterface. Saves go to a one-thread executor that writes
 * the visit to ReportDataBase and links SKU problems to a newly assigned database id, so saves run
 * one at a time in the order they were submitted. Sending finishes SKU problems, stops time
 * tracking and saves, then either uploads or, in demo mode, marks the data delivered locally.
 * While resumed, connectivity events retry a visit start that was recorded offline, and finish()
 * and onSaveInstanceState write the visit back through ActivityBridge.
 */
package ru.solnotor.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import ru.solnotor.android.R;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.fragments.VisitFragment;
import ru.solnotor.android.fragments.customreport.IVisitListener;
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment;
import ru.solnotor.android.fragments.customreport.TabQuestionaryFragment;
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface;
import ru.solnotor.android.fragments.tasks.create_task.CreateTaskFragment;
import ru.solnotor.android.helpers.ActivityBridge;
import ru.solnotor.android.helpers.ConfigProvider;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.PermissionHelper;
import ru.solnotor.android.helpers.Prefs;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.dialogs.ConfirmReportSendListener;
import ru.solnotor.android.helpers.dialogs.SimpleConfirmationDialog;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.AppSchedulerProvider;
import ru.solnotor.android.providers.SchedulerProvider;
import ru.solnotor.android.providers.VisitStarter;
import ru.solnotor.android.providers.order.IOrderInteractor;
import ru.solnotor.android.providers.order.OrderProvider;
import ru.solnotor.android.service.VisitUploader;

/**
 * Of the FragmentInterface methods, only addNewFragment, setTitleAndSubtitle, showSearchIcon and
 * hideSearchIcon do anything; the rest are left empty.
 */
public class TradePointActivity extends Hilt_TradePointActivity implements IVisitListener,
        ConfirmReportSendListener, FragmentInterface {

    public static final String FRAGMENT_TAG_VISIT = "fragment_tag_visit";
    public static final String FRAGMENT_TAG_QUESTIONARY = "fragment_tag_questionary";
    /**
     * Tag for the pause confirmation, so onStart can find a dialog that the fragment manager
     * restored and reattach onClickListener to it.
     */
    public static final String DIALOG_TAG_PAUSE = "dialog_tag_pause";


    /**
     * Set in onCreate from the bridge bundle or later by setVisit; many methods dereference it
     * with no null check, so they assume a visit was supplied.
     */
    private IVisit visit;
    /**
     * A single thread keeps queued saves of the same visit from overlapping. Shutdown in onDestroy
     * still runs tasks that were already submitted, but it rejects new ones.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the send and start-visit subscriptions; clearing it in onDestroy disposes them, so
     * their callbacks do not run after the activity is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Filled through TradePointActivity_MembersInjector; used here only to build the VisitUploader
     * when a visit is sent.
     */
    @Inject
    TaskDataBase taskDataBase;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Carries target and visit between this screen and its caller instead of intent extras;
     * onCreate reads it, and onSaveInstanceState and finish() overwrite it.
     */
    private ActivityBridge activityBridge;
    private ITarget target;
    private SchedulerProvider schedulerProvider;
    /**
     * Connectivity subscription that is live only between onResume and onPause.
     */
    private Disposable networkStateDispose;
    /**
     * Kept from onCreateOptionsMenu and stays null if no menu was inflated, so
     * checkMenuItemVisibility and hideSearchIcon need a prior inflation with a visit present.
     */
    private Menu menu;
    private UiSession uiSession;


    /**
     * Puts target and visit in an ActivityBridge built on the caller rather than in the intent.
     * The resultCode argument is passed as the request code that returns to the caller's
     * onActivityResult.
     */
    public static void startThisActivityForResult(Activity activity, ITarget _target, IVisit _visit, int resultCode) {
        Intent intent = new Intent(activity, TradePointActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MstConstants.TARGET, _target);
        bundle.putParcelable(MstConstants.VISIT, _visit);

        new ActivityBridge(activity).setData(bundle);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityBridge = new ActivityBridge(this);
        Bundle bundle = activityBridge.getData();

        // If this check fails, onCreate returns before the layout, toolbar, schedulerProvider,
        // target and visit are set up.
        if (!PermissionHelper.checkLocationPermissionOrFinish(this)) {
            return;
        }

        setContentView(R.layout.activity_trade_point);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setTitle(CustomResourcesHelper.Companion.reportTitle());

        // The action bar is non-null here because setSupportActionBar was just called with the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Supplies the io and ui schedulers that the send, start-visit and connectivity chains
        // rely on.
        schedulerProvider = AppSchedulerProvider.getInstance();

        // The visit is read only when a target was stored, so a bundle that holds a visit but no
        // target leaves both fields null.
        if (bundle != null && bundle.getParcelable(MstConstants.TARGET) != null) {
            target = bundle.getParcelable(MstConstants.TARGET);
            visit = bundle.getParcelable(MstConstants.VISIT);
        }

        // On recreation the fragment manager restores its own fragments, so VisitFragment is added
        // only on first creation.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() == 0) {
                fm.beginTransaction()
                        .replace(R.id.content_frame, new VisitFragment(), FRAGMENT_TAG_VISIT)
                        .commit();
            }
        }
    }

    @Override
    protected void onStart() {
        // Points a restored pause dialog at this instance's onClickListener, because the listener
        // set in showConfirmation belonged to the instance that showed the dialog.
        SimpleConfirmationDialog dialog = (SimpleConfirmationDialog) getSupportFragmentManager()
                .findFragmentByTag(DIALOG_TAG_PAUSE);
        if (dialog != null) {
            dialog.setListener(onClickListener);
        }

        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Opens a UI session on every resume, and onPause closes it, so each session spans exactly
        // one resumed period.
        uiSession = UiSessionHelper.begin(this);
        subscribeNetworkStateChange();
    }

    @Override
    protected void onPause() {
        uiSession.finish();
        super.onPause();

        // Disposing stops connectivity callbacks, so no start-visit retry is triggered while the
        // screen is paused.
        if (networkStateDispose != null) {
            networkStateDispose.dispose();
            networkStateDispose = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle bundle = new Bundle();
        bundle.putParcelable(MstConstants.TARGET, target);
        bundle.putParcelable(MstConstants.VISIT, visit);

        // putAll copies the framework's saved state into the same bundle, and any of its keys that
        // match TARGET or VISIT overwrite the values put above.
        bundle.putAll(outState);

        activityBridge.setData(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // shutdown lets saves that are already queued finish on the executor thread, even after
        // the activity is destroyed.
        if (executor != null) {
            executor.shutdown();
        }

        this.compositeDisposable.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no visit, nothing is inflated, but true is still returned. The method returns true
        // in every branch.
        if (visit != null) {

            // While the create-task screen is visible, no items are inflated and this.menu keeps
            // its previous value.
            if (isCreateTaskActive()) {
                return true;
            }

            this.menu = menu;
            getMenuInflater().inflate(R.menu.menu_base_report, menu);
            getMenuInflater().inflate(R.menu.search_menu, menu);

            // Depends on this.menu being assigned just above.
            checkMenuItemVisibility();

            MenuItem item = menu.findItem(R.id.report_pause);
            item.setTitle(CustomResourcesHelper.Companion.postponeVisitTitle());

            MenuItem itemPlanogram = menu.findItem(R.id.show_planogram);
            itemPlanogram.setTitle(CustomResourcesHelper.Companion.showPlanograms());

            MenuItem searchItem = menu.findItem(R.id.search);
            searchItem.setTitle(CustomResourcesHelper.Companion.locationsSearch());
            // Search, feedback and filter come from the shared menu files but are always hidden on
            // this screen.
            searchItem.setVisible(false);

            MenuItem feedback = menu.findItem(R.id.item_send_feedback);
            feedback.setVisible(false);

            MenuItem filterItem = menu.findItem(R.id.feed_filter);
            filterItem.setVisible(false);

            // The pause item is hidden when config turns it off. Otherwise it is enabled only when
            // pause is supported, the visit count is 0 and the visit is dirty; a dirty visit with
            // count 1, for example, shows the item disabled.
            if (!ConfigProvider.provideVisitConfig().isPauseVisitAvailable()) {
                item.setVisible(false);
            } else {
                if (visit.getVisitTimeInfo().isPauseSupported() && visit.getVisitTimeInfo().getVisitCount() == 0 && visit.isDirty()) {
                    item.setEnabled(true);

                } else {
                    item.setEnabled(false);

                }
            }
        }
        return true;
    }

    public void checkMenuItemVisibility() {
        FeatureManager featureManager = FeatureManager.getInstance();
        // The planogram item follows the PLANOGRAMS feature flag on each call.
        menu.findItem(R.id.show_planogram).setVisible(featureManager.isFeatureEnabled(Feature.PLANOGRAMS));
    }

    @Override
    public void finish() {
        // Every exit through finish(), including pause and back, hands the current visit to the
        // caller and reports RESULT_OK with no intent data.
        Bundle bundle = new Bundle();
        bundle.putParcelable(MstConstants.VISIT, visit);
        // Let the source activity know that data has been updated
        activityBridge.setData(bundle);
        setResult(RESULT_OK);
        super.finish();
    }

    private boolean isCreateTaskActive() {
        // Looks the fragment up by tag; one that exists but is not visible counts as inactive.
        if (getSupportFragmentManager().findFragmentByTag(CreateTaskFragment.TAG) != null) {
            return getSupportFragmentManager().findFragmentByTag(CreateTaskFragment.TAG).isVisible();
        } else {
            return false;
        }
    }

    /**
     * Препятствует доступу к другим пунктам меню (не home), если включен демо-режим
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isDemoMode() && item.getItemId() != android.R.id.home) {
            showSnackBarMessage(getString(R.string.demo_mode_access_deny));
            return true;
        }

        int id = item.getItemId();
        switch (id) {
            case R.id.report_pause:
                // Only opens the confirmation; the visit is paused in onClickListener when the
                // positive button is pressed.
                Logger.info(getClass(), "paused was pressed: " + visit.printTradePointInfo());

                showConfirmation();
                return true;

            case R.id.show_planogram:
                if (visit.getPlanogramFiles().isEmpty()) {
                    showSnackBarMessage(CustomResourcesHelper.Companion.noPlanograms());
                } else {
                    Intent galleryIntent = new Intent(this, GalleryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(MstConstants.NAME, visit.getName());
                    bundle.putString(MstConstants.ADDRESS, visit.getAddress());
                    // Copied into an ArrayList because putParcelableArrayList accepts only that
                    // type.
                    bundle.putParcelableArrayList(MstConstants.DATA, new ArrayList<>(visit.getPlanogramFiles()));
                    galleryIntent.putExtras(bundle);
                    startActivity(galleryIntent);
                }
                return true;
            default:
                break;
        }

        // Unhandled ids go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed, so it gets the same logging, result
        // and keyboard handling.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Logger.info(getClass(), "back was pressed");
        KeyboardHelper.hideKeyboard(this, getCurrentFocus());

        // Turns off any custom action-bar view a child screen may have enabled before the back
        // step runs.
        getSupportActionBar().setDisplayShowCustomEnabled(false);

        // An empty back stack means this press leaves the visit. super.onBackPressed then calls
        // the overridden finish(), which sets RESULT_OK again and writes the visit to the bridge.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            String logText = "back was pressed => exit from visit";

            if (visit != null) {
                logText += " : " + visit.printTradePointInfo();
            }

            Logger.info(getClass(), logText);
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The toolbar is the action bar here, so the hardware menu key opens its overflow
                // directly.
                toolbar.showOverflowMenu();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public Questionary getQuestionary(int position) {
        // Does no bounds check; the position comes from the calling fragment.
        return visit.getQuestionaries().get(position);
    }

    @Override
    public void onStartQuestionary(int position) {
        // Skips the transaction when the activity is already finishing.
        if (isFinishing()) {
            return;
        }

        Fragment fragment = new TabQuestionaryFragment();
        Bundle bundle = new Bundle();
        // The index travels in the fragment arguments, so it survives fragment recreation.
        bundle.putInt(QuestionaryScreenFragment.ARGUMENT_QUESTIONARY_INDEX, position);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right);
        // replace plus addToBackStack lets back return to the previous screen.
        // commitAllowingStateLoss lets this run after state has been saved, at the cost of losing
        // the change if the activity is then recreated.
        ft.replace(R.id.content_frame, fragment, FRAGMENT_TAG_QUESTIONARY)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void saveVisit() {
        // Defaults to a full save, not a database-only one, with no completion callback.
        saveVisit(false);
    }

    @Override
    public void saveVisit(boolean databaseOnly) {
        saveVisit(null, databaseOnly);
    }

    /**
     * Visit save task
     */
    private void saveVisit(Runnable runnable, boolean databaseOnly) {
        Logger.info(getClass(), "saveVisit() is called for: " + visit.printTradePointInfo());

        executor.submit(() -> {

            if (!visit.isDirty()) {
                if (visit.getVisitTimeInfo().getVisitCount() > 0) {
                    if (ReportDataBase.isSaved(visit)) {
                        ReportDataBase.update(visit, true, databaseOnly);
                    } else {
                        // The new row id is stored on the visit and used to attach SKU problems
                        // recorded under its external id. blockingAwait holds the executor until
                        // this finishes, so the next queued save already sees the id.
                        long id = ReportDataBase.add(visit);
                        visit.setDatabaseId(id);
                        OrderProvider.provide()
                                .bindSkuProblemsWithVisit(visit.getExternalId(), id)
                                .blockingAwait();
                    }
                } else if (visit.getVisitTimeInfo().getVisitCount() == 0) {
                    ReportDataBase.remove(visit);
                }
            } else {
                if (ReportDataBase.isSaved(visit)) {
                    ReportDataBase.update(visit, true, databaseOnly);
                } else {
                    long id = ReportDataBase.add(visit);
                    visit.setDatabaseId(id);
                    OrderProvider.provide()
                            .bindSkuProblemsWithVisit(visit.getExternalId(), id)
                            .blockingAwait();
                }
            }

            if (runnable != null) {
                // Posting to the toolbar runs the callback on the main thread after the save has
                // completed; sendToServer relies on this ordering to start the upload.
                toolbar.post(runnable);
            }
        });
    }

    private void showIncorrectReportAnswersAlert() {
        // The photo report type gets its own message; every other type gets the generic error.
        if (Session.PHOTO_REPORT_TYPE.equals(visit.getType())) {
            showSnackBarMessage(R.string.message_required_five_photos);
        } else {
            showSnackBarMessage(R.string.message_report_has_errors);
        }
    }

    @Override
    public void setVisit(IVisit visit) {
        this.visit = visit;
        // Rebuilds the menu, because the pause item's state depends on fields of the new visit.
        supportInvalidateOptionsMenu();
    }

    @Override
    public IVisit getVisit() {
        return visit;
    }

    @Override
    public ITarget getTarget() {
        return target;
    }

    /**
     * Обработчик кнопок вызываемого диалога
     */
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    visit.userPause();
                    // The save is queued and finish() runs without waiting for it; the save still
                    // completes because executor shutdown keeps submitted tasks. The time-tracking
                    // subscription below is not added to compositeDisposable, so it is not
                    // disposed in onDestroy.
                    saveVisit();

                    // Завершаем тайм-трекинг при постановке визита на паузу
                    OrderProvider.provide()
                            .stopTimeTracking()
                            .subscribe(() -> {
                            }, throwable -> Logger.error(TradePointActivity.class,
                                    "Stop time tracking error: " + throwable.getLocalizedMessage()));

                    dialog.cancel();
                    finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    Intent intent = new Intent(TradePointActivity.this, TutorActivity.class);
                    // Opens the tutorial on the page about repeated visits.
                    intent.putExtra(TutorActivity.INSTRUCTION_INDEX, TutorActivity.TUTORIAL_PAGE_REPEATED_VISIT);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private void showConfirmation() {
        // The dialog is built by class name, and the listener is passed in here instead of through
        // arguments, which is why onStart reattaches it after recreation.
        SimpleConfirmationDialog dialog = (SimpleConfirmationDialog) Fragment.instantiate(this, SimpleConfirmationDialog.class.getName());
        dialog.setInstance(CustomResourcesHelper.Companion.postponeVisitDescription(), getString(R.string.dlg_title_attention), onClickListener);
        dialog.setNeutralButtonText(R.string.more_info);
        dialog.show(getSupportFragmentManager(), DIALOG_TAG_PAUSE);
    }

    private boolean isDemoMode() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS);
    }

    private void sendToServer() {
        // When visit.finish() returns false, nothing is sent and only the error snackbar is shown.
        if (visit.finish()) {
            IOrderInteractor interactor = OrderProvider.provide();

            // Завершаем проблемы SKU текущего визита (не финиш визита) и останавливаем тайм-трекинг
            Disposable subscribe = interactor
                    .finishAllSkuProblems(visit.getExternalId(), visit.getDatabaseId())
                    .andThen(interactor.stopTimeTracking())
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(() -> saveVisit(() -> {
                                if (!isDemoMode()) {
                                    Logger.info(getClass(), "Пользователь инициировал отправку визита: " + visit.printTradePointInfo());
                                    Context context = getApplicationContext();
                                    VisitUploader uploader = VisitUploader.getInstance(context, taskDataBase);
                                    uploader.sendVisitAsync(visit);
                                } else {
                                    // Demo mode skips the upload: the visit is marked delivered
                                    // and updated locally, and the stored QR questionary phrase is
                                    // cleared.
                                    visit.setDeliveredAllData();
                                    ReportDataBase.update(visit, false);
                                    Prefs.INSTANCE.setQrQuestionaryPhrase("");
                                }
                                // Pops the top fragment or, when none is stacked, closes the
                                // activity.
                                onBackPressed();
                            }, false)
                            , throwable -> {
                                Logger.error(getClass(), "Send visit error: " + throwable.getLocalizedMessage());
                            });
            compositeDisposable.add(subscribe);

        } else {
            showIncorrectReportAnswersAlert();
        }
    }

    private void trySentStartVisit() {
        // startVisit runs on io, and the id it returns is set on the visit, which is then marked
        // started online and saved database-only.
        Disposable disposable = Single.fromCallable(() -> {
                    VisitStarter starter = new VisitStarter();
                    return starter.startVisit(visit);

                })
                .flatMapCompletable(id -> Completable.fromAction(() -> {
                    visit.setId(id);
                    visit.setStartedOnline();
                    saveVisit(true);
                }))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnComplete(() -> {
                            Logger.info(getClass(), "Старт визита успешно отправлен");
                        }
                )
                .doOnError(throwable -> {
                            Logger.error(getClass(), "Ошибка! Старт визита не был отправлен. " + throwable.getLocalizedMessage());
                        }
                )
                .onErrorComplete()
                .subscribe();

        compositeDisposable.add(disposable);
    }

    private void subscribeNetworkStateChange() {
        // Disposes any earlier subscription first, so repeated onResume calls leave at most one
        // active.
        if (networkStateDispose != null) {
            networkStateDispose.dispose();
            networkStateDispose = null;
        }

        networkStateDispose = ReactiveNetwork.observeInternetConnectivity().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(hasInternet -> {
                    // Each true value retries only for a visit that has an entrance photo and was
                    // not yet started online; for example, a visit opened offline with its
                    // entrance photo taken is retried when the network returns.
                    if (hasInternet) {
                        if (visit != null && visit.hasEntrancePhoto() && !visit.isStartedOnline()) {
                            Logger.info(getClass(), "Найден визит начавшийся в оффлайне, пробуем отправить...");
                            trySentStartVisit();
                        }
                    }
                }, throwable -> {
                    Logger.info(getClass(), "Network state getting error" + throwable.getLocalizedMessage());
                });
    }

    @Override
    public void sendYes() {
        // Reached when the user confirms sending; sendNo leaves the visit untouched.
        sendToServer();
    }

    @Override
    public void sendNo() {
        // nothing to do
    }

    @Override
    public void addNewFragment(Fragment fragment, String tag, boolean back_stack, String back_stack_title) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right);
        // add, not replace, keeps the previous fragment underneath. The back-stack entry is made
        // only on request, so a fragment added without one is not removed by back.
        transaction.add(R.id.content_frame, fragment, tag);
        if (back_stack) {
            transaction.addToBackStack(back_stack_title);
        }
        transaction.commit();
    }

    /**
     * This and the other empty callbacks below have no effect on this screen.
     */
    @Override
    public void changeSearchIcon(int drawableRes) {
        // nothing to do
    }

    @Override
    public void collapseSearch() {
        // nothing to do
    }

    @Override
    public void hideBackButton() {
        // nothing to do
    }

    @Override
    public void hideDrawerMenu() {
        // nothing to do
    }

    @Override
    public void hideNotPossibleMenu() {
        // nothing to do
    }

    @Override
    public void filterMenuVisibility(boolean isVisible) {
        // nothing to do
    }

    @Override
    public void showSnackMessage(int message) {
        // nothing to do
    }

    @Override
    public void setActivityResult(Intent data) {
        // nothing to do
    }

    @Override
    public void setAppBarElevationVisibility(boolean visibility) {
        // nothing to do
    }
    @Override
    public void setToolbarStepViewVisibility(boolean visible) {
        // nothing to do
    }

    @Override
    public void setTitleAndSubtitle(String title, String subtitle) {
        // Writes to the toolbar directly, overriding the report title set in onCreate.
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);

    }

    @Override
    public void showBackButton() {
        // nothing to do
    }

    @Override
    public void showDrawerMenu() {
        // nothing to do
    }

    @Override
    public void showNotPossibleMenu() {
        // nothing to do
    }

    @Override
    public void showSearchIcon() {
        // Only rebuilds the menu, and onCreateOptionsMenu hides the search item again, so search
        // never becomes visible here.
        this.invalidateOptionsMenu();
    }

    @Override
    public void hideSearchIcon() {
        // Needs a menu inflated earlier; the pause and planogram items are hidden together with
        // search.
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.report_pause).setVisible(false);
        menu.findItem(R.id.show_planogram).setVisible(false);
    }

    @Override
    public void updatePreviousFragments() {
        // nothing to do
    }
}
