/*
 * Infers keyboard visibility from layout passes. attach hooks a global layout listener on the
 * anchor's root view, and on every pass it compares the root height with the bars plus the visible
 * window frame. detach unhooks it so attach may be called again.
 */
package ru.solnotor.android.helpers;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener {

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public void attach(final Activity activity, final View anchorView, final OnKeyboardLayoutListener listener) {

        // Only one listener may be attached at a time; a second attach without detach throws
        // IllegalStateException.
        if (isAttached()) {
            throw new IllegalStateException("An onKeyboardListener have already attached");
        }

        rootView = anchorView.getRootView();
        globalLayoutListener = () -> {

                // Looks up the platform bar heights by resource name; an identifier of 0 means
                // there is no such dimen, and that height counts as 0.
                int resourceId = activity.getResources().getIdentifier(
                        "navigation_bar_height", "dimen", "android");
                int navigationBarHeight = 0;
                if (resourceId > 0) {
                    navigationBarHeight = activity.getResources()
                            .getDimensionPixelSize(resourceId);
                }

                resourceId = activity.getResources().getIdentifier("status_bar_height",
                        "dimen", "android");
                int statusBarHeight = 0;
                if (resourceId > 0) {
                    statusBarHeight = activity.getResources()
                            .getDimensionPixelSize(resourceId);
                }

                Rect rect = new Rect();
                activity.getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(rect);

                // space taken by neither the bars nor the visible frame means the keyboard is shown
                int usableViewHeight = rootView.getHeight()
                        - (statusBarHeight + navigationBarHeight + rect.height());

                // Fires on every layout pass, not only on change. Example: with root 2000, status
                // bar 60, navigation bar 120 and frame 1820, the result is 0, so hide; with an 800
                // px keyboard the frame is 1020 and the result is 800, so show.
                if (usableViewHeight > 0) {
                    listener.onShowKeyboard();
                }
                else {
                    listener.onHideKeyboard();
                }
        };

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    }

    public void detach() {

        if (!isAttached())
            return;

        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        rootView = null;
    }

    private boolean isAttached() {
        return rootView != null ? true : false;
    }

    public interface OnKeyboardLayoutListener {
        void onShowKeyboard();
        void onHideKeyboard();
    }

}
