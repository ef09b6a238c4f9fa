/*
 * Positive button of LocationTracker's dialog for disabled location providers. It closes the
 * dialog, then uses the tracker's context to open the system location source settings screen so
 * the user can turn a provider on.
 */
package it.beltalor.walkingdistance.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class GpsSettingsListener implements DialogInterface.OnClickListener
{
    final LocationTracker service;
    
    GpsSettingsListener(LocationTracker service)
    {
        this.service = service;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        service.context.startActivity(intent);
    }
}
