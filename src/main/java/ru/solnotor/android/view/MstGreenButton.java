/*
 * A button with a fixed green background drawable and white text, whose label comes from the
 * custom mstButtonText attribute. All three constructors end in init. On every measure pass it
 * overwrites its margins from dimension resources, whatever margins the layout declared.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import ru.solnotor.android.R;

public class MstGreenButton extends AppCompatButton {

    private String buttonText;

    public MstGreenButton (Context context) {
        super(context);
        init(null, 0);
    }

    public MstGreenButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MstGreenButton (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Class.cast throws ClassCastException if the parent's layout params are not
        // MarginLayoutParams.
        final ViewGroup.MarginLayoutParams marginLayoutParams = ViewGroup.MarginLayoutParams.class.cast(getLayoutParams());
        // getDimension returns a float; the int cast truncates it toward zero.
        marginLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.mst_button_margin_top);
        marginLayoutParams.bottomMargin = 0;
        marginLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.mst_button_margin_left);
        marginLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.mst_button_margin_right);
        setLayoutParams(marginLayoutParams);
    }

    /**
     * defStyle is passed as the default style attribute; the first constructor passes 0 and a null
     * attribute set.
     */
    private void init (AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MstGreenButton, defStyle, 0);
        try {
            // The result is null when the attribute is absent, and setText(null) shows nothing.
            buttonText = a.getString(R.styleable.MstGreenButton_mstButtonText);
        } catch (Exception e) {
            // If reading the attribute fails for any reason, the label falls back to empty text.
            buttonText = "";
        } finally {
            // In finally, so the typed array is recycled on both the success and failure paths.
            a.recycle();
        }

        setBackgroundResource(R.drawable.mst_btn_green);
        setTextColor(getContext().getResources().getColor(R.color.basic_white));
        setText(buttonText);
    }

}
