/*
 * Read-only visit settings: feature permissions as booleans, plus a duration in minutes and a
 * radius in metres.
 */
package ru.solnotor.android.helpers;

public interface IVisitConfig {
    int getEntrancePhotoTimeMinutes();
    boolean isPriceMonitoringAllowed();
    boolean isSkuProblemsAllowed();
    boolean isOrderAllowed();
    boolean isPauseVisitAvailable();
    int getNearbyRadiusInMeters();
}
