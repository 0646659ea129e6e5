/*
 * Checked exception with no message, thrown by DefaultNetworkFetcher.checkStatusCode for a 401
 * carrying the invalid-token code.
 */
package ru.solnotor.android.providers.auth.errors;

public class InvalidTokenException extends Exception{
}
