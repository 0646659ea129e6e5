/*
 * Callback for chat page events, given as sid and body; the body may be empty.
 */
package ru.solnotor.android.helpers.jivosite;

public interface JivoDelegate {
    void onEvent(String sid, String body);
}
