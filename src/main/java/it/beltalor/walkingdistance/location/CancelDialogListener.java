/*
 * Negative button of LocationTracker's dialog for disabled location providers. It only cancels the
 * dialog; the stored tracker is not used.
 */
package it.beltalor.walkingdistance.location;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
    final LocationTracker service;
    
    CancelDialogListener(LocationTracker service)
    {
        this.service = service;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
