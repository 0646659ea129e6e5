/*
 * Compound view showing one line of text from a layout it inflates into itself. Each constructor
 * calls init, which takes the optional text attribute from XML, inflates the alert layout and
 * pushes the stored text into its label. setText can change the text later.
 */
package ru.solnotor.android.commonslib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.solnotor.android.commonslib.R;

/**
 * Compound view that display important information for a user.
 */
public class AlertView extends ConstraintLayout {
    private String text;

    public AlertView(Context context) {
        super(context);
        init(null);
    }

    public AlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AlertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void setText(String text) {
        this.text = text;

        TextView label = findViewById(R.id.label);
        label.setText(this.text);
    }

    /**
     * Order matters: attributes are read first, and setText must follow inflation because the
     * label does not exist before it; with no text attribute the label receives null.
     */
    private void init(AttributeSet attrs) {
        fillAttributes(attrs);

        inflate(getContext(), R.layout.alert, this);
        setText(text);
    }

    private void fillAttributes(AttributeSet attrs) {
        if (null == attrs) {
            return;
        }

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AlertView,
                0,
                0
        );

        // The TypedArray is recycled in finally so it is released even if reading fails.
        try {
            text = typedArray.getString(R.styleable.AlertView_text);
        } finally {
            typedArray.recycle();
        }
    }
}
