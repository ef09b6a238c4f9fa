/*
 * Finishes the ActivityDetail it was built with on any tap, which takes the user back to the
 * screen below.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Closes the detail screen.
 */
final class BackClickListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    BackClickListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
