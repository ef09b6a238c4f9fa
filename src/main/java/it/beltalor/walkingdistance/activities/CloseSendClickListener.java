/*
 * Hides the suggestion area with GONE, so that it frees its space in the layout, and has the input
 * method manager drop the keyboard from the tapped view's window.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Closes the suggestion box and the keyboard.
 */
final class CloseSendClickListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    CloseSendClickListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.sendArea.setVisibility(View.GONE);
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
