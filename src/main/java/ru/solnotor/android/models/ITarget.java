/*
 * Parcelable view of a visit target: trade point identity, name, address, location and timezone,
 * plus visit state such as finished, planned, visual status and routes.
 */
package ru.solnotor.android.models;

import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public interface ITarget extends Parcelable {
    long getTradePointId();

    boolean isFinished();

    VisitInfo getVisitInfo();

    String getExternalId();

    boolean hasRoutes();

    String getName();

    String getDate();

    String getTimezone();

    String getAddress();

    LatLng getLocation();

    int getVisualStatus();

    boolean isPlanned();
}
