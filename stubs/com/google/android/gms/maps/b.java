/*
 * Stand-in for the Google Maps camera update and its factory, under the name the app calls them
 * by: an update either centres a point or shows a whole bounds.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class b {

    public final LatLng target;
    public final LatLngBounds bounds;

    private b(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }

    /** Shows the whole bounds. */
    public static b a(LatLngBounds bounds) {
        return new b(null, bounds);
    }

    /** Centres the point. */
    public static b b(LatLng point) {
        return new b(point, null);
    }
}
