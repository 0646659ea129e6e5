/*
 * Thin wrapper over FeedbackSendingService that starts sending a feedback and reports the
 * service's static progress state, which is shared rather than tied to this instance.
 */
package ru.solnotor.android.usecase;

import android.content.Context;

import ru.solnotor.android.models.json.Feedback;
import ru.solnotor.android.service.FeedbackSendingService;

public class SendFeedbackUseCase {

    public void executeUseCase(Context context, Feedback feedback) {
        FeedbackSendingService.startActionSending(context, feedback);
    }

    public boolean isOnProgress() {
        return FeedbackSendingService.isInProgress();
    }

    public int getProgress() {
        return FeedbackSendingService.getProgress();
    }
}
