/*
 * Lets a view receive its presenter of type T.
 */
package ru.solnotor.android.mvp;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
