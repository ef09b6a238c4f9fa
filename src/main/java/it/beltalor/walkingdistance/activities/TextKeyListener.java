/*
 * Consumes both the down and the up event of Enter, so the text field never receives a newline
 * from that key. The keyboard is hidden only on the down event, and all other keys pass through.
 */
package it.beltalor.walkingdistance.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the text hides the keyboard.
 */
final class TextKeyListener implements View.OnKeyListener
{
    final ActivityDetail activity;
    
    TextKeyListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        if(keyCode != KeyEvent.KEYCODE_ENTER)
            return false;
        if(event.getAction() == KeyEvent.ACTION_DOWN)
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }
}
