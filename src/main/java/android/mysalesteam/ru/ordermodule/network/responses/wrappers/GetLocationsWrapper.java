/*
 * Task result carrying the user's store list when successful.
 */
package android.mysalesteam.ru.ordermodule.network.responses.wrappers;

import android.mysalesteam.ru.ordermodule.models.Location;

import java.util.List;

public class GetLocationsWrapper extends DefaultResponseWrapper<List<Location>> {
}
