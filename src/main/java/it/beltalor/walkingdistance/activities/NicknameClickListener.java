/*
 * Focuses the tapped view before asking for the keyboard, because showSoftInput acts on the
 * focused view. It does the same as TextClickListener.
 */
package it.beltalor.walkingdistance.activities;

import android.view.View;

/**
 * Puts the cursor in the tapped field and shows the keyboard.
 */
final class NicknameClickListener implements View.OnClickListener
{
    final ActivityDetail activity;
    
    NicknameClickListener(ActivityDetail detail)
    {
        activity = detail;
    }
    
    @Override
    public final void onClick(View view)
    {
        view.requestFocus();
        activity.inputMethodManager.showSoftInput(view, 0);
    }
}
