/*
 * Defines the calls between the feedback screen and its presenter. The presenter uses them to
 * drive progress, success, error and clearing on the view.
 */
package ru.solnotor.android.fragments.feedback;

import android.content.Context;

import ru.solnotor.android.models.json.Feedback;
import ru.solnotor.android.mvp.BasePresenter;
import ru.solnotor.android.mvp.BaseView;

public interface FeedbackContract {

    interface View extends BaseView<Presenter> {
        void showProgress(int progress);

        void hideProgress();

        /**
         * The floating variants report a result without a dialog, for when the screen is not in
         * the foreground.
         */
        void showFloatingSuccess();

        void showSuccess();

        void showError(Exception exception);

        void showFloatingError(Exception exception);

        void clearData();

    }

    interface Presenter extends BasePresenter {
        void onViewCreated();

        void onViewDestroyed();

        void sendFeedback(Context context, Feedback feedback);
    }

}
