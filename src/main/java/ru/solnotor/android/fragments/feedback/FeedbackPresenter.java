package ru.solnotor.android.fragments.feedback;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.solnotor.android.models.json.Feedback;
import ru.solnotor.android.usecase.SendFeedbackUseCase;

/**
 * Connects the send use case and its broadcast results to the feedback view. While the view
 * exists, the receiver stays registered and subscribed, so progress, success and error broadcasts
 * come back as subscriber calls. Results are routed by the base class's foreground flag: dialogs
 * while the screen is started, toasts otherwise.
 */
public class FeedbackPresenter extends BaseFeedbackPresenter
        implements SendFeedbackReceiver.SendFeedbackSubscriber {


    private LocalBroadcastManager mBroadcastManager;
    private IntentFilter mIntentFilter;
    private SendFeedbackReceiver mSendFeedbackReceiver;
    private SendFeedbackUseCase mSendFeedbackUseCase;

    public FeedbackPresenter(FeedbackContract.View view,
                             LocalBroadcastManager broadcastManager,
                             IntentFilter intentFilter,
                             SendFeedbackReceiver sendFeedbackReceiver,
                             SendFeedbackUseCase sendFeedbackUseCase) {
        super(view);
        mBroadcastManager = broadcastManager;
        mIntentFilter = intentFilter;
        mSendFeedbackReceiver = sendFeedbackReceiver;
        mSendFeedbackUseCase = sendFeedbackUseCase;

    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        mBroadcastManager.registerReceiver(mSendFeedbackReceiver, mIntentFilter);
        mSendFeedbackReceiver.subscribe(this);

        // When the view is recreated during a send, its progress is shown again from the use
        // case's own state.
        if (mSendFeedbackUseCase.isOnProgress()) {
            getView().showProgress(mSendFeedbackUseCase.getProgress());
        }
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Unregistering and unsubscribing together means a broadcast arriving after view
        // destruction is neither received nor forwarded.
        mBroadcastManager.unregisterReceiver(mSendFeedbackReceiver);
        mSendFeedbackReceiver.unsubscribe();
    }

    @Override
    public void sendFeedback(Context context, Feedback feedback) {
        // Progress zero shows the preparing text at once, before the use case reports anything.
        getView().showProgress(0);
        mSendFeedbackUseCase.executeUseCase(context, feedback);
    }

    @Override
    public void onUpdateProgress(int progress) {
        getView().showProgress(progress);
    }

    @Override
    public void onSuccess() {
        getView().hideProgress();
        getView().clearData();
        // For example, a success arriving after onStop finds HIDDEN and shows a toast instead of
        // the dialog. The fields are cleared either way.
        switch (getViewState()) {
            case SHOWED:
                getView().showSuccess();
                break;
            case HIDDEN:
                getView().showFloatingSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Exception exception) {
        // Unlike success, an error keeps the entered data, so the retry button on the error dialog
        // sends it again.
        getView().hideProgress();
        switch (getViewState()) {
            case SHOWED:
                getView().showError(exception);
                break;
            case HIDDEN:
                getView().showFloatingError(exception);
                break;
            default:
                break;
        }

    }
}
