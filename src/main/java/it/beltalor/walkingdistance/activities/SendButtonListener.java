package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Shows the suggestion input area.
 */
final class SendButtonListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    SendButtonListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        // The value 0 is View.VISIBLE.
        activity.sendArea.setVisibility(0);
    }
}
