/*
 * Supplies the fixed relative path of the location types JSON.
 */
package ru.solnotor.android.providers.fetchers;

public class LocationTypeFetcher extends SyncTimeGet {

    @Override
    public String getUriSuffix() {
        return "/api/location_types.json";
    }

}
