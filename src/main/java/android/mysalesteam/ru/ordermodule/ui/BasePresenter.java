package android.mysalesteam.ru.ordermodule.ui;

import android.mysalesteam.ru.ordermodule.navigation.Navigation;

/**
 * Holds the bound view and navigation between bindView and unbindView. Binding shows the kept
 * data when setupDone() says it is there, and loads it otherwise.
 */
public abstract class BasePresenter<V extends BaseView> {

    private V mView;
    private Navigation mNavigation;

    public void bindView(V view, Navigation navigation) {
        mView = view;
        mNavigation = navigation;
        if (setupDone()) {
            updateView();
        } else {
            loadData();
        }
    }

    public void unbindView() {
        mView = null;
        mNavigation = null;
    }

    public V getView() {
        return mView;
    }

    public Navigation getNavigation() {
        return mNavigation;
    }

    protected boolean viewIsNotNull() {
        return mView != null;
    }

    protected boolean navigationIsNotNull() {
        return mNavigation != null;
    }

    protected abstract boolean setupDone();

    protected abstract void loadData();

    protected abstract void updateView();
}
