/*
 * A single-line TextView with marquee ellipsizing that repeats without end, since -1 means
 * unlimited. It always reports itself focused, so it scrolls without real focus. It has only the
 * two-argument constructor used for inflating from XML.
 */
package it.beltalor.walkingdistance.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that keeps scrolling (marquee) when it is too long to show whole.
 */
public class AutoScrollingTextView extends TextView {

	public AutoScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	// The marquee runs only in a focused view.
	@Override
	public boolean isFocused() {
		return true;
	}
}
