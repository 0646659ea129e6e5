/*
 * Binds the editable SKU problem row layout: a ConstraintLayout root with a checkbox, a name text
 * and a validation view. bind finds the three by id in that order and returns a holder of final
 * fields, or throws naming the first one that is absent.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemEditSkuProblemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox problemCheckbox;

    @NonNull
    public final TextView problemName;

    /**
     * Typed as plain View, so any view class under the validation id is accepted, and callers need
     * a cast to use more than View methods.
     */
    @NonNull
    public final View validation;

    private ItemEditSkuProblemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox problemCheckbox, @NonNull TextView problemName,
            @NonNull View validation) {
        this.rootView = rootView;
        this.problemCheckbox = problemCheckbox;
        this.problemName = problemName;
        this.validation = validation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditSkuProblemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the row comes back detached and without layout
        // parameters from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEditSkuProblemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so bind receives the row's root and not the parent.
        View root = inflater.inflate(R.layout.item_edit_sku_problem, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEditSkuProblemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // The order is problem_checkbox, problem_name, validation; validation can be reported
        // missing only once the other two have been found.
        missingId: {
            id = R.id.problem_checkbox;
            CheckBox problemCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (problemCheckbox == null) {
                break missingId;
            }

            id = R.id.problem_name;
            TextView problemName = ViewBindings.findChildViewById(rootView, id);
            if (problemName == null) {
                break missingId;
            }

            id = R.id.validation;
            View validation = ViewBindings.findChildViewById(rootView, id);
            if (validation == null) {
                break missingId;
            }

            // The cast requires the row's root to be a ConstraintLayout.
            return new ItemEditSkuProblemBinding((ConstraintLayout) rootView, problemCheckbox,
                    problemName, validation);
        }
        // The id left by the last assignment before the break is turned into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
