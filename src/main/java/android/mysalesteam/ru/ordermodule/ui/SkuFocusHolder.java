/*
 * Remembers which SKU input view currently has focus, as reported by the item views, so that one
 * call can hide the keyboard and drop that focus. clearFocus returns whether there was a focused
 * view to clear.
 */
package android.mysalesteam.ru.ordermodule.ui;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.view.View;

public class SkuFocusHolder {
    private Context mContext;

    private KeyboardHelper mKeyboardHelper;

    private View mFocusedSkuView;

    public SkuFocusHolder(Context context, KeyboardHelper keyboardHelper) {
        mContext = context;
        mKeyboardHelper = keyboardHelper;
    }

    public void onSkuItemFocused(View view) {
        mFocusedSkuView = view;
    }

    public void onSkuItemHideFocus() {
        mFocusedSkuView = null;
    }

    public boolean clearFocus() {
        if (mFocusedSkuView != null) {

            mKeyboardHelper.hideKeyboard(mContext, mFocusedSkuView);
            mFocusedSkuView.clearFocus();
            // Resetting the field makes a second call return false until another item reports
            // focus.
            mFocusedSkuView = null;

            return true;
        }

        return false;
    }
}
