/*
 * Stand-in for the Google Maps camera update: it either centres a point or shows a whole bounds.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    /**
     * Public fields here, unlike the opaque real class.
     */
    public final LatLng target;
    public final LatLngBounds bounds;

    CameraUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }
}
