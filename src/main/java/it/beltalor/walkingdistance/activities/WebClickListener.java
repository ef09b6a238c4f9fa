/*
 * Builds a view intent, spelled as the raw action string, on the place's website parsed as a Uri,
 * and starts it from the detail screen. Uri.parse does no checking, so getWebsite's text goes to
 * the system unchanged.
 */
package it.beltalor.walkingdistance.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the item's web site in the browser.
 */
final class WebClickListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    WebClickListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.activity.getWebsite()));
        activity.startActivity(intent);
    }
}
