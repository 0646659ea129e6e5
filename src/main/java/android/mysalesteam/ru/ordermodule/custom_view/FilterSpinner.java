/*
 * Puts a hint row in front of any adapter given to setAdapter by wrapping it in HintAdapter, which
 * shifts every position up by one. setOnItemSelectedListener wraps the listener to shift positions
 * back down, so listeners see -1 for the hint and adapter positions for real items. The hint text
 * comes from a string resource. selectHint selects that row.
 */
package android.mysalesteam.ru.ordermodule.custom_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.mysalesteam.ru.ordermodule.R;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose first row is a hint (the default filter). The adapter's items follow it; the
 * item listener gets their adapter positions, and -1 for the hint.
 */
public class FilterSpinner extends AppCompatSpinner {

    public FilterSpinner(Context context) {
        super(context);
    }

    public FilterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void selectHint() {
        setSelection(0);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // A null adapter is passed through unwrapped; the hint text is read from resources on each
        // call.
        super.setAdapter(adapter == null ? null : new HintAdapter(adapter, getContext().getString(R.string.order_default_category_filter)));
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, the hint, becomes -1, and the first real item at 1 becomes 0; the id
                // is passed on unchanged, which is -1 for the hint.
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    private static class HintAdapter implements SpinnerAdapter {
        private final SpinnerAdapter mAdapter;
        private final String mHint;

        HintAdapter(SpinnerAdapter adapter, String hint) {
            mAdapter = adapter;
            mHint = hint;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(parent, true);
            }
            // A recycled hint view is swapped for null so the wrapped adapter never receives a
            // view it did not create.
            return mAdapter.getDropDownView(position - 1, convertView instanceof HintText ? null : convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(parent, false);
            }
            return mAdapter.getView(position - 1, convertView instanceof HintText ? null : convertView, parent);
        }

        private View hintView(ViewGroup parent, boolean dropDown) {
            TextView view = new HintText(parent.getContext());
            view.setText(mHint);
            // 8 dp converted to pixels; at density 2.0 that is 16 px on every side.
            int padding = Math.round(8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its data changes still refresh the spinner.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // Always one more than the wrapped adapter; with an empty adapter only the hint row is
            // shown.
            return mAdapter.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? mHint : mAdapter.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : mAdapter.getItemId(position - 1);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps the hint view out of recycling, alongside the HintText
            // checks in getView.
            return position == 0 ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(position - 1);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            // Never empty, because the hint row is always present.
            return false;
        }
    }

    /**
     * Marker subclass that lets getView and getDropDownView recognise a recycled hint view by its
     * type.
     */
    private static class HintText extends TextView {
        HintText(Context context) {
            super(context);
        }
    }
}
