/*
 * Opens the detail screen only for markers found in activityMarkers.
 */
package it.beltalor.walkingdistance.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Opens the detail screen of a tapped place. A hotel marker opens nothing.
 */
final class MarkerClickListener implements GoogleMap.OnMarkerClickListener
{
    final MainActivity activity;
    
    MarkerClickListener(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    public final boolean onMarkerClick(Marker marker)
    {
        if(!activity.activityMarkers.contains(marker))
            return false;
        activity.openActivityDetail(activity, marker);
        return true;
    }
}
