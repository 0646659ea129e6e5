/*
 * Parsed body of the stores request: the user's locations.
 */
package android.mysalesteam.ru.ordermodule.network.responses;

import android.mysalesteam.ru.ordermodule.models.Location;

import java.util.List;

public class LocationsAnswer {
    public List<Location> locations;
}
