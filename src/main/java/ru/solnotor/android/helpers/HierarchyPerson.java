package ru.solnotor.android.helpers;

import java.util.List;

/**
 * A person in the hierarchy answer, with the people under them. A team leader's version changes
 * whenever their team's trade points change, which tells the map to download them again.
 */
public class HierarchyPerson {
    int id;
    boolean isTeamleader;
    String version;
    List<HierarchyPerson> children;

    public int getId() {
        return id;
    }

    public boolean isTeamleader() {
        return isTeamleader;
    }

    public String getVersion() {
        return version;
    }
}
