/*
 * Shows one report as a swipeable pager with one page per screen, and a step indicator that
 * follows the selected page. newInstance packs the report, screen and question indices into the
 * arguments, and onViewCreated reads them back and sets up the pager. onActivityCreated observes
 * the host activity's shared data, gives the chosen report to the pager adapter and sets the
 * toolbar title. When a screen index other than -1 is given, it jumps to that page and, two
 * seconds later, asks that page to mark the question. onDestroyView cancels that pending call
 * before unbinding the views.
 */
package ru.solnotor.android.activities.detailwallitem.report;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Arrays;
import java.util.Map;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.detailwallitem.item.DetailWallItemActivity;
import ru.solnotor.android.activities.detailwallitem.reportscreen.DetailWallReportScreenFragment;
import ru.solnotor.android.models.json.detailwallitem.DetailWallItem;
import ru.solnotor.android.view.ScreenStepsView;

public class DetailWallReportFragment extends Fragment {
    private static final String ARGUMENT_REPORT_INDEX = "report_index";
    private static final String ARGUMENT_SCREEN_INDEX = "screen_index";
    private static final String ARGUMENT_QUESTION_INDEX = "question_index";

    @BindView(R.id.screen_steps) ScreenStepsView screenStepsView;
    @BindView(R.id.pager) ViewPager pager;

    private Unbinder unbinder;
    private int reportIndex;
    /**
     * -1 means no particular screen was requested. The pager then opens on its first page, and no
     * question is marked.
     */
    private int screenIndex;
    private int questionIndex;
    private ReportPagerAdapter pagerAdapter;
    private Handler handler;

    public static Fragment newInstance(int reportIndex, int screenIndex, int questionIndex) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_REPORT_INDEX, reportIndex);
        arguments.putInt(ARGUMENT_SCREEN_INDEX, screenIndex);
        arguments.putInt(ARGUMENT_QUESTION_INDEX, questionIndex);

        Fragment result = new DetailWallReportFragment();
        result.setArguments(arguments);

        return result;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_wall_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        if (null == arguments) {
            throw new IllegalStateException("Arguments must not be null");
        }

        reportIndex = arguments.getInt(ARGUMENT_REPORT_INDEX);
        screenIndex = arguments.getInt(ARGUMENT_SCREEN_INDEX);
        questionIndex = arguments.getInt(ARGUMENT_QUESTION_INDEX);

        // The child fragment manager ties the page fragments to this fragment's lifecycle, not to
        // the activity's.
        pagerAdapter = new ReportPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Keeps the step indicator in step with swipes, because setCurrentStep is otherwise only
        // called once, from showScreenSteps.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                screenStepsView.setCurrentStep(position);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be DetailWallItemActivity; any other host throws
        // ClassCastException here.
        DetailWallItemActivity activity = (DetailWallItemActivity) requireActivity();
        // The observer is bound to the view lifecycle, so it is removed with the view. It runs on
        // every data change, and each run resets the adapter and jumps back to screenIndex when
        // one was requested.
        activity.getViewModel().getData().observe(getViewLifecycleOwner(), item -> {
            // get(reportIndex) throws if the index is outside the list. The null check only covers
            // a null element at that index.
            DetailWallItem.Report report = item.getReports().get(reportIndex);
            if (report != null) {
                pagerAdapter.setData(report, reportIndex, questionIndex);
                showScreenSteps(report);

                if (screenIndex != -1) {
                    pager.setCurrentItem(screenIndex, true);
                }

                // Setting toolbar title
                activity.setToolbarMultilineTitle(report.getName());
                activity.setToolbarScrollable(true);
            }
        });

        // When a specific screen is requested, highlight the requested question after a delay
        if (screenIndex != -1) {
            // new Handler() binds to the current thread's looper, which is the main thread in this
            // lifecycle callback, so the delayed call runs on the UI thread.
            handler = new Handler();
            handler.postDelayed(() -> {
                // instantiateItem returns the page fragment already created for that position, or
                // creates one through getItem, so the cast holds for this adapter. If that page's
                // questions are not loaded yet, the mark is dropped silently by the catch in
                // markQuestionByPosition.
                DetailWallReportScreenFragment fragment = (DetailWallReportScreenFragment) pagerAdapter.instantiateItem(pager, screenIndex);
                fragment.markItem(questionIndex);
            }, 2000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops the pending mark call so it cannot run after the pager has been unbound.
            // Passing null removes every callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
    }

    /**
     * Hides the indicator when there are no screens or just one. Otherwise every step is shown as
     * enabled; for example, 3 screens give [true, true, true], with the current step at
     * screenIndex, or at 0 when it is -1.
     */
    private void showScreenSteps(DetailWallItem.Report report) {
        Map<String, DetailWallItem.Screen> screens = report.getScreens();

        if (null == screens || screens.size() <= 1) {
            screenStepsView.setVisibility(View.GONE);
            return;
        }


        boolean[] stateArray = new boolean[screens.size()];
        Arrays.fill(stateArray, true);
        screenStepsView.setStateArray(stateArray);

        screenStepsView.setCurrentStep(screenIndex != -1 ? screenIndex : 0);
    }
}
