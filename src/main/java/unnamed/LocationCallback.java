/*
 * Receives each location fix that LocationTracker accepts as valid.
 */
package unnamed;

import android.location.Location;

public interface LocationCallback {

    void onLocation(Location location);
}
