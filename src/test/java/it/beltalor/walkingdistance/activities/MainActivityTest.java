/*
 * Robolectric tests of Splash and MainActivity, mostly offline: each test writes the caches, cuts
 * the network, starts the app and then checks the category menu, the pins on the stub map, the
 * camera moves and the screens a tap starts. Views are reached through the activity's
 * package-visible fields and the pin helper. Icons are compared by the drawable resource id that
 * Robolectric records. The expected counts and coordinates come from the cache JSON resources, for
 * example three category rows, one hotel and four places.
 */
package it.beltalor.walkingdistance.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import it.beltalor.walkingdistance.R;
import it.beltalor.walkingdistance.model.ActivityItem;

public class MainActivityTest extends AppTestBase {

	private MainActivity startOffline() throws Exception {
		// The network is cut and the caches are written before start, because the activity reads
		// them while it starts.
		offline();
		cacheAll();
		return start();
	}

	private static String rowName(MainActivity main, int i) {
		return ((TextView) main.categoryRow.getChildAt(i).findViewById(R.id.TextView_category_list_item_title)).getText().toString();
	}

	private static int iconOf(View view) {
		// The drawable resource id the image was created from, so a pin's icon can be matched to
		// an R.drawable value.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private static LatLngBounds camera(MainActivity main) {
		// Bounds of the last camera update; this is null when the last move only centred a point.
		return main.googleMap.camera.bounds;
	}

	/**
	 * Inclusive on both edges, and it assumes southwest longitude <= northeast longitude, which
	 * holds for the test coordinates near 9.5.
	 */
	private static boolean holds(LatLngBounds bounds, double lat, double lng) {
		return bounds.southwest.latitude <= lat && lat <= bounds.northeast.latitude
				&& bounds.southwest.longitude <= lng && lng <= bounds.northeast.longitude;
	}

	@Test
	public void splashSetsTypefacesAndOpensTheMap() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertNotNull(Splash.typeface);
		assertNotNull(Splash.textTypeface);
		// Splash only records the intent, so the class it names shows that Splash opens the map.
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void cachedCategoriesFillTheMenuWithIconsAndItalianNames() throws Exception {
		MainActivity main = startOffline();
		// Three categories come from cat.json, and the first has its Italian name because device()
		// reset the language flag.
		assertEquals(3, main.categoryRow.getChildCount());
		assertEquals("RISTORAZIONE", rowName(main, 0));
		assertEquals(R.drawable.ristorazione, iconOf(main.categoryRow.getChildAt(0).findViewById(R.id.ImageView_category_list_item_icon)));
		assertEquals(R.drawable.shopping, iconOf(main.categoryRow.getChildAt(1).findViewById(R.id.ImageView_category_list_item_icon)));
	}

	@Test
	public void cachedHotelsAndPlacesArePinnedWithTheirCategoryIcons() throws Exception {
		MainActivity main = startOffline();
		assertEquals(1, main.hotelMarkers.size());
		assertEquals(R.drawable.pin_hotel, iconOf(pin(main, main.hotelMarkers.get(0))));
		assertEquals(4, main.activityMarkers.size());
		assertEquals(R.drawable.pin_ristorazione, iconOf(pin(main, main.activityMarkers.get(0))));
		assertEquals(R.drawable.pin_shopping, iconOf(pin(main, main.activityMarkers.get(2))));
		// an icon name the code doesn't know gets the star pin
		assertEquals(R.drawable.pin_stella, iconOf(pin(main, main.activityMarkers.get(3))));
		// The second place's latitude, 45.72, is read from the cache; the 1e-9 delta covers double
		// parsing.
		assertEquals(45.72, main.activityMarkers.get(1).getPosition().latitude, 1e-9);
	}

	@Test
	public void emptyOrBrokenCachesShowNothing() throws Exception {
		offline();
		// Each file is malformed differently (bare text, an error word, a place with only an id),
		// and none may add a row or a pin or stop start.
		cache("cat_cache", "cat.json", "sezione_vuota");
		cache("hotels_cache", "hotels.json", "errore");
		cache("attivita_cache", "attivita.json", "[{\"id\":\"1\"}]");
		MainActivity main = start();
		assertEquals(0, main.categoryRow.getChildCount());
		assertTrue(main.hotelMarkers.isEmpty());
		assertTrue(main.activityMarkers.isEmpty());
	}

	@Test
	public void menuButtonTogglesTheMenuAndTheMapClosesIt() throws Exception {
		MainActivity main = startOffline();
		View menuButton = main.findViewById(R.id.ImageView_bottone_menu);
		menuButton.performClick();
		// The first tap opens the menu and the second closes it; after that, a tap on the map
		// background closes an open menu.
		assertTrue(main.actionsContentView.isActionsShown());
		menuButton.performClick();
		assertFalse(main.actionsContentView.isActionsShown());
		menuButton.performClick();
		main.findViewById(R.id.MapView_mappa).performClick();
		assertFalse(main.actionsContentView.isActionsShown());
		menuButton.performClick();
		MapView map = main.findViewById(R.id.MapView_mappa);
		// A 50 px drag reaches the stub's camera-change listener, which is also expected to close
		// the menu.
		map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 5, android.view.MotionEvent.ACTION_MOVE, 60, 60, 0));
		assertFalse(main.actionsContentView.isActionsShown());
	}

	@Test
	public void categoryRowShowsOnlyItsPlacesAndZoomsToThem() throws Exception {
		MainActivity main = startOffline();
		main.findViewById(R.id.ImageView_bottone_menu).performClick();
		View row = main.categoryRow.getChildAt(0);
		row.performClick();
		// Selecting a category deselects the other rows and home, and hides the pins of places
		// outside the category.
		assertTrue(row.isSelected());
		assertFalse(main.categoryRow.getChildAt(1).isSelected());
		assertFalse(main.homeRow.isSelected());
		assertTrue(main.activityMarkers.get(0).isVisible() && main.activityMarkers.get(1).isVisible());
		assertFalse(main.activityMarkers.get(2).isVisible());
		// The stub draws no view for a hidden marker, so pin finds none.
		assertNull(pin(main, main.activityMarkers.get(2)));
		LatLngBounds bounds = camera(main);
		// The bounds fit only the category's places: a south-west latitude of 45.70 is north of
		// the user at 45.60, so the user position is left out.
		assertEquals(45.70, bounds.southwest.latitude, 1e-9);
		assertEquals(9.62, bounds.northeast.longitude, 1e-9);
		assertFalse(main.actionsContentView.isActionsShown());
		main.categoryRow.getChildAt(1).performClick();
		assertFalse(row.isSelected());
	}

	@Test
	public void homeRowShowsEveryPlaceAndZoomsToAll() throws Exception {
		MainActivity main = startOffline();
		// A category is selected first so that home has to undo the filter.
		main.categoryRow.getChildAt(1).performClick();
		main.homeRow.performClick();
		assertTrue(main.homeRow.isSelected());
		assertFalse(main.categoryRow.getChildAt(1).isSelected());
		for (Marker marker : main.activityMarkers) {
			assertTrue(marker.isVisible());
		}
		LatLngBounds bounds = camera(main);
		// The all-places zoom has to contain the user and the farthest places, 45.80/9.80 and
		// 45.50/9.40.
		assertTrue(holds(bounds, USER_LAT, USER_LNG));
		assertTrue(holds(bounds, 45.80, 9.80));
		assertTrue(holds(bounds, 45.50, 9.40));
	}

	@Test
	public void planetariaRowLeavesTheHotelsAlone() throws Exception {
		MainActivity main = startOffline();
		main.planetariaRow.performClick();
		assertTrue(main.planetariaRow.isSelected());
		assertFalse(main.homeRow.isSelected());
		MapView map = main.findViewById(R.id.MapView_mappa);
		// A single child is left on the map: the hotel pin, while every place pin is gone.
		assertEquals(1, map.getChildCount());
		assertSame(main.hotelMarkers.get(0), map.getChildAt(0).getTag());
		LatLngBounds bounds = camera(main);
		// The bounds reach the user and 45.80/9.80 but not 45.50/9.40.
		assertTrue(holds(bounds, USER_LAT, USER_LNG) && holds(bounds, 45.80, 9.80));
		assertFalse(holds(bounds, 45.50, 9.40));
	}

	@Test
	public void zoomBeforeLayoutWaitsForTheMap() throws Exception {
		offline();
		cacheAll();
		// No visible() call, so the MapView has zero width, and a bounds move at this point would
		// throw in the stub.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		MainActivity main = controller.get();
		main.zoomToAllMarkers();
		// The zoom has to wait for layout, so no bounds have been applied yet.
		assertNull(main.googleMap.camera.bounds);
		controller.visible();
		// Layout fires the stub's loaded callback through post; Tasks.finish drains the looper so
		// the deferred zoom runs.
		Tasks.finish(main);
		assertTrue(holds(camera(main), 45.80, 9.80));
	}

	@Test
	public void flagsRedrawTheMenuInTheChosenLanguage() throws Exception {
		MainActivity main = startOffline();
		main.findViewById(R.id.ImageView_eng_lng).performClick();
		assertTrue(MainActivity.useEnglishNames);
		assertTrue(main.englishFlag.isSelected());
		assertFalse(main.italianFlag.isSelected());
		assertEquals("FOOD", rowName(main, 0));
		// The redraw replaces the rows instead of appending to them, so the count stays at three.
		assertEquals(3, main.categoryRow.getChildCount());
		main.findViewById(R.id.ImageView_ita_lng).performClick();
		assertEquals("RISTORAZIONE", rowName(main, 0));
	}

	@Test
	public void placePinOpensItsDetailAndHotelPinDoesNot() throws Exception {
		MainActivity main = startOffline();
		pin(main, main.hotelMarkers.get(0)).performClick();
		// A hotel pin starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
		pin(main, main.activityMarkers.get(2)).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityDetail.class.getName(), intent.getComponent().getClassName());
		// The detail gets the place under "attivita" and the user fix under "user_lat".
		assertEquals("Libreria", ((ActivityItem) intent.getSerializableExtra("attivita")).getNameIt());
		assertEquals(USER_LAT, intent.getDoubleExtra("user_lat", 0), 1e-9);
	}

	@Test
	public void placesBeforeCategoriesAndAnyFixGetTheStarPinAndOpen() throws Exception {
		LocationManager locationManager = app.getSystemService(LocationManager.class);
		// With null fixes on both providers, the map stub's getMyLocation returns null.
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		offline();
		cache("attivita_cache", "attivita.json");
		MainActivity main = start();
		// With no categories cached, the place can't be matched to a category icon and gets the
		// star pin, yet a tap still opens the detail.
		assertEquals(R.drawable.pin_stella, iconOf(pin(main, main.activityMarkers.get(0))));
		pin(main, main.activityMarkers.get(0)).performClick();
		assertEquals(ActivityDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void closingTheMapStopsTheLocationUpdates() throws Exception {
		offline();
		LocationManager locationManager = app.getSystemService(LocationManager.class);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// setup registers location listeners, and destroy has to remove all of them.
		assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void userPositionCentresTheMapAndNoProviderAsksForSettings() throws Exception {
		MainActivity main = startOffline();
		assertEquals(USER_LAT, main.googleMap.camera.target.latitude, 1e-9);

		LocationManager locationManager = app.getSystemService(LocationManager.class);
		// Both providers are turned off for a second activity only; main is left as it is.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		MainActivity blind = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button click is handled through the looper, which is drained before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(blind).getNextStartedActivity().getAction());
	}
}
