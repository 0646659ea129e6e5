/*
 * Builds the nearby locations query from a latitude and longitude, each written with Java's
 * default double-to-text conversion.
 */
package ru.solnotor.android.providers.fetchers;

public class NearbyLocationsFetcher extends SyncTimeGet {

    private final double latitude;
    private final double longitude;

    public NearbyLocationsFetcher(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String getUriSuffix() {
        return "/api/locations/nearby.json" +
                "?latitude=" + latitude +
                "&longitude=" + longitude;
    }

}
