/*
 * Binds one order-checkout SKU row to its Sku and turns the row's user actions into quantity
 * updates. The adapter supplies a holder through addHolder and a Sku through bindView. Most other
 * methods use both, so those two calls must come first. Quantity text reaches mSku.setQuantity
 * from the edit field through onTextChanged, focus loss, the plus and minus buttons or a picked
 * history entry, and then goes out to the quantity-change callback. The holder's quantityWatcher
 * is attached while the field has focus and detached when it loses it, and that decides which text
 * edits reach the callback.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout;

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

/**
 * Keeps helpers and callbacks fixed from construction, while mSku and mViewHolder are replaced by
 * bindView and addHolder.
 */
public class CheckoutSkuItemDelegate {
    private PriceFormatter mPriceFormatter;
    private QuantityFormatter mQuantityFormatter;
    private QuantityMath mQuantityMath;
    private StockFormatter mStockFormatter;
    private OrderCheckoutAdapter.OnSkuQuantityChangeListener mQuantityChangeListener;
    private OrderCheckoutAdapter.OnSkuQuantityFocusChangeListener mFocusListener;
    private OrderCheckoutAdapter.OnItemRemoveListener mItemRemoveListener;
    private KeyListener mDecimalKeyListener;
    private KeyListener mIntegerKeyListener;
    /**
     * Set as the whole filter array of the quantity field on every bind, replacing whatever
     * filters the field had before.
     */
    private InputFilter[] mInputFilter;
    private KeyboardHelper mKeyboardHelper;
    private Context mContext;

    /**
     * Null until bindView runs, so quantity handling before the first bind throws
     * NullPointerException.
     */
    private Sku mSku;
    private TimeZone mCurrentTimeZone;
    private OrderCheckoutAdapter.SkuViewHolder mViewHolder;

    /**
     * Copies each reference out of the four parameter bags once; assigning new values to a bag's
     * fields later does not change this delegate.
     */
    public CheckoutSkuItemDelegate(SkuHelpers skuHelpers, QuantityInputHelpers quantityInputHelpers,
                                   Callbacks callbacks, SystemHelpers systemHelpers) {
        mPriceFormatter = skuHelpers.priceFormatter;
        mQuantityFormatter = skuHelpers.quantityFormatter;
        mQuantityMath = skuHelpers.quantityMath;
        mStockFormatter = skuHelpers.stockFormatter;

        mQuantityChangeListener = callbacks.quantityChangeListener;
        mFocusListener = callbacks.focusListener;
        mItemRemoveListener = callbacks.itemRemoveListener;

        mContext = systemHelpers.context;
        mCurrentTimeZone = systemHelpers.timeZone;

        mDecimalKeyListener = quantityInputHelpers.decimalQuantityListener;
        mIntegerKeyListener = quantityInputHelpers.integerQuantityListener;
        mInputFilter = quantityInputHelpers.inputFilter;
        mKeyboardHelper = quantityInputHelpers.keyboardHelper;
    }

    public void addHolder(OrderCheckoutAdapter.SkuViewHolder holder) {
        mViewHolder = holder;
    }

    /**
     * Runs on the live text of the quantity field. On every call it recolours the row, writes the
     * parsed value into mSku and notifies the listener, even when the value is unchanged.
     */
    public void onTextChanged(CharSequence quantityStr) {
        //Меняем точки и запятые на одно значение
        String quantity = quantityStr.toString().replaceAll(",", ".");
        boolean isViewDefault = quantity.isEmpty();
        // For whole-number SKUs, zeros typed as "0" up to "0000" also get the default colours.
        // Decimal SKUs get them only for empty text, so "0.0" shows the non-default colours even
        // though it stores 0.
        if (!mSku.isDecimalQuantity()) {
            //а вдруг пользователь написал нолик/нолики?
            isViewDefault = isViewDefault || quantity.equals("0") || quantity.equals("00") ||
                    quantity.equals("000") || quantity.equals("0000");
        }
        //изменяем цвета при пустом или нулевом значении
        applyQuantityViewColors(isViewDefault);

        //записываем полученное значение
        if (quantity.isEmpty() || quantity.equals(".")) {
            // A lone "." (typed directly or produced from a comma) cannot be parsed by
            // Float.valueOf, so it is stored as 0, like empty text.
            mSku.setQuantity(0f);
        } else {
            // Any other text is parsed as it stands; for example "2,5" becomes "2.5" and then
            // 2.5f.
            mSku.setQuantity(Float.valueOf(quantity));
        }
        //вызываем колбек
        mQuantityChangeListener.onSkuQuantityChanged(mSku);
    }

    /**
     * Вызывается при получении или потере фокуса полем количества
     */
    public void onFocusChanged(boolean hasFocus) {
        // Gaining focus attaches the text watcher and opens the keyboard; losing focus detaches
        // the watcher and commits the formatted value.
        if(hasFocus){
            prepareForQuantityChanges();
        }
        else{
            processQuantityChanges();
        }
    }

    /**
     * Подготавливает вьюху кол-ва для изменений:
     *      - сообщает о фокусе на вью
     *      - ставит курсор в конец
     *      - добавляет обсервер для вью
     *      - убирает хинт, чтобы не мешал
     *      - показывает клавиатуру
     */
    private void prepareForQuantityChanges(){
        //сообщаем о фокусе на поле количества
        mFocusListener.onSkuItemFocused(mViewHolder.quantityEdit);
        //ставим курсор в конец
        mViewHolder.quantityEdit.setSelection(mViewHolder.quantityEdit.length());

        //вешаем обсервер
        mViewHolder.quantityEdit.addTextChangedListener(mViewHolder.quantityWatcher);
        //убираем хинт, иначе он мешает
        mViewHolder.quantityEdit.setHint(null);
        //показываем клавиатуру
        mKeyboardHelper.showKeyboard(mContext, mViewHolder.quantityEdit);
    }

    /**
     * Повторно обрабатывает содержимое вью после потери фокуса:
     *      - сообщает о снятии фокуса
     *      - восстанавливает хинт
     *      - убирает обсервер для вью
     *      - форматирует содержимое и устанавливает в поле
     *      - меняет цвета в зависимости от того, равен ли результат нулю
     *      - если значение поменялось, то записывает его в товар и вызывает колбек
     */
    private void processQuantityChanges() {
        mFocusListener.onSkuItemHideFocus();

        //восстанавливаем хинт
        mViewHolder.quantityEdit.setHint(R.string.order_sku_quantity_hint);

        //убираем обсервер
        mViewHolder.quantityEdit.removeTextChangedListener(mViewHolder.quantityWatcher);

        //извлекаем значение из вью
        String quantity = mViewHolder.quantityEdit.getText().toString().trim();
        // Commas are normalised first so the formatter and Float.valueOf both see a dot as the
        // decimal separator.
        quantity = quantity.replaceAll(",", ".");
        //формируем числовое значение
        quantity = mQuantityFormatter.format(quantity, mSku.isDecimalQuantity(), mSku.getStep());
        // The watcher was removed just above, so writing the formatted text here does not go back
        // through quantityWatcher.
        mViewHolder.quantityEdit.setText(quantity);
        // Empty formatter output counts as 0, which also selects the default colours and is
        // compared against the stored quantity below.
        float quantityFloat = 0;
        if (!quantity.isEmpty()) {
            quantityFloat = Float.valueOf(quantity.toString());
        }

        //при нулевом значении выставляем цвета по умолчанию
        boolean isViewDefault = quantityFloat == 0;
        applyQuantityViewColors(isViewDefault);

        //если новое значение не совпадает со значением в товаре -> сообщаем об изменении
        if (quantityFloat != mSku.getQuantity()) {
            //записываем полученное значение
            mSku.setQuantity(quantityFloat);
            //вызываем колбек
            mQuantityChangeListener.onSkuQuantityChanged(mSku);
        }
    }

    public void onPlusClick(float stockStep) {
        plusQuantity(stockStep);
    }

    /**
     * A long press moves by ten steps, or by 10 units when the step is zero; for example a step of
     * 0.5 gives 5 and a step of 0 gives 10.
     */
    public void onPlusLongClick(float stockStep) {
        if (stockStep != 0) {
            stockStep *= 10;
        } else {
            stockStep = 10;
        }
        plusQuantity(stockStep);
    }

    public void onMinusClick(float stockStep) {
        minusQuantity(stockStep);
    }

    /**
     * Same scaling as onPlusLongClick: a step of 0.25 becomes 2.5 and a step of 0 becomes 10.
     */
    public void onMinusLongClick(float stockStep) {
        if (stockStep != 0) {
            stockStep *= 10;
        } else {
            stockStep = 10;
        }
        minusQuantity(stockStep);
    }

    /**
     * Used by the plus and minus paths, so a button press ends any typing in the field before the
     * value changes.
     */
    public void hideKeyboard() {
        mKeyboardHelper.hideKeyboard(mContext, mViewHolder.quantityEdit);
        mViewHolder.quantityEdit.clearFocus();
    }

    /**
     * Fills name, price and stock. Shows the unit, with the step when it is non-zero, picks
     * integer or decimal key input for the SKU, and formats the stored quantity into the field.
     */
    public void bindView(Sku sku) {
        mSku = sku;

        mViewHolder.name.setText(mSku.getName());
        mViewHolder.price.setText(mPriceFormatter.format(mSku.getPrice()));

        String uom = mSku.getUnit(mContext.getString(R.string.order_sku_unit));
        mViewHolder.stock.setText(mStockFormatter.format(mSku.getStock(),
                uom, mSku.getStockDate(), mCurrentTimeZone));
        //set uom & step
        float step = mSku.getStep();
        String uomAndStep = uom;
        if (step != 0) {
            // The step is joined in its Float form, so a step of 1 shows as "1.0" between the step
            // label and the unit.
            uomAndStep = mContext.getString(R.string.order_step) + " " + step + " " + uom;
        }
        mViewHolder.unit.setText(uomAndStep);

        KeyListener keyListener;
        // The key listener is chosen again on every bind, so the characters the field accepts
        // always follow the SKU currently bound.
        if (mSku.isDecimalQuantity()) {
            keyListener = mDecimalKeyListener;
        } else {
            keyListener = mIntegerKeyListener;
        }
        mViewHolder.quantityEdit.setKeyListener(keyListener);
        mViewHolder.quantityEdit.setFilters(mInputFilter);
        //set quantity
        boolean isViewDefault = mSku.getQuantity() == 0;
        mViewHolder.quantityEdit.setText(mQuantityFormatter.format(mSku.getQuantity(),
                mSku.isDecimalQuantity(), step));
        applyQuantityViewColors(isViewDefault);
        // The history panel is collapsed on every bind, so rebinding the holder never keeps
        // history that was opened for a previous SKU.
        mViewHolder.historyView.setVisibility(View.GONE);
    }


    /**
     * Toggles the history panel by its visibility. Each opening builds a new SkuHistoryAdapter for
     * the current SKU, and the holder performs the actual show and hide.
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
     * The watcher is attached only around setText, so the picked value takes the same path as
     * typed text and updates mSku and the callback; it is detached right after.
     */
    public void onHistoryItemClick(HistoryVisibilityHolder holder, String quantity) {
        mViewHolder.quantityEdit.addTextChangedListener(mViewHolder.quantityWatcher);
        quantity = mQuantityFormatter.format(quantity, mSku.isDecimalQuantity(), mSku.getStep());
        mViewHolder.quantityEdit.setText(quantity);
        mViewHolder.quantityEdit.removeTextChangedListener(mViewHolder.quantityWatcher);
        holder.onHistoryClose(mViewHolder.historyView);
    }

    /**
     * Reads the holder's adapter position at the moment of removal instead of keeping a stored
     * index.
     */
    public void onItemRemoved() {
        mItemRemoveListener.onItemRemove(mViewHolder.getAdapterPosition());
    }

    /**
     * Hides the keyboard first, then applies the step to the field's current text, formats the
     * result for the SKU and writes it back.
     */
    private void plusQuantity(float stockStep) {
        hideKeyboard();

        String result = mViewHolder.quantityEdit.getText().toString().trim();
        result = String.valueOf(mQuantityMath.plus(result, stockStep));
        result = mQuantityFormatter.format(result, mSku.isDecimalQuantity(), mSku.getStep());

        mViewHolder.quantityEdit.setText(result);

        // Pushes the result to the watcher directly, because this class attaches it only while the
        // field has focus or inside onHistoryItemClick, so setText alone may not reach
        // onTextChanged.
        mViewHolder.quantityWatcher.onTextChanged(result, 0, 0, 0);
    }

    /**
     * Same sequence as plusQuantity, with QuantityMath.minus; results below zero are left to
     * QuantityMath and the formatter.
     */
    private void minusQuantity(float stockStep) {
        hideKeyboard();

        String result = mViewHolder.quantityEdit.getText().toString().trim();

        result = String.valueOf(mQuantityMath.minus(result, stockStep));
        result = mQuantityFormatter.format(result, mSku.isDecimalQuantity(), mSku.getStep());

        mViewHolder.quantityEdit.setText(result);

        mViewHolder.quantityWatcher.onTextChanged(result, 0, 0, 0);
    }

    /**
     * меняет цвета кнопок и фона поля количества
     * @param isViewDefault - если = true, то зелёные кнопки на белом фоне.
     *                      Если = false, то белые кнопки на зелёном фоне.
     */
    private void applyQuantityViewColors(boolean isViewDefault) {
        // Called from onTextChanged, focus loss and bindView, so the colours follow every path
        // that changes the quantity.
        if (isViewDefault) {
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
     * Parameter bag for the formatters and quantity arithmetic; the delegate's constructor reads
     * its fields once.
     */
    public static class SkuHelpers {
        public PriceFormatter priceFormatter;
        public StockFormatter stockFormatter;
        public QuantityMath quantityMath;
        public QuantityFormatter quantityFormatter;

        public SkuHelpers() {
        }
    }

    /**
     * Input setup for the quantity field: bindView chooses one of the two key listeners per SKU,
     * while the filters and keyboard helper apply to every row.
     */
    public static class QuantityInputHelpers {
        public KeyListener integerQuantityListener;
        public KeyListener decimalQuantityListener;
        public InputFilter[] inputFilter;
        public KeyboardHelper keyboardHelper;

        public QuantityInputHelpers() {
        }
    }

    /**
     * Listeners through which the row reports quantity changes, focus changes and removal by
     * adapter position.
     */
    public static class Callbacks {
        public OrderCheckoutAdapter.OnSkuQuantityChangeListener quantityChangeListener;
        public OrderCheckoutAdapter.OnSkuQuantityFocusChangeListener focusListener;
        public OrderCheckoutAdapter.OnItemRemoveListener itemRemoveListener;

        public Callbacks() {
        }
    }

    /**
     * The context resolves string resources and is passed to the keyboard helper; timeZone goes to
     * the stock formatter together with the stock date.
     */
    public static class SystemHelpers {
        public Context context;
        public TimeZone timeZone;

        public SystemHelpers() {
        }
    }
}
