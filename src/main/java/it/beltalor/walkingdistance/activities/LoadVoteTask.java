/*
 * Sends the user's vote off the UI thread through the detail screen's sendVote, then reacts on the
 * UI thread to the status code left in voteResult. Code 1 shows a failure toast. Code 3 shows a
 * success toast, caches the vote bar's rating in a per-activity file and updates the average bar.
 * Other codes do nothing. Nothing happens while the screen is finishing.
 */
package it.beltalor.walkingdistance.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import it.beltalor.walkingdistance.utils.FileUtils;

final class LoadVoteTask extends AsyncTask<Object, Integer, Object>
{
    final ActivityDetail activity;
    
    LoadVoteTask(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    protected final Object doInBackground(Object params[])
    {
        activity.sendVote();
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object obj)
    {
        if(!activity.isFinishing())
            switch(activity.voteResult)
            {
                case 1:
                    if(MainActivity.useEnglishNames)
                    {
                        Toast.makeText(activity.getApplicationContext(), "Vote not sent!", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(activity.getApplicationContext(), "Voto non inviato!", Toast.LENGTH_SHORT).show();
                    break;
    
                case 3:
                    if(MainActivity.useEnglishNames)
                    {
                        Toast.makeText(activity.getApplicationContext(), "Vote sent!", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(activity.getApplicationContext(), "Voto inviato!", Toast.LENGTH_SHORT).show();
                    // The cache file name embeds the activity id, so id 42 gives voteID42.bin in
                    // the voti_cache folder under the app's files directory. Its content is the
                    // float rating as text, such as 4.0.
                    FileUtils.saveToFile(String.valueOf(activity.voteBar.getRating()), activity.getApplicationContext().getFilesDir() + "/" + activity.getApplicationContext().getPackageName() + "/voti_cache/", "voteID" + activity.activity.getId() + ".bin");
                    // The average bar is set from the rating string read after sendVote has run.
                    // Float.parseFloat throws on a null or non-numeric string.
                    activity.mediaBar.setRating(Float.parseFloat(activity.rating));
                    break;
    
                default:
                    break;
            }
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
