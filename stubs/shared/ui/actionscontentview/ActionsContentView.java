/*
 * Stand-in for the ActionsContentView side-menu layout: of its two children the first is the menu
 * (the actions), hidden at first, and the second the content, which shares the width with the
 * menu while it shows.
 */
package shared.ui.actionscontentview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionsContentView extends LinearLayout {

    public ActionsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent();
    }

    /**
     * Switches visibility at once, unlike the library, which slides the content aside.
     */
    public void showActions() {
        getChildAt(0).setVisibility(VISIBLE);
    }

    public void showContent() {
        getChildAt(0).setVisibility(GONE);
    }

    public boolean isActionsShown() {
        return getChildAt(0).getVisibility() == VISIBLE;
    }
}
