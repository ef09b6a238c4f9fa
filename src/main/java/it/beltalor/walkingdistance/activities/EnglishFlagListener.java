/*
 * Writes the same static MainActivity.useEnglishNames as the menu flags, so the choice carries
 * over between screens. It then marks the English flag and binds the shown place again so its
 * texts are redrawn.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Shows the detail screen's texts in English.
 */
final class EnglishFlagListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    EnglishFlagListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        MainActivity.useEnglishNames = true;
        activity.italianFlag.setSelected(false);
        activity.englishFlag.setSelected(true);
        activity.bindActivity(activity.activity);
    }
}
