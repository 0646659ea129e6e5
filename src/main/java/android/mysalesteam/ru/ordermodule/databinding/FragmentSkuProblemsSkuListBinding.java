/*
 * Binds the SKU list layout, whose root is a SwipeRefreshLayout holding an empty view and a
 * RecyclerView. bind finds the two children by id and reuses the root itself as the swipeRefresh
 * field. If either child is absent, a NullPointerException names its id.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSkuProblemsSkuListBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView skuList;

    /**
     * This is the same object as rootView, so getRoot and swipeRefresh return one instance.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentSkuProblemsSkuListBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull TextView emptyView, @NonNull RecyclerView skuList,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.skuList = skuList;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSkuProblemsSkuListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSkuProblemsSkuListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so bind gets the SwipeRefreshLayout root and not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_sku_problems_sku_list, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSkuProblemsSkuListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Only empty_view and sku_list are looked up; the swipe refresh view needs no lookup, so
        // it can never be reported missing.
        missingId: {
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.sku_list;
            RecyclerView skuList = ViewBindings.findChildViewById(rootView, id);
            if (skuList == null) {
                break missingId;
            }

            // If the root is not a SwipeRefreshLayout, this cast throws ClassCastException before
            // the constructor runs.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            return new FragmentSkuProblemsSkuListBinding((SwipeRefreshLayout) rootView, emptyView,
                    skuList, swipeRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
