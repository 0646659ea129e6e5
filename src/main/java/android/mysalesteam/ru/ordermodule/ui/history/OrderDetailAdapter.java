/*
 * Shows an order's SKUs in a RecyclerView followed by one footer row. setSkus copies the given
 * list and appends a null entry, and getItemViewType reports that last position as the footer
 * type. onCreateViewHolder inflates a layout per type, and onBindViewHolder binds only SKU rows.
 * Each SkuViewHolder builds its own OrderDetailItemDelegate, which writes the SKU's fields into
 * the holder's text views.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SKU = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Once setSkus has run, this holds the SKUs plus a trailing null footer placeholder, so
     * getItemCount is the SKU count plus one; before the first setSkus it is empty and no rows are
     * shown.
     */
    private List<Sku> mSkus = new ArrayList<>();
    private Context mContext;

    public OrderDetailAdapter(Context context) {
        mContext = context;
    }

    public void setSkus(List<Sku> skus) {
        mSkus.clear();
        mSkus.addAll(skus);
        // Inserting at skus.size() appends, because mSkus now holds exactly skus.size() entries;
        // for 3 SKUs the null lands at index 3. An empty input still yields one footer row.
        mSkus.add(skus.size(), null);// Добавили футер в конец списка
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_SKU:
                View skuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_sku, parent, false);
                holder = new SkuViewHolder(skuView);
                break;
            case TYPE_FOOTER:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skus_footer, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Footer holders have nothing to bind, so only SKU positions reach getItem here and the
        // null footer entry is never bound.
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_SKU) {
            SkuViewHolder viewHolder = (SkuViewHolder) holder;
            viewHolder.bind(getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 entries (3 SKUs and the null), position 3 is the footer and positions 0 to 2 are
        // SKUs.
        if (position == mSkus.size() - 1) {
            return TYPE_FOOTER;
        }

        return TYPE_SKU;
    }

    public Sku getItem(int position) {
        return mSkus.get(position);
    }

    @Override
    public int getItemCount() {
        return mSkus.size();
    }

    /**
     * Non-static inner class so its constructor can read the adapter's mContext when building the
     * delegate.
     */
    class SkuViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvQuantity;
        TextView tvTotalPrice;
        TextView tvUnavailableMessage;
        private OrderDetailItemDelegate mDelegate;

        public SkuViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvQuantity = (TextView)itemView.findViewById(R.id.tv_quantity);
            tvTotalPrice = (TextView)itemView.findViewById(R.id.tv_total_price);
            tvUnavailableMessage = (TextView)itemView.findViewById(R.id.tv_sku_unavailable);

            // The delegate keeps a reference to this holder and later writes into its text views,
            // so addViewHolder must run before the first bind.
            OrderDetailItemDelegate.Helpers helpers = new OrderDetailItemDelegate.Helpers();
            helpers.context = mContext;
            helpers.priceFormatter = PriceFormatter.getInstance(mContext, PriceFormatter.Currency.RU_RUBLE); //TODO Пока хардкодом
            helpers.quantityFormatter = new QuantityFormatter();

            mDelegate = new OrderDetailItemDelegate(helpers);
            mDelegate.addViewHolder(this);
        }

        public void bind(Sku sku) {
            mDelegate.bind(sku);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
