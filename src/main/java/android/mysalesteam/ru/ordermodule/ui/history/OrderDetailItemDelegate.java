/*
 * Fills one SKU row. bind writes the SKU's name, its quantity with unit, and its formatted total
 * price into the view holder attached through addViewHolder. When the SKU is not available, it
 * disables those texts and shows the unavailable message.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.view.View;

public class OrderDetailItemDelegate {
    private OrderDetailAdapter.SkuViewHolder mViewHolder;
    private Context mContext;
    private QuantityFormatter mQuantityFormatter;
    private PriceFormatter mPriceFormatter;

    public static class Helpers {
        Context context;
        QuantityFormatter quantityFormatter;
        PriceFormatter priceFormatter;
    }

    public OrderDetailItemDelegate(Helpers helpers) {
        mContext = helpers.context;
        mQuantityFormatter = helpers.quantityFormatter;
        mPriceFormatter = helpers.priceFormatter;
    }

    public void addViewHolder(OrderDetailAdapter.SkuViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    public void bind(Sku sku) {
        mViewHolder.tvName.setText(sku.getName());
        // The quantity and unit are joined by a single space; the order_sku_unit resource string
        // is passed to getUnit.
        mViewHolder.tvQuantity.setText(String.format("%s %s",
                mQuantityFormatter.format(sku.getQuantity(), sku.isDecimalQuantity(), 0.0F),
                sku.getUnit(mContext.getString(R.string.order_sku_unit))));
        mViewHolder.tvTotalPrice.setText(mPriceFormatter.format(sku.getValue()));

        boolean skuIsAvailable = sku.isAvailable();
        // Both branches set every property because holders are recycled; setting only one side
        // would leave a previous SKU's disabled state or message on a reused row.
        if (skuIsAvailable) {
            mViewHolder.tvQuantity.setEnabled(true);
            mViewHolder.tvTotalPrice.setEnabled(true);
            mViewHolder.tvName.setEnabled(true);
            mViewHolder.tvUnavailableMessage.setVisibility(View.GONE);
        }
        else {
            mViewHolder.tvQuantity.setEnabled(false);
            mViewHolder.tvTotalPrice.setEnabled(false);
            mViewHolder.tvName.setEnabled(false);
            mViewHolder.tvUnavailableMessage.setVisibility(View.VISIBLE);
        }
    }
}
