/*
 * Shows push data messages as trade point notifications only when they are addressed to the
 * signed-in user; on a new token it flags that a token subscription is needed and sends the token
 * at once if logged in.
 */
package ru.solnotor.android.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import ru.solnotor.android.helpers.NotificationHelper;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.providers.FirebaseTokenSender;
import ru.solnotor.android.providers.auth.Authorization;

public class FirebaseMessage extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String executors = data.get("executors");
        String title = data.get("title");
        String body = data.get("body");

        // A message needs an executors field and at least a title or a body.
        if (executors == null || (title == null && body == null)) {
            Logger.warn(FirebaseMessage.class, "Firebase push is suddenly empty");
            return;
        }

        // Matching is a substring search for the quoted username, e.g. user ann matches executors
        // text containing "ann" but not "anna".
        String targetUsername = "\"" + Authorization.getCurrentUsername() + "\"";

        if (!executors.contains(targetUsername)) {
            Logger.warn(FirebaseMessage.class, "Firebase push is not for us");
            return;
        }

        NotificationHelper.showMessageForTradePoint(this, title, body);
    }

    @Override
    public void onNewToken(String token) {
        UserOptions.getInstance().setShouldSubscribeByFirebaseToken(true);

        if (!Authorization.isAuthDone()) {
            return;
        }

        FirebaseTokenSender.sendToken(token, true);
    }
}
