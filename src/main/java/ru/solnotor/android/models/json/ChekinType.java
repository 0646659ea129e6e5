package ru.solnotor.android.models.json;

/**
 * One of the check-in (report) types the user's business uses, as the session lists them under
 * checkin_types.
 */
public class ChekinType {

    private String name;

    public String getName() {
        return name;
    }
}
