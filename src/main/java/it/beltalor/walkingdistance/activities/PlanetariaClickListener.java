/*
 * Selects the tapped row and deselects home and the category rows. It then sets every place marker
 * invisible, leaving hotel markers untouched because only activityMarkers is walked, and finally
 * fits the camera and closes the side menu.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Hides every place, so that the hotels stand alone, and zooms to the user and the hotels.
 */
final class PlanetariaClickListener implements View.OnClickListener
{
    final MainActivity activity;
    
    PlanetariaClickListener(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    public final void onClick(View view)
    {
        view.setSelected(true);
        activity.homeRow.setSelected(false);
        activity.deselectOtherCategories(view);
        for(int i = 0; i < activity.activityMarkers.size(); i++)
        {
            activity.activityMarkers.get(i).setVisible(false);
        }
        activity.zoomToAllMarkers();
        activity.actionsContentView.showContent();
    }
}
