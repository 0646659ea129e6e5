/*
 * Shows the catalog's SKUs as rows in a RecyclerView, followed by one footer row, and passes
 * quantity edits and focus changes back through two listener interfaces. setData copies the SKUs
 * and appends a null entry, and getItemViewType maps that last position to the footer layout. Each
 * SKU row holder builds its own SkuItemDelegate from formatters, input helpers, callbacks and the
 * time zone, then sends binding, text changes, focus, plus/minus clicks and history clicks to it.
 * All holders share one HistoryVisibilityHolder, which is replaced on every setData call.
 */
package android.mysalesteam.ru.ordermodule.ui.catalog;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Passed into every row's delegate, so it reports focus for any quantity field in the list.
	 */
	public interface OnSkuQuantityFocusChangeListener {
		void onSkuItemFocused(View itemView);

		void onSkuItemHideFocus();
	}

	public interface OnSkuQuantityChangeListener {
		void onSkuQuantityChanged(Sku sku);
	}

	/**
	 * Rows come in two view types: SKU rows, and the single footer made from the trailing null
	 * entry.
	 */
	private static final int TYPE_SKU = 0;
	private static final int TYPE_FOOTER = 1;

	/**
	 * After setData this holds the SKUs plus one trailing null, so it is never empty once data has
	 * been set.
	 */
	private List<Sku> mSkus = new ArrayList<>();
	private OnSkuQuantityFocusChangeListener mFocusListener;
	private OnSkuQuantityChangeListener mQuantityChangeListener;
	private Context mContext;
	/**
	 * Shared by all row holders and read only when a click happens, so rows use the instance
	 * created by the latest setData.
	 */
	private HistoryVisibilityHolder mHistoryVisibilityHolder;

	public CatalogAdapter(Context context, OnSkuQuantityChangeListener quantityChangeListener, OnSkuQuantityFocusChangeListener focusListener) {
		mContext = context;
		mQuantityChangeListener = quantityChangeListener;
		mFocusListener = focusListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case TYPE_SKU:
				View skuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_list, parent, false);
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
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Footer rows need no binding, so the null spacer entry is never passed to bind.
		switch (holder.getItemViewType()) {
			case TYPE_SKU:
				SkuViewHolder skuViewHolder = (SkuViewHolder) holder;
				skuViewHolder.bind(getItem(position));
				break;
		}
	}

	@Override
	public int getItemCount() {
		return mSkus.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer. For example, 3 SKUs give a list of size 4, where
		// positions 0 to 2 are SKU rows and position 3 is the footer.
		return position == mSkus.size() - 1 ? TYPE_FOOTER : TYPE_SKU;
	}

	/**
	 * The row count comes from the list itself, so nothing shows until this runs with a non-null
	 * list.
	 */
	public void setData(List<Sku> skus) {
		// A fresh HistoryVisibilityHolder drops the history visibility state kept from the
		// previous data set.
		mHistoryVisibilityHolder = new HistoryVisibilityHolder();
		mSkus.clear();
		mSkus.addAll(skus);
		// add spacer
		mSkus.add(skus.size(), null);
		notifyDataSetChanged();
	}

	/**
	 * Returns null at the footer position, so callers must rule out the last index first.
	 */
	protected Sku getItem(int position) {
		return mSkus.get(position);
	}

	private class FooterViewHolder extends RecyclerView.ViewHolder {
		public FooterViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Each holder owns one SkuItemDelegate, which does the binding and the quantity logic for
	 * whichever SKU is bound to this row.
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

		private SkuItemDelegate mDelegate;

		SkuViewHolder(View itemView) {
			super(itemView);

			SkuItemDelegate.SkuHelpers skuHelpers = new SkuItemDelegate.SkuHelpers();
			skuHelpers.priceFormatter = PriceFormatter.getInstance(mContext, PriceFormatter.Currency.RU_RUBLE);
			skuHelpers.quantityFormatter = new QuantityFormatter();
			skuHelpers.quantityMath = new QuantityMath();
			skuHelpers.stockFormatter = StockFormatter.getInstance(mContext);
			SkuItemDelegate.QuantityInputHelpers quantityInputHelpers = new SkuItemDelegate.QuantityInputHelpers();
			quantityInputHelpers.decimalQuantityListener = new DecimalKeyListener();
			// Accepts plain digits only, with no sign and no decimal point. Both the decimal and
			// integer listeners are handed over, and the delegate decides which one applies.
			quantityInputHelpers.integerQuantityListener = DigitsKeyListener.getInstance(false, false);
			quantityInputHelpers.inputFilter = new InputFilter[]{new DecimalDigitsInputFilter(4, 3)};
			quantityInputHelpers.keyboardHelper = KeyboardHelper.getInstance();
			SkuItemDelegate.Callbacks callbacks = new SkuItemDelegate.Callbacks();
			callbacks.focusListener = mFocusListener;
			callbacks.quantityChangeListener = mQuantityChangeListener;
			SkuItemDelegate.SystemHelpers systemHelpers = new SkuItemDelegate.SystemHelpers();
			systemHelpers.context = mContext;
			systemHelpers.timeZone = new DateHelper().getCurrentTimeZone();

			mDelegate = new SkuItemDelegate(skuHelpers, quantityInputHelpers, callbacks, systemHelpers);

			name = (TextView) itemView.findViewById(R.id.sku_name);
			price = (TextView) itemView.findViewById(R.id.sku_price);
			quantityEdit = (EditText) itemView.findViewById(R.id.order_sku_quantity);
			unit = (TextView) itemView.findViewById(R.id.sku_unit);
			stock = (TextView) itemView.findViewById(R.id.tv_skus_stock);
			minus = (ImageView) itemView.findViewById(R.id.iv_minus_sku);
			plus = (ImageView) itemView.findViewById(R.id.iv_plus_sku);
			quantityLayout = itemView.findViewById(R.id.sku_quantity_layout);
			rvHistory = (RecyclerView) itemView.findViewById(R.id.rv_history);
			rvHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
			historyView = itemView.findViewById(R.id.history_view);


			// Created here but not attached to the EditText in this class. The delegate can reach
			// it through the holder registered at the end of the constructor.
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

			quantityEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						mDelegate.hideKeyboard();
					}
					// Returning false leaves the event unconsumed, so the default editor action
					// still runs after the keyboard is hidden.
					return false;
				}
			});

			quantityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					mDelegate.onFocusChanged(hasFocus);
				}
			});

			// Tapping anywhere in the quantity area moves focus to the field, which in turn calls
			// the focus listener above.
			quantityLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					quantityEdit.requestFocus();
				}
			});


			plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The holder can be mid-removal or waiting to rebind. The SKU is looked up by
					// the current adapter position rather than kept from bind, so its step stays
					// correct after the list changes.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
					Sku sku = getItem(getAdapterPosition());
					mDelegate.onPlusClick(sku.getStep());
				}
			});
			plus.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Returning true consumes the long press even when it is ignored, so a normal
					// click does not also fire.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
					Sku sku = getItem(getAdapterPosition());
					mDelegate.onPlusLongClick(sku.getStep());
					return true;
				}
			});

			minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
					Sku sku = getItem(getAdapterPosition());
					mDelegate.onMinusClick(sku.getStep());
				}
			});
			minus.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
					Sku sku = getItem(getAdapterPosition());
					mDelegate.onMinusLongClick(sku.getStep());
					return true;
				}
			});

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDelegate.onItemClick(mHistoryVisibilityHolder, historyClickListener);
				}
			});

			historyClickListener = new SkuHistoryAdapter.OnItemClick() {
				@Override
				public void onHistoryItemClick(String history) {
					mDelegate.onHistoryItemClick(mHistoryVisibilityHolder, history);
				}
			};

			// Called last, after every view, the watcher and historyClickListener are assigned, so
			// the delegate receives a fully built holder.
			mDelegate.addHolder(this);
		}

		/**
		 * Only ever called for SKU positions, so sku is never the footer's null.
		 */
		void bind(Sku sku) {
			mDelegate.bindView(sku);
		}
	}
}
