/*
 * Consumes both the down and the up event of Enter, so the nickname field never gets a newline.
 * Focus moves to textEdit only on the down event, so one press moves it once. Other keys pass
 * through.
 */
package it.beltalor.walkingdistance.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the nickname moves on to the text.
 */
final class NicknameKeyListener implements View.OnKeyListener
{
    final ActivityDetail activity;
    
    NicknameKeyListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        if(keyCode != KeyEvent.KEYCODE_ENTER)
            return false;
        if(event.getAction() == KeyEvent.ACTION_DOWN)
            activity.textEdit.requestFocus();
        return true;
    }
}
