/* Stand-in for the Google Maps BitmapDescriptor: a marker icon from a drawable resource. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
