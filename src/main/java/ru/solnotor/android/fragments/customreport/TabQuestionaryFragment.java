/*
 * Hosts the pages of one questionary in a swipeable pager, keeps a step indicator in the
 * activity's toolbar in step with the answers, and shows a "questions left" panel that can jump to
 * the next unanswered question. The host activity, reached through IVisitListener, supplies the
 * questionary by index, tracks time and saves the visit on pause. Counting work runs through
 * CustomScreenUtils on one background thread, and results are posted back to the views. Up, down
 * and navigate actions are sent as local broadcasts that carry the current page position, for the
 * screen fragments to handle. onViewCreated sets the index, questionary, receiver manager and
 * pager that the later callbacks use.
 */
package ru.solnotor.android.fragments.customreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Consumer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.solnotor.android.R;
import ru.solnotor.android.adapters.customreport.ReportPagerAdapter;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.textwatchers.QuestionaryValidator;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomScreenUtils;
import ru.solnotor.android.providers.TimeTrackerProvider;
import ru.solnotor.android.view.DisablebleViewPager;
import ru.solnotor.android.view.ScreenStepsView;

@AndroidEntryPoint
public class TabQuestionaryFragment extends Hilt_TabQuestionaryFragment {
    /**
     * Set in onCreate to the most recently created fragment and returned by getInstance.
     */
    private static TabQuestionaryFragment instance;
    public ScreenStepsView stepsView;
    private QuestionaryValidator questionAnswerValidator = new QuestionaryValidator();
    private CustomScreenUtils screenUtils = new CustomScreenUtils(questionAnswerValidator);
    /**
     * Position of this questionary in the visit; it is passed to the pager adapter and the time
     * tracker and written back in onSaveInstanceState.
     */
    private int questionaryIndex;
    /**
     * Counting and state work runs here, one task at a time (they share one validator), off the
     * main thread; view updates are posted back, in order. Shut down in onDestroy, after which no
     * new task can be submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Edge padding in whole pixels, used both as the pager's side padding and, doubled and
     * negated, as its page margin.
     */
    @BindDimen(R.dimen.view_pager_edge_padding)
    int padding;

    @BindView(R.id.viewPager)
    public DisablebleViewPager viewPager;

    @BindView(R.id.top_panel)
    public LinearLayout topPanel;

    @BindView(R.id.button_questions_left)
    Button btnQuestionsLeft;

    @BindView(R.id.go_to_sending)
    Button goToSendingButton;

    @OnClick(R.id.go_to_sending)
    void onGroToSendingButtonClick() {
        // The keyboard is hidden for the focused view first, then the fragment leaves through back
        // navigation.
        KeyboardHelper.hideKeyboard(getContext(), requireView().findFocus());

        requireActivity().onBackPressed();
    }

    @OnClick(R.id.button_questions_left)
    void onButtonQuestionsLeftClick() {
        KeyboardHelper.hideKeyboard(getContext(), getView().findFocus());

        // The search runs off the main thread. A required unanswered question takes priority, and
        // any unanswered question is chosen only when no required one is open.
        executor.submit(() -> {
            Pair<Integer, Integer> firstUnansweredQuestion = screenUtils.getFirstRequiredUnansweredQuestion(questionary);
            if (firstUnansweredQuestion == null) {
                firstUnansweredQuestion = screenUtils.getFirstUnansweredQuestion(questionary);
            }

            if (firstUnansweredQuestion != null) {
                final int selectedScreen = firstUnansweredQuestion.first;
                // The question index is sent one higher than returned, so the pair (2, 0) selects
                // page 2 and broadcasts question 1.
                final int selectedQuestion = firstUnansweredQuestion.second + 1;

                // On the pager's thread the page switch comes first, then the broadcast naming
                // both the page and the question.
                viewPager.post(() -> {
                    viewPager.setCurrentItem(selectedScreen, true);
                    Intent navigateToQuestion = new Intent(QuestionaryScreenFragment.BROADCAST_NAVIGATE_TO_QUESTION);
                    navigateToQuestion.putExtra(MstConstants.POSITION, selectedScreen);
                    navigateToQuestion.putExtra(MstConstants.DATA, selectedQuestion);
                    localBroadcastManager.sendBroadcast(navigateToQuestion);
                });
            } else {
                // When nothing is left unanswered, the button acts like going back.
                viewPager.post(() -> getActivity().onBackPressed());
            }
        });
    }

    @OnClick(R.id.up)
    void onButtonUp() {
        // Nothing is scrolled here; the broadcast carries the current page so the screen fragment
        // for that page can react.
        Intent up = new Intent(QuestionaryScreenFragment.BROADCAST_ACTION_UP).putExtra(MstConstants.POSITION, viewPager.getCurrentItem());
        localBroadcastManager.sendBroadcast(up);
    }

    @OnClick(R.id.down)
    void onButtonDown() {
        Intent down = new Intent(QuestionaryScreenFragment.BROADCAST_ACTION_DOWN).putExtra(MstConstants.POSITION, viewPager.getCurrentItem());
        localBroadcastManager.sendBroadcast(down);
    }

    private LocalBroadcastManager localBroadcastManager;
    private IVisitListener listener;

    /**
     * Every broadcast it receives triggers a recount. The filter it normally listens on is
     * registered in onResume.
     */
    BroadcastReceiver updateQuestionsCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateButtonLabel();
        }
    };

    private Questionary questionary;

    public TabQuestionaryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_questions_viewpager, null);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement IVisitListener, or this cast throws ClassCastException
        // on attach.
        listener = (IVisitListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        instance = this;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(QuestionaryScreenFragment.ARGUMENT_QUESTIONARY_INDEX, questionaryIndex);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        // Arguments take precedence over saved state. With neither, the index keeps its default of
        // 0.
        if (bundle != null)
            questionaryIndex = bundle.getInt(QuestionaryScreenFragment.ARGUMENT_QUESTIONARY_INDEX);
        else if (savedInstanceState != null) {
            questionaryIndex = savedInstanceState.getInt(QuestionaryScreenFragment.ARGUMENT_QUESTIONARY_INDEX);
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(updateQuestionsCountReceiver, new IntentFilter());

        questionary = listener.getQuestionary(questionaryIndex);

        // The steps view lives in the activity's toolbar, found by searching the decor view tree
        // for the first Toolbar.
        stepsView = getActionBar(getActivity().getWindow().getDecorView()).findViewById(R.id.stepsView);
        stepsView.setStepCount(questionary.getScreens().size());
        stepsView.setCurrentStep(0);
        // Step states are computed on the executor and applied on the steps view's thread.
        executor.submit(() -> postToStepsView(screenUtils.getAnswerScreenArray(questionary), stepsView::setStateArray));

        setupViewPager(stepsView);
    }

    /**
     * Runs action with result on the steps view's UI thread, so background tasks hand over results
     * without touching views themselves.
     */
    private <T> void postToStepsView(final T result, final Consumer<T> action) {
        stepsView.post(() -> action.accept(result));
    }

    /**
     * Depth-first search that returns the first Toolbar at or under view, checking children in
     * order. A non-group view gives null, and any exception is printed and also gives null.
     */
    private ViewGroup getActionBar(View view) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup instanceof Toolbar) {
                    return viewGroup;
                } else {
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {

                        ViewGroup actionBar = getActionBar(viewGroup.getChildAt(i));
                        if (actionBar != null) {
                            return actionBar;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onDestroyView() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        stepsView.setVisibility(View.GONE);

        super.onDestroyView();
    }

    public static TabQuestionaryFragment getInstance() {
        return instance;
    }

    private void setupViewPager(final ScreenStepsView stepsView) {
        viewPager.setAdapter(new ReportPagerAdapter(questionary, questionaryIndex, getChildFragmentManager()));
        viewPager.setPadding(padding, 0, padding, 0);
        viewPager.setClipToPadding(false);
        // Pages are narrowed by the side padding, and a margin of minus twice that padding pulls
        // neighbours in to overlap; 16 px padding gives a -32 px margin.
        viewPager.setPageMargin(-2 * padding);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                // Each page change hides the keyboard, moves the step marker at once and
                // recomputes all step states in the background.
                KeyboardHelper.hideKeyboard(getContext(), getView().findFocus());
                stepsView.setCurrentStep(i);
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        postToStepsView(screenUtils.getAnswerScreenArray(questionary), stepsView::setStateArray);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
        // Restores the page that onPause stored in the questionary's UI state.
        viewPager.setCurrentItem(questionary.getUiState().screen);
    }

    private void setGoToSendingButtonEnable(boolean enabled) {
        goToSendingButton.setEnabled(enabled);
    }

    public void updateButtonLabel() {
        // Each call queues a full recount, so bursts of updates run in order on the single thread.
        executor.submit(new UpdateButtonLabelRunnable());
    }

    private class UpdateButtonLabelRunnable implements Runnable {

        @Override
        public void run() {
            // Both counts are taken on the executor thread, and the views are updated afterwards
            // on the button's thread.
            final int unansweredRequiredQuestionCount = screenUtils.getUnansweredRequiredQuestionCount(questionary);
            final int unansweredQuestionCount = screenUtils.getUnansweredQuestionCount(questionary);

            btnQuestionsLeft.post(new Runnable() {
                @Override
                public void run() {
                    // The fragment's view may be gone by the time this runs; in that case nothing
                    // is touched.
                    if (getView() == null) {
                        return;
                    }

                    // Sending is enabled only when no required question is open and the
                    // questionary reports itself ready.
                    setGoToSendingButtonEnable(unansweredRequiredQuestionCount == 0 && questionary.isReady());

                    // Three cases: nothing unanswered hides the panel, open required questions
                    // give a two-line label, and otherwise one line shows the open count.
                    if (unansweredQuestionCount == 0) {
                        topPanel.setVisibility(View.GONE);
                    } else if (unansweredRequiredQuestionCount > 0) {
                        topPanel.setVisibility(View.VISIBLE);

                        String questionLeftLabel = getResources().getQuantityString(R.plurals.plural_questions_left, unansweredQuestionCount, unansweredQuestionCount);
                        String requiredQuestionLeftLabel = getResources().getQuantityString(R.plurals.plural_required_questions_left, unansweredRequiredQuestionCount, unansweredRequiredQuestionCount);
                        Spannable text = new SpannableString(questionLeftLabel + "\n" + requiredQuestionLeftLabel);
                        // The second line starts at the newline. Labels "A" and "B" give "A\nB",
                        // with s = 1 and e = 3, so the newline and "B" become grey at 75% size.
                        int s = text.toString().indexOf('\n');
                        int e = text.length();
                        text.setSpan(new ForegroundColorSpan(Color.LTGRAY), s, e, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        text.setSpan(new RelativeSizeSpan(0.75f), s, e, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        btnQuestionsLeft.setText(text);
                    } else {
                        topPanel.setVisibility(View.VISIBLE);
                        btnQuestionsLeft.setText(getResources().getQuantityString(R.plurals.plural_questions_left, unansweredQuestionCount, unansweredQuestionCount));
                    }
                }
            });
        }
    }

    public void saveScrollPosition(int screen, int scrollY) {
        // Scroll is recorded only for the page currently shown, and it is stored in the UI state's
        // question field.
        if (screen == viewPager.getCurrentItem()) {
            questionary.getUiState().question = scrollY;
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Time tracking is started for this visit and questionary index each time the fragment
        // becomes visible.
        TimeTrackerProvider.provideQuestionaryTimeTracker().trackTime(listener.getVisit(), questionaryIndex);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listens for count updates only while resumed, and recounts right away to catch changes
        // made while paused.
        localBroadcastManager.registerReceiver(updateQuestionsCountReceiver, new IntentFilter(QuestionaryScreenFragment.BROADCAST_UPDATE_QUESTIONS_COUNT));
        updateButtonLabel();
    }

    @Override
    public void onPause() {
        // Stops listening, stores the current page for setupViewPager to restore, then has the
        // activity save the visit with that state.
        localBroadcastManager.unregisterReceiver(updateQuestionsCountReceiver);
        questionary.getUiState().screen = viewPager.getCurrentItem();
        listener.saveVisit();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Tasks already queued still run after this call.
        executor.shutdown();
        super.onDestroy();
    }
}
