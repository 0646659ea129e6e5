/*
 * Binds one Sku to a catalog row's view holder and handles every way its quantity can change:
 * typing, focus changes, plus and minus taps, and picking an entry from the history list.
 * addHolder must be called first, and bindView must run before the event methods, because they use
 * the holder and the current Sku. Gaining focus attaches the holder's quantity watcher so typed
 * text updates the Sku live. Losing focus detaches it, reformats the text by the SKU's step and
 * decimal rules, and reports the value only if it changed. Button and history changes feed the
 * watcher explicitly, and each change also recolours the quantity controls.
 */
package android.mysalesteam.ru.ordermodule.ui.catalog;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.ui.HistoryVisibilityHolder;
import android.mysalesteam.ru.ordermodule.ui.SkuHistoryAdapter;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.mysalesteam.ru.ordermodule.utils.QuantityMath;
import android.mysalesteam.ru.ordermodule.utils.StockFormatter;
import android.text.InputFilter;
import android.text.method.KeyListener;
import android.view.View;

import java.util.TimeZone;

public class SkuItemDelegate {

    private CatalogAdapter.SkuViewHolder mViewHolder;
    private Sku mSku;

    private QuantityFormatter mQuantityFormatter;
    private PriceFormatter mPriceFormatter;
    private QuantityMath mQuantityMath;
    private StockFormatter mStockFormatter;

    private TimeZone mCurrentTimeZone;
    private Context mContext;

    private CatalogAdapter.OnSkuQuantityFocusChangeListener mFocusListener;
    private CatalogAdapter.OnSkuQuantityChangeListener mQuantityChangeListener;

    private KeyListener mDecimalKeyListener;
    private KeyListener mIntegerKeyListener;

    private InputFilter[] mInputFilter;

    private KeyboardHelper mKeyboardHelper;

    /**
     * References are copied out of the four bundles, so reassigning a bundle field later does not
     * affect an existing delegate.
     */
    public SkuItemDelegate(SkuHelpers skuHelpers, QuantityInputHelpers quantityInputHelpers,
                           Callbacks callbacks, SystemHelpers systemHelpers) {
        mPriceFormatter = skuHelpers.priceFormatter;
        mQuantityFormatter = skuHelpers.quantityFormatter;
        mQuantityMath = skuHelpers.quantityMath;
        mStockFormatter = skuHelpers.stockFormatter;

        mQuantityChangeListener = callbacks.quantityChangeListener;
        mFocusListener = callbacks.focusListener;

        mContext = systemHelpers.context;
        mCurrentTimeZone = systemHelpers.timeZone;

        mDecimalKeyListener = quantityInputHelpers.decimalQuantityListener;
        mIntegerKeyListener = quantityInputHelpers.integerQuantityListener;
        mInputFilter = quantityInputHelpers.inputFilter;
        mKeyboardHelper = quantityInputHelpers.keyboardHelper;
    }

    public void addHolder(CatalogAdapter.SkuViewHolder holder) {
        mViewHolder = holder;
    }

    /**
     * Commas become dots before parsing, so "1,5" is stored as 1.5f. For integer SKUs, zero
     * strings up to four digits ("0" to "0000") count as empty for colouring. A lone "." or empty
     * text is stored as 0f. The listener is notified on every call, even if the value is
     * unchanged.
     */
    public void onTextChanged(CharSequence s) {
        String quantity = s.toString().replaceAll(",", ".");

        boolean isEmptyQuantity = quantity.isEmpty();
        if (!mSku.isDecimalQuantity()) {
            isEmptyQuantity = isEmptyQuantity || quantity.equals("0") || quantity.equals("00")
                || quantity.equals("000") || quantity.equals("0000");
        }
        applyQuantityViewColors(isEmptyQuantity);

        float value;
        if (!quantity.isEmpty() && !quantity.equals(".")) {
            value = Float.valueOf(quantity);
        } else {
            value = 0f;
        }
        mSku.setQuantity(value);
        mQuantityChangeListener.onSkuQuantityChanged(mSku);
    }

    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            prepareForQuantityChanges();
        } else {
            processQuantityChanges();
        }
    }

    /**
     * The cursor is moved to the end, and the hint is dropped so an empty field shows nothing
     * while typing. Attaching the watcher here makes keystrokes reach onTextChanged only while the
     * field has focus.
     */
    private void prepareForQuantityChanges() {
        mFocusListener.onSkuItemFocused(mViewHolder.quantityEdit);
        mViewHolder.quantityEdit.setSelection(mViewHolder.quantityEdit.length());
        mViewHolder.quantityEdit.addTextChangedListener(mViewHolder.quantityWatcher);
        mViewHolder.quantityEdit.setHint(null);
        mKeyboardHelper.showKeyboard(mContext, mViewHolder.quantityEdit);
    }

    /**
     * The watcher is removed before the formatted text is written back, so the reformatting does
     * not pass through onTextChanged again.
     */
    private void processQuantityChanges() {
        mFocusListener.onSkuItemHideFocus();
        mViewHolder.quantityEdit.setHint(R.string.order_sku_quantity_hint);
        mViewHolder.quantityEdit.removeTextChangedListener(mViewHolder.quantityWatcher);
        String quantity = mViewHolder.quantityEdit.getText().toString().trim().replaceAll(",", ".");
        quantity = mQuantityFormatter.format(quantity, mSku.isDecimalQuantity(), mSku.getStep());
        mViewHolder.quantityEdit.setText(quantity);
        float quantityValue = !quantity.isEmpty() ? Float.valueOf(quantity) : 0f;
        applyQuantityViewColors(quantityValue == 0f);
        // The listener is skipped when the formatted value equals the stored one. For example, a
        // Sku at 3 whose field still reads "3" produces no notification.
        if (quantityValue != mSku.getQuantity()) {
            mSku.setQuantity(quantityValue);
            mQuantityChangeListener.onSkuQuantityChanged(mSku);
        }

    }

    public void onPlusClick(float quantityStep) {
        plusQuantity(quantityStep);
    }

    /**
     * A long press moves by ten steps. For example, a step of 0.5 gives 5, and a step of 0 falls
     * back to 10.
     */
    public void onPlusLongClick(float quantityStep) {
        float step = (quantityStep != 0f) ? quantityStep * 10f : 10f;
        plusQuantity(step);
    }

    public void onMinusClick(float quantityStep) {
        minusQuantity(quantityStep);
    }

    public void onMinusLongClick(float quantityStep) {
        float step = (quantityStep != 0f) ? quantityStep * 10f : 10f;
        minusQuantity(step);
    }

    public void hideKeyboard() {
        mKeyboardHelper.hideKeyboard(mContext, mViewHolder.quantityEdit);
        mViewHolder.quantityEdit.clearFocus();
    }

    /**
     * Sets every view of the row for this Sku and makes it the current Sku for later events.
     */
    public void bindView(Sku sku) {

        mSku = sku;
        mViewHolder.name.setText(sku.getName());
        mViewHolder.price.setText(mPriceFormatter.format(sku.getPrice()));

        String unit = sku.getUnit(mContext.getString(R.string.order_sku_unit));

        mViewHolder.stock.setText(mStockFormatter.format(sku.getStock(), unit,
                                  sku.getStockDate(), mCurrentTimeZone));


        float step = sku.getStep();
        String unitAndStep = unit;
        // With a step of 0.5 and unit "kg", the label is the order_step string followed by " 0.5
        // kg". Float concatenation turns a step of 2 into "2.0".
        if (step != 0f) {
            unitAndStep = mContext.getString(R.string.order_step) + " " + step + " " + unit;
        }
        mViewHolder.unit.setText(unitAndStep);

        // The key listener, filters and colours are set on every bind, so a holder that showed
        // another Sku does not keep its input mode.
        KeyListener listener = sku.isDecimalQuantity() ? mDecimalKeyListener : mIntegerKeyListener;
        mViewHolder.quantityEdit.setKeyListener(listener);
        mViewHolder.quantityEdit.setFilters(mInputFilter);

        boolean emptyQuantity = sku.getQuantity() == 0f;
        String formattedQuantity = mQuantityFormatter.format(sku.getQuantity(), sku.isDecimalQuantity(), step);
        mViewHolder.quantityEdit.setText(formattedQuantity);
        applyQuantityViewColors(emptyQuantity);

        // History is collapsed on each bind, so a newly bound Sku never starts with an open
        // history panel.
        mViewHolder.historyView.setVisibility(View.GONE);

    }

    /**
     * Toggles the history panel. Each time it opens, a new SkuHistoryAdapter is built for the
     * current Sku, so the list reflects the Sku at that moment.
     */
    public void onItemClick(HistoryVisibilityHolder holder, SkuHistoryAdapter.OnItemClick listener) {

        if (mViewHolder.historyView.getVisibility() == View.GONE) {
            holder.onHistoryOpen(mViewHolder.historyView);
            SkuHistoryAdapter adapter = new SkuHistoryAdapter(mSku, listener, mContext);
            mViewHolder.rvHistory.setAdapter(adapter);
        } else {
            holder.onHistoryClose(mViewHolder.historyView);
        }

    }

    /**
     * The watcher is attached only around setText, so the picked quantity reaches the watcher
     * once. Later programmatic text changes do not.
     */
    public void onHistoryItemClick(HistoryVisibilityHolder holder, String quantity) {
        mViewHolder.quantityEdit.addTextChangedListener(mViewHolder.quantityWatcher);
        mViewHolder.quantityEdit.setText(mQuantityFormatter.format(
                quantity, mSku.isDecimalQuantity(), mSku.getStep()));
        mViewHolder.quantityEdit.removeTextChangedListener(mViewHolder.quantityWatcher);
        holder.onHistoryClose(mViewHolder.historyView);
    }

    /**
     * The keyboard is hidden and focus cleared before the field is read, so the step is added to
     * the current text. The result is then formatted with the SKU's decimal and step rules.
     */
    private void plusQuantity(float quantityStep) {

        hideKeyboard();

        String oldQuantity = mViewHolder.quantityEdit.getText().toString().trim();

        String newQuantity = mQuantityFormatter.format(mQuantityMath.plus(oldQuantity, quantityStep),
                mSku.isDecimalQuantity(), mSku.getStep());
        mViewHolder.quantityEdit.setText(newQuantity);

        // Notify the watcher directly, since it is detached once the input loses focus
        mViewHolder.quantityWatcher.onTextChanged(newQuantity, 0, 0, 0);

    }

    private void minusQuantity(float quantityStep) {

        hideKeyboard();

        String oldQuantity = mViewHolder.quantityEdit.getText().toString().trim();

        String newQuantity = mQuantityFormatter.format(mQuantityMath.minus(oldQuantity, quantityStep),
                mSku.isDecimalQuantity(), mSku.getStep());
        mViewHolder.quantityEdit.setText(newQuantity);

        // As in plusQuantity, the watcher is called directly because it is not attached while the
        // field lacks focus.
        mViewHolder.quantityWatcher.onTextChanged(newQuantity, 0, 0, 0);

    }

    /**
     * An empty quantity shows green icons on a white oval. Any other quantity inverts this to
     * white icons on a green oval.
     */
    private void applyQuantityViewColors(boolean isEmptyQuantity) {
        if (isEmptyQuantity) {
            mViewHolder.minus.setImageResource(R.drawable.ic_minus_green);
            mViewHolder.plus.setImageResource(R.drawable.ic_plus_green);
            mViewHolder.quantityLayout.setBackgroundResource(R.drawable.oval_white);
        } else {
            mViewHolder.minus.setImageResource(R.drawable.ic_minus_white);
            mViewHolder.plus.setImageResource(R.drawable.ic_plus_white);
            mViewHolder.quantityLayout.setBackgroundResource(R.drawable.oval_green);
        }
    }

    /**
     * These four bundles group the constructor's dependencies. Each field is read once in the
     * constructor and must be set before the delegate is built.
     */
    public static class SkuHelpers {
        public PriceFormatter priceFormatter;
        public QuantityFormatter quantityFormatter;
        public QuantityMath quantityMath;
        public StockFormatter stockFormatter;
    }

    public static class QuantityInputHelpers {
        public KeyListener decimalQuantityListener;
        public KeyListener integerQuantityListener;
        public InputFilter[] inputFilter;
        public KeyboardHelper keyboardHelper;
    }

    public static class Callbacks {
        public CatalogAdapter.OnSkuQuantityFocusChangeListener focusListener;
        public CatalogAdapter.OnSkuQuantityChangeListener quantityChangeListener;
    }

    public static class SystemHelpers {
        public Context context;
        public TimeZone timeZone;
    }

}
