/*
 * Checked exception without message; NetworkProvider.fetch answers it with one session refresh.
 */
package ru.solnotor.android.providers;

public class SessionExpiredException extends Exception {}
