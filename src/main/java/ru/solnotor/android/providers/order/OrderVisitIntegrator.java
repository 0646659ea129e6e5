/*
 * Maps the app's local visit ids to the two things the order module asks for: a server visit id
 * and a start or resume time. provideVisitServerId returns the server id stored in ReportDataBase.
 * When that id is 0, it starts the visit on the server through VisitStarter, saves the new id and
 * returns it; any IOException from that start is passed to the caller.
 */
package ru.solnotor.android.providers.order;

import android.mysalesteam.ru.ordermodule.OrderKit;

import java.io.IOException;

import org.joda.time.DateTime;

import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.IVisitTimeInfo;
import ru.solnotor.android.providers.VisitStarter;

public class OrderVisitIntegrator implements OrderKit.OrderVisitIntegrator {

    @Override
    public long provideVisitServerId(long appVisitId) throws IOException {
        final long serverId = ReportDataBase.getServerId(appVisitId);
        // A stored 0 means the server id is unknown; after one successful start the id is saved,
        // so later calls skip the network.
        return serverId != 0 ? serverId : startVisit(appVisitId);
    }

    @Override
    public long provideVisitStartOrResumeTime(long appVisitId) {
        final IVisit visit = ReportDataBase.getVisitById(appVisitId);
        final IVisitTimeInfo ti = visit.getVisitTimeInfo();
        DateTime dt;
        // A visit with a visit count above 0 prefers its resume time and falls back to its start
        // time. For example, count 2 with a null resumed time gives the start time in millis, and
        // neither time set gives 0.
        if (ti.getVisitCount() > 0) {
            dt = ti.getResumed();
            if (dt == null) {
                dt = ti.getStarted();
            }
        } else {
            dt = ti.getStarted();
        }
        return dt != null ? dt.getMillis() : 0;
    }

    private long startVisit(long appVisitId) throws IOException {
        final IVisit visit = ReportDataBase.getVisitById(appVisitId);
        final long serverId = new VisitStarter().startVisit(visit);
        ReportDataBase.updateServerId(appVisitId, serverId);
        return serverId;
    }

}
