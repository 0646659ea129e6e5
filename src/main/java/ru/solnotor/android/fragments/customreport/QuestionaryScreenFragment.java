/*
 * Shows one screen of a questionary as a scrollable question list. The questionary and its screens
 * come from the host activity through IVisitListener, and the trade point's tasks come from
 * TaskDataBase. The screen and questionary indexes arrive as fragment arguments or saved state,
 * and initLabels builds the adapter and layout manager from them. Search replaces the shown list
 * with matches drawn from every screen of the questionary. While the fragment is resumed, a local
 * broadcast receiver moves focus up or down between questions or jumps to a requested one, and it
 * acts only when the broadcast's position equals this screen. Public methods start photo capture,
 * QR scanning and task creation or deletion, and their results are written back into the current
 * screen's questions or the task table.
 */
package ru.solnotor.android.fragments.customreport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.main.SkuProblemsMainFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.MultiplePhotoActivity;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.activities.questionary_camera.QuestionaryCameraActivity;
import ru.solnotor.android.adapters.customreport.BaseQuestionViewHolder;
import ru.solnotor.android.adapters.customreport.CustomQuestionsAdapter;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface;
import ru.solnotor.android.fragments.tasks.create_task.CreateTaskFragment;
import ru.solnotor.android.helpers.KeyboardHelper;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.models.TradePointStampAttrs;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.baseReport.QuestionaryUiState;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.tasks.TaskEntity;

/**
 * The base class is parameterised with CustomQuestion, so the search overrides below all work on
 * question lists. taskDataBase must already be injected by onViewCreated, because initLabels
 * queries it there.
 */
public class QuestionaryScreenFragment extends Hilt_QuestionaryScreenFragment<CustomQuestion> {

    /**
     * The receiver listens for the first three actions. BROADCAST_UPDATE_QUESTIONS_COUNT is only
     * sent from here, by updateQuestionCount.
     */
    static final String BROADCAST_ACTION_UP = "navigation_screen_up";
    static final String BROADCAST_ACTION_DOWN = "navigation_screen_down";
    static final String BROADCAST_NAVIGATE_TO_QUESTION = "navigate_to_question";
    static final String BROADCAST_UPDATE_QUESTIONS_COUNT = "update_questions_count";

    // Аргумент с позицией фрагмента
    static final String ARGUMENT_PAGE_NUMBER = "ARGUMENT_PAGE_NUMBER";
    /**
     * The same key is also used for saved state, so onViewCreated reads the index the same way
     * from either bundle.
     */
    public static final String ARGUMENT_QUESTIONARY_INDEX = "questionary_index";

    /**
     * CREATE_TASK_BACK_STACK names the back-stack entry pushed by openCreateTaskFragment. A
     * fragment result under FRAGMENT_RESULT_REQUEST_KEY with need_update set restores the toolbar
     * and refreshes the pager.
     */
    public static final String CREATE_TASK_BACK_STACK = "create_task_back_stack";
    public static final String FRAGMENT_RESULT_REQUEST_KEY = "fragment_request_key";

    @Inject
    TaskDataBase taskDataBase;

    @BindView(R.id.dark_layout)
    View darkLayout;
    @BindView(R.id.questionsView)
    RecyclerView questionListView;
    @BindView(R.id.empty)
    TextView emptyView;
    @BindView(R.id.loading_error_layout)
    FrameLayout errorFrame;

    private LinearLayoutManager mLayoutManager;
    private CustomQuestionsAdapter adapter;
    /**
     * The list the adapter currently shows. It holds the current screen's questions normally, or
     * search matches from all screens in filter mode. saveAnswer and doMoveFocus index into this
     * list, not into the screen.
     */
    private List<CustomQuestion> dataset;

    /**
     * questionaryIndex and screenPosition pick the questionary and screen from visitListener.
     * locationId is the trade point id narrowed to int and is the key for every task lookup.
     */
    private int questionaryIndex;
    private int screenPosition;
    private int locationId;
    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;
    private NavigationBroadcastReceiver receiver;

    private FragmentInterface fragmentInterface;
    private IVisitListener visitListener;

    /**
     * Holds the last QR scan as (index, text). The index defaults to 0 when the result intent
     * lacks it.
     */
    private final MutableLiveData<Pair<Integer, String>> _qrCodeScannerValue = new MutableLiveData<>();
    public LiveData<Pair<Integer, String>> qrCodeResult() {
        return _qrCodeScannerValue;
    }

    int searchHintId = R.string.search;

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. A non-OK result or a missing data intent leaves the
     * LiveData unchanged.
     */
    public ActivityResultLauncher<Intent> qrCodeScanResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        int index = data.getIntExtra(SkuProblemsMainFragment.INDEX, 0);
                        String qrCodeString = data.getStringExtra(SkuProblemsMainFragment.QR_CODE_TEXT_VALUE);
                        _qrCodeScannerValue.setValue(new Pair<>(index, qrCodeString));
                    }
                }
            });

    /**
     * pageNumber becomes screenPosition once onViewCreated reads the arguments.
     */
    public static Fragment create(int pageNumber, int questionaryIndex) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, pageNumber);
        arguments.putInt(ARGUMENT_QUESTIONARY_INDEX, questionaryIndex);
        QuestionaryScreenFragment fragment = new QuestionaryScreenFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts require the host activity to implement IVisitListener and FragmentInterface;
        // otherwise a ClassCastException is thrown at attach time.
        visitListener = (IVisitListener) getActivity();
        fragmentInterface = (FragmentInterface) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_page, null);
        return rootView;
    }

    @Override
    public TextView getEmptyView() {
        return emptyView;
    }

    @Override
    public void updateDataset(List<CustomQuestion> questions) {
        dataset = questions;
        initLabels(!getUnfilteredDataset().equals(dataset));
        if(questions != null) {
            if(questions.isEmpty()) {
                errorFrame.setVisibility(View.VISIBLE);
                questionListView.setVisibility(View.INVISIBLE);
                emptyView.setText(R.string.no_data_to_display);
            } else {
                questionListView.setVisibility(View.VISIBLE);
                errorFrame.setVisibility(View.GONE);
            }
        } else {
            emptyView.setText(getString(R.string.error_try_later));
        }
    }

    @Override
    public List<CustomQuestion> getUnfilteredDataset() {
        return getAllQuestions();
    }

    @Override
    public List<CustomQuestion> performSearch(List<CustomQuestion> unfilteredDataset, String query) {
        // The match is a case-insensitive substring test, and the order of the unfiltered list is
        // kept. For example, the query "Shelf" matches "Price on shelf". An empty query matches
        // every question.
        query = query.toLowerCase();
        List<CustomQuestion> result = new ArrayList<>();
        for (CustomQuestion question: unfilteredDataset) {
            String question_text = question.getQuestionText().toLowerCase();
            if (question_text.contains(query)) {
                result.add(question);
            }
        }
        return result;
    }

    @Override
    public List<CustomQuestion> getAllDataset() {
        return getAllQuestions();
    }

    /**
     * Always returns the current screen's full question list, whether or not a search filter is
     * active.
     */
    public List<CustomQuestion> getCurrentScreenDataset() {
        return visitListener.getQuestionary(questionaryIndex).getScreen(screenPosition).getQuestions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before the arguments, so the visit must be available from the host by the time the
        // view exists.
        locationId = (int) visitListener.getVisit().getTradePointId();
        Bundle arguments = getArguments();
        // Arguments win whenever present. Saved state is consulted only when the fragment has no
        // arguments.
        if (arguments != null) {
            screenPosition = arguments.getInt(ARGUMENT_PAGE_NUMBER);
            questionaryIndex = arguments.getInt(ARGUMENT_QUESTIONARY_INDEX);
        }
        else if(savedInstanceState != null) {
            screenPosition = savedInstanceState.getInt(ARGUMENT_PAGE_NUMBER);
            questionaryIndex = savedInstanceState.getInt(ARGUMENT_QUESTIONARY_INDEX);
        }

        // Builds the unfiltered list for this screen before the receiver and search hint are set
        // up.
        initLabels(false);

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_UP);
        intentFilter.addAction(BROADCAST_ACTION_DOWN);
        intentFilter.addAction(BROADCAST_NAVIGATE_TO_QUESTION);

        // Touching the dark overlay shown during search closes the search bar. Returning false
        // lets the touch keep dispatching.
        darkLayout.setOnTouchListener((v, event) -> {
            closeSearchBar();
            return false;
        });
        receiver = new NavigationBroadcastReceiver();
        setSearchHint(searchHintId);

        // The listener is bound to this fragment's lifecycle on the activity's fragment manager.
        // It brings back the steps view hidden by openCreateTaskFragment and makes the pager
        // adapter re-notify so pages rebuild.
        requireActivity().getSupportFragmentManager().setFragmentResultListener(FRAGMENT_RESULT_REQUEST_KEY, this, (requestKey, result) -> {
            boolean needUpdate = result.getBoolean("need_update");
            if(needUpdate) {
                getToolbarView().setVisibility(View.VISIBLE);
                if(TabQuestionaryFragment.getInstance() != null) {
                    TabQuestionaryFragment.getInstance().viewPager.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reloads this location's tasks into the existing adapter, then broadcasts a count update.
     */
    public void updateTasks() {
        adapter.updateData(taskDataBase.getAllTasksByLocationId(locationId, false));
        updateQuestionCount();
    }

    public boolean hasCreateTaskAbility() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.CREATE_QUESTIONARY_TASK_ABILITY);
    }

    /**
     * Only changes an existing task for this question and location. If no task exists, nothing is
     * created.
     */
    public void updateTaskEnabled(int questionCode, boolean enabled) {
        if(taskDataBase.getTaskByQuestionAndLocationId(questionCode, locationId) != null) {
            taskDataBase.updateTaskEnabled(questionCode, locationId, enabled);
        }
    }

    @Override
    protected void closeSearchBar() {
        super.closeSearchBar();
        if(TabQuestionaryFragment.getInstance() != null) {
            TabQuestionaryFragment.getInstance().viewPager.disableScroll(false);
            TabQuestionaryFragment.getInstance().topPanel.setVisibility(View.VISIBLE);
        }
        if(getActivity() != null) {
            ((TradePointActivity)getActivity()).checkMenuItemVisibility();
            ((TradePointActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void openSearchBar(String query) {
        super.openSearchBar(query);
        App.getAnalytics().logQuestionarySearchLaunched();
        TabQuestionaryFragment.getInstance().viewPager.disableScroll(true);
        TabQuestionaryFragment.getInstance().topPanel.setVisibility(View.GONE);
    }

    @Override
    public View getToolbarView() {
        // The toolbar is the tab fragment's shared steps view, so hiding it affects all screens.
        return TabQuestionaryFragment.getInstance().stepsView;
    }

    @Override
    public View getDarkView() {
        return darkLayout;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys as the arguments, so onViewCreated restores either source
        // identically.
        outState.putInt(ARGUMENT_QUESTIONARY_INDEX, questionaryIndex);
        outState.putInt(ARGUMENT_PAGE_NUMBER, screenPosition);
    }

    @Override
    protected void setSearchHint(int searchHintId) {
        super.setSearchHint(searchHintId);
    }

    /**
     * Creates a fresh adapter and layout manager on every call. Outside filter mode, dataset is
     * reset to the current screen's questions. The take-photo hint is shown only on screen 0, and
     * the entrance-photo hint only while the visit has no entrance photo.
     */
    protected void initLabels(boolean inFilterMode) {
        Questionary questionary = visitListener.getQuestionary(questionaryIndex);
        List<TaskEntity> tasks = taskDataBase.getAllTasksByLocationId(locationId, false);
        CustomScreen screen = getCurrentScreen();

        if(!inFilterMode) {
            dataset = screen.getQuestions();
        }
        boolean showTakePhotoHint = screenPosition == 0;
        boolean showEnterEntrancePhotoHint = !visitListener.getVisit().hasEntrancePhoto();
        adapter = new CustomQuestionsAdapter(this, screen, questionary.getType(), dataset, tasks, showEnterEntrancePhotoHint, inFilterMode, showTakePhotoHint);
        mLayoutManager =  new LinearLayoutManagerWithSmoothScroller(getContext());
        questionListView.setLayoutManager(mLayoutManager);
        questionListView.setAdapter(adapter);
        questionListView.setHasFixedSize(true);

        // Hide the keyboard when the user starts dragging the list
        questionListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // state latches to 1 on the first change to SCROLL_STATE_DRAGGING (1) and resets when
            // the list leaves dragging. This hides the keyboard once per drag instead of on every
            // callback.
            int state = 0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if(state == 0) {
                    if (newState == 1) {
                        state = 1;

                        View view = getView().findFocus();
                        if (view != null) {
                            KeyboardHelper.hideKeyboard(getActivity(), view);
                        }
                    }
                } else if(newState != 1) {
                    state = 0;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        QuestionaryUiState questionaryUiState = questionary.getUiState();
        // Restores the stored position only on the screen it belongs to. For example, UI state
        // (screen 2, question 5) makes the screen-2 fragment put item 5 at the top through the
        // overridden scrollToPosition.
        if(questionaryUiState.screen == screenPosition) {
            mLayoutManager.scrollToPosition(questionaryUiState.question);
        }
    }

    protected CustomScreen getCurrentScreen() {
        return visitListener.getQuestionary(questionaryIndex).getScreen(screenPosition);
    }

    /**
     * Concatenates every screen's questions in screen order into a new list. The filter-mode test
     * in updateDataset compares against this list.
     */
    private List<CustomQuestion> getAllQuestions() {
        int screensSize = visitListener.getQuestionary(questionaryIndex).getScreens().size();
        List<CustomQuestion> allQuestions = new ArrayList<>();
        for (int i = 0; i < screensSize; i++) {
            allQuestions.addAll(
                    visitListener.getQuestionary(questionaryIndex).getScreen(i).getQuestions());
        }
        return allQuestions;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receives broadcasts only while resumed. onReceive further limits handling to broadcasts
        // aimed at this screen.
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        localBroadcastManager.unregisterReceiver(receiver);
        // Hands the first visible item to the parent, which must be a TabQuestionaryFragment, so
        // the position can be saved for this screen.
        int firstScrollPosition = mLayoutManager.findFirstVisibleItemPosition();
        ((TabQuestionaryFragment)getParentFragment()).saveScrollPosition(screenPosition, firstScrollPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only OK results for the photo request code, and only on the screen whose
        // position the result carries. The question position indexes the current screen's full
        // question list, not the filtered dataset.
        if(requestCode == MultiplePhotoActivity.REQUEST_MANY_IMAGES && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            int savedScreenPosition = bundle.getInt(MultiplePhotoActivity.SCREEN_POSITION);
            if (this.screenPosition == savedScreenPosition) {
                int savedQuestionPosition = bundle.getInt(MultiplePhotoActivity.QUESTION_POSITION);
                ArrayList savedPhoto = bundle.getParcelableArrayList(MultiplePhotoActivity.PHOTO_LIST);
                getCurrentScreen().getQuestion(savedQuestionPosition).setPhotoListNew(savedPhoto);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Passes the question and screen positions and the questionary index so the camera result can
     * be routed back. The request code REQUEST_MANY_IMAGES is the one onActivityResult checks.
     */
    public void launchPhotoActivity(int questionPosition) {
        IVisit visit = visitListener.getVisit();
        TradePointStampAttrs tradePointStampAttrs = TradePointStampAttrs.create(visit);
        CustomQuestion question = getCurrentScreen().getQuestion(questionPosition);
        Intent intent = QuestionaryCameraActivity.Companion.buildIntent(
                requireActivity(),
                tradePointStampAttrs,
                question.getPhotoListNew(),
                false,
                questionPosition,
                screenPosition,
                question.getRequiredPhotoCount(),
                questionaryIndex,
                visit.getDatabaseId()
        );
        startActivityForResult(intent, MultiplePhotoActivity.REQUEST_MANY_IMAGES);
    }

    /**
     * position indexes the displayed dataset, so in filter mode it refers to the search results
     * rather than to the screen.
     */
    public void saveAnswer(int position, String answer) {
        dataset.get(position).setValue(answer);
    }

    public void updateQuestionCount() {
        // The intent carries no extras; receivers only learn that counts may have changed.
        localBroadcastManager.sendBroadcast(new Intent(BROADCAST_UPDATE_QUESTIONS_COUNT));
    }

    /**
     * Passes the question's existing task for this trade point, or null, so the task fragment can
     * prefill it. The steps view stays hidden until a fragment result with need_update restores
     * it.
     */
    public void openCreateTaskFragment(int questionCode) {
        IVisit visit = visitListener.getVisit();
        Questionary questionary = visitListener.getQuestionary(questionaryIndex);
        fragmentInterface.addNewFragment(
                CreateTaskFragment.Companion.newInstance(visit.getAddress(),
                        (int)visit.getTradePointId(),
                        questionCode,
                        questionary.getSchemaId(),
                        null,
                        taskDataBase.getTaskByQuestionAndLocationId(questionCode, (int)visit.getTradePointId()))
                , CreateTaskFragment.TAG
                , true
                , CREATE_TASK_BACK_STACK
        );
        getToolbarView().setVisibility(View.GONE);
    }

    public void deleteTask(int questionCode) {
        showDeleteTaskAlert(questionCode);
    }

    /**
     * On confirm, deletes the task by question id, reloads this location's tasks into the adapter
     * and broadcasts a count update. Cancel does nothing.
     */
    private void showDeleteTaskAlert(int questionCode) {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dlg_title_attention)
                .setMessage("Удалить задачу?")
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    taskDataBase.deleteTaskByQuestionId(questionCode);
                    adapter.updateData(taskDataBase.getAllTasksByLocationId(locationId, false));
                    updateQuestionCount();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .show();
    }

    /**
     * Dispatches navigation broadcasts: BROADCAST_NAVIGATE_TO_QUESTION jumps to an adapter
     * position, and the up and down actions move focus by one step.
     */
    class NavigationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position extra defaults to 0, so a broadcast without it is handled by the
            // screen-0 fragment.
            int screenPosition = intent.getIntExtra(MstConstants.POSITION, 0);
            if(screenPosition != QuestionaryScreenFragment.this.screenPosition) {
                return;
            }
            if (BROADCAST_NAVIGATE_TO_QUESTION.equals(intent.getAction())) {
                doNavigation(intent);
            } else {
                doMoveFocus(intent);
            }
        }

        /**
         * The target adapter position comes from the DATA extra, defaulting to 0. If its holder is
         * already bound, the list scrolls and focuses at once. Otherwise a one-shot listener is
         * attached before the scroll starts, so the idle transition is not missed.
         */
        void doNavigation(Intent intent) {
            if (questionListView == null) {
                return;
            }
            final int position = intent.getIntExtra(MstConstants.DATA, 0);
            BaseQuestionViewHolder holder = (BaseQuestionViewHolder) questionListView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                questionListView.smoothScrollToPosition(position);
                holder.requestFocus();
                return;
            }
            // Focus the question once the scroll to it has finished
            questionListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (questionListView == null) {
                        return;
                    }
                    // Value 0 is SCROLL_STATE_IDLE. The listener removes itself at the first idle,
                    // whether or not the holder was found.
                    if (newState == 0) {
                        BaseQuestionViewHolder holder = (BaseQuestionViewHolder) questionListView.findViewHolderForAdapterPosition(position);
                        if (holder != null) {
                            holder.requestFocus();
                        }
                        questionListView.removeOnScrollListener(this);
                    }
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });
            questionListView.smoothScrollToPosition(position);
        }

        /**
         * Steps focus one question up or down. Lists of at most one question are ignored. UP stops
         * at position 0, and DOWN stops at the last adapter item. DOWN from position 0 with more
         * than two items jumps straight to 2, so for example with 10 items the target is 2, not 1.
         * Reaching position 0 only hides the keyboard and scrolls, with no focus request.
         */
        void doMoveFocus(Intent intent) {
            int positionToScroll;
            // Size is taken from dataset, while the down bound uses the adapter's item count.
            int questionsSize = dataset.size();
            if (questionsSize <= 1) {
                return;
            }
            int navPosition = getCurrentPosition(intent.getAction());
            if (BROADCAST_ACTION_UP.equals(intent.getAction())) {
                if (navPosition <= 0) {
                    return;
                }
                positionToScroll = navPosition - 1;
            } else {
                if (navPosition >= adapter.getItemCount() - 1) {
                    return;
                }
                if (navPosition == 0 && adapter.getItemCount() > 2) {
                    positionToScroll = navPosition + 2;
                } else {
                    positionToScroll = navPosition + 1;
                }
            }
            final int finalPos = positionToScroll;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    BaseQuestionViewHolder holder = (BaseQuestionViewHolder) questionListView.findViewHolderForAdapterPosition(finalPos);
                    if (holder != null) {
                        holder.requestFocus();
                    }
                }
            };
            if (positionToScroll == 0) {
                KeyboardHelper.hideKeyboard(QuestionaryScreenFragment.this.getContext(), QuestionaryScreenFragment.this.getView().findFocus());
                questionListView.smoothScrollToPosition(positionToScroll);
                return;
            }
            // The answer type is read from question positionToScroll - 1, so adapter positions run
            // one ahead of the shown question list.
            String answerType = dataset.get(positionToScroll - 1).getAnswerType();
            // Number, percent, price and comment questions keep the keyboard open when focused.
            // Every other type hides it first at the end of this method.
            if (CustomQuestion.TYPE_NUMBER.equals(answerType) || CustomQuestion.TYPE_PERCENT.equals(answerType) || CustomQuestion.TYPE_PRICE.equals(answerType) || CustomQuestion.TYPE_COMMENT.equals(answerType)) {
                if (BROADCAST_ACTION_UP.equals(intent.getAction())) {
                    questionListView.smoothScrollToPosition(positionToScroll);
                    // The 200 ms delay gives the smooth scroll time to bind the target holder. If
                    // it is still unbound when the runnable runs, no focus change happens.
                    questionListView.postDelayed(runnable, 200);
                    return;
                }
                BaseQuestionViewHolder holder = (BaseQuestionViewHolder) questionListView.findViewHolderForAdapterPosition(positionToScroll);
                if (holder == null) {
                    questionListView.smoothScrollToPosition(positionToScroll);
                    questionListView.postDelayed(runnable, 200);
                    return;
                } else {
                    holder.requestFocus();
                    questionListView.smoothScrollToPosition(positionToScroll);
                    holder.requestFocus();
                    return;
                }
            }
            KeyboardHelper.hideKeyboard(QuestionaryScreenFragment.this.getContext(), QuestionaryScreenFragment.this.getView().findFocus());
            questionListView.smoothScrollToPosition(positionToScroll);
            questionListView.postDelayed(runnable, 200);
        }

        /**
         * A focused child's adapter position is preferred. Without focus, the first visible item
         * is used. For UP, when that item is only partly visible, the next item counts as current,
         * so moving up lands on the cut-off item. For example, first visible 3 and first
         * completely visible 4 return 4, giving target 3. If no item is completely visible, the
         * method returns NO_POSITION (-1), and the first visible item is returned.
         */
        int getCurrentPosition(String event) {
            View focusedChild = mLayoutManager.getFocusedChild();
            if (focusedChild != null) {
                return mLayoutManager.getPosition(focusedChild);
            }
            int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
            if (!BROADCAST_ACTION_UP.equals(event) || mLayoutManager.findFirstCompletelyVisibleItemPosition() <= firstPosition) {
                return firstPosition;
            }
            return firstPosition + 1;
        }
    }

    /**
     * Makes both jump and smooth scrolling put the target item at the top of the list rather than
     * scrolling the minimum distance.
     */
    private class LinearLayoutManagerWithSmoothScroller extends  LinearLayoutManager {

        LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, RecyclerView.VERTICAL, false);
        }

        @Override
        public void scrollToPosition(int position) {
            // An offset of 0 aligns the target's top edge with the list's top.
            scrollToPositionWithOffset(position, 0);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
            TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the outer layout manager, which knows the orientation and current
                // item positions.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START makes the smooth scroll end with the target item's top at the
                // list's start.
                return LinearSmoothScroller.SNAP_TO_START;
            }

        }
    }

}
