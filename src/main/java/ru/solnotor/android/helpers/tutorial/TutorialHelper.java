/*
 * Lays a full-screen tutorial overlay over the activity's content container. It copies the current
 * root view into a bitmap, hands that image to a tutorial view, raises the overlay's elevation and
 * adds it on top. A click on the overlay removes it from the container and then passes the click
 * to the caller's listener. The KPI variant also gives the overlay the vertical screen span of a
 * chosen view, so the overlay can mark out that area.
 */
package ru.solnotor.android.helpers.tutorial;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import ru.solnotor.android.view.tutorial.KpiTutorialView;
import ru.solnotor.android.view.tutorial.VisitStartTutorialView;

public class TutorialHelper {

    /**
     * Elevation set on every overlay before it is added, so it is drawn above the views already in
     * the container.
     */
    private static float TUTORIAL_ELEVATION = 64.0F;

    /**
     * Returns the android.R.id.content container, the view that both methods add their overlay to
     * and remove it from.
     */
    private static ViewGroup getParentView(FragmentActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static void showKpiSwipeTutorial(FragmentActivity activity,
                                            View onView,
                                            View.OnClickListener onClickListener) {
        ViewGroup parentView = getParentView(activity);
        final View currentView = parentView.getRootView();
        // The drawing cache is switched on only long enough to copy it; Bitmap.createBitmap makes
        // the copy before the cache is disabled, because disabling it discards the cached image.
        currentView.setDrawingCacheEnabled(true);

        final KpiTutorialView tutorialView = new KpiTutorialView(activity);
        tutorialView.setImageBitmap(Bitmap.createBitmap(currentView.getDrawingCache()));
        currentView.setDrawingCacheEnabled(false);
        int[] location = new int[2];
        // location[1] is the top of onView in screen coordinates. For example, a top of 300 and a
        // height of 120 give a gap from 300 to 420.
        onView.getLocationOnScreen(location);
        tutorialView.setGap(location[1], location[1] + onView.getHeight());

        // The overlay is removed before the listener runs, so it is already gone when the callback
        // executes.
        tutorialView.setOnClickListener(v -> {
            parentView.removeView(tutorialView);
            onClickListener.onClick(v);
        });
        ViewCompat.setElevation(tutorialView, TUTORIAL_ELEVATION);
        parentView.addView(tutorialView, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void showVisitStartTutorial(FragmentActivity activity,
                                              View.OnClickListener onClickListener) {
        ViewGroup parentView = getParentView(activity);
        final View currentView = parentView.getRootView();
        currentView.setDrawingCacheEnabled(true);

        final VisitStartTutorialView tutorialView = new VisitStartTutorialView(activity);
        tutorialView.setImageBitmap(Bitmap.createBitmap(currentView.getDrawingCache()));
        currentView.setDrawingCacheEnabled(false);
        tutorialView.setOnClickListener(v -> {
            parentView.removeView(tutorialView);
            onClickListener.onClick(v);
        });
        ViewCompat.setElevation(tutorialView, TUTORIAL_ELEVATION);
        parentView.addView(tutorialView, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
