package it.beltalor.walkingdistance.activities;

import android.widget.RatingBar;

/**
 * Asks the user to confirm a new rating before it is sent.
 */
final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{
    final ActivityDetail activity;
    
    RatingChangeListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onRatingChanged(RatingBar paramRatingBar, float paramFloat, boolean paramBoolean)
    {
        // A rating of 0 is skipped. The cancel buttons reset the bar to 0, and that reset calls
        // this method again, so without this check the dialog would reopen.
        if(activity.voteBar.getRating() != 0.0F)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            if(MainActivity.useEnglishNames)
            {
                builder.setTitle("Confirm vote");
                if(activity.voteBar.getRating() > 1.0F)
                {
                    // The cast truncates, so a rating of 2.5 is announced as "2 stars".
                    builder.setMessage((new StringBuilder("You are voting ")).append((int)activity.voteBar.getRating()).append(" stars").toString());
                } else
                {
                    // Ratings of 1 or less use the singular form.
                    builder.setMessage((new StringBuilder("You are voting ")).append((int)activity.voteBar.getRating()).append(" star").toString());
                }
                builder.setPositiveButton("Send", new ConfirmVoteListener(this));
                builder.setNegativeButton("Cancel", new CancelVoteListener(this));
            } else
            {
                builder.setTitle("Conferma voto");
                if(activity.voteBar.getRating() > 1.0F)
                {
                    builder.setMessage((new StringBuilder("Stai votando ")).append((int)activity.voteBar.getRating()).append(" stelle").toString());
                } else
                {
                    builder.setMessage((new StringBuilder("Stai votando ")).append((int)activity.voteBar.getRating()).append(" stella").toString());
                }
                // The Italian listener pair behaves the same as the English pair and differs only
                // in class.
                builder.setPositiveButton("Invia", new ConfirmVoteItaListener(this));
                builder.setNegativeButton("Annulla", new CancelVoteItaListener(this));
            }
            builder.create().show();
        }
    }
}
