/*
 * Binds the brief order item layout. bind finds a history data container, a history-empty text and
 * three texts for date, price and SKU count, and wraps them with the LinearLayout root. Nothing
 * here shows or hides historyData or historyEmpty; bind only resolves them, and visibility is left
 * to the caller.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBriefOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * historyData and historyEmpty are separate views found under separate ids; setting their
     * visibility is up to the caller.
     */
    @NonNull
    public final LinearLayout historyData;

    @NonNull
    public final TextView historyEmpty;

    /**
     * Three TextViews of the same type follow; the constructor takes them in date, price, count
     * order, and bind must keep that order or the fields get the wrong views.
     */
    @NonNull
    public final TextView tvHistoryDate;

    @NonNull
    public final TextView tvHistoryPrice;

    @NonNull
    public final TextView tvSkusCount;

    private ItemBriefOrderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout historyData, @NonNull TextView historyEmpty,
            @NonNull TextView tvHistoryDate, @NonNull TextView tvHistoryPrice,
            @NonNull TextView tvSkusCount) {
        this.rootView = rootView;
        this.historyData = historyData;
        this.historyEmpty = historyEmpty;
        this.tvHistoryDate = tvHistoryDate;
        this.tvHistoryPrice = tvHistoryPrice;
        this.tvSkusCount = tvSkusCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBriefOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBriefOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the view passed to bind is the item root and not the
        // parent.
        View root = inflater.inflate(R.layout.item_brief_order, parent, false);
        // A true attachToParent with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBriefOrderBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // The lookup order history_data, history_empty, tv_history_date, tv_history_price,
        // tv_skus_count decides which id is named when several are missing.
        missingId: {
            id = R.id.history_data;
            LinearLayout historyData = ViewBindings.findChildViewById(rootView, id);
            if (historyData == null) {
                break missingId;
            }

            id = R.id.history_empty;
            TextView historyEmpty = ViewBindings.findChildViewById(rootView, id);
            if (historyEmpty == null) {
                break missingId;
            }

            id = R.id.tv_history_date;
            TextView tvHistoryDate = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryDate == null) {
                break missingId;
            }

            id = R.id.tv_history_price;
            TextView tvHistoryPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryPrice == null) {
                break missingId;
            }

            id = R.id.tv_skus_count;
            TextView tvSkusCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSkusCount == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new ItemBriefOrderBinding((LinearLayout) rootView, historyData, historyEmpty,
                    tvHistoryDate, tvHistoryPrice, tvSkusCount);
        }
        // The error is raised as a NullPointerException carrying the full resource name, so
        // callers that catch it can report which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
