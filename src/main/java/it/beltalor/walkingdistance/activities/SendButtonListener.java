/*
 * Shows the detail screen's sendArea when the button is tapped. It only changes visibility and
 * sends nothing itself.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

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
        activity.sendArea.setVisibility(View.VISIBLE);
    }
}
