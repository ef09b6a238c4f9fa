/*
 * Toggles the side menu from the menu button: it asks actionsContentView whether the actions panel
 * is shown and switches to the other state.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Opens the side menu, or closes it when it shows.
 */
final class MenuClickListener implements View.OnClickListener
{
    final MainActivity activity;
    
    MenuClickListener(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    public final void onClick(View view)
    {
        if(activity.actionsContentView.isActionsShown())
            activity.actionsContentView.showContent();
        else
            activity.actionsContentView.showActions();
    }
}
