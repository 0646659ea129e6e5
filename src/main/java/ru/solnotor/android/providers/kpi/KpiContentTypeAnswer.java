/*
 * Server answer that names a KPI content type; getContentType turns the raw string into the enum,
 * so "Locations" becomes LOCATIONS.
 */
package ru.solnotor.android.providers.kpi;

import java.util.Locale;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class KpiContentTypeAnswer extends DefaultMstAnswer{
    private String contentType;

    public KpiContentType getContentType() {
        // Locale.ROOT keeps the upper-casing the same on every device locale. A null value throws
        // NullPointerException, and a string that matches no constant throws
        // IllegalArgumentException.
        return KpiContentType.valueOf(contentType.toUpperCase(Locale.ROOT));
    }
}
