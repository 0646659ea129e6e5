/*
 * Response model that holds a list of location entries, using the location type nested in
 * VisitPlanJson.
 */
package ru.solnotor.android.models.json.visit;

import java.util.List;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class LocationsJson extends DefaultMstAnswer {
    public List<VisitPlanJson.LocationJson> locations;
}
