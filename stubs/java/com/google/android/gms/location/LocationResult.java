// Stand-in for Google Play services' LocationResult: one fix from Android's LocationManager.
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {
    /**
     * One fix only, not a list.
     */
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
