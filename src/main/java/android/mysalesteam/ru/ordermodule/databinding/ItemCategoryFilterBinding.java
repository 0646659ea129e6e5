/*
 * Wraps a layout whose root is itself a TextView, so bind does no id lookups and exposes that one
 * view twice, as getRoot and as tvCategory.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemCategoryFilterBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvCategory;

    private ItemCategoryFilterBinding(@NonNull TextView rootView, @NonNull TextView tvCategory) {
        this.rootView = rootView;
        this.tvCategory = tvCategory;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryFilterBinding bind(@NonNull View rootView) {
        // This explicit check stands in for the id lookups the other bindings use; apart from the
        // cast below, it is the only way bind here can fail, throwing NullPointerException with
        // the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tvCategory and rootView are the same instance; a root that is not a TextView throws
        // ClassCastException.
        TextView tvCategory = (TextView) rootView;

        return new ItemCategoryFilterBinding((TextView) rootView, tvCategory);
    }
}
