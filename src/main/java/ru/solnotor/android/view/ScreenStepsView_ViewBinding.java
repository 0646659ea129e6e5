/*
 * Copies the step-circle colours and the three pixel dimensions (circle size, border and default
 * gap) from resources into ScreenStepsView's package-visible fields. Each constructor ends in the
 * Context overload. Until this runs, those int fields hold zero. unbind is empty because no views
 * are referenced.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import ru.solnotor.android.R;

public class ScreenStepsView_ViewBinding implements Unbinder {
    public ScreenStepsView_ViewBinding (ScreenStepsView target) {
        this(target, target.getContext());
    }

    @Deprecated
    public ScreenStepsView_ViewBinding (ScreenStepsView target, View source) {
        this(target, source.getContext());
    }

    public ScreenStepsView_ViewBinding (ScreenStepsView target, Context context) {
        Resources res = context.getResources();
        target.colorCurrent = ContextCompat.getColor(context, R.color.screen_step_current);
        target.colorCompleted = ContextCompat.getColor(context, R.color.screen_step_completed);
        target.colorUncompleted = ContextCompat.getColor(context, R.color.screen_step_uncompleted);
        target.border = res.getDimensionPixelSize(R.dimen.step_view_border);
        // The sizes are whole pixels, which the view's measuring and drawing arithmetic expects.
        target.size = res.getDimensionPixelSize(R.dimen.step_view_size);
        target.defaultGap = res.getDimensionPixelSize(R.dimen.step_view_gap);
    }

    @Override
    public void unbind () {}
}
