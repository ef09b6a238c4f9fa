package it.beltalor.walkingdistance.activities;

import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Zooms to the bounds once the map is laid out, for a zoom asked before that.
 */
final class ZoomToBoundsListener implements c.OnMapLoadedCallback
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
        activity.googleMap.b(com.google.android.gms.maps.b.a(bounds));
    }
}
