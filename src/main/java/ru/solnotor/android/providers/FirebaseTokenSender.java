/*
 * Sends the push token and a subscribe flag to the server with the last cached session. On HTTP
 * 200 it clears the user option that requests subscription. Any other code, or any exception, is
 * only logged, so the option stays set.
 */
package ru.solnotor.android.providers;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.providers.auth.Authorization;

public class FirebaseTokenSender {
    /**
     * Never throws; a failed call, a parse error or a null answer all end in the catch block's
     * warning.
     */
    public static void sendToken(String token, boolean subscribe) {
        try {
            String jsonContact = App.network().subscribeByFirebaseToken(token, Authorization.getLastCachedSession(), subscribe);
            DefaultMstAnswer contactsDTO = App.gson().fromJson(jsonContact, DefaultMstAnswer.class);
            if (contactsDTO.getHTTPCode() == 200) {
                Logger.warn(FirebaseTokenSender.class, "Firebase token subscribed successfully");
                UserOptions.getInstance().setShouldSubscribeByFirebaseToken(false);
            } else {
                int code = contactsDTO.getHTTPCode();
                Logger.warn(FirebaseTokenSender.class, "Firebase token subscription failed. HTTPCode: " + code);
            }
        } catch (Exception e) {
            String reason = e.getMessage();
            Logger.warn(FirebaseTokenSender.class, "Firebase token subscription failed. Reason: " + reason);
        }
    }
}
