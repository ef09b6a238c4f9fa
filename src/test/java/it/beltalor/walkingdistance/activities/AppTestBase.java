/*
 * Before each test this sets up a Robolectric device. The device has fine-location permission, and
 * both the GPS and network providers are enabled and report the fixed USER_LAT/USER_LNG fix.
 * Subclasses then choose whether to cut the network and whether to write the cache files, from
 * test resources or literal text. start() runs Splash, builds MainActivity from the intent Splash
 * recorded, and blocks until its downloads end. pin and openDetail find a marker's view on the
 * stub map and follow a tap into the detail screen.
 */
package it.beltalor.walkingdistance.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.beltalor.walkingdistance.R;
import it.beltalor.walkingdistance.utils.FileUtils;

/**
 * Test helper: a device at a known position, the cache files, and the app started as its host
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * The position every provider reports; tests compare camera targets and bounds against it.
	 */
	static final double USER_LAT = 45.60;
	static final double USER_LNG = 9.50;

	Application app;

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		// The flag is static and outlives an activity, so a test that tapped the English flag
		// would otherwise change the names that later tests expect.
		MainActivity.useEnglishNames = false;
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locationManager = app.getSystemService(LocationManager.class);
		// Both providers report the same fix, so the result doesn't depend on which one the code
		// asks first.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location here = new Location(provider);
			here.setLatitude(USER_LAT);
			here.setLongitude(USER_LNG);
			shadowOf(locationManager).setProviderEnabled(provider, true);
			shadowOf(locationManager).setLastKnownLocation(provider, here);
		}
	}

	void offline() {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	/** Copies the test's cache files where MainActivity reads them. */
	void cacheAll() throws Exception {
		cache("cat_cache", "cat.json");
		cache("hotels_cache", "hotels.json");
		cache("attivita_cache", "attivita.json");
	}

	void cache(String dir, String name) throws Exception {
		// The resource is read from the test classpath under /cache/; a missing one leaves in
		// null, and readAllBytes then throws NullPointerException.
		try (InputStream in = getClass().getResourceAsStream("/cache/" + name)) {
			cache(dir, name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	void cache(String dir, String name, String text) {
		FileUtils.saveToFile(text, cacheDir(dir), name);
	}

	String cacheDir(String dir) {
		// Gives <files dir>/<package name>/<dir>, the same path the test reads back in
		// cacheDir("voti_cache").
		return app.getFilesDir() + "/" + app.getPackageName() + "/" + dir;
	}

	/** Starts Splash, follows it into MainActivity and waits for its downloads. */
	MainActivity start() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Under Robolectric, Splash only records the intent it starts, so MainActivity is built
		// from that intent to receive the same extras.
		Intent next = shadowOf(splash).getNextStartedActivity();
		// visible() lays out the window, which gives the map the width that bounds camera moves
		// need.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		Tasks.finish(main);
		return main;
	}

	/** The pin the map shows for the marker, or null. */
	static View pin(MainActivity main, Marker marker) {
		ViewGroup map = main.findViewById(R.id.MapView_mappa);
		for (int i = 0; i < map.getChildCount(); i++) {
			// Compares by identity, because the map stub tags each pin with its Marker object.
			if (map.getChildAt(i).getTag() == marker) {
				return map.getChildAt(i);
			}
		}
		// A hidden marker also gives null, since the stub draws pins only for visible markers.
		return null;
	}

	/** Taps the pin of place i and opens the detail screen it starts. */
	static ActivityDetail openDetail(MainActivity main, int i) {
		pin(main, main.activityMarkers.get(i)).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Built from the started intent, so the detail screen gets the place and position extras.
		return Robolectric.buildActivity(ActivityDetail.class, intent).setup().visible().get();
	}
}
