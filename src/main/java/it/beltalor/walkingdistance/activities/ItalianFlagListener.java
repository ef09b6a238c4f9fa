/*
 * Clears the same static MainActivity.useEnglishNames as the menu flags, so the choice carries
 * over between screens. It then marks the Italian flag and binds the shown place again so its
 * texts are redrawn.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Shows the detail screen's texts in Italian.
 */
final class ItalianFlagListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    ItalianFlagListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        MainActivity.useEnglishNames = false;
        activity.italianFlag.setSelected(true);
        activity.englishFlag.setSelected(false);
        activity.bindActivity(activity.activity);
    }
}
