/*
 * Shows the detail screen for one ActivityItem taken from the launching Intent. onCreate wires the
 * views, listeners and image pager, renders the first suggestions, and then calls bindActivity to
 * fill the texts in the language selected by MainActivity.useEnglishNames. sendSuggestion and
 * sendVote make synchronous HTTP POST calls through HttpRequester and leave their outcome in
 * fields such as sendResult, voteResult and rating instead of returning it. startLoadTask and
 * startVoteTask build and execute LoadActivityTask and LoadVoteTask bound to this screen. The
 * slideshow pages live in the ImagePagerAdapter's views list, and addView and removeView keep that
 * list and the ViewPager in step.
 */
package it.beltalor.walkingdistance.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.CirclePageIndicator;

import it.beltalor.walkingdistance.R;
import it.beltalor.walkingdistance.adapters.ImagePagerAdapter;
import it.beltalor.walkingdistance.model.ActivityItem;
import it.beltalor.walkingdistance.model.Suggestion;
import it.beltalor.walkingdistance.utils.AppStorage;
import it.beltalor.walkingdistance.utils.FileUtils;
import it.beltalor.walkingdistance.utils.HttpRequester;
import it.beltalor.walkingdistance.widgets.AutoScrollingTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the widgets and the network state of the screen. Many fields are package-private,
 * which lets other classes in this package reach them, such as the listeners and tasks built with
 * this instance.
 */
public class ActivityDetail extends Activity {
	
	private View navBar;
	private ImageView menuButton; // Hidden
	/**
	 * Exactly one of the two flags starts selected in onCreate, chosen by
	 * MainActivity.useEnglishNames at creation time.
	 */
	ImageView italianFlag;
	ImageView englishFlag;
	private ImageView backButton;
	
	// Intent
	ActivityItem activity;
	
	// InputMethodManager
	InputMethodManager inputMethodManager;
	
	// HTTPClient
	HttpRequester sendService = new HttpRequester();
	/**
	 * sendSuggestion has no return value, so its outcome lives here. It keeps the raw reply, the
	 * parsed object and the "response" field, and sets sendResult to 3 only when that field equals
	 * "true" ignoring case; every other path sets 1.
	 */
	JSONObject sendJson = null;
	String sendResponse, responseValue;
	int sendResult;
	/**
	 * The vote uses its own requester and result fields, so a vote and a suggestion never
	 * overwrite each other's state.
	 */
	HttpRequester voteService = new HttpRequester();
	JSONObject voteJson = null;
	/**
	 * rating is written only when the server accepts the vote, so after a failed vote it still
	 * holds the previous accepted value, or null.
	 */
	String voteResponse, voteStatus, rating;
	int voteResult;
	/**
	 * Both are replaced by a new instance on every startLoadTask or startVoteTask call.
	 */
	LoadActivityTask loadTask;
	LoadVoteTask voteTask;
	
	private RelativeLayout slideshowArea;
	
	// Image Adapter and Options
	private ImagePagerAdapter imageAdapter;
	/**
	 * Built once in onCreate and shared by every slideshow page, so all images load with the same
	 * caching and scaling.
	 */
	private DisplayImageOptions displayOptions;
	
	// Page Indicator
	private CirclePageIndicator pageIndicator; 
	
	private TextView nameText;
	private TextView categoryText;
	private TextView descriptionText;
	private TextView addressText;
	private TextView regionText;	
	private LinearLayout addressBox;	
	private LinearLayout phoneBox;	
	private TextView phoneText;	
	private LinearLayout mailBox;
	private TextView mailText;	
	private LinearLayout webBox;
	private TextView webText;	
	private TextView mediaLabel;
	private TextView voteLabel;
	private TextView suggestionsLabel;
	
	// Suggerimenti
	LinearLayout suggestionsContainer;
	
	// Mostra tutti i consigli
	TextView showAllButton;
	
	private TextView sendButton;
	/**
	 * mediaBar shows the item's stored average from activity.getRating(). voteBar is the user's
	 * input and carries a RatingChangeListener; sendVote reads its current rating.
	 */
	RatingBar mediaBar;
	RatingBar voteBar;
	/**
	 * Holds the nickname/text form; addLocalSuggestion hides it after a suggestion has been added.
	 */
	RelativeLayout sendArea;
	private ImageView closeSendButton;
	EditText nicknameEdit;
	EditText textEdit;
	private TextView sendBoxLabel;
	private TextView sendBoxButton;
	
	// File memorizzato in cache (se l'utente ha votato)
	FileUtils voteReader;
	/**
	 * Rebuilt on every sendVote call from the item id, so each item has its own cache file.
	 */
	File voteCacheFile;
	/**
	 * Stays "0" until sendVote finds a cache file for the item, and then keeps the last value read
	 * from it.
	 */
	String oldVote = "0";
	
	private AppStorage appStorage;
	
	// Viewpager
	ViewPager viewPager;
	
	/**
	 * Fills the detail texts and the fixed labels in English or Italian. Because every label comes
	 * from MainActivity.useEnglishNames, calling it again after that flag changes relabels the
	 * screen. Fields hidden with GONE are never made visible again here.
	 */
	final void bindActivity(ActivityItem activityToBind) {		
		if (MainActivity.useEnglishNames) {
			// A value counts as missing when it is null, empty, or the literal text "null" in any
			// case. The same three-part test guards every field in both branches.
			if (activityToBind.getNameEn() != null && !activityToBind.getNameEn().equalsIgnoreCase("") && !activityToBind.getNameEn().equalsIgnoreCase("null"))  {
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(activityToBind.getNameEn());
			} else
				nameText.setVisibility(View.INVISIBLE);
			
			// Name, category and description use INVISIBLE, so they keep their layout space when
			// empty; the contact rows below use GONE and collapse.
			if (activityToBind.getCategoryNameEn() != null && !activityToBind.getCategoryNameEn().equalsIgnoreCase("") && !activityToBind.getCategoryNameEn().equalsIgnoreCase("null")) {
				categoryText.setVisibility(View.VISIBLE);
				categoryText.setText(activityToBind.getCategoryNameEn().toUpperCase());
			} else 
				categoryText.setVisibility(View.INVISIBLE);
			
			if (activityToBind.getAddress() != null && !activityToBind.getAddress().equalsIgnoreCase("") && !activityToBind.getAddress().equalsIgnoreCase("null")) {
				addressText.setText(activityToBind.getAddress());
			} else
				addressText.setVisibility(View.GONE);
			
			// The region line needs both municipality and region; if either is missing the line is
			// dropped. For example, municipality "Roma" and region "Lazio" give "ROMA, LAZIO".
			if (activityToBind.getRegion() != null && !activityToBind.getRegion().equalsIgnoreCase("") && !activityToBind.getRegion().equalsIgnoreCase("null")
				&& activityToBind.getMunicipality() != null && !activityToBind.getMunicipality().equalsIgnoreCase("") && !activityToBind.getMunicipality().equalsIgnoreCase("null")) {
				regionText.setText(activityToBind.getMunicipality().toUpperCase() + ", " + activityToBind.getRegion().toUpperCase());
			} else
				regionText.setVisibility(View.GONE);
			
			// The box collapses only when both lines were dropped. This depends on the address and
			// region checks above having run first in this call.
			if (addressText.getVisibility() != View.VISIBLE && regionText.getVisibility() != View.VISIBLE) {
				addressBox.setVisibility(View.GONE);
			}
			
			// A missing phone hides the whole clickable box, not just the text, so its
			// PhoneClickListener cannot be reached. Mail and web below follow the same rule.
			if (activityToBind.getPhone() != null && !activityToBind.getPhone().equalsIgnoreCase("") && !activityToBind.getPhone().equalsIgnoreCase("null")) {
				phoneText.setText(activityToBind.getPhone());
			} else {
				phoneBox.setVisibility(View.GONE);
			}
			
			if (activityToBind.getEmail() != null && !activityToBind.getEmail().equalsIgnoreCase("") && !activityToBind.getEmail().equalsIgnoreCase("null")) {
				mailText.setText(activityToBind.getEmail());
			} else {
				mailBox.setVisibility(View.GONE);
			}
			
			if (activityToBind.getWebsite() != null && !activityToBind.getWebsite().equalsIgnoreCase("") && !activityToBind.getWebsite().equalsIgnoreCase("null")) {
				webText.setText(activityToBind.getWebsite());
			} else {
				webBox.setVisibility(View.GONE);
			}
			
			if (activityToBind.getDescriptionEn() != null && !activityToBind.getDescriptionEn().equalsIgnoreCase("") && !activityToBind.getDescriptionEn().equalsIgnoreCase("null")) {
				descriptionText.setVisibility(View.VISIBLE);
				// The description is parsed as HTML, so markup in the stored text is rendered as
				// formatting instead of shown literally.
				descriptionText.setText(Html.fromHtml(activityToBind.getDescriptionEn()));
			} else
				descriptionText.setVisibility(View.INVISIBLE);
			
			suggestionsLabel.setText("Suggestions");
			sendButton.setText("Write a suggestion");
			// The count is the full size of the suggestion list, including the two already shown
			// by showLatestSuggestions.
			showAllButton.setText("Show all suggestion (" + activityToBind.getSuggestions().size() + ")");
			mediaLabel.setText("AVG: ");
			voteLabel.setText("VOTE: ");
			sendBoxLabel.setText("LEAVE A SUGGESTION");
			sendBoxButton.setText("Send");
			nicknameEdit.setHint("Nickname:");
			textEdit.setHint("Text:");			
		} else {
			// Mirrors the English branch, but name, category and description come from the It
			// getters. Address, region, phone, mail and web are shared.
			if (activityToBind.getNameIt() != null && !activityToBind.getNameIt().equalsIgnoreCase("") && !activityToBind.getNameIt().equalsIgnoreCase("null"))  {
				nameText.setVisibility(View.VISIBLE);
				nameText.setText(activityToBind.getNameIt());
			} else
				nameText.setVisibility(View.INVISIBLE);
			
			if (activityToBind.getCategoryNameIt() != null && !activityToBind.getCategoryNameIt().equalsIgnoreCase("") && !activityToBind.getCategoryNameIt().equalsIgnoreCase("null")) {
				categoryText.setVisibility(View.VISIBLE);
				categoryText.setText(activityToBind.getCategoryNameIt().toUpperCase());
			} else 
				categoryText.setVisibility(View.INVISIBLE);
			
			if (activityToBind.getAddress() != null && !activityToBind.getAddress().equalsIgnoreCase("") && !activityToBind.getAddress().equalsIgnoreCase("null")) {
				addressText.setText(activityToBind.getAddress());
			} else
				addressText.setVisibility(View.GONE);
			
			if (activityToBind.getRegion() != null && !activityToBind.getRegion().equalsIgnoreCase("") && !activityToBind.getRegion().equalsIgnoreCase("null")
				&& activityToBind.getMunicipality() != null && !activityToBind.getMunicipality().equalsIgnoreCase("") && !activityToBind.getMunicipality().equalsIgnoreCase("null")) {
				regionText.setText(activityToBind.getMunicipality().toUpperCase() + ", " + activityToBind.getRegion().toUpperCase());
			} else
				regionText.setVisibility(View.GONE);
			
			if (addressText.getVisibility() != View.VISIBLE && regionText.getVisibility() != View.VISIBLE) {
				addressBox.setVisibility(View.GONE);
			}
			
			if (activityToBind.getPhone() != null && !activityToBind.getPhone().equalsIgnoreCase("") && !activityToBind.getPhone().equalsIgnoreCase("null")) {
				phoneText.setText(activityToBind.getPhone());
			} else {
				phoneBox.setVisibility(View.GONE);
			}
			
			if (activityToBind.getEmail() != null && !activityToBind.getEmail().equalsIgnoreCase("") && !activityToBind.getEmail().equalsIgnoreCase("null")) {
				mailText.setText(activityToBind.getEmail());
			} else {
				mailBox.setVisibility(View.GONE);
			}
			
			if (activityToBind.getWebsite() != null && !activityToBind.getWebsite().equalsIgnoreCase("") && !activityToBind.getWebsite().equalsIgnoreCase("null")) {
				webText.setText(activityToBind.getWebsite());
			} else {
				webBox.setVisibility(View.GONE);
			}
			
			if (activityToBind.getDescriptionIt() != null && !activityToBind.getDescriptionIt().equalsIgnoreCase("") && !activityToBind.getDescriptionIt().equalsIgnoreCase("null")) {
				descriptionText.setVisibility(View.VISIBLE);
				descriptionText.setText(Html.fromHtml(activityToBind.getDescriptionIt()));
			} else
				descriptionText.setVisibility(View.INVISIBLE);
			
			suggestionsLabel.setText("Consigli");
			sendButton.setText("Scrivi un consiglio");
			// Replaces the text set in onCreate with the same count and an Italian label.
			showAllButton.setText("Mostra tutti i consigli (" + activityToBind.getSuggestions().size() + ")");		
			mediaLabel.setText("MEDIA: ");
			voteLabel.setText("VOTA: ");
			sendBoxLabel.setText("LASCIA UN CONSIGLIO");
			sendBoxButton.setText("Invia");
			nicknameEdit.setHint("Nome utente:");
			textEdit.setHint("Testo:");			
		}		
	}
	
	/**
	 * Mostra i consigli rimanenti, dopo i primi due gia' visualizzati
	 */
	static void showAllSuggestions(ActivityDetail detail, ActivityItem activityToBind) {
		// Starts at index 2 because showLatestSuggestions already rendered indexes 0 and 1. With
		// two or fewer suggestions the loop body never runs.
		if (!activityToBind.getSuggestions().isEmpty()) {
			for (int i = 2; i < activityToBind.getSuggestions().size(); i++) {
				LayoutInflater suggestionsInflater = (LayoutInflater) detail.getSystemService(LAYOUT_INFLATER_SERVICE);
				// Inflating with a null parent leaves the layout params to be assigned when the
				// view is added to suggestionsContainer.
				View suggestionView = suggestionsInflater.inflate(R.layout.suggestions_item, null);
				RelativeLayout sentArea = (RelativeLayout) suggestionView.findViewById(R.id.RelativeLayout_suggestions_item_sent_area);
				RelativeLayout receivedArea = (RelativeLayout) suggestionView.findViewById(R.id.RelativeLayout_suggestions_item_received_area);
				AutoScrollingTextView nicknameAutoScrollingTextView = (AutoScrollingTextView) suggestionView.findViewById(R.id.AutoScrollingTextView_suggestions_item_nickname);
				nicknameAutoScrollingTextView.setTypeface(Splash.primaryTypeface);
				AutoScrollingTextView nicknameRispostaAutoScrollingTextView = (AutoScrollingTextView) suggestionView.findViewById(R.id.AutoScrollingTextView_suggestions_item_nickname_response);
				nicknameRispostaAutoScrollingTextView.setTypeface(Splash.primaryTypeface);
				TextView textTextView = (TextView) suggestionView.findViewById(R.id.TextView_suggestions_item_consiglio);
				textTextView.setTypeface(Splash.textTypeface);
				TextView rispostaTextView = (TextView) suggestionView.findViewById(R.id.TextView_suggestions_item_risposta);
				rispostaTextView.setTypeface(Splash.textTypeface);
				
				Suggestion newSuggestion = activityToBind.getSuggestions().get(i);
				// Each suggestion row has a sent half (nickname and text) and a received half
				// (response nickname and response), and each half is hidden when both of its
				// fields are missing.
				if (newSuggestion.getNickname() != null && !newSuggestion.getNickname().equalsIgnoreCase("") && !newSuggestion.getNickname().equalsIgnoreCase("null")) {
					nicknameAutoScrollingTextView.setText(Html.fromHtml(newSuggestion.getNickname()) + ":");
				} else {
					nicknameAutoScrollingTextView.setVisibility(View.GONE);
				}
				
				if (newSuggestion.getText() != null && !newSuggestion.getText().equalsIgnoreCase("") && !newSuggestion.getText().equalsIgnoreCase("null")) {
					textTextView.setText(Html.fromHtml(newSuggestion.getText()));
				} else {
					textTextView.setVisibility(View.GONE);
				}
				
				// The sent area collapses only when both the nickname and the text are GONE.
				if (nicknameAutoScrollingTextView.getVisibility() != View.VISIBLE
					&& textTextView.getVisibility() != View.VISIBLE) {
					sentArea.setVisibility(View.GONE);
				}
				
				if (newSuggestion.getResponseNickname() != null && !newSuggestion.getResponseNickname().equalsIgnoreCase("") && !newSuggestion.getResponseNickname().equalsIgnoreCase("null")) {
					nicknameRispostaAutoScrollingTextView.setText(Html.fromHtml(newSuggestion.getResponseNickname()) + ":");
				} else {
					nicknameRispostaAutoScrollingTextView.setVisibility(View.GONE);
				}
				
				if (newSuggestion.getResponse() != null && !newSuggestion.getResponse().equalsIgnoreCase("") && !newSuggestion.getResponse().equalsIgnoreCase("null")) {
					rispostaTextView.setText(Html.fromHtml(newSuggestion.getResponse()));
				} else {
					rispostaTextView.setVisibility(View.GONE);
				}
				
				// The received area collapses only when both the response nickname and the
				// response are GONE.
				if (nicknameRispostaAutoScrollingTextView.getVisibility() != View.VISIBLE
					&& rispostaTextView.getVisibility() != View.VISIBLE) {
					receivedArea.setVisibility(View.GONE);
				}
							
				// Inserts at index i, which assumes the container's first two children are the
				// rows from showLatestSuggestions. With five suggestions, rows 0 and 1 exist
				// already and this adds rows 2, 3 and 4 at positions 2, 3 and 4.
				detail.suggestionsContainer.addView(suggestionView, i);
			}
		}
	}
	
	/**
	 * Renders at most the first two suggestions into suggestionsContainer. It uses the same row
	 * layout and hide rules as showAllSuggestions and does nothing for an empty list.
	 */
	private void showLatestSuggestions(ActivityItem activityToBind) {
		if (!activityToBind.getSuggestions().isEmpty()) {
			int numberOfSuggestion;
			// Caps the count at the list size. A list of 1 gives one row; a list of 2 or more
			// gives two.
			if (activityToBind.getSuggestions().size() < 2) {
				numberOfSuggestion = 1;
			} else {
				numberOfSuggestion = 2;
			}
			for (int i = 0; i < numberOfSuggestion; i++) {
				LayoutInflater suggestionsInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View suggestionView = suggestionsInflater.inflate(R.layout.suggestions_item, null);
				RelativeLayout sentArea = (RelativeLayout) suggestionView.findViewById(R.id.RelativeLayout_suggestions_item_sent_area);
				RelativeLayout receivedArea = (RelativeLayout) suggestionView.findViewById(R.id.RelativeLayout_suggestions_item_received_area);
				AutoScrollingTextView nicknameAutoScrollingTextView = (AutoScrollingTextView) suggestionView.findViewById(R.id.AutoScrollingTextView_suggestions_item_nickname);
				nicknameAutoScrollingTextView.setTypeface(Splash.primaryTypeface);
				AutoScrollingTextView nicknameRispostaAutoScrollingTextView = (AutoScrollingTextView) suggestionView.findViewById(R.id.AutoScrollingTextView_suggestions_item_nickname_response);
				nicknameRispostaAutoScrollingTextView.setTypeface(Splash.primaryTypeface);
				TextView textTextView = (TextView) suggestionView.findViewById(R.id.TextView_suggestions_item_consiglio);
				textTextView.setTypeface(Splash.textTypeface);
				TextView rispostaTextView = (TextView) suggestionView.findViewById(R.id.TextView_suggestions_item_risposta);
				rispostaTextView.setTypeface(Splash.textTypeface);
				
				Suggestion newSuggestion = activityToBind.getSuggestions().get(i);
				if (newSuggestion.getNickname() != null && !newSuggestion.getNickname().equalsIgnoreCase("") && !newSuggestion.getNickname().equalsIgnoreCase("null")) {
					// Here the colon is appended before the HTML parse, so it becomes part of the
					// parsed text.
					nicknameAutoScrollingTextView.setText(Html.fromHtml(newSuggestion.getNickname() + ":"));
				} else {
					nicknameAutoScrollingTextView.setVisibility(View.GONE);
				}
				
				if (newSuggestion.getText() != null && !newSuggestion.getText().equalsIgnoreCase("") && !newSuggestion.getText().equalsIgnoreCase("null")) {
					textTextView.setText(Html.fromHtml(newSuggestion.getText()));
				} else {
					textTextView.setVisibility(View.GONE);
				}
				
				if (nicknameAutoScrollingTextView.getVisibility() != View.VISIBLE
					&& textTextView.getVisibility() != View.VISIBLE) {
					sentArea.setVisibility(View.GONE);
				}
				
				if (newSuggestion.getResponseNickname() != null && !newSuggestion.getResponseNickname().equalsIgnoreCase("") && !newSuggestion.getResponseNickname().equalsIgnoreCase("null")) {
					nicknameRispostaAutoScrollingTextView.setText(Html.fromHtml(newSuggestion.getResponseNickname() + ":"));
				} else {
					nicknameRispostaAutoScrollingTextView.setVisibility(View.GONE);
				}
				
				if (newSuggestion.getResponse() != null && !newSuggestion.getResponse().equalsIgnoreCase("") && !newSuggestion.getResponse().equalsIgnoreCase("null")) {
					rispostaTextView.setText(Html.fromHtml(newSuggestion.getResponse()));
				} else {
					rispostaTextView.setVisibility(View.GONE);
				}
				
				if (nicknameRispostaAutoScrollingTextView.getVisibility() != View.VISIBLE
					&& rispostaTextView.getVisibility() != View.VISIBLE) {
					receivedArea.setVisibility(View.GONE);
				}
							
				// Inserted at positions 0 and 1, ahead of anything added later by
				// showAllSuggestions.
				suggestionsContainer.addView(suggestionView, i);
			}
		}
	}
	
	/**
	 * Avvia l'AsyncTask per l'invio del consiglio
	 */
	static void startLoadTask(ActivityDetail detail) {
		// A new task object is created on each call and kept in loadTask, then executed with a
		// single empty-string argument.
		detail.loadTask = new LoadActivityTask(detail);
		detail.loadTask.execute("");
	}
	
	/**
	 * Runs on the calling thread and returns only after makeHttpRequest has returned. The result
	 * is left in sendResult, with 3 on acceptance and 1 otherwise, for the caller to read
	 * afterwards.
	 */
	public final void sendSuggestion() {
		// Resets the shared requester first, because the same sendService instance is reused for
		// every suggestion.
		sendService.reset();
		// The typed text is parsed as HTML and then serialised back with Html.toHtml, so the
		// server receives HTML rather than the raw input.
		Spanned nicknameToSave = Html.fromHtml(nicknameEdit.getText().toString());
		Spanned textToSave = Html.fromHtml(textEdit.getText().toString());
		List<NameValuePair> nameSuggestionValuePairs = new ArrayList<NameValuePair>();
		// The POST carries three fields: the item id, the nickname and the suggestion text, under
		// the keys "id-item", "nickname" and "consiglio".
		nameSuggestionValuePairs.add(new BasicNameValuePair("id-item", String.valueOf(activity.getId())));
		nameSuggestionValuePairs.add(new BasicNameValuePair("nickname", Html.toHtml(nicknameToSave)));
		nameSuggestionValuePairs.add(new BasicNameValuePair("consiglio", Html.toHtml(textToSave)));		
		sendResponse = sendService.makeHttpRequest("http://api.example/service//json-consigli.php", "POST", nameSuggestionValuePairs, "");
		// A null reply, or the text "errore" in any case, is treated as failure without any
		// attempt to parse it.
		if (sendResponse != null && !sendResponse.equalsIgnoreCase("errore")) {
			try {
				sendJson = new JSONObject(sendResponse);
				responseValue = sendJson.getString("response");
				if (responseValue.equalsIgnoreCase("true")) {
					sendResult = 3;
				} else {
					sendResult = 1;																
				}
			} catch (JSONException e) {
				e.printStackTrace();
				sendResult = 1;
			}
		} else {
			sendResult = 1;
		}
	}
	
    /**
     * Add a view to the ViewPager
     * 
     * @param v
     *            (children should define their own android:layout_width and
     *            android:layout_height on their root view tag, usually
     *            MATCH_PARENT. You could also save state in the Tag which you
     *            can retrieve later).
     */
    public void addView(View v) {
        // Appends at the end of the adapter's list and notifies the adapter, so the ViewPager
        // picks up the new page.
        int position = imageAdapter.views.size();
        imageAdapter.views.add(position, v);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Remove the page that shows the given view.
     * 
     * @param v
     */
    public void removeView(View v) {
        // v must be in the adapter's list. Its index is taken before the adapter is detached,
        // because that index is used both for the removal and for choosing the page to select
        // afterwards.
        int position = imageAdapter.views.indexOf(v);
        // ViewPager doesn't have a delete method; the closest is to set the
        // adapter again. When doing so, it deletes all its views. Then we
        // can delete the view from the adapter and finally set the
        // adapter to the pager again. Note that we set the adapter to null
        // before removing the view from "views" - that's because while
        // ViewPager deletes all its views, it will call destroyItem which
        // will in turn cause a null pointer ref.
        viewPager.setAdapter(null);
        imageAdapter.views.remove(position);
        viewPager.setAdapter(imageAdapter);
        // If the last page was removed, select the new last one
        int newPosition = position == imageAdapter.views.size() ? position - 1 : position;
        // For example, with three pages, removing index 2 leaves size 2, so page 1 is selected;
        // removing index 0 keeps selecting position 0, which now shows the former second page.
        viewPager.setCurrentItem(newPosition);
    }

    /**
     * Set the currently selected page.
     * 
     * @param v
     */
    public void setCurrentPage(View v) {
    	// The page index is taken from the adapter's indexOfView, so v must already have been
    	// added through addView.
    	viewPager.setCurrentItem(imageAdapter.indexOfView(v));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the views and the adapter are set up before the image pages are
		// added, the suggestion rows are added before bindActivity, and bindActivity runs last so
		// its texts override the labels set earlier in this method.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_detail);
		
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		// Get Intent values
		activity = (ActivityItem) this.getIntent().getSerializableExtra("attivita");
		// When the launching Intent has no coordinates, the fallback value is passed on unchanged
		// to AddressClickListener.
		Double user_lat = this.getIntent().getDoubleExtra("user_lat", -999.99);
		Double user_lng = this.getIntent().getDoubleExtra("user_lng", -999.99);
		
		// Opzioni di visualizzazione delle immagini
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		
		// AppStorage
		appStorage = new AppStorage(this);
		
		// Voti
		voteReader = new FileUtils();
		
		// Include Nav Bar
		navBar = findViewById(R.id.include_nav_bar);
		// Preparo il MenuButton ma lo nascondo
		menuButton = (ImageView) navBar.findViewById(R.id.ImageView_bottone_menu);
		// The navigation bar is shared, so the menu button is hidden here and the back button is
		// shown in its place.
		menuButton.setVisibility(View.INVISIBLE);
		// Rendo visibile il BackButton e lo associo al listener
		backButton = (ImageView) navBar.findViewById(R.id.ImageView_bottone_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));
		// Preparo l'IconaItaliana ed associo il listener
		italianFlag = (ImageView) navBar.findViewById(R.id.ImageView_ita_lng);
		// Only the flag of the current language starts selected; the listeners receive this screen
		// to act on language changes.
		if (!MainActivity.useEnglishNames) italianFlag.setSelected(true);
		italianFlag.setOnClickListener(new ItalianFlagListener(this));
		// Preparo l'IconaInglese ed associo il listener
		englishFlag = (ImageView) navBar.findViewById(R.id.ImageView_eng_lng);
		if (MainActivity.useEnglishNames) englishFlag.setSelected(true);
		englishFlag.setOnClickListener(new EnglishFlagListener(this));
		
		nameText = (TextView) findViewById(R.id.TextView_activity_detail_activity_name);
		nameText.setTypeface(Splash.primaryTypeface);
		categoryText = (TextView) findViewById(R.id.TextView_activity_detail_activity_category);
		categoryText.setTypeface(Splash.secondaryTypeface);
		addressText = (TextView) findViewById(R.id.AutoScrollingTextView_activity_detail_activity_address);
		addressText.setTypeface(Splash.primaryTypeface);
		regionText = (TextView) findViewById(R.id.TextView_activity_detail_activity_region);
		regionText.setTypeface(Splash.secondaryTypeface);
		addressBox = (LinearLayout) findViewById(R.id.LinearLayout_activity_detail_address_box);
		// The user's coordinates, or the fallback values, are handed to the address listener here
		// and are not kept in fields.
		addressBox.setOnClickListener(new AddressClickListener(this, user_lat, user_lng));
		phoneBox = (LinearLayout) findViewById(R.id.LinearLayout_activity_detail_phone_box);
		phoneBox.setOnClickListener(new PhoneClickListener(this));
		phoneText = (TextView) findViewById(R.id.AutoScrollingTextView_activity_detail_phone);
		phoneText.setTypeface(Splash.primaryTypeface);
		mailBox = (LinearLayout) findViewById(R.id.LinearLayout_activity_detail_mail_box);
		mailBox.setOnClickListener(new MailClickListener(this));
		mailText = (TextView) findViewById(R.id.AutoScrollingTextView_activity_detail_mail);
		mailText.setTypeface(Splash.primaryTypeface);
		webBox = (LinearLayout) findViewById(R.id.LinearLayout_activity_detail_web_box);
		webBox.setOnClickListener(new WebClickListener(this));
		webText = (TextView) findViewById(R.id.AutoScrollingTextView_activity_detail_web);
		webText.setTypeface(Splash.primaryTypeface);
		descriptionText = (TextView) findViewById(R.id.TextView_activity_detail_descrizione);
		descriptionText.setTypeface(Splash.textTypeface);
		mediaLabel = (TextView) findViewById(R.id.TextView_activity_detail_media_label);
		mediaLabel.setTypeface(Splash.primaryTypeface);
		voteLabel = (TextView) findViewById(R.id.TextView_activity_detail_vota_label);
		voteLabel.setTypeface(Splash.primaryTypeface);
		suggestionsLabel = (TextView) findViewById(R.id.TextView_activity_detail_consigli_label);
		suggestionsLabel.setTypeface(Splash.primaryTypeface);
		sendButton = (TextView) findViewById(R.id.TextView_activity_detail_invia_btn);
		sendButton.setTypeface(Splash.primaryTypeface);
		sendButton.setOnClickListener(new SendButtonListener(this));
		mediaBar = (RatingBar) findViewById(R.id.RatingBar_activity_detail_media);
		// Shows the stored average; the user's own vote goes through voteBar instead.
		mediaBar.setRating(activity.getRating());
		voteBar = (RatingBar) findViewById(R.id.RatingBar_activity_detail_vota);
		voteBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		
		// Send Area
		sendArea = (RelativeLayout) findViewById(R.id.RelativeLayout_activity_detail_send_suggestions_area);
		
		// Send Box
		sendBoxLabel = (TextView) findViewById(R.id.TextView_activity_detail_send_box_label);
		sendBoxLabel.setTypeface(Splash.textTypeface);
		// These send-box labels are set here and again by bindActivity with the same strings.
		if (MainActivity.useEnglishNames)
			sendBoxLabel.setText("LEAVE A SUGGESTION");
		else
			sendBoxLabel.setText("LASCIA UN CONSIGLIO");
		closeSendButton = (ImageView) findViewById(R.id.ImageView_activity_detail_chiudi_send_box);
		closeSendButton.setOnClickListener(new CloseSendClickListener(this));
		sendBoxButton = (TextView) findViewById(R.id.TextView_activity_detail_send_box_invia);
		sendBoxButton.setTypeface(Splash.primaryTypeface);
		if (MainActivity.useEnglishNames)
			sendBoxButton.setText("Send");
		else
			sendBoxButton.setText("Invia");
		sendBoxButton.setOnClickListener(new SendClickListener(this));
		nicknameEdit = (EditText) findViewById(R.id.EditText_activity_detail_send_box_nickname);
		nicknameEdit.setTypeface(Splash.textTypeface);
		// Starts deselected; nickname and text each have their own click and key listeners.
		nicknameEdit.setSelected(false);
		if (MainActivity.useEnglishNames)
			nicknameEdit.setHint("Nickname:");
		else
			nicknameEdit.setHint("Nome utente:");
		nicknameEdit.setOnClickListener(new NicknameClickListener(this));
		nicknameEdit.setOnKeyListener(new NicknameKeyListener(this));
		textEdit = (EditText) findViewById(R.id.EditText_activity_detail_send_box_text);
		textEdit.setTypeface(Splash.textTypeface);
		if (MainActivity.useEnglishNames)
			textEdit.setHint("Text:");
		else
			textEdit.setHint("Testo:");
		textEdit.setOnClickListener(new TextClickListener(this));
		textEdit.setOnKeyListener(new TextKeyListener(this));
		
		// Area slideshow
		slideshowArea = (RelativeLayout) findViewById(R.id.RelativeLayout_detail_activity_slideshow_area);
		
		// Configuro il Viewpager
		imageAdapter = new ImagePagerAdapter(); 
		viewPager = (ViewPager) findViewById(R.id.ViewPager_activity_detail_master_pager);
		// A custom touch listener is attached to the pager before the adapter is set.
		viewPager.setOnTouchListener(new PagerTouchListener(this));
		// The adapter is attached while it is still empty; each addView below calls
		// notifyDataSetChanged so the pager sees the new pages.
		viewPager.setAdapter(imageAdapter);
		// Imposto l'indicator del pager
		pageIndicator = (CirclePageIndicator) findViewById(R.id.CirclePageIndicator_activity_detail_indicator);
		// The indicator must be bound to the pager before notifyDataSetChanged is called on it
		// below.
		pageIndicator.setViewPager(viewPager);
		
		// Slideshow immagini
		if (!activity.getImages().isEmpty()) {
			for (int i = 0; i < activity.getImages().size(); i++) {
				LayoutInflater pagerInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View pagerItemView = pagerInflater.inflate(R.layout.image_pager_item, null);
				ImageView itemImage = (ImageView) pagerItemView.findViewById(R.id.ImageView_image_pager_item_img);
				// A null or empty URL still adds a page, but no image load is started for it, so
				// that page stays blank.
				if (activity.getImages().get(i) != null && !activity.getImages().get(i).equalsIgnoreCase("")) {
					ImageLoader.getInstance().displayImage(activity.getImages().get(i), itemImage, displayOptions);
				}
				addView(pagerItemView);
			}
			// Refreshed once after all pages are added, so the number of dots matches the image
			// count.
			pageIndicator.notifyDataSetChanged();
			// A single image hides the indicator with INVISIBLE, which keeps its space in the
			// layout; with no images the whole slideshow area collapses.
			if (activity.getImages().size() == 1) {
				pageIndicator.setVisibility(View.INVISIBLE);
			}
		} else {
			slideshowArea.setVisibility(View.GONE);
		}		
		
		// Suggestions area
		suggestionsContainer = (LinearLayout) findViewById(R.id.LinearLayout_activity_detail_suggestions_container);
		showAllButton = (TextView) findViewById(R.id.TextView_activity_detail_tasto_di_estensione);
		// Hidden when there are two or fewer suggestions, which showLatestSuggestions already
		// renders in full. With three or more the button stays visible.
		if (activity.getSuggestions().size() <= 2) {
			showAllButton.setVisibility(View.INVISIBLE);
		}
		showAllButton.setTypeface(Splash.primaryTypeface);
		if (MainActivity.useEnglishNames)
			showAllButton.setText("Show all suggestions (" + activity.getSuggestions().size() + ")");
		else
			showAllButton.setText("Mostra tutti i consigli (" + activity.getSuggestions().size() + ")");
		showAllButton.setOnClickListener(new ShowAllClickListener(this));
		// Runs before bindActivity, which then rewrites showAllButton's text with its own label
		// and count.
		showLatestSuggestions(activity);
		
		// Binding dell'attività
		bindActivity(activity);
	}
	
	/**
	 * Avvia l'AsyncTask per il voto
	 */
	public final void startVoteTask() {
		// Like startLoadTask, this builds a new task on each call and keeps it in voteTask before
		// executing it with an empty-string argument.
		voteTask = new LoadVoteTask(this);
		voteTask.execute("");
	}
	
	/**
	 * Sends the current voteBar value for this item synchronously. If a cached file shows an
	 * earlier vote, it sends an update that includes the old value; the outcome goes to
	 * voteResult, 3 or 1, and rating.
	 */
	public final void sendVote() {
		voteService.reset();
		List<NameValuePair> voteValuePairs = new ArrayList<NameValuePair>();
		// The cache file name is built from the app's files directory, the package name, a
		// voti_cache folder and the item id. Item 42, for example, maps to voteID42.bin.
		voteCacheFile = new File(getApplicationContext().getFilesDir()
				+ "/" + getApplicationContext().getPackageName()
				+ "/voti_cache" + "/voteID" + activity.getId() + ".bin");
		// Se c'è un file in cache sul voto, il voto precedente viene aggiornato
		if (voteCacheFile.exists()) {
			// The whole file content is sent unchanged as the old vote. This method only reads the
			// file and never writes it.
			oldVote = FileUtils.readFile(voteCacheFile);
			voteValuePairs.add(new BasicNameValuePair("id-item", String.valueOf(activity.getId())));
			// The vote is the bar's float rating as a string, so three and a half stars is sent as
			// "3.5".
			voteValuePairs.add(new BasicNameValuePair("vote", String.valueOf(voteBar.getRating())));
			// Parametri da aggiungere
			voteValuePairs.add(new BasicNameValuePair("update", "true"));
			// The update request adds two fields to the plain one: "update" set to "true" and
			// "old-vote" holding the cached value.
			voteValuePairs.add(new BasicNameValuePair("old-vote", oldVote));
		} else {
			voteValuePairs.add(new BasicNameValuePair("id-item", String.valueOf(activity.getId())));
			voteValuePairs.add(new BasicNameValuePair("vote", String.valueOf(voteBar.getRating())));
		}
		voteResponse = voteService.makeHttpRequest("http://api.example/service//json-rating.php", "POST", voteValuePairs, "");
		// Failure handling matches sendSuggestion: null or "errore" replies, a body that is not
		// JSON, and a "response" other than "true" all give 1.
		if (voteResponse != null && !voteResponse.equalsIgnoreCase("errore")) {
			try {
				voteJson = new JSONObject(voteResponse);
				voteStatus = voteJson.getString("response");
				if (voteStatus.equalsIgnoreCase("true")) {
					// On success the server's "rating" field is kept as a string; a missing key
					// throws and gives voteResult 1.
					rating = voteJson.getString("rating");
					voteResult = 3;
				} else {
					voteResult = 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				voteResult = 1;
			}
		} else {
			voteResult = 1;
		}		
	}
	
	/**
	 * Shows the text just typed as a new suggestion row at the end of the list, without any server
	 * reply, then clears and hides the form. The item's suggestion list and the show-all count are
	 * left unchanged.
	 */
	public final void addLocalSuggestion() {
		// Prima assicuro la response come invisibile
		LayoutInflater suggestionsInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View suggestionView = suggestionsInflater.inflate(R.layout.suggestions_item, null);
		RelativeLayout receivedArea = (RelativeLayout) suggestionView.findViewById(R.id.RelativeLayout_suggestions_item_received_area);
		// The received half is hidden up front, because a locally added suggestion has no response
		// yet.
		receivedArea.setVisibility(View.GONE);
		AutoScrollingTextView nicknameAutoScrollingTextView = (AutoScrollingTextView) suggestionView.findViewById(R.id.AutoScrollingTextView_suggestions_item_nickname);
		nicknameAutoScrollingTextView.setTypeface(Splash.primaryTypeface);
		AutoScrollingTextView nicknameRispostaAutoScrollingTextView = (AutoScrollingTextView) suggestionView.findViewById(R.id.AutoScrollingTextView_suggestions_item_nickname_response);
		nicknameRispostaAutoScrollingTextView.setTypeface(Splash.primaryTypeface);
		TextView textTextView = (TextView) suggestionView.findViewById(R.id.TextView_suggestions_item_consiglio);
		textTextView.setTypeface(Splash.textTypeface);
		TextView rispostaTextView = (TextView) suggestionView.findViewById(R.id.TextView_suggestions_item_risposta);
		rispostaTextView.setTypeface(Splash.textTypeface);
		// Unlike the server rows, the typed text is shown as plain text, with no HTML parsing.
		nicknameAutoScrollingTextView.setText(nicknameEdit.getText().toString() + ":");
		textTextView.setText(textEdit.getText().toString());
		// Added without an index, so the row goes after every row already in the container.
		suggestionsContainer.addView(suggestionView);
		// The fields are cleared only after their text has been copied into the row above;
		// clearing them first would leave the row empty.
		nicknameEdit.setText("");
		textEdit.setText("");
		sendArea.setVisibility(View.GONE);
	}
}
