// Stand-in for Google Play services' LocationSettingsRequest (SettingsClient checks the providers only).
package com.google.android.gms.location;

public class LocationSettingsRequest {
    public static class Builder {
        /**
         * Discarded here; Play services checks each added request.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
