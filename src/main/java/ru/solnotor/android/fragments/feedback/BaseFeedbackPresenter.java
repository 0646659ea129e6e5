/*
 * Tracks whether the feedback screen is in the foreground, so subclasses can choose how to report
 * results. Each lifecycle callback only sets a SHOWED or HIDDEN flag, which is held in a private
 * wrapper around the view. start sets it to SHOWED. View creation, stop and view destruction set
 * it to HIDDEN.
 */
package ru.solnotor.android.fragments.feedback;

public abstract class BaseFeedbackPresenter implements FeedbackContract.Presenter {

    private FeedbackView mView;

    BaseFeedbackPresenter(FeedbackContract.View view) {
        mView = new FeedbackView(view);
    }


    @Override
    public void onViewCreated() {
        mView.setViewState(FeedbackView.ViewState.HIDDEN);
    }

    @Override
    public void start() {
        mView.setViewState(FeedbackView.ViewState.SHOWED);
    }

    @Override
    public void stop() {
        mView.setViewState(FeedbackView.ViewState.HIDDEN);
    }

    @Override
    public void onViewDestroyed() {
        mView.setViewState(FeedbackView.ViewState.HIDDEN);
    }

    /**
     * Subclasses read this when a send finishes. It is SHOWED between start and stop, and HIDDEN
     * at every other time.
     */
    FeedbackView.ViewState getViewState() {
        return mView.getViewState();
    }

    protected FeedbackContract.View getView() {
        return mView.getView();
    }

    private static class FeedbackView {

        enum ViewState {
            SHOWED,
            HIDDEN
        }

        private FeedbackContract.View mView;
        private ViewState mViewState;


        FeedbackView(FeedbackContract.View view) {
            mViewState = ViewState.HIDDEN;
            mView = view;
        }


        private ViewState getViewState() {
            return mViewState;
        }

        private void setViewState(ViewState viewState) {
            mViewState = viewState;
        }

        private FeedbackContract.View getView() {
            return mView;
        }

    }

}
