/*
 * Supplies the fixed relative path of the business strings JSON.
 */
package ru.solnotor.android.providers.fetchers;

public class CustomStringsFetcher extends NetworkGet {

    @Override
    public String getUriSuffix() {
        return "/api/businesses/strings.json";
    }

}
