/*
 * Holds the views of one SKU problem row and switches their visibility according to the row's
 * state. setTitle appends a smaller, muted subtitle in brackets to the title. bindSkuProblem asks
 * the injected ISendingChecker whether the SKU problem can be finished; it then shows either the
 * first selected problem with a count of the rest, or the error state, and configures the send
 * button. bindNoSkuProblem shows only the new-problem icon and hides everything else.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.common;

import android.content.res.Resources;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemFlatHierarchy;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISendingChecker;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SkuProblemViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final View delimiter;
    private final ImageView newProblemIcon;
    private final TextView moreProblemsIcon;
    public final TextView problem;
    public final TextView error;
    public final View send;
    public final View requiredSkuIcon;

    /**
     * Subtitle size and colour are read once from resources in the constructor and reused for
     * every setTitle call.
     */
    private final int subtitleTextSize;
    private int subtitleColor;
    private final ISendingChecker sendingChecker;

    public SkuProblemViewHolder(View view, ISendingChecker sendingChecker) {
        super(view);
        title = view.findViewById(R.id.title);
        delimiter = view.findViewById(R.id.delimiter);
        newProblemIcon = view.findViewById(R.id.new_problem_icon);
        moreProblemsIcon = view.findViewById(R.id.more_problems_icon);
        problem = view.findViewById(R.id.problem);
        error = view.findViewById(R.id.tv_problems_error);
        send = view.findViewById(R.id.button_send);
        requiredSkuIcon = view.findViewById(R.id.required_sku_icon);

        this.sendingChecker = sendingChecker;

        Resources resources = view.getContext().getResources();
        subtitleTextSize = resources.getDimensionPixelSize(R.dimen.order_small_text_size);
        subtitleColor = resources.getColor(R.color.order_supplementary_text_color);
    }

    public void setTitle(String title, String subtitle) {
        // A null or empty subtitle leaves the title as plain text with no brackets.
        if (!GuavaSubstitute.isNullOrEmpty(subtitle)) {

            String spanned = title + " (" + subtitle + ")";
            // The span starts after the title and its space. For example, title "Milk" and
            // subtitle "1L" give "Milk (1L)", with spanFrom 5 and spanTo 9, so only "(1L)" is
            // styled.
            int spanFrom = title.length() + 1;
            int spanTo = spanned.length();

            Spannable spannable = new SpannableString(spanned);
            spannable.setSpan(
                    new AbsoluteSizeSpan(subtitleTextSize),
                    spanFrom,
                    spanTo,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannable.setSpan(
                    new ForegroundColorSpan(subtitleColor),
                    spanFrom,
                    spanTo,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            this.title.setText(spannable);
        } else {
            this.title.setText(title);
        }
    }

    public void bindSkuProblem(SkuProblem skuProblem, boolean showSendButton) {
        // Reset to GONE first. The ready branch leaves it there while the other branch overrides
        // it, so a recycled row never keeps a stale state.
        newProblemIcon.setVisibility(View.GONE);
        boolean readyToSend = sendingChecker.isFinishingAllowed(skuProblem);
        if (readyToSend) {
            requiredSkuIcon.setVisibility(View.GONE);

            problem.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);

            // Rebuilt on every bind from the SKU's problems, keeping only those that isSelected
            // reports as selected.
            ProblemFlatHierarchy flat = new ProblemFlatHierarchy(
                    skuProblem.getProblems(),
                    skuProblem::isSelected
            );
            // The first flattened item is read as a problem, so when finishing is allowed the
            // hierarchy must be non-empty and begin with a PROBLEM item.
            String problemName = flat.get(0).getProblem().getName();
            problem.setText(problemName);
            boolean moreProblemsSelected = flat.getItems().size() > 1;
            if (moreProblemsSelected) {
                moreProblemsIcon.setVisibility(View.VISIBLE);
                // Counts the items after the first, so three flattened items give the argument 2.
                String moreProblems = itemView.getContext()
                        .getString(R.string.order_more_problems_number, flat.getItems().size() - 1);
                moreProblemsIcon.setText(moreProblems);
            } else {
                // INVISIBLE rather than GONE keeps the space the counter occupies, so the layout
                // does not shift.
                moreProblemsIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            problem.setVisibility(View.INVISIBLE);
            moreProblemsIcon.setVisibility(View.INVISIBLE);
            // A null SKU is treated as not required.
            boolean skuProblemRequired = skuProblem.getSku() != null && skuProblem.getSku().isRequired();
            if (skuProblemRequired) {
                // For a required SKU, the new-problem and required icons show only while nothing
                // is selected; the error text shows in either case.
                boolean problemSelected = !skuProblem.getSelectedProblemIds().isEmpty();
                if (problemSelected) {
                    newProblemIcon.setVisibility(View.INVISIBLE);
                    requiredSkuIcon.setVisibility(View.INVISIBLE);
                } else {
                    newProblemIcon.setVisibility(View.VISIBLE);
                    requiredSkuIcon.setVisibility(View.VISIBLE);
                }
                error.setVisibility(View.VISIBLE);
            } else {
                newProblemIcon.setVisibility(View.INVISIBLE);
                requiredSkuIcon.setVisibility(View.INVISIBLE);
                error.setVisibility(View.VISIBLE);
            }
        }

        // When shown, the send button is always visible with its delimiter and is enabled only if
        // the checker allowed finishing; otherwise both are removed from the layout.
        if (showSendButton) {
            if (readyToSend) {
                delimiter.setVisibility(View.VISIBLE);
                send.setVisibility(View.VISIBLE);
                send.setEnabled(true);
            } else {
                delimiter.setVisibility(View.VISIBLE);
                send.setVisibility(View.VISIBLE);
                send.setEnabled(false);
            }
        } else {
            delimiter.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
        }
    }

    public void bindNoSkuProblem() {
        newProblemIcon.setVisibility(View.VISIBLE);
        moreProblemsIcon.setVisibility(View.GONE);
        problem.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        delimiter.setVisibility(View.GONE);
        requiredSkuIcon.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
    }
}
