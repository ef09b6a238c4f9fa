/*
 * Handles the positive button of the Italian vote confirmation dialog by asking the detail screen
 * to start its vote upload task.
 */
package it.beltalor.walkingdistance.activities;

import android.content.DialogInterface;

final class ConfirmVoteItaListener implements DialogInterface.OnClickListener
{
    final RatingChangeListener parent;
    
    ConfirmVoteItaListener(RatingChangeListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        parent.activity.startVoteTask();
    }
}
