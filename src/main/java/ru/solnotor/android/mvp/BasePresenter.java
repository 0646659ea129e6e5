/*
 * Lifecycle contract for presenters: start and stop.
 */
package ru.solnotor.android.mvp;

public interface BasePresenter {
    void start();
    void stop();
}
