/*
 * Holds bounds worked out earlier and applies them in the load callback. newLatLngBounds without a
 * width and height throws if the map has no size yet, which is why it waits.
 */
package it.beltalor.walkingdistance.activities;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Zooms to the bounds once the map is laid out, for a zoom asked before that.
 */
final class ZoomToBoundsListener implements GoogleMap.OnMapLoadedCallback
{
    final MainActivity activity;
    private final LatLngBounds bounds;
    
    ZoomToBoundsListener(MainActivity main, LatLngBounds bounds)
    {
        activity = main;
        this.bounds = bounds;
    }
    
    @Override
    public final void onMapLoaded()
    {
        // No padding is given, so a marker on the edge of the bounds sits right against the map's
        // border.
        activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds));
    }
}
