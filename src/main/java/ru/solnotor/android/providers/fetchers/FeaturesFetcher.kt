package ru.solnotor.android.providers.fetchers

class FeaturesFetcher : NetworkGet() {

    /**
     * Features are read from the OAuth session endpoint; the path has no parameters.
     */
    override val uriSuffix: String get() = "/api/oauth/session.json"
}
