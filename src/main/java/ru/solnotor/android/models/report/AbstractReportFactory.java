/*
 * Declares two abstract report operations: building a report for a target and visit time, and
 * restoring one from JSON.
 */
package ru.solnotor.android.models.report;

import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;

public abstract class AbstractReportFactory {

    public abstract IVisit createPepsiReport(String route, int planogramTemplateId, ITarget location, long visitTimeSeconds) throws IllegalArgumentException;

    public abstract IVisit restoreReport(String json, int databaseId, int databaseStatus);
}
