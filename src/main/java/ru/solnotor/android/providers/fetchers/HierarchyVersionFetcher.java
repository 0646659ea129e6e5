/*
 * Supplies the fixed relative path of the location versions JSON.
 */
package ru.solnotor.android.providers.fetchers;

class HierarchyVersionFetcher extends NetworkGet {

    @Override
    public String getUriSuffix() {
        return "/api/locations/versions.json";
    }

}
