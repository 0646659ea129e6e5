/*
 * Shows the SKUs of an order in a RecyclerView and gives each row's behaviour to a
 * CheckoutSkuItemDelegate that is built once per view holder. The adapter owns a copy of the list.
 * setData replaces that copy and resets the shared history-visibility state, and removeSku drops
 * one entry with a removal animation. Each holder connects its views' listeners to its delegate
 * and finds its SKU through getAdapterPosition at click time, so a click still reaches the right
 * SKU after earlier rows are removed. The three listener interfaces go unchanged to every
 * delegate, and the adapter itself never calls them.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.ui.HistoryVisibilityHolder;
import android.mysalesteam.ru.ordermodule.ui.SkuHistoryAdapter;
import android.mysalesteam.ru.ordermodule.utils.DateHelper;
import android.mysalesteam.ru.ordermodule.utils.DecimalDigitsInputFilter;
import android.mysalesteam.ru.ordermodule.utils.DecimalKeyListener;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.mysalesteam.ru.ordermodule.utils.QuantityMath;
import android.mysalesteam.ru.ordermodule.utils.StockFormatter;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The SKUs of the order on the checkout screen: quantity editing as in the catalog, each row with
 * a remove button. CheckoutSkuItemDelegate does the row's work.
 */
public class OrderCheckoutAdapter extends RecyclerView.Adapter<OrderCheckoutAdapter.SkuViewHolder> {

    public interface OnSkuQuantityChangeListener {
        void onSkuQuantityChanged(Sku sku);
    }

    public interface OnSkuQuantityFocusChangeListener {
        void onSkuItemFocused(View itemView);

        void onSkuItemHideFocus();
    }

    /**
     * The listener receives a position, not a Sku. removeSku is the adapter's method for dropping
     * that position from its list and from the view.
     */
    public interface OnItemRemoveListener {
        void onItemRemove(int position);
    }

    /**
     * setData copies the caller's list into this one, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    private final List<Sku> mSkus = new ArrayList<>();
    private final Context mContext;
    private final OnSkuQuantityChangeListener mQuantityChangeListener;
    private final OnSkuQuantityFocusChangeListener mFocusListener;
    private final OnItemRemoveListener mRemoveListener;
    /**
     * One object shared by every row's click handlers. The handlers read this field when a click
     * happens, so after setData replaces it, every row uses the new object.
     */
    private HistoryVisibilityHolder mHistoryVisibilityHolder = new HistoryVisibilityHolder();

    public OrderCheckoutAdapter(Context context, OnSkuQuantityChangeListener quantityChangeListener,
                                OnSkuQuantityFocusChangeListener focusListener, OnItemRemoveListener removeListener) {
        mContext = context;
        mQuantityChangeListener = quantityChangeListener;
        mFocusListener = focusListener;
        mRemoveListener = removeListener;
    }

    public void setData(List<Sku> skus) {
        // Replaced before the new list is shown, so state kept for the previous data does not
        // carry over to the SKUs now at the same positions.
        mHistoryVisibilityHolder = new HistoryVisibilityHolder();
        mSkus.clear();
        mSkus.addAll(skus);
        notifyDataSetChanged();
    }

    public Sku getItem(int position) {
        return mSkus.get(position);
    }

    /**
     * The position must be in the range 0 to size-1, or List.remove throws. notifyItemRemoved lets
     * the RecyclerView animate the removal and shift the later rows instead of rebinding the whole
     * list.
     */
    public void removeSku(int position) {
        mSkus.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_checkout, parent, false);
        return new SkuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SkuViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mSkus.size();
    }

    /**
     * A non-static inner class, so that its listeners can read the adapter's context, listeners,
     * list and history holder.
     */
    class SkuViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;
        TextView unit;
        TextView stock;
        ImageView plus;
        ImageView minus;
        EditText quantityEdit;
        View quantityLayout;
        RecyclerView rvHistory;
        View historyView;

        TextWatcher quantityWatcher;
        SkuHistoryAdapter.OnItemClick historyClickListener;

        private final CheckoutSkuItemDelegate mDelegate;

        /**
         * Every holder gets new helper objects and a new delegate. StockFormatter and
         * KeyboardHelper come from their shared single instances.
         */
        SkuViewHolder(View itemView) {
            super(itemView);

            CheckoutSkuItemDelegate.SkuHelpers skuHelpers = new CheckoutSkuItemDelegate.SkuHelpers();
            skuHelpers.priceFormatter = PriceFormatter.getInstance(mContext, PriceFormatter.Currency.RU_RUBLE);
            skuHelpers.quantityFormatter = new QuantityFormatter();
            skuHelpers.quantityMath = new QuantityMath();
            skuHelpers.stockFormatter = StockFormatter.getInstance(mContext);
            CheckoutSkuItemDelegate.QuantityInputHelpers quantityInputHelpers = new CheckoutSkuItemDelegate.QuantityInputHelpers();
            quantityInputHelpers.decimalQuantityListener = new DecimalKeyListener();
            // Digits only, with neither a sign nor a decimal point; this is the key listener for
            // integer quantities.
            quantityInputHelpers.integerQuantityListener = DigitsKeyListener.getInstance(false, false);
            // Allows at most 4 digits before the separator and 3 after it. For example, "1234,567"
            // is accepted, while typing a fifth whole digit, as in "12345", is refused.
            quantityInputHelpers.inputFilter = new InputFilter[]{new DecimalDigitsInputFilter(4, 3)};
            quantityInputHelpers.keyboardHelper = KeyboardHelper.getInstance();
            CheckoutSkuItemDelegate.Callbacks callbacks = new CheckoutSkuItemDelegate.Callbacks();
            callbacks.focusListener = mFocusListener;
            callbacks.quantityChangeListener = mQuantityChangeListener;
            callbacks.itemRemoveListener = mRemoveListener;
            CheckoutSkuItemDelegate.SystemHelpers systemHelpers = new CheckoutSkuItemDelegate.SystemHelpers();
            systemHelpers.context = mContext;
            systemHelpers.timeZone = new DateHelper().getCurrentTimeZone();

            mDelegate = new CheckoutSkuItemDelegate(skuHelpers, quantityInputHelpers, callbacks, systemHelpers);

            name = itemView.findViewById(R.id.sku_name);
            price = itemView.findViewById(R.id.sku_price);
            quantityEdit = itemView.findViewById(R.id.order_sku_quantity);
            unit = itemView.findViewById(R.id.sku_unit);
            stock = itemView.findViewById(R.id.tv_skus_stock);
            minus = itemView.findViewById(R.id.iv_minus_sku);
            plus = itemView.findViewById(R.id.iv_plus_sku);
            quantityLayout = itemView.findViewById(R.id.sku_quantity_layout);
            rvHistory = itemView.findViewById(R.id.rv_history);
            // The SKU's past orders scroll horizontally inside the row.
            rvHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            historyView = itemView.findViewById(R.id.history_view);

            // Kept in a holder field rather than added to quantityEdit here. Only onTextChanged
            // forwards anything, and it passes the whole current text.
            quantityWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mDelegate.onTextChanged(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            // Returning false leaves the editor's default Done handling in place after the
            // keyboard is hidden.
            quantityEdit.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mDelegate.hideKeyboard();
                }
                return false;
            });
            quantityEdit.setOnFocusChangeListener((v, hasFocus) -> mDelegate.onFocusChanged(hasFocus));
            // A tap anywhere on the quantity area moves focus to the field, which in turn fires
            // the focus listener above.
            quantityLayout.setOnClickListener(v -> quantityEdit.requestFocus());

            // The position is checked first because getAdapterPosition returns NO_POSITION (-1)
            // while a row is being removed, and getItem(-1) would throw. The delegate receives the
            // step of the SKU currently at this position.
            plus.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                mDelegate.onPlusClick(getItem(getAdapterPosition()).getStep());
            });
            // Long clicks return true even for a detached row. This consumes the event, so no
            // ordinary click follows.
            plus.setOnLongClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                mDelegate.onPlusLongClick(getItem(getAdapterPosition()).getStep());
                return true;
            });
            minus.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                mDelegate.onMinusClick(getItem(getAdapterPosition()).getStep());
            });
            minus.setOnLongClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                mDelegate.onMinusLongClick(getItem(getAdapterPosition()).getStep());
                return true;
            });
            // The same position check as the plus and minus buttons; the delegate is told which
            // row to remove.
            itemView.findViewById(R.id.btn_remove).setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                mDelegate.onItemRemoved();
            });

            // historyClickListener is read when the click happens, so assigning it on the next
            // line is still in time.
            itemView.setOnClickListener(v -> mDelegate.onItemClick(mHistoryVisibilityHolder, historyClickListener));
            historyClickListener = history -> mDelegate.onHistoryItemClick(mHistoryVisibilityHolder, history);

            // Registered last, once every view field has been set.
            mDelegate.addHolder(this);
        }

        /**
         * Called from onBindViewHolder each time the holder is reused for a SKU.
         */
        void bind(Sku sku) {
            mDelegate.bindView(sku);
        }
    }
}
