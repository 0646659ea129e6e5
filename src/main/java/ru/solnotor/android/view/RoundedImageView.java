/*
 * Clips the image to a rounded rectangle: the corner radius is read once from resources at
 * construction, and an outline provider builds that shape from the view's current width and height
 * whenever the outline is asked for.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import ru.solnotor.android.R;

/**
 * An image view clipped to a rectangle with rounded_image_radius corners.
 */
public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = getResources().getDimension(R.dimen.rounded_image_radius);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping to the outline, the outline would only shape the shadow and the image
        // would still draw square corners.
        setClipToOutline(true);
    }
}
