/*
 * Converts between Android Location and Maps LatLng. It also filters targets down to those within
 * the user's nearby radius, measured in meters with Location.distanceTo.
 */
package ru.solnotor.android.helpers.location;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.models.ITarget;

public final class LocationUtils {

    public static LatLng convert(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static Location convert(LatLng location) {
        return makeLocation(location.latitude, location.longitude);
    }

    /**
     * @param latitude  широта
     * @param longitude долгота
     * @return android.location.Location (Geo-object)
     */
    public static Location makeLocation(double latitude, double longitude) {
        // Only latitude and longitude are set; time, accuracy and the other fields keep their
        // defaults.
        Location result = new Location("");
        result.setLatitude(latitude);
        result.setLongitude(longitude);
        return result;
    }

    /**
     * Returns an empty list when targets or myLocation is null, and a null filterOptions acts like
     * FILTER_ALL. Example: with a 500 m radius, a target 800 m away is dropped under FILTER_ALL
     * but kept under EXCLUDE_PLANNED if it is planned.
     */
    public static ArrayList<ITarget> filterByDistance(List<ITarget> targets, Location myLocation, FilterOptions filterOptions) {
        ArrayList<ITarget> result = new ArrayList<>();
        if (targets == null || myLocation == null) return result;
        for (ITarget point : targets) {
            // planned targets are kept regardless of distance when EXCLUDE_PLANNED is set
            if (filterOptions == FilterOptions.EXCLUDE_PLANNED && point.isPlanned() || !isTargetFar(point, myLocation)) {
                result.add(point);
            }
        }
        return result;
    }

    /**
     * A target without a location counts as far. The comparison is strict, so a target exactly at
     * the radius counts as near.
     */
    static boolean isTargetFar(ITarget target, Location myLocation) {
        LatLng location = target.getLocation();
        return (location == null || myLocation == null ||
                convert(location).distanceTo(myLocation) > UserOptions.getInstance().getNearbyRaduisInMeters());
    }

    public enum FilterOptions {
        FILTER_ALL,
        EXCLUDE_PLANNED,
    }
}
