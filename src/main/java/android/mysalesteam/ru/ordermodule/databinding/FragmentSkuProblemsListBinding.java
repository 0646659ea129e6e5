/*
 * Binds the SKU problems list layout. inflate inflates it and calls bind, which finds the empty
 * view, progress bar, send-finished button and problem list by id. bind then builds a holder, or
 * throws naming the first view it cannot find. getRoot exposes the ConstraintLayout root.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSkuProblemsListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Button sendFinishedButton;

    @NonNull
    public final RecyclerView skuProblemList;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument is
     * non-null.
     */
    private FragmentSkuProblemsListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView emptyView, @NonNull ProgressBar progress,
            @NonNull Button sendFinishedButton, @NonNull RecyclerView skuProblemList) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.progress = progress;
        this.sendFinishedButton = sendFinishedButton;
        this.skuProblemList = skuProblemList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSkuProblemsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attach; the returned root is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSkuProblemsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches here, even when asked, because with attaching the inflater would return
        // the parent instead of the layout root, and bind must run on the root itself.
        View root = inflater.inflate(R.layout.fragment_sku_problems_list, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSkuProblemsListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // The order is empty_view, progress, send_finished_button, sku_problem_list, so a missing
        // earlier view hides any later missing one from the message.
        missingId: {
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.send_finished_button;
            Button sendFinishedButton = ViewBindings.findChildViewById(rootView, id);
            if (sendFinishedButton == null) {
                break missingId;
            }

            id = R.id.sku_problem_list;
            RecyclerView skuProblemList = ViewBindings.findChildViewById(rootView, id);
            if (skuProblemList == null) {
                break missingId;
            }

            return new FragmentSkuProblemsListBinding((ConstraintLayout) rootView, emptyView,
                    progress, sendFinishedButton, skuProblemList);
        }
        // A missing view surfaces as a NullPointerException with the resource name appended, never
        // as a null field, so every holder that exists has all four views.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
