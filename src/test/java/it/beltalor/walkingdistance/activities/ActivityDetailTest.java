/*
 * Robolectric tests of the place detail screen, run against cached data. Each test gets its screen
 * from detail(n), which calls the base class's offline and cacheAll and then opens place n from
 * start(). Texts and visibilities are read straight from the views, clicks go through
 * performClick, and launched intents come from the shadow. Place 0 carries full contacts, two
 * photos, a 3.5 rating and three suggestions, while place 1 carries none of these.
 */
package it.beltalor.walkingdistance.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import it.beltalor.walkingdistance.R;

public class ActivityDetailTest extends AppTestBase {

	private ActivityDetail detail(int place) throws Exception {
		// offline and cacheAll run before start, so they are already in effect when MainActivity
		// is created.
		offline();
		cacheAll();
		return openDetail(start(), place);
	}

	private static String text(View parent, int id) {
		// Casts to TextView, so an id that names another kind of view fails with a
		// ClassCastException rather than a wrong assert.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static Intent click(ActivityDetail detail, int id) {
		detail.findViewById(id).performClick();
		// getNextStartedActivity returns and removes the oldest intent not yet read, or null if
		// there is none, so each click's intent is taken right after the click.
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void showsThePlaceWithPhotosRatingAndLatestSuggestions() throws Exception {
		ActivityDetail detail = detail(0);
		View screen = detail.getWindow().getDecorView();
		assertEquals("Osteria", text(screen, R.id.TextView_activity_detail_activity_name));
		assertEquals("RISTORAZIONE", text(screen, R.id.TextView_activity_detail_activity_category));
		assertEquals("Via Roma 1", text(screen, R.id.AutoScrollingTextView_activity_detail_activity_address));
		// The region line joins municipality and region with a comma.
		assertEquals("BERGAMO, LOMBARDIA", text(screen, R.id.TextView_activity_detail_activity_region));
		assertEquals("035 1", text(screen, R.id.AutoScrollingTextView_activity_detail_phone));
		assertEquals("oste@osteria.example", text(screen, R.id.AutoScrollingTextView_activity_detail_mail));
		assertEquals("http://osteria.example", text(screen, R.id.AutoScrollingTextView_activity_detail_web));
		assertEquals("Cucina", text(screen, R.id.TextView_activity_detail_descrizione));
		// A float rating is compared within 0.01.
		assertEquals(3.5f, detail.mediaBar.getRating(), 0.01f);
		assertEquals(2, detail.viewPager.getAdapter().getCount());
		// Only two of the three suggestions are added at first. The button text carries the full
		// count, 3.
		assertEquals(2, detail.suggestionsContainer.getChildCount());
		assertEquals("Ada:", text(detail.suggestionsContainer.getChildAt(0), R.id.AutoScrollingTextView_suggestions_item_nickname));
		assertEquals("Grazie", text(detail.suggestionsContainer.getChildAt(0), R.id.TextView_suggestions_item_risposta));
		// The first suggestion shows its reply, while the second one's reply area is GONE.
		assertEquals(View.GONE, detail.suggestionsContainer.getChildAt(1).findViewById(R.id.RelativeLayout_suggestions_item_received_area).getVisibility());
		assertEquals("Mostra tutti i consigli (3)", detail.showAllButton.getText().toString());
	}

	@Test
	public void placeWithoutContactsOrPhotosHidesTheirBoxes() throws Exception {
		ActivityDetail detail = detail(1);
		for (int id : new int[] { R.id.LinearLayout_activity_detail_address_box, R.id.LinearLayout_activity_detail_phone_box,
				R.id.LinearLayout_activity_detail_mail_box, R.id.LinearLayout_activity_detail_web_box,
				R.id.RelativeLayout_detail_activity_slideshow_area }) {
			// Each box with nothing to show is GONE, so it takes no space.
			assertEquals(View.GONE, detail.findViewById(id).getVisibility());
		}
		// With no suggestions the show-all button is INVISIBLE rather than GONE, so it still holds
		// its space in the layout.
		assertEquals(View.INVISIBLE, detail.showAllButton.getVisibility());
		assertEquals(0, detail.suggestionsContainer.getChildCount());
	}

	@Test
	public void contactsOpenRouteDiallerMailAndBrowser() throws Exception {
		ActivityDetail detail = detail(0);
		Intent route = click(detail, R.id.LinearLayout_activity_detail_address_box);
		// The route link carries both coordinate pairs of the test data, one in saddr and one in
		// daddr.
		assertEquals("http://maps.google.com/maps?saddr=45.6,9.5&daddr=45.7,9.6", route.getDataString());
		Intent dial = click(detail, R.id.LinearLayout_activity_detail_phone_box);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:035 1", dial.getDataString());
		Intent chooser = click(detail, R.id.LinearLayout_activity_detail_mail_box);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent comes wrapped as the chooser's EXTRA_INTENT, and its recipients are a
		// one-element String array.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "oste@osteria.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		Intent web = click(detail, R.id.LinearLayout_activity_detail_web_box);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://osteria.example", web.getDataString());
	}

	@Test
	public void mailWithNoMailAppShowsAToast() throws Exception {
		ActivityDetail detail = detail(0);
		// With checkActivities on, startActivity throws ActivityNotFoundException for an intent
		// that nothing resolves, and the screen turns that into the toast.
		shadowOf(app).checkActivities(true);
		detail.findViewById(R.id.LinearLayout_activity_detail_mail_box).performClick();
		assertEquals("Nessuna app per la posta installata", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showAllAddsTheOtherSuggestions() throws Exception {
		ActivityDetail detail = detail(0);
		detail.showAllButton.performClick();
		assertEquals(3, detail.suggestionsContainer.getChildCount());
		// The third suggestion is appended after the two already shown, at index 2.
		assertEquals("Lento", text(detail.suggestionsContainer.getChildAt(2), R.id.TextView_suggestions_item_consiglio));
		assertEquals(View.GONE, detail.showAllButton.getVisibility());
	}

	@Test
	public void sendBoxOpensAndClosesWithX() throws Exception {
		ActivityDetail detail = detail(0);
		// The write-suggestion button opens the send area, and the close icon hides it again.
		detail.findViewById(R.id.TextView_activity_detail_invia_btn).performClick();
		assertEquals(View.VISIBLE, detail.sendArea.getVisibility());
		detail.findViewById(R.id.ImageView_activity_detail_chiudi_send_box).performClick();
		assertEquals(View.GONE, detail.sendArea.getVisibility());
	}

	@Test
	public void cancellingAVoteResetsTheStars() throws Exception {
		ActivityDetail detail = detail(0);
		// Setting the rating in code fires the bar's listener, which opens the confirm dialog with
		// the star count.
		detail.voteBar.setRating(2);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Stai votando 2 stelle", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dismissal the cancel button posted, so the dialog is
		// closed and the stars are reset before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0f, detail.voteBar.getRating(), 0f);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void flagsRebindTheTextsAndBackCloses() throws Exception {
		ActivityDetail detail = detail(0);
		// The flag writes the static MainActivity.useEnglishNames, and the later Italian click
		// sets it back before the test ends.
		detail.findViewById(R.id.ImageView_eng_lng).performClick();
		assertTrue(detail.englishFlag.isSelected());
		assertEquals("Tavern", text(detail.getWindow().getDecorView(), R.id.TextView_activity_detail_activity_name));
		assertEquals("FOOD", text(detail.getWindow().getDecorView(), R.id.TextView_activity_detail_activity_category));
		assertEquals("Cooking", text(detail.getWindow().getDecorView(), R.id.TextView_activity_detail_descrizione));
		// The send button's label changes language along with the place's own data.
		assertEquals("Write a suggestion", text(detail.getWindow().getDecorView(), R.id.TextView_activity_detail_invia_btn));
		detail.findViewById(R.id.ImageView_ita_lng).performClick();
		assertEquals("Osteria", text(detail.getWindow().getDecorView(), R.id.TextView_activity_detail_activity_name));
		detail.findViewById(R.id.ImageView_bottone_back).performClick();
		// isFinishing is true once finish has been called.
		assertTrue(detail.isFinishing());
	}
}
