/*
 * An unchecked exception whose message names the type it got, for example "Unknown event type: X".
 */
package ru.solnotor.android.models.json.events;

public class UnknownEventTypeException extends RuntimeException {

    public UnknownEventTypeException(String type){
        super(String.format("Unknown event type: %s", type));
    }
}
