/*
 * Fetches the categories off the main thread and then caches and draws them back on it.
 * doInBackground only calls MainActivity.downloadCategories, which leaves its outcome in the
 * activity's fields. onPostExecute reads categoryLoadStatus and categoriesJson from there, and
 * populateCategoryViews draws from the activity itself rather than from a passed list.
 */
package it.beltalor.walkingdistance.activities;

import android.os.AsyncTask;

import it.beltalor.walkingdistance.utils.FileUtils;

/**
 * Downloads the categories in the background. On success it writes them to the cache file and shows
 * them.
 */
final class CategoryLoadTask extends AsyncTask<Object, Integer, Object>
{
    final MainActivity activity;
    
    CategoryLoadTask(MainActivity main)
    {
        activity = main;
    }
    
    @Override
    protected final Object doInBackground(Object params[])
    {
        activity.downloadCategories();
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object obj)
    {
        // Code 3 is a fully parsed list; on a failure the cache and the screen stay as they were.
        if(activity.categoryLoadStatus == 3)
        {
            // The cache path is split into parent and name because saveToFile takes them apart and
            // recreates the folder.
            FileUtils.saveToFile(activity.categoriesJson, activity.categoryCacheFile.getParent(), activity.categoryCacheFile.getName());
            activity.populateCategoryViews();
        }
    }
}
