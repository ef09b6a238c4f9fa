/*
 * Asks the user to confirm each non-zero change on the detail screen's vote bar with an alert
 * dialog in English or Italian, chosen by MainActivity.useEnglishNames. The positive button's
 * listener starts the vote upload. The negative button's listener resets the bar to zero, which
 * this listener then ignores.
 */
package it.beltalor.walkingdistance.activities;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{
    final ActivityDetail activity;
    
    RatingChangeListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        // The check reads the vote bar itself rather than the rating argument. A zero rating,
        // including the reset made by the cancel listeners, opens no dialog.
        if(activity.voteBar.getRating() != 0.0F)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            if(MainActivity.useEnglishNames)
            {
                builder.setTitle("Confirm vote");
                // Only the noun changes with the count. The rating is cast to int, so 2.5 passes
                // this test and displays as 2 stars.
                if(activity.voteBar.getRating() > 1.0F)
                {
                    builder.setMessage("You are voting " + (int)activity.voteBar.getRating() + " stars");
                } else
                {
                    builder.setMessage("You are voting " + (int)activity.voteBar.getRating() + " star");
                }
                builder.setPositiveButton("Send", new ConfirmVoteListener(this));
                builder.setNegativeButton("Cancel", new CancelVoteListener(this));
            } else
            {
                builder.setTitle("Conferma voto");
                if(activity.voteBar.getRating() > 1.0F)
                {
                    builder.setMessage("Stai votando " + (int)activity.voteBar.getRating() + " stelle");
                } else
                {
                    builder.setMessage("Stai votando " + (int)activity.voteBar.getRating() + " stella");
                }
                builder.setPositiveButton("Invia", new ConfirmVoteItaListener(this));
                builder.setNegativeButton("Annulla", new CancelVoteItaListener(this));
            }
            builder.create().show();
        }
    }
}
