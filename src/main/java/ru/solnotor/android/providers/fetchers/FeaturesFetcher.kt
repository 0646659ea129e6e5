/*
 * Supplies the request path of the session document the features are read from.
 */
package ru.solnotor.android.providers.fetchers

class FeaturesFetcher : NetworkGet() {

    override fun getUriSuffix(): String = "/api/oauth/session.json"
}
