/*
 * Turns the sending service's local broadcasts into calls on a single subscriber. onReceive picks
 * the action, reads its extras and forwards them. With no subscriber set, as between unsubscribe
 * and the next subscribe, broadcasts are dropped. A new subscribe replaces any earlier subscriber.
 */
package ru.solnotor.android.fragments.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.service.FeedbackSendingService;

public class SendFeedbackReceiver extends BroadcastReceiver {

    private SendFeedbackSubscriber mSubscriber;

    public void subscribe(SendFeedbackSubscriber subscriber) {
        mSubscriber = subscriber;
    }

    public void unsubscribe() {
        mSubscriber = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no action, or with an action other than these three, is ignored.
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case FeedbackSendingService.ACTION_PROGRESS:
                    // A progress broadcast without the progress extra reports 0.
                    notifySubscriberAboutProgress(intent.getIntExtra(FeedbackSendingService.EXTRA_PROGRESS, 0));
                    break;
                case FeedbackSendingService.ACTION_SUCCESS:
                    notifySubscriberAboutSuccess();
                    break;
                case FeedbackSendingService.ACTION_ERROR:
                    // The exception is read as a Serializable under MstConstants.DATA. A broadcast
                    // with no extras, or without that key, passes null to onError.
                    Bundle bundle = intent.getExtras();
                    Exception exception = bundle == null ? null : (Exception) bundle.getSerializable(MstConstants.DATA);
                    notifySubscriberAboutError(exception);
                    break;
                default:
                    break;
            }

        }
    }

    private void notifySubscriberAboutProgress(int progress) {
        if (mSubscriber != null) {
            mSubscriber.onUpdateProgress(progress);
        }
    }

    private void notifySubscriberAboutSuccess() {
        if (mSubscriber != null) {
            mSubscriber.onSuccess();
        }
    }

    private void notifySubscriberAboutError(Exception exception) {
        if (mSubscriber != null) {
            mSubscriber.onError(exception);
        }
    }

    interface SendFeedbackSubscriber {

        void onUpdateProgress(int progress);

        void onSuccess();

        void onError(Exception exception);

    }
}
