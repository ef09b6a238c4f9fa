/*
 * Filters the map to one category when its menu row is tapped. The tapped row becomes the only
 * selected one, and each place marker is shown or hidden by comparing its place's categoryId with
 * the category's id. The camera then fits what is left and the menu closes.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

import it.beltalor.walkingdistance.model.CategoryItem;

/**
 * Shows only the places of one category and zooms to them.
 */
final class CategoryClickListener implements View.OnClickListener
{
    final MainActivity activity;
    /**
     * Fixed at construction, so each category row gets a listener of its own.
     */
    private final CategoryItem category;
    
    CategoryClickListener(MainActivity main, CategoryItem category)
    {
        activity = main;
        this.category = category;
    }
    
    @Override
    public final void onClick(View view)
    {
        view.setSelected(true);
        activity.deselectOtherCategories(view);
        activity.homeRow.setSelected(false);
        activity.planetariaRow.setSelected(false);
        // Marker i shows activities item i, as addActivityMarkers adds them.
        for(int i = 0; i < activity.activityMarkers.size(); i++)
        {
            activity.activityMarkers.get(i).setVisible(activity.activities.get(i).getCategoryId() == category.getId());
        }
        activity.zoomToVisibleActivities();
        activity.actionsContentView.showContent();
    }
}
