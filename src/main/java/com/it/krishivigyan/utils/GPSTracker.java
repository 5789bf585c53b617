/*
 * Takes one location reading when constructed and exposes it through plain getters; it does not
 * listen for updates. The constructor picks GPS if it is enabled, otherwise the network provider,
 * and asks that provider for its last known fix. canGetLocation becomes true only when a fix is
 * found, so callers check it before using the coordinates, which otherwise stay 0.
 * showSettingsAlert offers to open the system location settings.
 */
package com.it.krishivigyan.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Reads the last known location once, from GPS if enabled, else from the network provider.
 */
public class GPSTracker {
    private Context context;
    /**
     * Stays false when no provider is enabled, when no fix is cached, or when permission is
     * denied.
     */
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider != null) {
            try {
                // Returns a cached fix, which may be old, or null if the provider has none.
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    canGetLocation = true;
                }
            } catch (SecurityException e) {
                // Thrown when location permission is not granted; the reading then stays unset.
                e.printStackTrace();
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Location");
        builder.setMessage("Location is not available. Do you want to open the location settings?");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Started from the stored context, which must be an activity for the dialog to
                // show.
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
