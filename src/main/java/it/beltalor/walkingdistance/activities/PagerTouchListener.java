/*
 * On every touch, tells the pager's parent not to intercept the event stream, so a scrolling
 * parent can't take over a horizontal swipe. Returning false still lets the pager handle the touch
 * itself.
 */
package it.beltalor.walkingdistance.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a swipe on the photos in the pager rather than scrolling the screen.
 */
final class PagerTouchListener implements View.OnTouchListener
{
    final ActivityDetail activity;
    
    PagerTouchListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
