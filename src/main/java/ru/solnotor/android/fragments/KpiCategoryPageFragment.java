/*
 * Shows one page of KPI values. The fact is always shown; plan and forecast are shown only in
 * MONTH mode, and in any other mode their rows are removed. The values and unit arrive as
 * preformatted strings in the arguments. getSpannableBuilder colors each value and its unit
 * separately and shows a dash when a value is missing.
 */
package ru.solnotor.android.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.providers.kpi.KpiMode;

public class KpiCategoryPageFragment extends MstFragment {

    /**
     * These keys serve both the arguments and the saved state.
     */
    private static final String FACT_EXTRA = "fact";
    private static final String PLAN_EXTRA = "plan";
    private static final String PREDICT_EXTRA = "predict";
    private static final String UNIT_EXTRA = "unit";
    private static final String KPI_MODE_EXTRA = "kpi_mode";

    @BindView(R.id.fact_tv)
    TextView factTextView;
    @BindView(R.id.plan_tv)
    TextView planTextView;
    @BindView(R.id.predict_tv)
    TextView predictTextView;
    @BindView(R.id.plan_layout)
    View planLayout;
    @BindView(R.id.predict_layout)
    View predictLayout;
    /**
     * Colors resolved by the binding: valueColor for numbers and the dash, unitColor for the unit.
     */
    @BindColor(R.color.primary_dark_text_color)
    int valueColor;
    @BindColor(R.color.kpi_secondary_text_color)
    int unitColor;

    private KpiMode mode;
    private String fact;
    private String plan;
    private String predict;
    private String unit;

    /**
     * The mode is stored by its enum name, so it must not be null here.
     */
    public static KpiCategoryPageFragment newInstance(String plan, String fact, String predict, String unit, KpiMode mode) {
        Bundle args = new Bundle();
        KpiCategoryPageFragment fragment = new KpiCategoryPageFragment();
        args.putString(FACT_EXTRA, fact);
        args.putString(PLAN_EXTRA, plan);
        args.putString(PREDICT_EXTRA, predict);
        args.putString(UNIT_EXTRA, unit);
        args.putString(KPI_MODE_EXTRA, mode.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other fragments, the arguments win here. If neither bundle exists, every
        // field stays null: the fact shows "—" and the plan and forecast rows are hidden because
        // mode is not MONTH.
        Bundle bundle = getArguments() == null ? savedInstanceState : getArguments();
        if(bundle != null){
            fact = bundle.getString(FACT_EXTRA);
            plan = bundle.getString(PLAN_EXTRA);
            predict = bundle.getString(PREDICT_EXTRA);
            unit = bundle.getString(UNIT_EXTRA);
            // valueOf needs the exact constant name, which newInstance writes with name().
            mode = KpiMode.valueOf(bundle.getString(KPI_MODE_EXTRA));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_kpi_category_page, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        factTextView.setText(getSpannableBuilder(fact, unit), TextView.BufferType.SPANNABLE);
        // Only MONTH fills plan and forecast; any other mode, or a null mode, removes both rows
        // with GONE so they take no space.
        if(mode == KpiMode.MONTH){
            planTextView.setText(getSpannableBuilder(plan, unit), TextView.BufferType.SPANNABLE);
            predictTextView.setText(getSpannableBuilder(predict, unit), TextView.BufferType.SPANNABLE);
        } else{
            planLayout.setVisibility(View.GONE);
            predictLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example: value "120" with unit "%" gives "120 %", with "120" in valueColor and "%" in
     * unitColor. An empty unit gives "120" with no trailing space. A null or empty value gives a
     * single dash and the unit is ignored.
     */
    private SpannableStringBuilder getSpannableBuilder(String value, String unit) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        if (Strings.isNullOrEmpty(value)) {
            SpannableString spannableStringBuilder = new SpannableString("—");
            // The span covers the one-character dash, range 0 to 1.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(valueColor), 0, 1, 0);
            spannableBuilder.append(spannableStringBuilder);
        } else {
            SpannableString valueSpannableString = new SpannableString(value);
            valueSpannableString.setSpan(new ForegroundColorSpan(valueColor), 0, value.length(), 0);
            spannableBuilder.append(valueSpannableString);

            if (!Strings.isNullOrEmpty(unit)) {
                SpannableString unitSpannableString = new SpannableString(unit);
                unitSpannableString.setSpan(new ForegroundColorSpan(unitColor), 0, unit.length(), 0);
                spannableBuilder.append(" ").append(unitSpannableString);
            }
        }
        return spannableBuilder;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mode is not written here; on recreation it is read back from the arguments, which
        // onCreate prefers anyway.
        outState.putString(FACT_EXTRA, fact);
        outState.putString(PLAN_EXTRA, plan);
        outState.putString(PREDICT_EXTRA, predict);
        outState.putString(UNIT_EXTRA, unit);
    }
}
