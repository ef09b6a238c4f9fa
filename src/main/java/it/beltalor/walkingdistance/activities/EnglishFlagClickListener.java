/*
 * Sets the static MainActivity.useEnglishNames, which ActivityDetail's flag listeners also write,
 * swaps which flag looks selected, and rebuilds the category rows so they pick up the new
 * language.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Switches the menu to the English names.
 */
final class EnglishFlagClickListener implements View.OnClickListener
{
    final MainActivity activity;
    
    EnglishFlagClickListener(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    public final void onClick(View view)
    {
        MainActivity.useEnglishNames = true;
        activity.italianFlag.setSelected(false);
        activity.englishFlag.setSelected(true);
        activity.populateCategoryViews();
    }
}
