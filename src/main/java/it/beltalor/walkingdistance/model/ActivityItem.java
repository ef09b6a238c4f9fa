/*
 * An immutable record of one place, written into an intent to reach the detail screen. Every
 * getter returns its field as stored. Names, category names and descriptions come in Italian and
 * English pairs, and the screens pick one by MainActivity.useEnglishNames: in the test, place 0
 * shows as Osteria or Tavern.
 */
package it.beltalor.walkingdistance.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place (attivita) with everything the detail screen shows. It travels to the detail screen
 * inside the intent.
 */
public class ActivityItem implements Serializable {

	/**
	 * Kept fixed so the copy read back from the intent matches this class.
	 */
	private static final long serialVersionUID = 1L;

	private final int id;
	private final int categoryId;
	private final String categoryNameIt, categoryNameEn, nameIt, nameEn;
	/**
	 * Boxed, so either may be null.
	 */
	private final Double latitude, longitude;
	/**
	 * Left empty on the test's place 1, whose address, phone, mail and web boxes the detail screen
	 * then hides.
	 */
	private final String address, municipality, region, phone, email, website, descriptionIt, descriptionEn;
	/**
	 * In list order. The detail screen shows the first two, and the show-all button adds the rest,
	 * which is three in all for the test's place 0.
	 */
	private final ArrayList<Suggestion> suggestions;
	/**
	 * Shown in mediaBar; it is 3.5 for the test's place 0.
	 */
	private final float rating;
	/**
	 * One pager page per image, so two pages for the test's place 0.
	 */
	private final ArrayList<String> images;
	/**
	 * Kept as plain text; nothing here parses them.
	 */
	private final String lastUpdateRating, lastUpdate;

	/**
	 * Stores the lists as given, so the item shares them with the caller. Both are ArrayList,
	 * which is Serializable like Suggestion, so the whole item can be written into an intent.
	 */
	public ActivityItem(int id, int categoryId, String categoryNameIt, String categoryNameEn, String nameIt, String nameEn,
			Double latitude, Double longitude, String address, String municipality, String region, String phone, String email,
			String website, String descriptionIt, String descriptionEn, ArrayList<Suggestion> suggestions, float rating,
			ArrayList<String> images, String lastUpdateRating, String lastUpdate) {
		this.id = id;
		this.categoryId = categoryId;
		this.categoryNameIt = categoryNameIt;
		this.categoryNameEn = categoryNameEn;
		this.nameIt = nameIt;
		this.nameEn = nameEn;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.municipality = municipality;
		this.region = region;
		this.phone = phone;
		this.email = email;
		this.website = website;
		this.descriptionIt = descriptionIt;
		this.descriptionEn = descriptionEn;
		this.suggestions = suggestions;
		this.rating = rating;
		this.images = images;
		this.lastUpdateRating = lastUpdateRating;
		this.lastUpdate = lastUpdate;
	}

	public int getId() { return id; }
	public int getCategoryId() { return categoryId; }
	public String getCategoryNameIt() { return categoryNameIt; }
	public String getCategoryNameEn() { return categoryNameEn; }
	public String getNameIt() { return nameIt; }
	public String getNameEn() { return nameEn; }
	public Double getLatitude() { return latitude; }
	public Double getLongitude() { return longitude; }
	public String getAddress() { return address; }
	public String getMunicipality() { return municipality; }
	public String getRegion() { return region; }
	public String getPhone() { return phone; }
	public String getEmail() { return email; }
	public String getWebsite() { return website; }
	public String getDescriptionIt() { return descriptionIt; }
	public String getDescriptionEn() { return descriptionEn; }
	public ArrayList<Suggestion> getSuggestions() { return suggestions; }
	public float getRating() { return rating; }
	public ArrayList<String> getImages() { return images; }
	public String getLastUpdateRating() { return lastUpdateRating; }
	public String getLastUpdate() { return lastUpdate; }
}
