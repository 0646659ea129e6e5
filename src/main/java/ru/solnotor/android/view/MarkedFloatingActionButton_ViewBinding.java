/*
 * Sets the marker fill colour, stroke colour and width on MarkedFloatingActionButton from the
 * app's resources. Each constructor ends in the Context overload, which does the work. unbind is
 * empty because only plain resource values are stored and no views are held.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import ru.solnotor.android.R;

public class MarkedFloatingActionButton_ViewBinding implements Unbinder {

    public MarkedFloatingActionButton_ViewBinding (MarkedFloatingActionButton target) {
        this(target, target.getContext());
    }

    @Deprecated
    public MarkedFloatingActionButton_ViewBinding (MarkedFloatingActionButton target, View source) {
        this(target, source.getContext());
    }

    public MarkedFloatingActionButton_ViewBinding (MarkedFloatingActionButton target, Context context) {
        Resources res = context.getResources();
        target.markerFillColor = ContextCompat.getColor(context, R.color.floating_button_marker_color);
        target.markerStrokeColor = ContextCompat.getColor(context, R.color.basic_white);
        // getDimensionPixelSize gives a whole pixel count, which onDraw then halves and divides by
        // three.
        target.markerWidth = res.getDimensionPixelSize(R.dimen.floating_button_marker_width);
    }

    @Override
    public void unbind () {}
}
