/*
 * Response model adding to DefaultMstAnswer a list of VisitPlanJson.NearbyLocationJson entries
 * read from the "locations" key.
 */
package ru.solnotor.android.models.json;

import java.util.ArrayList;

import ru.solnotor.android.models.json.visit.VisitPlanJson;

public class NearbyAnswer extends DefaultMstAnswer {

    public ArrayList<VisitPlanJson.NearbyLocationJson> locations;

}
