/*
 * Lets the user email the shown activity's address. It builds a send intent prefilled with that
 * recipient and shows an app chooser titled in the current language. If no app can take the
 * intent, it shows a localized toast instead.
 */
package it.beltalor.walkingdistance.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import it.beltalor.walkingdistance.R;

final class MailClickListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    MailClickListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        String email = activity.activity.getEmail();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that declare email support.
        // EXTRA_EMAIL takes a String array, even for a single address.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        try
        {
            if(!MainActivity.useEnglishNames)
            {
                activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.app_mail_chooser_ita)));
            } else
            {
                activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.app_mail_chooser_eng)));
            }
        } catch(ActivityNotFoundException e) {
            // Reached only when startActivity throws ActivityNotFoundException. The Italian or
            // English resource string is picked by MainActivity.useEnglishNames.
            if(!MainActivity.useEnglishNames)
            {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_mail_app_supported_ita), Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_mail_app_supported_eng), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
