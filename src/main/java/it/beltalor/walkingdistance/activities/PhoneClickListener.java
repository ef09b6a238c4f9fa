/*
 * Opens the dialer prefilled with the shown activity's phone number. ACTION_DIAL only fills in the
 * number and places no call. If no app handles the intent, a localized toast is shown.
 */
package it.beltalor.walkingdistance.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import it.beltalor.walkingdistance.R;

final class PhoneClickListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    PhoneClickListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        try
        {
            String phone = activity.activity.getPhone();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            activity.startActivity(intent);
            // Because of this early return, the toast below runs only when startActivity threw
            // ActivityNotFoundException, for example on a device without a dialer.
            return;
        } catch(ActivityNotFoundException e) {
        }
        if(!MainActivity.useEnglishNames)
        {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_call_supported_ita), Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_call_supported_eng), Toast.LENGTH_SHORT).show();
        }
    }
}
