/*
 * Fetches the places off the main thread and then caches and draws them back on it. doInBackground
 * only calls MainActivity.downloadActivities, which leaves its outcome in the activity's fields.
 * onPostExecute reads activityLoadStatus, activitiesJson and activities from those fields, so the
 * download must set all three before it returns.
 */
package it.beltalor.walkingdistance.activities;

import android.os.AsyncTask;

import it.beltalor.walkingdistance.utils.FileUtils;

/**
 * Downloads the places in the background. On success it writes them to the cache file and shows
 * them.
 */
final class ActivityLoadTask extends AsyncTask<Object, Integer, Object>
{
    final MainActivity activity;
    
    ActivityLoadTask(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    protected final Object doInBackground(Object params[])
    {
        activity.downloadActivities();
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object obj)
    {
        // Code 3 is a fully parsed list; on a failure the cache and the screen stay as they were.
        if(activity.activityLoadStatus == 3)
        {
            // saveToFile wants the folder and the name apart and recreates the folder, so the
            // cache path is split into parent and name.
            FileUtils.saveToFile(activity.activitiesJson, activity.activityCacheFile.getParent(), activity.activityCacheFile.getName());
            activity.addActivityMarkers(activity.activities);
        }
    }
}
