/*
 * Fills four static Typeface fields, then hands over to MainActivity at once without showing a
 * layout of its own.
 */
package it.beltalor.walkingdistance.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

/**
 * The launcher: sets the typefaces the screens use, then opens the map.
 */
public class Splash extends Activity {

	// menu titles
	public static Typeface typeface;
	// names and labels
	public static Typeface primaryTypeface;
	// categories and towns
	public static Typeface secondaryTypeface;
	// running text
	public static Typeface textTypeface;

	/**
	 * The static fields stay null until this runs, so a screen reached without passing through
	 * here would read null typefaces.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeface = Typeface.DEFAULT_BOLD;
		primaryTypeface = Typeface.DEFAULT_BOLD;
		secondaryTypeface = Typeface.SANS_SERIF;
		textTypeface = Typeface.DEFAULT;
		startActivity(new Intent(this, MainActivity.class));
		// Calling finish after startActivity takes the splash off the back stack, so Back from the
		// map does not return to it.
		finish();
	}
}
