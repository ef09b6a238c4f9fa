/*
 * Handles the negative button of the English vote confirmation dialog by resetting the detail
 * screen's vote bar to zero and closing the dialog.
 */
package it.beltalor.walkingdistance.activities;

import android.content.DialogInterface;

final class CancelVoteListener implements DialogInterface.OnClickListener
{
    final RatingChangeListener parent;
    
    CancelVoteListener(RatingChangeListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // RatingChangeListener opens no dialog while the vote bar reads zero, so this reset does
        // not raise a new confirmation.
        parent.activity.voteBar.setRating(0.0F);
        dialog.dismiss();
    }
}
