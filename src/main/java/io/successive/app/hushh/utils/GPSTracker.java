package io.successive.app.hushh.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Reads the device position from the GPS provider, or the network provider when GPS is off. The
 * constructor takes the last known fix at once and asks the provider for one fresher update,
 * which then replaces latitude and longitude. The request ends with that update, or after
 * MIN_TIME_MS without one.
 */
public class GPSTracker implements LocationListener {

    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    public double latitude;
    public double longitude;
    private boolean isGPSTrackingEnabled;
    private LocationManager locationManager;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            return;
        }
        isGPSTrackingEnabled = true;
        try {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            new Handler(Looper.getMainLooper()).postDelayed(() -> locationManager.removeUpdates(this), MIN_TIME_MS);
        } catch (SecurityException e) {
            // Without the location permission no position can be read.
            isGPSTrackingEnabled = false;
        }
    }

    /** True when a location provider is switched on and may be read. */
    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // One fresh fix is enough for the screens that create a tracker per use.
        locationManager.removeUpdates(this);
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
}
