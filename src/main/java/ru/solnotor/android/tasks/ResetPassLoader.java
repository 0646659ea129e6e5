/*
 * Requests a password reset for an email in the background and wraps the parsed server reply in a
 * LoaderAnswer.
 */
package ru.solnotor.android.tasks;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.providers.MstServerException;

public class ResetPassLoader extends AsyncTaskLoader<LoaderAnswer<DefaultMstAnswer>> {

    private String email;

    public ResetPassLoader(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    public LoaderAnswer<DefaultMstAnswer> loadInBackground() {
        DefaultMstAnswer defaultMstAnswer;
        try {
            defaultMstAnswer = App.gson().fromJson(App.network().resetPassword(email), DefaultMstAnswer.class);
        } catch (MstServerException se) {
            Logger.exception(ResetPassLoader.class, se);
            return new LoaderAnswer<>(true, se, se.getDefaultMstAnswer());
        } catch (Exception e) {
            Logger.exception(ResetPassLoader.class, e);
            return new LoaderAnswer<>(true, e, null);
        }
        // Reached only when both the request and parsing completed without throwing.
        return new LoaderAnswer<>(false, null, defaultMstAnswer);
    }
}
