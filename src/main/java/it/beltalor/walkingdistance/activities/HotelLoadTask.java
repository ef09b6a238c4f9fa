/*
 * Fetches the hotels off the main thread and then caches and draws them back on it. doInBackground
 * only calls MainActivity.downloadHotels, which leaves its outcome in the activity's fields.
 * onPostExecute reads hotelLoadStatus, hotelsJson and hotels from those fields, so the download
 * must set them before it returns.
 */
package it.beltalor.walkingdistance.activities;

import android.os.AsyncTask;

import it.beltalor.walkingdistance.utils.FileUtils;

/**
 * Downloads the hotels in the background. On success it writes them to the cache file and shows
 * them.
 */
final class HotelLoadTask extends AsyncTask<Object, Integer, Object>
{
    final MainActivity activity;
    
    HotelLoadTask(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    protected final Object doInBackground(Object params[])
    {
        activity.downloadHotels();
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object obj)
    {
        // Code 3 is a fully parsed list; on a failure the cache and the screen stay as they were.
        if(activity.hotelLoadStatus == 3)
        {
            // The cache path is split into parent and name because saveToFile takes them apart and
            // recreates the folder.
            FileUtils.saveToFile(activity.hotelsJson, activity.hotelCacheFile.getParent(), activity.hotelCacheFile.getName());
            activity.addHotelMarkers(activity.hotels);
        }
    }
}
