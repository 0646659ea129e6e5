/*
 * Creates one location tracker lazily and hands the same instance back on every later call.
 */
package ru.solnotor.android.providers

import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker
import ru.solnotor.android.helpers.modern_locations.UserLocationTracker

class UserLocationTrackerProvider {
  private var locationTracker: IUserLocationTracker? = null

  fun provide(): IUserLocationTracker {
    if (locationTracker == null) {
      locationTracker = UserLocationTracker()
    }

    // After the null check above, this never fails on a single thread.
    return checkNotNull(locationTracker)
  }
}
