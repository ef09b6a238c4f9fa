/*
 * Starts the local WebService and runs Splash and the MainActivity it launches against the
 * service, waiting for the downloads. It then prints every non-empty text in the menu and each
 * pin's content description, which the map stub sets to the marker title. print walks the view
 * tree depth-first: it prints a TextView that has text and recurses into groups. It makes no
 * assertions.
 */
package it.beltalor.walkingdistance.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import it.beltalor.walkingdistance.R;
import service.WebService;

/**
 * Starts the web service stand-in and the app, as its host does, and prints what the main screen shows. Not part of the test
 * suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		WebService service = WebService.start();
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		MainActivity main = controller.get();
		Tasks.finish(main);
		System.out.println("Menu:");
		print(main.findViewById(R.id.actionsContentView), "  ");
		System.out.println("Markers on the map:");
		ViewGroup map = main.findViewById(R.id.MapView_mappa);
		for (int i = 0; i < map.getChildCount(); i++) {
			System.out.println("  " + map.getChildAt(i).getContentDescription());
		}
		// There is no finally, so the service is stopped only when no earlier step throws.
		service.stop();
	}

	private static void print(View view, String indent) {
		// A TextView is never a ViewGroup here, so an empty one prints nothing and is not
		// descended into.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
