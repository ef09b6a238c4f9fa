/*
 * Clears any filter by making every place marker visible again and deselecting the planetaria row.
 * It then fits the camera to all the markers and closes the side menu.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Shows every place again and zooms to the user, the hotels and the places.
 */
final class HomeClickListener implements View.OnClickListener
{
    final MainActivity activity;
    
    HomeClickListener(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.showAllActivities();
        activity.planetariaRow.setSelected(false);
        activity.zoomToAllMarkers();
        activity.actionsContentView.showContent();
    }
}
