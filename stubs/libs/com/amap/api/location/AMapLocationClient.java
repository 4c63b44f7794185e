/* Stand-in for the AMap location SDK (com.amap.api.location), not served by a registry: locates
 * through Android's LocationManager, no network. startLocation() reports the newest last known
 * position of the GPS and network providers, then, unless it is one shot, each update of the
 * enabled ones every 2 s; without permission or position it reports an error location. Reports
 * arrive on the main thread. Under Robolectric a test sets the position with
 * shadowOf(locationManager).setLastKnownLocation(provider, location) or simulateLocation(...). */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener locationListener;
    /** Counts starts and stops, so that reports of an earlier run are dropped. */
    private int session;

    private final LocationListener updateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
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

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.locationListener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
            return;
        }
        Location newest = null;
        List<String> enabled = new ArrayList<>();
        // The AMap SDK can also fix a position from Wi-Fi and cell data through its own servers;
        // here only these two providers count.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
                if (locationManager.isProviderEnabled(provider)) {
                    enabled.add(provider);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider missing or not allowed: skip it
            }
        }
        if (newest != null) {
            deliver(new AMapLocation(newest));
            if (option.isOnceLocation()) {
                return;
            }
        } else if (enabled.isEmpty()) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION));
            return;
        }
        for (String provider : enabled) {
            try {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, updateListener,
                        Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // provider missing or not allowed: skip it
            }
        }
    }

    public void stopLocation() {
        session++;
        locationManager.removeUpdates(updateListener);
    }

    public void onDestroy() {
        stopLocation();
        locationListener = null;
    }

    private AMapLocation error(int code) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        return location;
    }

    /** Posts the report, dropped if the client is stopped or restarted before it runs. */
    private void deliver(final AMapLocation location) {
        final int run = session;
        if (option.isOnceLocation()) {
            locationManager.removeUpdates(updateListener);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (run == session && locationListener != null) {
                    locationListener.onLocationChanged(location);
                }
            }
        });
    }
}
