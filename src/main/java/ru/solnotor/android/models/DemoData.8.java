package ru.solnotor.android.models;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;

import ru.solnotor.android.App;
import ru.solnotor.android.R;

/**
 * Holds demo-mode state in memory: cached demo JSON, the two demo task statuses, and one flag per
 * onboarding hint so that each hint appears at most once until resetInfo is called. Nothing here
 * is persisted.
 */
public class DemoData {

    /**
     * Same text as the name of UserType.FMCG.
     */
    public static final String FMCG = "FMCG";

    private String startDate;
    private String endDate;

    private String detailWallItemFirstJson;
    private String detailWallItemSecondJson;
    private String wallItemJsonCompleteFirst;
    private String wallItemJsonCompleteSecond;

    private boolean wallInfoShowed = false;
    private boolean locationsInfoShowed = false;
    private boolean tasksInfoShowed = false;
    private boolean myReportsInfoShowed = false;
    private boolean analyticsInfoShowed = false;
    private boolean visitInfoShowed = false;
    private boolean entrancePhotoInfoShowed = false;
    private boolean questionaryInfoShowed = false;
    private boolean answerInfoShowed = false;
    private boolean attachPhotoInfoShowed = false;
    private boolean goToSendInfoShowed = false;
    private boolean finishVisitInfoShowed = false;
    private boolean locationActionsInfoShowed = false;
    private boolean createTaskInfoShowed = false;

    /**
     * Both demo tasks start as "created". resetDemoData clears them to null, not back to this
     * value.
     */
    private String demoTaskFirstStatus = "created";
    private String demoTaskSecondStatus = "created";

    private String messagesFirstTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";
    private String messagesSecondTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";

    private String defaultTaskGroupFMCGRU = "";
    private String defaultTaskListFMCGRU = "";
    private String wallItemJsonFirstFMCGRU = "";
    private String detailWallItemFirstFMCGRU = "";
    private String detailWallItemFirstFMCGEN = "";

    private String detailWallItemFirstHACCPRU = "";
    private String detailWallItemFirstHACCPEN = "";
    private String wallItemJsonFirstHACCPRU = "";
    private String defaultTaskGroupHACCPRU = "";
    private String defaultTaskListHACCPRU = "";

    /**
     * Sets every cached demo value to null rather than back to its initial value (empty string,
     * "created" or the empty-messages JSON), so code reading these fields after a reset must treat
     * null as unset. Hint flags are left untouched; resetInfo clears those.
     */
    public void resetDemoData() {
        startDate = null;
        endDate = null;
        detailWallItemFirstJson = null;
        detailWallItemSecondJson = null;
        wallItemJsonCompleteFirst = null;
        wallItemJsonCompleteSecond = null;

        demoTaskFirstStatus = null;
        demoTaskSecondStatus = null;

        messagesFirstTask = null;
        messagesSecondTask = null;

        defaultTaskGroupFMCGRU = null;
        defaultTaskListFMCGRU = null;
        wallItemJsonFirstFMCGRU = null;
        detailWallItemFirstFMCGRU = null;

        wallItemJsonFirstHACCPRU = null;
        defaultTaskGroupHACCPRU = null;
        defaultTaskListHACCPRU = null;
        detailWallItemFirstHACCPRU = null;
        detailWallItemFirstHACCPEN = null;
        detailWallItemFirstFMCGEN = null;
    }

    /**
     * Re-arms every hint, including the location-actions sequence. Demo data is not touched.
     */
    public void resetInfo() {
        wallInfoShowed = false;
        locationsInfoShowed = false;
        tasksInfoShowed = false;
        myReportsInfoShowed = false;
        analyticsInfoShowed = false;
        visitInfoShowed = false;
        entrancePhotoInfoShowed = false;
        questionaryInfoShowed = false;
        answerInfoShowed = false;
        attachPhotoInfoShowed = false;
        goToSendInfoShowed = false;
        finishVisitInfoShowed = false;
        locationActionsInfoShowed = false;
        createTaskInfoShowed = false;
    }

    /**
     * Shows the hint for viewType once. The flag is set as soon as the hint is requested, not when
     * the user dismisses it, so a hint closed early is not shown again. A null viewType throws
     * NullPointerException from the switch.
     */
    public void showInfoForView(Activity activity, View view, InfoViewType viewType) {
        switch (viewType) {
            case WALL:
                if (!wallInfoShowed) {
                    // Radii are passed to TapTarget.targetRadius, which takes dp. HACCP gets the
                    // larger circle here (90 vs 60) and for FINISH_VISIT (115 vs 85).
                    int targetCircleRadius;
                    if (getDemoUserType() == UserType.FMCG) {
                        targetCircleRadius = 60;
                    } else {
                        targetCircleRadius = 90;
                    }
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            targetCircleRadius,
                            false);
                    wallInfoShowed = true;
                }
                break;
            case QUESTIONARY:
                if (!questionaryInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            85,
                            false);
                    questionaryInfoShowed = true;
                }
                break;
            case ANSWER:
                // The ANSWER and ATTACH_PHOTO flags are shared with showInfoSequence, so showing
                // either hint here stops that sequence from running.
                if (!answerInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            false);
                    answerInfoShowed = true;
                }
                break;
            case ATTACH_PHOTO:
                if (!attachPhotoInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            false);
                    attachPhotoInfoShowed = true;
                }
                break;
            case GO_TO_SEND:
                if (!goToSendInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            false);
                    goToSendInfoShowed = true;
                }
                break;
            case FINISH_VISIT:
                if (!finishVisitInfoShowed ) {
                    int targetCircleRadius;
                    if (getDemoUserType() == UserType.FMCG) {
                        targetCircleRadius = 85;
                    } else {
                        targetCircleRadius = 115;
                    }
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            targetCircleRadius,
                            false);
                    finishVisitInfoShowed = true;
                }
                break;
            case VISIT:
                if (!visitInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            false);
                    visitInfoShowed = true;
                }
                break;
            case ENTRANCE_PHOTO:
                if (!entrancePhotoInfoShowed) {
                    // transparentTarget is true only here and for CREATE_TASK. It leaves the
                    // target view visible inside the circle instead of covering it.
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            true);
                    entrancePhotoInfoShowed = true;
                }
                break;
            case CREATE_TASK:
                if (!createTaskInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            true);
                    createTaskInfoShowed = true;
                }
                break;
            case TASKS:
                if (!tasksInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            false);
                    tasksInfoShowed = true;
                }
                break;
            case LOCATION:
                if (!locationsInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            false);
                    locationsInfoShowed = true;
                }
                break;
            case ANALYTICS:
                if (!analyticsInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            false);
                    analyticsInfoShowed = true;
                }
                break;
            case MY_REPORT:
                if (!myReportsInfoShowed) {
                    showInfo(activity, view,
                            getTitle(activity, viewType),
                            getSubtitle(activity, viewType),
                            60,
                            false);
                    myReportsInfoShowed = true;
                }
                break;
        }
    }

    // The FMCG demo accounts are recognised by their login; every other login is HACCP.
    private UserType getDemoUserType() {
        // Read on every call, so a change of login takes effect on the next hint without
        // rebuilding this object. A missing "username" reads as "" and so counts as HACCP.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        String login = sp.getString("username", "");

        if (login.equals("+70000000001") || login.equals("+70000000002")) {
            return UserType.FMCG;
        } else {
            return UserType.HACCP;
        }
    }

    /**
     * Every InfoViewType has a case, so the trailing "" is reached only for a value without one.
     * The user type is looked up again on each call.
     */
    private String getSubtitle(Activity activity, InfoViewType viewType) {
        switch (viewType) {
            case WALL:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_wall : R.string.demo_haccp_subtitle_wall);
            case QUESTIONARY:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_questionary : R.string.demo_haccp_subtitle_questionary);
            case ANSWER:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_answer : R.string.demo_haccp_subtitle_answer);
            case ATTACH_PHOTO:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_attach_photo : R.string.demo_haccp_subtitle_attach_photo);
            case GO_TO_SEND:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_go_to_send : R.string.demo_haccp_subtitle_go_to_send);
            case ENTRANCE_PHOTO:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_entrance_photo : R.string.demo_haccp_subtitle_entrance_photo);
            case CREATE_TASK:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_create_task : R.string.demo_haccp_subtitle_create_task);
            case FINISH_VISIT:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_finish_visit : R.string.demo_haccp_subtitle_finish_visit);
            case TASKS:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_tasks : R.string.demo_haccp_subtitle_tasks);
            case LOCATION:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_location : R.string.demo_haccp_subtitle_location);
            case ANALYTICS:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_analytics : R.string.demo_haccp_subtitle_analytics);
            case MY_REPORT:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_my_report : R.string.demo_haccp_subtitle_my_report);
            case VISIT:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_subtitle_visit : R.string.demo_haccp_subtitle_visit);
        }

        return "";
    }

    /**
     * Only QUESTIONARY, ENTRANCE_PHOTO and FINISH_VISIT have titles. Every other hint is shown
     * with an empty title. FINISH_VISIT uses the same string for both user types.
     */
    private String getTitle(Activity activity, InfoViewType viewType) {
        switch (viewType) {
            case QUESTIONARY:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_title_questionary : R.string.demo_haccp_title_questionary);
            case ENTRANCE_PHOTO:
                return activity.getString(getDemoUserType() == UserType.FMCG ? R.string.demo_fmcg_title_entrance_photo : R.string.demo_haccp_title_entrance_photo);
            case FINISH_VISIT:
                return activity.getString(R.string.completed);
        }

        return "";
    }

    /**
     * Single hints always pass cancelable=false, which getDefaultTapTarget negates, so these can
     * be dismissed by tapping outside the target.
     */
    private void showInfo(Activity activity, View viewToShow, String title, String description, int radius, boolean transparentTarget) {
        TapTargetView.showFor(activity, getDefaultTapTarget(viewToShow, title, description, radius, transparentTarget, false));
    }

    /**
     * The cancelable parameter is passed negated. True yields a target that cannot be dismissed by
     * tapping outside; false yields one that can. radius is the target circle radius in dp.
     */
    private TapTarget getDefaultTapTarget(View viewToShow, String title, String description, int radius, boolean transparentTarget, boolean cancelable) {
        return TapTarget.forView(viewToShow, title, description)
                .outerCircleColor(R.color.accent_color)
                .outerCircleAlpha(0.96f)
                .targetCircleColor(R.color.white)
                .titleTextSize(20)
                .titleTextColor(R.color.white)
                .descriptionTextSize(16)
                .descriptionTextAlpha(0.8f)
                .descriptionTextColor(R.color.white)
                .textColor(R.color.white)
                .drawShadow(true)
                .cancelable(!cancelable)
                .tintTarget(true)
                .transparentTarget(transparentTarget)
                .targetRadius(radius);
    }

    /**
     * Runs only when neither hint has been shown, either alone or in this sequence. Both steps are
     * built with cancelable=true, which means they cannot be dismissed by tapping outside, and
     * with transparent targets.
     */
    public void showInfoSequence(Activity activity, View answerView, View attachPhotoView) {
        if (!answerInfoShowed && !attachPhotoInfoShowed) {
            new TapTargetSequence(activity)
                    .targets(
                            getDefaultTapTarget(answerView, getTitle(activity, InfoViewType.ANSWER), getSubtitle(activity, InfoViewType.ANSWER), 75, true, true),
                            getDefaultTapTarget(attachPhotoView, getTitle(activity, InfoViewType.ATTACH_PHOTO), getSubtitle(activity, InfoViewType.ATTACH_PHOTO), 45, true, true)
                    ).listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                    // The flags are set only when the whole sequence finishes. If it is cancelled,
                    // both hints stay unshown and the sequence runs again on the next call.
                    attachPhotoInfoShowed = true;
                    answerInfoShowed = true;
                }

                @Override
                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                }

                @Override
                public void onSequenceCanceled(TapTarget lastTarget) {

                }
            })
                    .start();
        }
    }

    /**
     * Plays the VISIT, WALL and TASKS hints in that order, all with the same radius. This sequence
     * has its own flag and does not set visitInfoShowed, wallInfoShowed or tasksInfoShowed, so
     * those single hints can still appear later through showInfoForView.
     */
    public void showInfoSequenceLocationActions(Activity activity, View visitView, View wallView, View tasksView) {
        if (!locationActionsInfoShowed) {
            int targetCircleRadius;
            // Same 60/90 split as the single WALL hint.
            if (getDemoUserType() == UserType.FMCG) {
                targetCircleRadius = 60;
            } else {
                targetCircleRadius = 90;
            }

            new TapTargetSequence(activity)
                    .targets(
                            getDefaultTapTarget(visitView, getTitle(activity, InfoViewType.VISIT), getSubtitle(activity, InfoViewType.VISIT), targetCircleRadius, false, true),
                            getDefaultTapTarget(wallView, getTitle(activity, InfoViewType.WALL), getSubtitle(activity, InfoViewType.WALL), targetCircleRadius, false, true),
                            getDefaultTapTarget(tasksView, getTitle(activity, InfoViewType.TASKS), getSubtitle(activity, InfoViewType.TASKS), targetCircleRadius, false, true)
                    ).listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                    // Set only on finish, so a cancelled sequence replays on the next call.
                    locationActionsInfoShowed = true;
                }

                @Override
                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                }

                @Override
                public void onSequenceCanceled(TapTarget lastTarget) {

                }
            })
                    .start();
        }
    }

    /**
     * Immutable login record. The package-private constructor means only classes in this package
     * can create one.
     */
    public static class DemoUser {
        private final String login;
        private final String password;
        private final Role role;
        private final String roleForDisplay;

        DemoUser(String login, String password, Role role, String roleForDisplay) {
            this.login = login;
            this.password = password;
            this.role = role;
            this.roleForDisplay = roleForDisplay;
        }

        public String getLogin() {
            return login;
        }

        public String getPassword() {
            return password;
        }

        public Role getRole() {
            return role;
        }

        public String getRoleForDisplay() {
            return roleForDisplay;
        }
    }

    public enum Role {
        MERCH,
        SUPERVISOR,
        TEAMLEAD
    }

    public enum UserType {
        HACCP,
        FMCG
    }

    public enum InfoViewType {
        ANALYTICS,
        LOCATION,
        MY_REPORT,
        TASKS,
        WALL,
        VISIT,
        ENTRANCE_PHOTO,
        QUESTIONARY,
        ANSWER,
        ATTACH_PHOTO,
        GO_TO_SEND,
        FINISH_VISIT,
        CREATE_TASK
    }
}
