/*
 * Shows the questions of one screen of one report as a vertical list, with the screen's header
 * first. The indices come from the arguments built by newInstance. Each change in the host
 * activity's shared data picks the report by index, picks the screen by position among the
 * report's screen keys, flattens its questions into a list and hands both to QuestionsListAdapter.
 * markItem lets the parent fragment highlight one question after this view has been created.
 */
package ru.solnotor.android.activities.detailwallitem.reportscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.detailwallitem.item.DetailWallItemActivity;
import ru.solnotor.android.models.json.detailwallitem.DetailWallItem;
import ru.solnotor.android.providers.wall.WallInteractor;

public class DetailWallReportScreenFragment extends Fragment {
    private static final String ARGUMENT_REPORT_INDEX = "report_index";
    private static final String ARGUMENT_SCREEN_INDEX = "screen_index";
    private static final String ARGUMENT_QUESTION_INDEX = "question_index";

    @BindView(R.id.questions) RecyclerView questionsView;

    private Unbinder unbinder;
    private QuestionsListAdapter questionsAdapter;

    public static Fragment newInstance(int reportIndex, int screenIndex, int questionIndex) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_REPORT_INDEX, reportIndex);
        arguments.putInt(ARGUMENT_SCREEN_INDEX, screenIndex);
        arguments.putInt(ARGUMENT_QUESTION_INDEX, questionIndex);

        Fragment result = new DetailWallReportScreenFragment();
        result.setArguments(arguments);

        return result;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_wall_report_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        if (null == arguments) {
            throw new IllegalStateException("Arguments must not be null");
        }

        int reportIndex = arguments.getInt(ARGUMENT_REPORT_INDEX);
        int screenIndex = arguments.getInt(ARGUMENT_SCREEN_INDEX);
        int questionIndex = arguments.getInt(ARGUMENT_QUESTION_INDEX);

        // WallInteractor's shared instance is passed on so question rows can turn photo links into
        // thumbnail and full-screen URLs.
        questionsAdapter = new QuestionsListAdapter(getActivity(), WallInteractor.getInstance());
        questionsView.setLayoutManager(new LinearLayoutManager(getContext()));
        questionsView.setAdapter(questionsAdapter);

        DetailWallItemActivity activity = (DetailWallItemActivity) requireActivity();
        activity.getViewModel().getData().observe(getViewLifecycleOwner(), item -> {


            DetailWallItem.Report report = item.getReports().get(reportIndex);
            // The screen is chosen by its position in the key iteration order, matching the pager,
            // whose page count is the map's size. For example, with keys "a" and "b", screenIndex
            // 1 selects "b". An index past the end throws ArrayIndexOutOfBoundsException.
            String screenKey = report.getScreens().keySet().toArray()[screenIndex].toString();
            DetailWallItem.Screen screen = report.getScreens().get(screenKey);

            List<DetailWallItem.Question> questions;
            // Questions keep the map's iteration order. A null map gives an empty list, so only
            // the header row shows.
            Map<String, DetailWallItem.Question> screenQuestions = screen.getQuestions();
            if (screenQuestions != null) {
                questions = new ArrayList<>(screenQuestions.size());
                for (Map.Entry<String, DetailWallItem.Question> entry : screenQuestions.entrySet()) {
                    questions.add(entry.getValue());
                }
            } else {
                questions =  Collections.emptyList();
            }

            questionsAdapter.setData(screen, questions);
        });

    }

    /**
     * questionsAdapter is only created in onViewCreated, so this must not be called before the
     * view exists. The position counts questions only, without the header row.
     */
    public void markItem(int questionIndex) {
        questionsAdapter.markQuestionByPosition(questionIndex);
    }

    @Override
    public void onDestroyView() {
        // Views are unbound before the superclass call, following ButterKnife's unbind contract.
        unbinder.unbind();
        super.onDestroyView();
    }
}
