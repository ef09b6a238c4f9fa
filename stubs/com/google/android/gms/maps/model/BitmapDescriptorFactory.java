/* Stand-in for the Google Maps BitmapDescriptorFactory: marker icons from drawable resources. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
