/* Stand-in for the Google Maps CameraUpdateFactory: the camera updates the app asks for. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    /** Shows the whole bounds. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds) {
        // The real factory also takes a padding argument; this one has none.
        return new CameraUpdate(null, bounds);
    }

    /** Centres the point. */
    public static CameraUpdate newLatLng(LatLng point) {
        return new CameraUpdate(point, null);
    }
}
