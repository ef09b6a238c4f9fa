/*
 * Builds a maps directions URL from a start point, fixed when the listener is created, to the
 * coordinates of the detail screen's activity. It hands that URL to whatever app handles a view
 * intent.
 */
package it.beltalor.walkingdistance.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AddressClickListener implements View.OnClickListener
{
    final ActivityDetail activity;
    private final Double startLatitude;
    private final Double startLongitude;
    
    AddressClickListener(ActivityDetail detail, Double startLatitude, Double startLongitude)
    {
        activity = detail;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
    }
    
    @Override
    public final void onClick(View view)
    {
        // Java string concatenation writes each Double in its default form, for example 45.1,9.2,
        // and writes a null coordinate as the text null.
        String url = "http://maps.google.com/maps?" + "saddr=" + startLatitude + "," + startLongitude + "&daddr=" + activity.activity.getLatitude() + "," + activity.activity.getLongitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
