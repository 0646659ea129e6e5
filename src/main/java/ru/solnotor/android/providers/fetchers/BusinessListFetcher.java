/*
 * Supplies the fixed relative path of the businesses list JSON.
 */
package ru.solnotor.android.providers.fetchers;

class BusinessListFetcher extends NetworkGet {

    @Override
    public String getUriSuffix() {
        return "/api/businesses.json";
    }

}
