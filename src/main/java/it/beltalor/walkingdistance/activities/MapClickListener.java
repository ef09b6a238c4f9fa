/*
 * Any tap on the map has actionsContentView show the content, which hides the side menu. The
 * tapped position is not used.
 */
package it.beltalor.walkingdistance.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Closes the side menu when the map is tapped.
 */
final class MapClickListener implements GoogleMap.OnMapClickListener
{
    final MainActivity activity;
    
    MapClickListener(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    public final void onMapClick(LatLng point)
    {
        activity.actionsContentView.showContent();
    }
}
