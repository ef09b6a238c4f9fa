/*
 * Has ActivityDetail append the rest of the current place's suggestions. The button then goes
 * GONE, so the same suggestions can't be appended a second time.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Shows the suggestions after the first two, then hides its button.
 */
final class ShowAllClickListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    ShowAllClickListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        ActivityDetail.showAllSuggestions(activity, activity.activity);
        view.setVisibility(View.GONE);
    }
}
