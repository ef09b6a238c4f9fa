/*
 * Fires on every camera move, whether it comes from a drag or from the app's own zooms, and has
 * actionsContentView show the content, which hides the side menu.
 */
package it.beltalor.walkingdistance.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Closes the side menu when the map moves.
 */
final class CameraChangeListener implements GoogleMap.OnCameraChangeListener
{
    final MainActivity activity;
    
    CameraChangeListener(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    public final void onCameraChange(LatLng target)
    {
        activity.actionsContentView.showContent();
    }
}
