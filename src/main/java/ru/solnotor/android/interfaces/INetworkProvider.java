/*
 * Runs network fetchers and parses JSON into DefaultMstAnswer subtypes. It offers a raw string
 * fetch, a parse of a given JSON string, and a combined fetch and parse. A variant takes an
 * explicit session and declares session-expired and invalid-token exceptions where the others
 * declare session-creation failure.
 */
package ru.solnotor.android.interfaces;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.SessionExpiredException;
import ru.solnotor.android.providers.auth.errors.InvalidTokenException;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;

public interface INetworkProvider {
    String fetch(INetworkFetcher fetcher) throws IOException, SessionCreateException;

    <T extends DefaultMstAnswer> T fetch(String json, Class<T> jsonClass) throws JsonSyntaxException;

    <T extends DefaultMstAnswer> T fetch(INetworkFetcher fetcher, Class<T> jsonClass) throws JsonSyntaxException, IOException, SessionCreateException;

    String fetchOrThrow(INetworkFetcher fetcher, Session session) throws IOException, SessionExpiredException, InvalidTokenException;
}
