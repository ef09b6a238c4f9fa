/*
 * Clears the static MainActivity.useEnglishNames, which the detail screen's flags also write,
 * swaps which flag looks selected, and rebuilds the category rows so they pick up the new
 * language.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Switches the menu to the Italian names.
 */
final class ItalianFlagClickListener implements View.OnClickListener
{
    final MainActivity activity;
    
    ItalianFlagClickListener(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    public final void onClick(View view)
    {
        MainActivity.useEnglishNames = false;
        activity.italianFlag.setSelected(true);
        activity.englishFlag.setSelected(false);
        activity.populateCategoryViews();
    }
}
