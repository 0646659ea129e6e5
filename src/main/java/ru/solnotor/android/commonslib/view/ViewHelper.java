/*
 * Static helpers that show or hide views and convert sizes to pixels. Every visibility method
 * funnels into showView, which either shows a view or applies a caller-chosen hidden state such as
 * GONE or INVISIBLE, touching it only when the state differs. The offset helper adds the theme's
 * action bar height to a padding dimension.
 */
package ru.solnotor.android.commonslib.view;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.List;
import java.util.Set;

import ru.solnotor.android.commonslib.R;

public class ViewHelper {
    public static final int BTN_CLICK_DELAY = 1000;

    /**
     * Each view in allViews becomes VISIBLE if it is in visibleViews and otherwise takes
     * notVisibility; views that are only in the set are ignored.
     */
    public static void remainVisibleViews(Iterable<View> allViews, Set<View> visibleViews, int notVisibility) {
        for (View view : allViews) {
            ViewHelper.showView(view, visibleViews.contains(view), notVisibility);
        }
    }

    /**
     * Every view is shown here, so the GONE argument only fills the notVisibility slot.
     */
    public static void showViews(List<View> views) {
        ViewHelper.showViews(true, View.GONE, views);
    }

    public static void hideViews(int notVisibility, List<View> views) {
        ViewHelper.showViews(false, notVisibility, views);
    }

    public static void hideViews(int notVisibility, View... views) {
        ViewHelper.showViews(false, notVisibility, views);
    }

    public static void showViews(boolean visible, int notVisibility, View... views) {
        for (View view : views) {
            ViewHelper.showView(view, visible, notVisibility);
        }
    }

    public static void showViews(boolean visible, int notVisibility, List<View> views) {
        for (View view : views) {
            ViewHelper.showView(view, visible, notVisibility);
        }
    }

    /**
     * setVisibility is skipped when the view already has the target state. Example: an INVISIBLE
     * view with visible false and notVisibility GONE becomes GONE; with notVisibility INVISIBLE it
     * is left alone.
     */
    public static void showView(View view, boolean visible, int notVisibility) {
        int viewVisibility = view.getVisibility();

        if (visible && viewVisibility != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        } else if (!visible && viewVisibility != notVisibility) {
            view.setVisibility(notVisibility);
        }
    }

    public static int getTopYOffsetWithActionBar(Activity activity) {
        int topY = ViewHelper.getActionBarHeight(activity);
        // The int cast truncates the padding dimension to whole pixels before it is added.
        topY += (int) activity.getResources().getDimension(R.dimen.default_padding);

        return topY;
    }

    /**
     * Scales by screen density: 16 dp at density 2.0 gives 32 px.
     */
    public static float dpToPx(float valueInDp, Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics);
    }

    /**
     * Unlike dpToPx, this also follows the user's font size setting.
     */
    public static float spToPx(float valueInSp, Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueInSp, displayMetrics);
    }

    /**
     * Returns 0 when the theme does not resolve actionBarSize, so the offset then equals the
     * padding alone.
     */
    private static int getActionBarHeight(Activity activity) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();

        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }

        return actionBarHeight;
    }
}
