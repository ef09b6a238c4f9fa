/*
 * Runs MainActivity and ActivityDetail against a local WebService, started before each test and
 * stopped after it. The tests check that downloads fill the caches and that an unreachable service
 * leaves the seeded caches in use. They also check that suggestions, votes and photos go through
 * the detail screen. Each job is driven as a user would drive it: a click or a rating change, then
 * Tasks.finish to wait for the task. The service's data differ from the cache resources: four
 * categories, two hotels and five places.
 */
package it.beltalor.walkingdistance.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import it.beltalor.walkingdistance.R;
import it.beltalor.walkingdistance.utils.FileUtils;
import service.WebService;

/**
 * The jobs that talk to the web service, through its stand-in.
 */
public class WebServiceJobsTest extends AppTestBase {

	private WebService service;

	@Before
	public void startService() throws Exception {
		service = WebService.start();
	}

	@After
	public void stopService() {
		service.stop();
	}

	private ActivityDetail trattoria() throws Exception {
		// A full online start, then the detail of place pin 0.
		return openDetail(start(), 0);
	}

	private static void suggest(ActivityDetail detail, String nickname, String text) throws Exception {
		// The first click opens the send box; the fields are filled afterwards and sent by the
		// second click.
		detail.findViewById(R.id.TextView_activity_detail_invia_btn).performClick();
		detail.nicknameEdit.setText(nickname);
		detail.textEdit.setText(text);
		detail.findViewById(R.id.TextView_activity_detail_send_box_invia).performClick();
		Tasks.finish(detail);
	}

	private static void vote(ActivityDetail detail, int stars) throws Exception {
		// The rating change is expected to open a confirm dialog; its OK click is handled on the
		// looper and then the vote task runs.
		detail.voteBar.setRating(stars);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Tasks.finish(detail);
	}

	@Test
	public void fetchesCategoriesHotelsAndPlacesAndCachesThem() throws Exception {
		MainActivity main = start();
		assertEquals(4, main.categoryRow.getChildCount());
		assertEquals("DIVERTIMENTO", ((TextView) main.categoryRow.getChildAt(2).findViewById(R.id.TextView_category_list_item_title)).getText().toString());
		assertEquals(2, main.hotelMarkers.size());
		assertEquals(5, main.activityMarkers.size());
		assertNotNull(pin(main, main.activityMarkers.get(4)));
		// Each download is written to its cache file.
		assertTrue(FileUtils.readFile(main.categoryCacheFile).contains("Divertimento"));
		assertTrue(FileUtils.readFile(main.hotelCacheFile).contains("Albergo del Colle"));
		assertTrue(FileUtils.readFile(main.activityCacheFile).contains("Teatro Sociale"));
	}

	@Test
	public void serviceDownLeavesTheCachedData() throws Exception {
		service.stop();
		// nothing listens on port 1
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Sending HTTP through a proxy that isn't listening makes every request fail.
		System.setProperty("http.proxyPort", "1");
		cacheAll();
		MainActivity main = start();
		assertEquals(1, main.categoryLoadStatus);
		assertEquals(3, main.categoryRow.getChildCount());
		assertEquals(1, main.hotelMarkers.size());
		assertEquals(4, main.activityMarkers.size());
		// The failed download leaves the seeded cache file as it was.
		assertTrue(FileUtils.readFile(main.activityCacheFile).contains("Libreria"));
	}

	@Test
	public void sentSuggestionIsShownAndServedAfterwards() throws Exception {
		ActivityDetail detail = trattoria();
		suggest(detail, "Gino", "Bella terrazza");
		assertEquals("Consiglio inviato!", ShadowToast.getTextOfLatestToast());
		// The new suggestion is appended after the two already shown, and the send area closes.
		assertEquals(3, detail.suggestionsContainer.getChildCount());
		assertEquals("Bella terrazza", ((TextView) detail.suggestionsContainer.getChildAt(2).findViewById(R.id.TextView_suggestions_item_consiglio)).getText().toString());
		assertEquals(android.view.View.GONE, detail.sendArea.getVisibility());
		MainActivity again = start();
		// A fresh start downloads the place again, and the service now returns the new suggestion
		// last.
		assertEquals(4, again.activities.get(0).getSuggestions().size());
		assertTrue(again.activities.get(0).getSuggestions().get(3).getText().contains("Bella terrazza"));
	}

	@Test
	public void emptySuggestionIsNotSent() throws Exception {
		ActivityDetail detail = trattoria();
		suggest(detail, "Gino", "");
		assertEquals("Consiglio non inviato!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, detail.suggestionsContainer.getChildCount());
	}

	@Test
	public void voteShowsTheNewAverageAndTheSameDeviceChangesIt() throws Exception {
		ActivityDetail detail = trattoria();
		vote(detail, 1);
		assertEquals("Voto inviato!", ShadowToast.getTextOfLatestToast());
		// A 1-star vote gives 10/3 ≈ 3.33, meaning the earlier votes summed to 9 over two voters;
		// the bar shows 3.5, the nearest half star.
		assertEquals(10f / 3, Float.parseFloat(detail.rating), 0.001f);
		assertEquals(3.5f, detail.mediaBar.getRating(), 0.01f);
		// The device's own vote is kept per place, so the second vote replaces 1 with 3: (9 + 3) /
		// 3 = 4.
		File cached = new File(cacheDir("voti_cache"), "voteID1.bin");
		assertEquals("1.0", FileUtils.readFile(cached));
		vote(detail, 3);
		assertEquals(4f, Float.parseFloat(detail.rating), 0.001f);
		assertEquals("3.0", FileUtils.readFile(cached));
	}

	@Test
	public void photoIsLoadedIntoThePager() throws Exception {
		ActivityDetail detail = trattoria();
		ImageView photo = (ImageView) detail.viewPager.getChildAt(0).findViewById(R.id.ImageView_image_pager_item_img);
		long end = System.currentTimeMillis() + 20000;
		// Polls for up to 20 s, because the pager image loads outside the tasks that Tasks.finish
		// waits for.
		while (!(photo.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(photo.getDrawable() instanceof BitmapDrawable);
		assertEquals(320, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}
}
