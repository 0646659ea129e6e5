/*
 * Response model adding to DefaultMstAnswer a list of strings from the "apps" key; getApps returns
 * null when the key is absent.
 */
package ru.solnotor.android.models.json;

import java.util.ArrayList;

public class SuspiciousAppsAnswer extends DefaultMstAnswer {

    private ArrayList<String> apps;

    public ArrayList<String> getApps() {
        return apps;
    }
}
