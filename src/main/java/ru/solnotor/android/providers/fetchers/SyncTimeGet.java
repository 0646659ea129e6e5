/*
 * Adds a server time check to GET fetchers. After the parent's process returns the payload, the
 * server time in that payload is parsed and set as the DateTimeSynchronizer anchor, and then the
 * payload is returned.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.IOException;

import okhttp3.Response;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.providers.NetworkProvider;

public abstract class SyncTimeGet extends NetworkGet {

    @Override
    public String process(Response response) throws IOException {
        String responsePayload = super.process(response);
        // A missing or malformed time fails the whole fetch with IOException, even though the
        // payload itself arrived.
        checkTime(responsePayload);
        return responsePayload;
    }

    private static void checkTime(String json) throws IOException{
        // The payload is parsed as DefaultMstAnswer only to read its server time.
        DefaultMstAnswer answer = App.gson().fromJson(json, DefaultMstAnswer.class);

        String serverTime = answer.getServerTime();
        if(serverTime == null) throw new IOException("Отсутствует информация о времени сервера");
        Logger.info(NetworkProvider.class, "время сервера: "+ serverTime);

        try{
            DateTimeSynchronizer.setServerDateTimeAnchor(DateHelper.parseDateTimeFromServer(serverTime));
        }catch (IllegalArgumentException e) {
            throw new IOException("Неверный формат времени : " + serverTime);
        }

    }
}
