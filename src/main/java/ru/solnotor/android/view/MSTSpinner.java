/*
 * A spinner that can show a hint row before the real items and that forwards only selections made
 * by touch. setAdapter wraps any adapter in HintAdapter, which puts the hint at position 0 when a
 * hint text is set and shifts every real item down by one. Selection callbacks shift positions
 * back, so the listener sees indices of the wrapped adapter, with -1 meaning the hint. A touch
 * sets userSelect, and the next selection callback forwards to mItemSelectedListener and clears
 * the flag. Hint layout, text and colors come from XML attributes.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import ru.solnotor.android.R;

public class MSTSpinner extends AppCompatSpinner {

    /**
     * Null when the attribute is absent; then no hint row is added and positions pass through
     * unchanged.
     */
    private String              hint;
    /**
     * 0 when the attribute is absent. getHintView inflates this layout, so setting a hint text
     * also needs a hint layout.
     */
    private int                 hintLayoutId;
    private int                 hintTextColor;

    private int                 selectedTextColor;

    /**
     * Set by a touch on the enabled spinner and cleared by the next selection or nothing-selected
     * callback. A setSelection call without a touch before it does not reach the listener.
     */
    private boolean             userSelect;
    private OnItemSelectedListener mItemSelectedListener;

    public MSTSpinner(Context context) {
        super(context);
        initAttributes(context,null);
    }

    public MSTSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public MSTSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // attrs is null for spinners created in code, so every value falls back to its default: no
        // hint, gray hint text and black selected text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MSTSpinner);
        hintLayoutId = a.getResourceId(R.styleable.MSTSpinner_mstHintLayout, 0);
        hint = a.getString(R.styleable.MSTSpinner_mstHintText);
        hintTextColor = a.getColor(R.styleable.MSTSpinner_mstHintColor, Color.GRAY);
        selectedTextColor = a.getColor(R.styleable.MSTSpinner_mstSelectedTextColor, Color.BLACK);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps the dropdown as wide as the spinner, updated on every draw.
        int ddw = getWidth();
        setDropDownWidth(ddw);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // The superclass holds the wrapper, so getAdapter returns the HintAdapter rather than the
        // adapter passed in.
        HintAdapter hintAdapter = new HintAdapter(adapter, getContext());
        super.setAdapter(hintAdapter);
    }

    public void selectHint() {
        // Position 0 is the hint only when a hint text is set; otherwise this selects the first
        // real item.
        setSelection(0);
    }

    /**
     * Takes an index in the wrapped adapter. With a hint, setUserSelection(2) selects row 3.
     */
    public void setUserSelection(int position) {
        if (hint != null){
            setSelection(position + 1);
        }
        else {
            setSelection(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if( isEnabled() ){
            userSelect = true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Passing null here only installs the internal dispatcher below, which forwards calls to the
     * listener stored here.
     */
    public void setOnItemOrHintSelectedListener(MSTSpinner.OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
        setOnItemSelectedListener(null);
    }

    /**
     * The listener argument is never called; the installed wrapper dispatches only to
     * mItemSelectedListener.
     */
    @Override
    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                // With a hint, choosing row 0 gives -1 and leads to onHintSelected, while row 3
                // becomes item 2.
                if (hint != null){
                    position --;
                }
                // Colors only real items; the hint keeps its hint color. The cast requires item
                // views to be TextViews.
                if (position != -1 && selectedView != null){
                    ((TextView)selectedView).setTextColor(selectedTextColor);
                }
                if( userSelect ){
                    if( mItemSelectedListener != null ){
                        if( position != -1 )
                            mItemSelectedListener.onItemSelected(parent,selectedView,position,id);
                        else mItemSelectedListener.onHintSelected();
                    }
                    // Reset whether or not a listener is set, so one touch allows at most one
                    // forwarded selection.
                    userSelect = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if( mItemSelectedListener != null ) mItemSelectedListener.onNothingSelected(parent);
                userSelect = false;
            }
        });
    }

    /**
     * Inner class that reads the spinner's hint fields directly, so it adds a row only when hint
     * is non-null.
     */
    private class HintAdapter extends BaseAdapter {
        private static final int HINT_TYPE = -1;

        private SpinnerAdapter mSpinnerAdapter;
        private Context mContext;

        HintAdapter(SpinnerAdapter spinnerAdapter, Context context) {
            this.mSpinnerAdapter = spinnerAdapter;
            this.mContext = context;
        }

        @Override
        public int getViewTypeCount() {
            // Spinner rejects adapters that report more than one view type on Lollipop and later.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
                return 1;
            return mSpinnerAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (hint != null)
                position--;
            // -1 is both the hint's shifted position and its view type. AdapterView treats a -1
            // type as not recyclable, so hint views are never reused.
            return position != HINT_TYPE ? mSpinnerAdapter.getItemViewType(position) : HINT_TYPE;
        }

        @Override
        public int getCount() {
            int count = mSpinnerAdapter.getCount();
            return hint != null ? count + 1 : count;
        }

        @Override
        public Object getItem(int position) {
            if (hint != null)
                position--;
            return position == -1 ? hint : mSpinnerAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            if (hint != null)
                position--;
            // The hint row always has id 0.
            return position == -1 ? 0 : mSpinnerAdapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent, false);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent, true);
        }

        private View buildView(int position, View convertView, ViewGroup parent,
                               boolean isDropdown) {
            // The hint row always gets a newly inflated view.
            if ( getItemViewType(position) == HINT_TYPE ) {
                return getHintView(parent);
            }

            // A convert view is kept only when its tag is an Integer other than HINT_TYPE. Views
            // without such a tag, including untagged views from the wrapped adapter, are dropped,
            // and the wrapped adapter builds a new view.
            if (convertView != null && !isNotHintView(convertView)) {
                convertView = null;
            }

            if (hint != null)
                position--;

            View view;
            if( isDropdown ){
                view = mSpinnerAdapter.getDropDownView(position, convertView, parent);
            }
            else {
                view = mSpinnerAdapter.getView(position, convertView, parent);
            }

            // The cast requires the wrapped adapter to return TextViews. setSingleLine(false) is
            // posted, so it runs after the view has been returned and set up, which lets long item
            // text wrap.
            TextView textView = (TextView)view;
            textView.post(() -> textView.setSingleLine(false));

            return view;
        }

        private View getHintView(ViewGroup parent){
            TextView view = (TextView) LayoutInflater.from(mContext)
                                                     .inflate(hintLayoutId, parent, false);
            view.setText(hint);
            view.setTextColor(hintTextColor);
            // The tag lets isNotHintView recognise this view as the hint.
            view.setTag(HINT_TYPE);
            return view;
        }

        private boolean isNotHintView(View view) {
            return view.getTag() != null
                    && view.getTag() instanceof Integer
                    && ((Integer) view.getTag()) != HINT_TYPE;
        }

    }

    /**
     * Adds onHintSelected, which is called instead of onItemSelected when a touch selects the hint
     * row.
     */
    public interface OnItemSelectedListener extends AdapterView.OnItemSelectedListener{
        void onHintSelected();
    }
}
