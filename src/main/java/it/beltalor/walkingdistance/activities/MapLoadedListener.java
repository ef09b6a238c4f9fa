/*
 * Holds a position given at construction and applies it in the map's load callback. moveCamera
 * jumps without animation, and newLatLng changes only the centre, so the zoom stays as it was.
 */
package it.beltalor.walkingdistance.activities;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Once the map is loaded, centres it on the position it was given.
 */
final class MapLoadedListener implements GoogleMap.OnMapLoadedCallback
{
    final MainActivity activity;
    /**
     * Boxed values are unboxed for LatLng, so a null latitude or longitude throws a
     * NullPointerException when the map loads.
     */
    private final Double latitude;
    private final Double longitude;
    
    MapLoadedListener(MainActivity main, Double latitude, Double longitude)
    {
        activity = main;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    
    @Override
    public final void onMapLoaded()
    {
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }
}
