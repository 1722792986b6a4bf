/*
 * Keeps the last coordinates and geocoded Address in static fields shared by all callers.
 * startLocationUpdates checks permission and providers, then requestLocation either passes the
 * provider's last known fix straight to updateLocation or registers one reused LocationUpdater.
 * Each fix goes through updateLocation, which stores the coordinates and reverse-geocodes them
 * into lastAddress. reverseGeocodeAdminArea also writes lastAddress, from coordinates passed in,
 * and LocaleUtils reads that field as a country fallback.
 */
package chat.meme.inke.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import timber.log.Timber;

import java.util.List;

public class LocationUtils {

    /**
     * Both stay 0.0 until the first non-null Location reaches updateLocation.
     */
    private static double latitude;
    private static double longitude;

    private static LocationUpdater locationListener;

    /**
     * Null until some lookup returns at least one address; a failed or empty lookup leaves the
     * previous value in place.
     */
    private static Address lastAddress;

    public static Address getLastAddress() {
        return lastAddress;
    }

    /**
     * Takes latitude before longitude, as Geocoder does. Returns "" when the lookup throws or finds
     * nothing.
     */
    public static String reverseGeocodeAdminArea(Context context, double lat, double lng) {
        Geocoder gc = new Geocoder(context);
        List<Address> addresses = null;
        try {
            addresses = gc.getFromLocation(lat, lng, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (addresses != null && addresses.size() != 0) {
            lastAddress = addresses.get(0);
            Timber.d("address = %s, %s", lastAddress.getCountryName(), lastAddress.getAdminArea());
            return lastAddress.getAdminArea();
        } else {
            return "";
        }
    }

    public static void updateLocation(Context context, Location location) {
        if (location == null) {
            return;
        }

        longitude = location.getLongitude();
        latitude = location.getLatitude();

        // The Geocoder lookup blocks on the network, so on the main thread it runs on a new thread.
        Runnable lookup = () -> {
            Geocoder gc = new Geocoder(context);
            List<Address> addresses = null;
            try {
                // Reads the static fields when the lookup runs rather than the captured Location,
                // so if another update lands first, this lookup uses the newer coordinates.
                addresses = gc.getFromLocation(latitude, longitude, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!CollectionUtils.isListEmpty(addresses)) {
                lastAddress = addresses.get(0);
                Timber.d("address = %s, %s", lastAddress.getCountryName(), lastAddress.getAdminArea());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(lookup).start();
        } else {
            lookup.run();
        }
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    /**
     * Its onLocationChanged is delivered on the main looper, so updateLocation runs its Geocoder
     * call on a new thread.
     */
    static class LocationUpdater implements LocationListener {

        /**
         * Set only when requestLocation creates the listener; the listener is reused afterwards,
         * so contexts passed in later calls are ignored.
         */
        private Context appContext;

        public void setContext(Context context) {
            appContext = context;
        }

        public void onLocationChanged(Location location) {
            updateLocation(appContext, location);
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        public void onProviderEnabled(String s) {

        }

        public void onProviderDisabled(String s) {

        }
    }

    public static void stopLocationUpdates(Context context) {
        // Only unregisters; the listener object is kept, so a later start reuses it together with
        // its first context.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && locationListener != null) {
            lm.removeUpdates(locationListener);
        }
    }

    @SuppressLint("MissingPermission")
    private static void requestLocation(Context context, LocationManager lm,
                                        String locationProvider) {
            // When a last known fix exists it is used once and no listener is registered, so no
            // further updates follow from this call.
            Location lastKnownLocation = lm.getLastKnownLocation(locationProvider);
            if (lastKnownLocation != null) {
                updateLocation(context, lastKnownLocation);
            } else {
                if (locationListener == null) {
                    locationListener = new LocationUpdater();
                    locationListener.setContext(context);
                }
                // A minimum time of 0 ms and a minimum distance of 100 m mean a callback whenever
                // the device has moved 100 metres, delivered on the main looper.
                lm.requestLocationUpdates(locationProvider, 0L, 100.0F, locationListener, Looper.getMainLooper());
            }
    }

    public static void startLocationUpdates(Context context) {
        // Returns silently without fine location permission, without a LocationManager, or with
        // both GPS and network providers off; callers get no signal, and lastAddress keeps its
        // previous value.
        if (PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }

        boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProviderEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!(isGPSEnabled || isNetworkProviderEnabled)) {
            return;
        }

        // The network provider is preferred whenever it is enabled; GPS is used only when it is
        // the sole enabled provider.
        requestLocation(context, lm,
                isNetworkProviderEnabled ? LocationManager.NETWORK_PROVIDER
                        : LocationManager.GPS_PROVIDER);
    }

}
