/*
 * Runs the detail screen's suggestion upload on a background thread and reports the outcome on the
 * UI thread. doInBackground only calls sendSuggestion, and onPostExecute then reads the status
 * code left in sendResult. Code 1 shows a failure toast. Code 3 shows a success toast, hides the
 * keyboard and records the suggestion locally. Any other code shows nothing. The toast language
 * follows MainActivity.useEnglishNames.
 */
package it.beltalor.walkingdistance.activities;

import android.os.AsyncTask;
import android.widget.Toast;

final class LoadActivityTask extends AsyncTask<Object, Integer, Object>
{
    final ActivityDetail activity;
    
    LoadActivityTask(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    protected final Object doInBackground(Object params[])
    {
        activity.sendSuggestion();
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object obj)
    {
        // When the screen is finishing, every kind of feedback is skipped, so a closing activity
        // gets no toast, keyboard change or local record.
        if(!activity.isFinishing())
        {
            switch(activity.sendResult)
            {
                case 1:
                if(MainActivity.useEnglishNames)
                    Toast.makeText(activity.getApplicationContext(), "Suggestion not sent!", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity.getApplicationContext(), "Consiglio non inviato!", Toast.LENGTH_SHORT).show();
                break;
                
                case 3:
                if(MainActivity.useEnglishNames)
                {
                    Toast.makeText(activity.getApplicationContext(), "Suggestion sent!", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(activity.getApplicationContext(), "Consiglio inviato!", Toast.LENGTH_SHORT).show();
                
                try
                {
                    // getCurrentFocus returns null when no view has focus. The resulting exception
                    // is swallowed, so the local suggestion is still added below.
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                catch(Exception e) { }
                
                activity.addLocalSuggestion();
                break;
                
                default:
                    break;
            }
        }
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
