/*
 * Asks the server to start a visit and returns the server's id for it. An ok answer sets that id
 * on the visit and returns it, and an answer that is not ok becomes an IOException. A server error
 * carrying the already-created code is treated as a started visit and its id is returned. Any
 * other server error is rethrown, and a session failure is wrapped as IOException.
 */
package ru.solnotor.android.providers;

import java.io.IOException;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.VisitConstants;
import ru.solnotor.android.models.json.VisitAnswer;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;

public class VisitStarter {

    private static final Class<VisitStarter> TAG = VisitStarter.class;

    public long startVisit(IVisit visit) throws IOException {
        Logger.info(TAG, "Start the visit " + visit.printTradePointInfo());
        try {
            VisitAnswer visitAnswer;
            String answer = App.network().sendStartVisit(visit);
            visitAnswer = App.gson().fromJson(answer, VisitAnswer.class);
            if (visitAnswer.isOk()) {
                final long id = visitAnswer.getVisitId();
                visit.setId(id);
                return id;
            } else {
                throw new IOException("Failed to start visit");
            }
        } catch (MstServerException e) {
            final VisitAnswer visitAnswer = e.getDefaultMstAnswer(VisitAnswer.class);
            if (visitAnswer.getHTTPCode() == VisitConstants.Network.CODE_VISIT_ALREADY_CREATED) {
                // The int id from the answer is widened to the long return value.
                int id = visitAnswer.getVisitId();
                Logger.info(TAG, String.format("Visit have already started %s with the server id %s",
                                                visit.printTradePointInfo(), id));
                return id;
            }
            throw e;
        } catch (SessionCreateException e) {
            throw new IOException(e);
        }
    }
}
