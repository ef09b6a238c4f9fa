/*
 * Stand-in for the Google Maps bitmap descriptor and its factory, under the name the app calls
 * them by: a marker icon from a drawable resource.
 */
package com.google.android.gms.maps.model;

public final class b {

    final int resourceId;

    private b(int resourceId) {
        this.resourceId = resourceId;
    }

    public static b a(int resourceId) {
        return new b(resourceId);
    }
}
