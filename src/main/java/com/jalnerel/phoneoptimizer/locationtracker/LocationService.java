/*
 * Registers one listener with both the GPS and network providers when created and removes it when
 * destroyed, so updates flow only while the service is started. Each fix, from either provider,
 * overwrites the single stored last location through PreferenceData. A provider that refuses
 * registration is logged and skipped, leaving the other in use.
 */
package com.jalnerel.phoneoptimizer.locationtracker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Records the phone's location for Find My Cell while tracking is on.
 */
public class LocationService extends Service {
    private static final String TAG = "LocationService";
    /**
     * Minimum gap between updates in milliseconds, 60 × 1000 = one minute; the distance threshold
     * passed with it is 0, so no movement is required.
     */
    private static final long MIN_TIME = 60 * 1000;

    private LocationManager mLocationManager;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            PreferenceData.setLastLocation(LocationService.this, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // Called on the main thread without a Looper, so fixes are delivered on the main
                // thread.
                mLocationManager.requestLocationUpdates(provider, MIN_TIME, 0, mListener);
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e(TAG, "no updates from " + provider, e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // One call removes the listener from both providers.
        mLocationManager.removeUpdates(mListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
