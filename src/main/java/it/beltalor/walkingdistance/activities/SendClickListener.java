/*
 * Hides the keyboard first, then starts the detail screen's load task through the static
 * ActivityDetail.startLoadTask, passing the screen itself.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Hides the keyboard and sends the suggestion.
 */
final class SendClickListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    SendClickListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        ActivityDetail.startLoadTask(activity);
    }
}
