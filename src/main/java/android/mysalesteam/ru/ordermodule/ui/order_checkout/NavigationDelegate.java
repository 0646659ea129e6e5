/*
 * Switches the checkout screen between the SKU list and the order detail panel, optionally
 * animating the swap with a pair of slides. It routes back presses and the next button to
 * OrderCheckoutPresenter. Helpers arrive through the constructor and views through bindView, which
 * must run before any other method because each one reads those fields. Back handling works in
 * stages: SKU focus is cleared first, then the commentary field. The presenter hears of the press
 * only when the focus holder reports nothing cleared.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.ui.SkuFocusHolder;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

public class NavigationDelegate {
    /**
     * Selects which of the two slides starts late in prepareAnimation.
     */
    private enum AnimationDirection {TO_DETAIL, TO_SKUS}

    private SkuFocusHolder mFocusHolder;
    private Context mContext;
    private KeyboardHelper mKeyboardHelper;

    private RecyclerView mrvSkus;
    private Button mbtnNext;
    private TextView mtvSuccess;
    private View mDetailInfo;
    private EditText metCommentary;
    private View mCheckoutView;
    private OrderCheckoutPresenter mPresenter;
    private LinearLayout mMainViewCategoryCounter;

    public NavigationDelegate(Helpers helpers) {
        mFocusHolder = helpers.focusHolder;
        mContext = helpers.context;
        mKeyboardHelper = helpers.keyboardHelper;
    }

    public void bindView(Views views) {
        mrvSkus = views.rvSkus;
        mbtnNext = views.btnNext;
        mtvSuccess = views.tvSuccess;
        mDetailInfo = views.detailInfo;
        metCommentary = views.etCommentary;
        mCheckoutView = views.checkoutView;
        mPresenter = views.presenter;
        mMainViewCategoryCounter = views.mainviewCategoryCounter;
    }


    /**
     * Clears SKU quantity focus before the list is hidden; showSkusScreen does not do this.
     */
    public void showDetailScreen(AppCompatActivity activity, boolean withAnimation) {
        clearFocus();
        if (withAnimation) {
            TransitionSet transtition = prepareAnimation(AnimationDirection.TO_DETAIL);
            // The transition has to begin before the visibility changes below so that it captures
            // both the old and the new layout.
            TransitionManager.beginDelayedTransition(((ViewGroup) mCheckoutView), transtition);
        }
        mDetailInfo.setVisibility(View.VISIBLE);
        mrvSkus.setVisibility(View.GONE);
        mbtnNext.setText(R.string.order_make_order);
        activity.setTitle(R.string.order_order_info);
        setMainViewCategoryCounterVisibility(false);
    }

    public void showSkusScreen(AppCompatActivity activity, boolean withAnimation) {
        if (withAnimation) {
            TransitionSet transtition = prepareAnimation(AnimationDirection.TO_SKUS);
            TransitionManager.beginDelayedTransition(((ViewGroup) mCheckoutView), transtition);
        }
        mrvSkus.setVisibility(View.VISIBLE);
        mDetailInfo.setVisibility(View.GONE);
        mbtnNext.setText(R.string.order_next_step);
        activity.setTitle(R.string.order_order);
        setMainViewCategoryCounterVisibility(true);
    }
    /**
     * The category counter is visible only together with the SKU list.
     */
    private void setMainViewCategoryCounterVisibility(Boolean isVisible){
        mMainViewCategoryCounter.setVisibility(isVisible? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one set in which the detail panel slides at the right edge and the SKU list at the
     * left, both running together for 400 ms each. The panel coming in starts 100 ms late:
     * slideRight for TO_DETAIL, slideLeft for TO_SKUS. The incoming panel therefore runs from 100
     * to 500 ms while the other runs from 0 to 400 ms.
     */
    private TransitionSet prepareAnimation(AnimationDirection direction) {

        Slide slideRight = new Slide(Gravity.RIGHT);
        slideRight.setInterpolator(new AccelerateDecelerateInterpolator());
        slideRight.addTarget(mDetailInfo);

        Slide slideLeft = new Slide(Gravity.LEFT);
        slideLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        slideLeft.addTarget(mrvSkus);

        switch (direction) {
            case TO_DETAIL:
                slideRight.setStartDelay(100);
                break;
            case TO_SKUS:
                slideLeft.setStartDelay(100);
                break;
        }

        TransitionSet result = new TransitionSet();
        result.setDuration(400);
        result.setOrdering(TransitionSet.ORDERING_TOGETHER);
        result.addTransition(slideLeft);
        result.addTransition(slideRight);

        return result;
    }

    /**
     * The press is consumed entirely when the focus holder reports that it cleared something.
     * Otherwise the commentary field loses its keyboard and focus, and the presenter is told
     * whether the success message is showing.
     */
    public void onBackPressed() {
        //если есть сфокусированные view, то убираем фокус
        if (!clearFocus()) {
            //это происходит если сфокусирован commentary.
            if (metCommentary.isFocused()) {
                //убираем фокус
                mKeyboardHelper.hideKeyboard(mContext, metCommentary);
                metCommentary.clearFocus();
            }

            //если фокус чист, то сообщаем презентору об этом
            mPresenter.onBackPressed(mtvSuccess.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Only forwards the click; the presenter decides what the next step is.
     */
    public void onBtnNextClick() {
        mPresenter.onButtonNextClick();
    }

    /**
     * The returned flag drives onBackPressed: true means some SKU focus was cleared and the back
     * press ends there.
     */
    private boolean clearFocus() {
        return mFocusHolder.clearFocus();
    }


    /**
     * Parameter bag whose fields the constructor reads once.
     */
    public static class Helpers {
        public SkuFocusHolder focusHolder;
        public Context context;
        public KeyboardHelper keyboardHelper;

        public Helpers() {
        }
    }

    /**
     * Views and presenter handed over in one step through bindView; checkoutView is cast to
     * ViewGroup because transitions are started on it.
     */
    public static class Views {
        public RecyclerView rvSkus;
        public Button btnNext;
        public TextView tvSuccess;
        public View detailInfo;
        public EditText etCommentary;
        public View checkoutView;
        public OrderCheckoutPresenter presenter;
        public LinearLayout mainviewCategoryCounter;

        public Views() {
        }
    }
}
