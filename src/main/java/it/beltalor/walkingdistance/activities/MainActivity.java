/*
 * Runs the main map screen: it sets up the image loader, builds a side menu of category rows and
 * two language flags, and shows hotels and activities as markers on a Google map. Each of the
 * three data sets follows the same path. A JSON cache file under the app's files directory is
 * parsed first when it exists, and a load task is started when the device is online. The
 * read…Cache methods parse into list fields and then draw markers or views, while the download…
 * methods parse a fresh HTTP reply into the same lists and only record a load status.
 * activityMarkers and activities share indexes, and openActivityDetail relies on that to map a
 * tapped marker back to its item.
 */
package it.beltalor.walkingdistance.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shared.ui.actionscontentview.ActionsContentView;

import it.beltalor.walkingdistance.R;
import it.beltalor.walkingdistance.location.LocationTracker;
import it.beltalor.walkingdistance.model.ActivityItem;
import it.beltalor.walkingdistance.model.CategoryItem;
import it.beltalor.walkingdistance.model.HotelItem;
import it.beltalor.walkingdistance.model.Suggestion;
import it.beltalor.walkingdistance.utils.AppStorage;
import it.beltalor.walkingdistance.utils.FileUtils;
import it.beltalor.walkingdistance.utils.HttpRequester;

/**
 * Categories are loaded once in onCreate, while hotels and activities are loaded again on every
 * onResume, so coming back to this screen re-reads their caches and redraws their markers.
 */
public class MainActivity extends Activity {

	/**
	 * Static, so every instance shares it; populateCategoryViews reads it to choose the English or
	 * Italian category name, and rows already built keep the language that was set when they were
	 * made.
	 */
	public static boolean useEnglishNames = false;
	
	/*******************
	 * ATTIVITA'
	 ******************/
	//values from json
	String activitiesJson;
	/**
	 * Scratch fields that readActivityCache and downloadActivities overwrite for each record, so
	 * after a pass they hold only the last record's values; the ActivityItem built from them is
	 * what carries the data.
	 */
	JSONArray activitiesArray;
	int activityId;
	int categoryId;
	String categoryNameIt,categoryNameEn,nameIt,nameEn, 
	address, municipality, region, phone, email, website, descriptionIt,
	descriptionEn, lastUpdateRating, lastUpdate;
	Double lat, lng;
	float rating;
	
	/************
	 * ACTIONSCONTENT VIEW 
	 ************/
	ActionsContentView actionsContentView;
	private TextView homeTitle;
	private TextView planetariaTitle;
	LinearLayout homeRow;
	Marker marker;
	LinearLayout planetariaRow;

	
	/**
	 * SEZIONE GOOGLE MAP
	 **/
	LinearLayout categoryRow;
	private View navBar;
	private ImageView menuButton;
	ImageView italianFlag;
	ImageView englishFlag;
	private MapView mapView;
	GoogleMap googleMap;
	private double userLat;
	private double userLng;
	/**
	 * Created in onCreate with this activity; onDestroy hands this same instance to
	 * LocationManager.removeUpdates to stop its updates.
	 */
	LocationTracker locationTracker;
	
	@Override
	public void onBackPressed() {
	//finish app
		finish();
		super.onBackPressed();
	}

	

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById call below, or every lookup returns
		// null.
		setContentView(R.layout.activity_main);
		
		//initialize image loader
		// max available VM memory in kilobytes, used as memory cache size
		final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);

		File cacheDir = StorageUtils.getCacheDirectory(this,true);
		 // memClass is maxMemory divided by 1024: a 64 MiB heap (67,108,864 bytes) gives 65,536,
		 // and that number goes straight to LruMemoryCache as its size limit.
		 ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this)
					 .memoryCache(new LruMemoryCache(memClass));
		 try {
			// The limit is 50 * 1024 * 1024 = 52,428,800 bytes, and file names come from each
			// key's hash code. If the LruDiskCache constructor throws, the trace is printed and
			// the builder goes on without this disk cache.
			configBuilder.diskCache(new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), 50 * 1024 * 1024));
		 } catch (IOException e) {
			e.printStackTrace();
		 }
		 ImageLoaderConfiguration config = configBuilder.build();
		 
		 // ImageLoader is a process-wide singleton, so this init has to run before any image is
		 // shown through it. The options built next reset the view before each load, cache in
		 // memory and on disk, decode as RGB_565 at two bytes per pixel instead of four, and scale
		 // to the exact view size.
		 ImageLoader.getInstance().init(config);
		 
		 //initialize image loading options
		 imageOptions = new DisplayImageOptions.Builder()
				 .resetViewBeforeLoading(true)
				 .cacheInMemory(true)
				 .bitmapConfig(Bitmap.Config.RGB_565)
				 .cacheOnDisk(true)
				 .imageScaleType(ImageScaleType.EXACTLY)
				 .build();
		
		/*******************
		 * CONNECTION CHECKER
		 ******************/
		//used to check if Internet connection is alive
		connectionChecker = new AppStorage(this);
		
		/*******************
		 * FILE UTILS
		 ******************/
		fileUtils = new FileUtils();
		
		/**************
		 * GOOGLE MAP
		 **************/
		mapView = (MapView) findViewById(R.id.MapView_mappa);
		//map init
		mapView.onCreate(savedInstanceState);
		//user location tracker
		locationTracker = new LocationTracker(this);
		// These are captured once here; onResume centers the map on the position it reads then.
		userLat = locationTracker.getLatitude();
		userLng = locationTracker.getLongitude();

		
		//ACTIONSCONTENT VIEW
		actionsContentView = (ActionsContentView)findViewById(R.id.actionsContentView);
		
		/**************************
		 * top menu item 1: CATEGORIA
		 **************************/
		//menu item che contiene le categorie
		categoryRow = (LinearLayout)findViewById(R.id.category_row);
		
		/**************************
		 * top menu item 2: HOME
		 **************************/
		//home item title
		homeTitle = (TextView)findViewById(R.id.TextView_actions_menu_item_title);
		homeTitle.setTypeface(Splash.typeface);
		//home item row
		homeRow = (LinearLayout)findViewById(R.id.home_row);
		// Home starts selected, the same state showAllActivities restores together with all
		// markers visible.
		homeRow.setSelected(true);
		homeRow.setOnClickListener(new HomeClickListener(this));
		
		/**************************
		 * top menu item 3: PLANETARIA
		 **************************/
		//planetaria item title
		planetariaTitle = (TextView)findViewById(R.id.TextView_actions_menu_item_title_planetaria);
		planetariaTitle.setTypeface(Splash.typeface);
		//planetaria item row
		planetariaRow = (LinearLayout)findViewById(R.id.planetaria_row);
		planetariaRow.setOnClickListener(new PlanetariaClickListener(this));
		
		/**************************
		 * bottom navb bar: 
		 **************************/
		//nav bar
		navBar = findViewById(R.id.include_nav_bar);
		//menu button, for opening menu items
		menuButton = (ImageView) navBar.findViewById(R.id.ImageView_bottone_menu);
		menuButton.setOnClickListener(new MenuClickListener(this));
		//ita lng
		italianFlag = (ImageView) navBar.findViewById(R.id.ImageView_ita_lng);
		// Italian starts selected and English not, which matches useEnglishNames starting out
		// false.
		italianFlag.setSelected(true);
		italianFlag.setOnClickListener(new ItalianFlagClickListener(this));
		//eng lng
		englishFlag = (ImageView) navBar.findViewById(R.id.ImageView_eng_lng);
		englishFlag.setSelected(false);
		englishFlag.setOnClickListener(new EnglishFlagClickListener(this));

		
		/**************
		 * STEP 1: read category cache file
		 **************/
		categoryCacheFile = new File(getApplicationContext().getFilesDir()
				+ "/" + getApplicationContext().getPackageName() + "/cat_cache/cat.json");
		// The category cache is read from filesDir/<package name>/cat_cache/cat.json. With no
		// cache and no connection nothing is loaded and the category row stays empty. With a
		// cache, its rows are built first and a refresh task starts only when online. This runs
		// once per creation, not on each resume.
		if(!(categoryCacheFile.exists())){
			//if no cache file exists yet and if Internet connection is alive
			if(connectionChecker.isOnline()){
				//fetch categories
				fetchCategories();
			}
		}else{
			//if cache file exists
			if(categoryCacheFile.exists()){
				//read cache and created Category Items
				readCategoryCache();
				//since categories data exists in cache, see if there is any new data
				//from db if Internet connection is alive
				if(connectionChecker.isOnline()){
					//fetch categories
					fetchCategories();
				}
			}
		}
		
	}
	
	/**
	 * Location updates for the tracker are removed first, then the MapView gets its destroy call,
	 * since the host has to forward lifecycle events to a MapView.
	 */
	@Override
	public void onDestroy() {
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationTracker);
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		// Passes the low-memory signal on to the MapView, which gets it only through its host.
		mapView.onLowMemory();
		super.onLowMemory();
	}
	
	@Override
	public void onResume() {
		// The map view is resumed before super.onResume. The try below wraps only the map setup,
		// so a failure there is printed and steps 2 and 3 still run.
		mapView.onResume();
		super.onResume();
		
		/**************
		 * STEP 1: Init google map data
		 **************/
		try {
			// MapsInitializer.initialize has to run before CameraUpdateFactory or
			// BitmapDescriptorFactory are used, and both are used here and in the marker code.
			MapsInitializer.initialize(getApplicationContext());
			// getMap and the first camera move happen only while googleMap is still null, so later
			// resumes keep the same map and skip the centering.
			if (googleMap == null) {
				googleMap = mapView.getMap();
				googleMap.a();
				
				// If the tracker has no location yet, the map is not centered and no map-loaded
				// callback is set here.
				if (locationTracker.getLocation() != null) {
					Double latitude = locationTracker.getLatitude();
					Double longitude = locationTracker.getLongitude();

					if (googleMap != null) {
						// The callback gets the coordinates read just above. A later
						// zoomToAllMarkers on a map not yet laid out sets its own callback, which
						// replaces this one because the map keeps one such callback at a time.
						googleMap
								.setOnMapLoadedCallback(new MapLoadedListener(this, latitude, longitude));
						googleMap.b();
						googleMap.getUiSettings().b();
					}

					//center the map on the user location
					googleMap
							.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));

				}
				
			}
		
			// These listeners are set on every resume, each a new object holding this activity;
			// the setters replace the earlier ones rather than adding more. If getMap gave null
			// above, this line throws and the catch prints it.
			googleMap.setOnCameraChangeListener(new CameraChangeListener(this));
			googleMap.setOnMapClickListener(new MapClickListener(this));
			googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
			googleMap.getUiSettings().c();
			googleMap.getUiSettings().a();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/**************
		 * STEP 2: read hotel cache file
		 **************/
		hotelCacheFile = new File(getApplicationContext().getFilesDir()
				+ "/" + getApplicationContext().getPackageName() + "/hotels_cache/hotels.json");
		// Same cache-then-refresh flow as for categories, using filesDir/<package
		// name>/hotels_cache/hotels.json; since it runs on every resume, hotel markers are rebuilt
		// from the cache each time.
		if(!(hotelCacheFile.exists())){
			//if no cache file exists yet and if Internet connection is alive
			if(connectionChecker.isOnline()){
				//fetch hotels
				fetchHotels();
			}
		}else{
			//if cache file exists
			if(hotelCacheFile.exists()){
				//read cache and created Hotel Items
				readHotelCache();
				//since hotels data exists in cache, see if there is any new data
				//from db if Internet connection is alive
				if(connectionChecker.isOnline()){
					//fetch hotels
					fetchHotels();
				}
			}
		}
		
		/**************
		 * STEP 3: read activity cache file
		 **************/
		activityCacheFile = new File(getApplicationContext().getFilesDir()
				+ "/" + getApplicationContext().getPackageName() + "/attivita_cache/attivita.json");
		// Same flow for activities with attivita_cache/attivita.json under the same base. Hotels
		// are handled first, so with both caches present the hotel markers are drawn before the
		// activity markers.
		if(!(activityCacheFile.exists())){
			//if no cache file exists yet and if Internet connection is alive
			if(connectionChecker.isOnline()){
				//fetch activities
				fetchActivities();
			}
		}else{
			//if cache file exists
			if(activityCacheFile.exists()){
				//read cache and created Activity Items
				readActivityCache();
				//since activities data exists in cache, see if there is any new data
				//from db if Internet connection is alive
				if(connectionChecker.isOnline()){
					//fetch activities
					fetchActivities();
				}
			}
		}
	}
	
	
	
	
	
	
	
	
/***************************************0******************************************************************************************************************************
	 * ###############
	 * GOOGLE MAPS
	 ***************************************0*****************************************************************************************************************************
	 */	
	
void addHotelMarkers(List<HotelItem> list) {
	// With no map nothing happens: the old markers stay and the new list gets none. Otherwise each
	// previous hotel marker is taken off the map before the list is cleared.
	if(googleMap!=null){
		//remove previous markers
		for(int i = 0; i<hotelMarkers.size();i++){
			hotelMarkers.get(i).remove();
		}
		hotelMarkers.clear();

		// Each marker has the title HOTEL and a snippet of Italian name, English name and id
		// joined by '#'; a hotel 12 named Roma and Rome gives "Roma#Rome#12".
		for(int i=0;i<list.size();i++){
			//add marker info 
			Marker marker = googleMap.addMarker(new MarkerOptions().c().position(new LatLng(list.get(i).getLat(), list.get(i).getLng()))
				    .title("HOTEL").snippet(list.get(i).getNameIt()+"#"+list.get(i).getNameEn()+"#"+list.get(i).getId())
				    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_hotel)));
				// Adding at index i keeps hotelMarkers in the order of the list it was built from.
				hotelMarkers.add(i, marker);		
		}
	}
}


/**
 * Rebuilds activityMarkers from the given list. Marker i is made for list item i, so when the list
 * passed is activities the two lists share indexes, which openActivityDetail depends on.
 */
final void addActivityMarkers(List<ActivityItem> list) {
		int pinDrawable = 0;
		// Pin icons are chosen from categories as they stand at this call; markers already on the
		// map are not redrawn when categories change later.
		if(googleMap!=null){
			//remove previous markers
			for(int i = 0; i<activityMarkers.size();i++){
				activityMarkers.get(i).remove();
			}
			activityMarkers.clear();

			// The title is the category id as text. The snippet joins 21 item fields with '#' in a
			// fixed order, starting with id, category id and the two category names and ending
			// with last update rating and last update.
			for(int i=0;i<list.size();i++){
				//set pin icon
				pinDrawable = getPinDrawable(list.get(i).getCategoryId());
				//add marker info 
				Marker marker = googleMap.addMarker(new MarkerOptions().c().position(new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()))
					    .title(String.valueOf(list.get(i).getCategoryId())).snippet(list.get(i).getId()+"#"+list.get(i).getCategoryId()+"#"+list.get(i).getCategoryNameIt()+"#"+list.get(i).getCategoryNameEn()+"#"+list.get(i).getNameIt()+"#"+list.get(i).getNameEn()+"#"+list.get(i).getLatitude()+"#"+list.get(i).getLongitude()+"#"+list.get(i).getAddress()+"#"+list.get(i).getMunicipality()+"#"+list.get(i).getRegion()+"#"+list.get(i).getPhone()+"#"+list.get(i).getEmail()+"#"+list.get(i).getWebsite()+"#"+list.get(i).getDescriptionIt()+"#"+list.get(i).getDescriptionEn()+"#"+list.get(i).getSuggestions()+"#"+list.get(i).getRating()+"#"+list.get(i).getImages()+"#"+list.get(i).getLastUpdateRating()+"#"+list.get(i).getLastUpdate())
					    .icon(BitmapDescriptorFactory.fromResource(pinDrawable)));
					activityMarkers.add(i, marker);
			}
		}
		
	}

/**
 * Finds the tapped marker's index in activityMarkers, takes the ActivityItem at that index and
 * starts ActivityDetail with it under the extra key attivita, which means ActivityItem is
 * Serializable or Parcelable.
 */
public final void openActivityDetail(Context context, Marker marker) {
    


		// Only a marker from activityMarkers belongs here; hotel markers have no entry in
		// activities.
		int markerIndex = activityMarkers.indexOf(marker);

		ActivityItem activityItem = activities.get(markerIndex);
		//launch activity detail activity
		Intent i = new Intent(context,ActivityDetail.class);
		i.putExtra("attivita", activityItem);
		//send user location too
		// Before the map has a fix the detail screen gets no start point and keeps its default.
		Location userLocation = googleMap.getMyLocation();
		if (userLocation != null) {
			// The coordinates go as two separate double extras under user_lat and user_lng.
			i.putExtra("user_lat", userLocation.getLatitude());
			i.putExtra("user_lng", userLocation.getLongitude());
		}
		startActivity(i);
}
private int getPinDrawable(int categoryId) {
		// Returns pin_stella when no category has this id, such as before categories load. The
		// first category with a matching id wins because of the break. Matching is by substring
		// and case-sensitive, unlike the exact, case-insensitive match in populateCategoryViews.
		// Any icon that matches none of the names gets pin_stella.
		int pinDrawable = R.drawable.pin_stella;
		for(int i=0;i<categories.size();i++){
			if(categories.get(i).getId()==categoryId){
				String markerIcon = categories.get(i).getIcon();
				// Because contains is used, an icon path such as img/icona_chiave.png still
				// matches this first test and gives pin_servizi.
				if(markerIcon.contains("icona_chiave.png")){
					pinDrawable = R.drawable.pin_servizi;
				}else if(markerIcon.contains("icona_nota.png")){
					pinDrawable = R.drawable.pin_divertimento;
				}else if(markerIcon.contains("icona_ristorazione.png")){
					pinDrawable = R.drawable.pin_ristorazione;
				}else if(markerIcon.contains("icona_shopping.png")){
					pinDrawable = R.drawable.pin_shopping;
				}else if(markerIcon.contains("icona_stella.png")){
					pinDrawable = R.drawable.pin_stella;
				}else if(markerIcon.contains("icona_beauty.png")){
					pinDrawable = R.drawable.pin_rossetto;
				}else{
					pinDrawable = R.drawable.pin_stella;
				}
				break;
			}
		}
		return pinDrawable;
	}

//zoom the map to the user location, the hotels and the visible activities
void zoomToAllMarkers() {
	// The user's position from the tracker is always included, so the builder always has at least
	// one point and build cannot fail for lack of points.
	LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	boundsBuilder.include(new LatLng(locationTracker.getLatitude(), locationTracker.getLongitude()));
	if(!hotelMarkers.isEmpty()){
		for(Marker hotelMarker : hotelMarkers){
			boundsBuilder.include(hotelMarker.getPosition());
		}
	}
	if(!activityMarkers.isEmpty()){
		for(Marker activityMarker : activityMarkers){
			// Hidden activity markers are left out, while every hotel marker is included.
			if(activityMarker.isVisible()){
				boundsBuilder.include(activityMarker.getPosition());
			}
		}
	}
	LatLngBounds bounds = boundsBuilder.build();
	try {
		// newLatLngBounds throws IllegalStateException while the map has no size yet; the catch
		// defers the same bounds to the map-loaded callback.
		googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds));
	} catch (IllegalStateException e) {
		//map not laid out yet: zoom later through a listener
		googleMap.setOnMapLoadedCallback(new ZoomToBoundsListener(this, bounds));
	}
}

//zoom the map to the visible activities
void zoomToVisibleActivities() {
	LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	// An empty marker list skips the builder and leaves the camera where it is.
	if(!activityMarkers.isEmpty()){
		for(Marker activityMarker : activityMarkers){
			if(activityMarker.isVisible()){
				boundsBuilder.include(activityMarker.getPosition());
			}
		}
		try {
			LatLngBounds bounds = boundsBuilder.build();
			googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds));
		} catch (IllegalStateException e) {
			//no visible markers or map not laid out yet: nothing to zoom to
		}
	}
}
	
/***************************************0******************************************************************************************************************************
 * ###############
 * ###############
 * VIEWS
 * ###############
 * ###############
 ***************************************0*****************************************************************************************************************************
 */	

/**************
 * CATEGORIE
 **************/
@SuppressLint("InflateParams")
final void populateCategoryViews() {
	// Clearing first lets this run again without doubling the rows; since each row is added at
	// index i, child i of categoryRow is category i.
	categoryRow.removeAllViews();
	
	ImageView categoryIcon;
	TextView categoryName;
	
	for(int i = 0; i<categories.size();i++){
		//create a view for each category
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the layout parameters of the item's root view, which
		// is what the InflateParams suppression covers.
		View categoryItem = inflater.inflate(R.layout.category_list_item, null);
		
		categoryIcon = (ImageView) categoryItem.findViewById(R.id.ImageView_category_list_item_icon);
		categoryName = (TextView) categoryItem.findViewById(R.id.TextView_category_list_item_title);
		categoryName.setTypeface(Splash.typeface);
		
		//get one category item
		CategoryItem currentCategoryItem = categories.get(i);
		
		// An icon name that matches none of these six sets no image, so the icon the layout
		// declares stays.
		if(currentCategoryItem.getIcon().equalsIgnoreCase("icona_beauty.png")){
			categoryIcon.setImageResource(R.drawable.beauty);
		}else if(currentCategoryItem.getIcon().equalsIgnoreCase("icona_nota.png")){
			categoryIcon.setImageResource(R.drawable.divertimento);
		}else if(currentCategoryItem.getIcon().equalsIgnoreCase("icona_stella.png")){
			categoryIcon.setImageResource(R.drawable.extra);
		}else if(currentCategoryItem.getIcon().equalsIgnoreCase("icona_ristorazione.png")){
			categoryIcon.setImageResource(R.drawable.ristorazione);
		}else if(currentCategoryItem.getIcon().equalsIgnoreCase("icona_chiave.png")){
			categoryIcon.setImageResource(R.drawable.servizi);
		}else if(currentCategoryItem.getIcon().equalsIgnoreCase("icona_shopping.png")){
			categoryIcon.setImageResource(R.drawable.shopping);
		}
		
		//set category name
		if(useEnglishNames){
			// toUpperCase with no Locale uses the device's default locale, so the shown text can
			// differ between language settings.
			categoryName.setText(currentCategoryItem.getNameEn().toUpperCase());
		}else{
			categoryName.setText(currentCategoryItem.getNameIt().toUpperCase());
		}
		
		//add click listener to category item
		categoryItem.setOnClickListener(new CategoryClickListener(this,currentCategoryItem));

		//add view to category row
		categoryRow.addView(categoryItem, i);
	}
}

//deselect all category items except the given one
void deselectOtherCategories(View selected) {
	// The check is by reference, so selected has to be one of categoryRow's own children to stay
	// selected.
	for(int i = 0; i<categoryRow.getChildCount();i++){
		View child = categoryRow.getChildAt(i);
		if(child != selected){
			child.setSelected(false);
		}
	}
}

//select home, deselect all categories and show all activity markers
void showAllActivities() {
	// Home is selected, each category row cleared and each activity marker made visible; hotel
	// markers and the camera stay as they are.
	homeRow.setSelected(true);
	for(int i = 0; i<categoryRow.getChildCount();i++){
		categoryRow.getChildAt(i).setSelected(false);
	}
	for(int i = 0; i<activityMarkers.size();i++){
		activityMarkers.get(i).setVisible(true);
	}
}



/**************
 * HOTELS
 **************/
private void fetchHotels(){
	// A new task object is made on each call, given this activity and the empty string as its only
	// argument.
	hotelTask = new HotelLoadTask(this);
	hotelTask.execute("");
}

//task that processes hotels
//instance var
HotelLoadTask hotelTask;
//status of hotel task
int hotelLoadStatus;
//file for reading hotel cache
File hotelCacheFile;
//string for storing hotels json
String hotelsJson;
JSONArray hotelsArray;
//hotel values
int hotelId;
String hotelNameIt;
String hotelNameEn;
Double hotelLat, hotelLng;
//requester object (from json-hotel.php)
HttpRequester hotelRequester = new HttpRequester();
//store hotels in a list
List<HotelItem> hotels = new ArrayList<HotelItem>();



private void readHotelCache(){
	//read hotel cache
	hotelsJson = fileUtils.readFile(hotelCacheFile);
	// A null read or either sentinel string leaves hotels and hotel markers as they were. If
	// parsing fails after the clear, the list is left partly filled and the markers are not
	// redrawn.
	if (hotelsJson == null || hotelsJson.equalsIgnoreCase("sezione_vuota") || hotelsJson.equalsIgnoreCase("errore")) {

	}else{
		try {
			hotelsArray = new JSONArray(hotelsJson);
			if (hotelsArray != null) {
				hotels.clear();
				//create HotelItems
				for(int i=0;i<hotelsArray.length();i++){
					JSONObject aHotel = hotelsArray.getJSONObject(i);
					// getString returns numbers as text too, so id, lat and long can be JSON
					// numbers or strings before being parsed; longitude is read from the key long.
					hotelId = Integer.valueOf(aHotel.getString("id"));
					hotelNameIt = aHotel.getString("name_it");
					hotelNameEn = aHotel.getString("name_en");
					hotelLat = Double.valueOf(aHotel.getString("lat"));
					hotelLng = Double.valueOf(aHotel.getString("long"));
					
					//create a HotelItem
					HotelItem hotelItem = new HotelItem(hotelId, hotelNameIt, hotelNameEn, hotelLat, hotelLng);
					hotels.add(i, hotelItem);
				}
				//add markers
				addHotelMarkers(hotels);
			}else{
            	Log.d("hotels_parsing : ", "null");
            }
		} catch (JSONException e) { e.printStackTrace(); }
	}
}

void downloadHotels(){
	hotelRequester.reset();
	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	// The reply replaces hotelsJson. A null or errore reply gives status 1 at once; any other text
	// that is not a JSON array, the other sentinel included, fails in new JSONArray and also gives
	// 1.
	hotelsJson = hotelRequester.makeHttpRequest("http://api.example/service//json-hotel.php", "GET_AR", params, "");
	if (hotelsJson != null && !hotelsJson.equalsIgnoreCase("errore")) {
		try {
			hotelsArray = new JSONArray(hotelsJson);
			if (hotelsArray != null) {
				hotels.clear();
				for(int i=0;i<hotelsArray.length();i++){
					JSONObject aHotel = hotelsArray.getJSONObject(i);
					hotelId = Integer.valueOf(aHotel.getString("id"));
					hotelNameIt = aHotel.getString("name_it");
					hotelNameEn = aHotel.getString("name_en");
					hotelLat = Double.valueOf(aHotel.getString("lat"));
					hotelLng = Double.valueOf(aHotel.getString("long"));
					HotelItem hotelItem = new HotelItem(hotelId, hotelNameIt, hotelNameEn, hotelLat, hotelLng);
					hotels.add(i, hotelItem);
				}
				// Status 3 is set only after every record is parsed. This method only refills
				// hotels: it draws no markers and writes no cache file.
				hotelLoadStatus = 3;
			}else{
				Log.d("hotels_LIST : ", "null");
				hotelLoadStatus = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			hotelLoadStatus = 1;
		}
	}else{
		hotelLoadStatus = 1;
	}
}


/**************
 * ACTIVITIES
 **************/

private void fetchActivities(){
	activityTask = new ActivityLoadTask(this);
	activityTask.execute("");
}

//task that processes activities
//instance var
ActivityLoadTask activityTask;
//status of activity task
public int activityLoadStatus;
//file for reading activity cache
File activityCacheFile;
//requester object (from json-items.php)
HttpRequester activityRequester = new HttpRequester();
//store activities in a list
List<ActivityItem> activities = new ArrayList<ActivityItem>();
//markers
List<Marker> activityMarkers = new ArrayList<Marker>();
/**
 * addHotelMarkers and addActivityMarkers each take their list's old markers off the map before
 * rebuilding it, so neither list keeps markers from an earlier pass.
 */
List<Marker> hotelMarkers = new ArrayList<Marker>();



private void readActivityCache(){
	//read activity cache
	activitiesJson = fileUtils.readFile(activityCacheFile);
	// Same null and sentinel checks as the hotel cache; any of them leaves activities and their
	// markers unchanged.
	if (activitiesJson == null || activitiesJson.equalsIgnoreCase("sezione_vuota") || activitiesJson.equalsIgnoreCase("errore")) {

	}else{
		try {
			activitiesArray = new JSONArray(activitiesJson);
			if (activitiesArray != null) {
				activities.clear();
				//create ActivityItems
				for(int i=0;i<activitiesArray.length();i++){
					JSONObject anActivity = activitiesArray.getJSONObject(i);
					activityId = Integer.valueOf(anActivity.getString("id"));
					categoryId = Integer.valueOf(anActivity.getString("category_id"));
					categoryNameIt = anActivity.getString("category_name_it");
					categoryNameEn = anActivity.getString("category_name_en");
					nameIt = anActivity.getString("name_it");
					nameEn = anActivity.getString("name_en");
					lat = Double.valueOf(anActivity.getString("lat"));
					lng = Double.valueOf(anActivity.getString("long"));
					address = anActivity.getString("address");
					municipality = anActivity.getString("municipality");
					region = anActivity.getString("region");
					phone = anActivity.getString("phone");
					email = anActivity.getString("email");
					website = anActivity.getString("website");
					descriptionIt = anActivity.getString("description_it");
					descriptionEn = anActivity.getString("description_en");
					
					//suggestions 
					//possible suggestions (consigli) for the activity
					ArrayList<Suggestion> activitySuggestions = new ArrayList<Suggestion>();
					// isNull is true both for a missing key and for a JSON null, so an activity
					// without suggestions gets an empty list instead of an exception.
					if(!anActivity.isNull("suggestions")){
						JSONArray suggestionsArray = anActivity.getJSONArray("suggestions");
						for(int m=0;m<suggestionsArray.length();m++){
							JSONObject aSuggestion = suggestionsArray.getJSONObject(m);
							String suggestionNickName = aSuggestion.getString("nickname");
							String suggestionText = aSuggestion.getString("consiglio");
							String suggestionReply = aSuggestion.getString("risposta");
							String suggestionName = aSuggestion.getString("nome_risposta");
							Suggestion singleSuggestion = new Suggestion(suggestionNickName, suggestionText, suggestionReply, suggestionName);
							activitySuggestions.add(m, singleSuggestion);
						}
					}
					
					//rating
					String partialRating = anActivity.getString("rating");
					// getString returns a JSON null as the text null, treated here like an empty
					// value: both give a rating of 0, while "4.5" gives 4.5f.
					if (partialRating == null || partialRating.equalsIgnoreCase("") || partialRating.equalsIgnoreCase("null")) {
						rating = 0;
					}else{
						rating = Float.valueOf(partialRating);
					}
					
					//images
					ArrayList<String> images = new ArrayList<String>();
					// Each image entry is an object whose name is appended to a fixed base
					// address, so a name like a.jpg becomes that base followed by a.jpg, in JSON
					// array order.
					if(!anActivity.isNull("images")){
						JSONArray imageArray = anActivity.getJSONArray("images");
						for(int j = 0; j<imageArray.length();j++){
							String img = imageArray.getJSONObject(j).getString("name");
							images.add(j, "http://api.example/img/attivita/"+img);
						}
					}
					
					//last update rating
					lastUpdateRating = anActivity.getString("last_update_rating");
					//last update
					lastUpdate = anActivity.getString("last_update");
					
					//create an ActivityItem
					ActivityItem activityItem = new ActivityItem(activityId, categoryId, categoryNameIt, categoryNameEn, nameIt, nameEn, lat, lng, address, municipality, region, phone, email, website, descriptionIt, descriptionEn, activitySuggestions, rating, images, lastUpdateRating, lastUpdate);
					// Adding at index i keeps activities in JSON order, and addActivityMarkers
					// copies that order into the markers.
					activities.add(i, activityItem);
				}
				//add markers
				addActivityMarkers(activities);
			}else{
            	Log.d("attivita_parsing : ", "null");
            }
		} catch (JSONException e) { e.printStackTrace(); }
	}
}

void downloadActivities(){
	activityRequester.reset();
	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	activitiesJson = activityRequester.makeHttpRequest("http://api.example/service//json-items.php?max=true", "GET_AR", params, "");
	// A null or errore reply gives status 1 at once; text that fails JSON parsing also gives 1,
	// and 3 is set only after every record is parsed.
	if (activitiesJson != null && !activitiesJson.equalsIgnoreCase("errore")) {
		try {
			activitiesArray = new JSONArray(activitiesJson);
			if (activitiesArray != null) {
				// The list is cleared before the loop, so a failure midway leaves only the records
				// parsed so far; markers are not touched by this method.
				activities.clear();
				for(int i=0;i<activitiesArray.length();i++){
					JSONObject anActivity = activitiesArray.getJSONObject(i);
					activityId = Integer.valueOf(anActivity.getString("id"));
					categoryId = Integer.valueOf(anActivity.getString("category_id"));
					categoryNameIt = anActivity.getString("category_name_it");
					categoryNameEn = anActivity.getString("category_name_en");
					nameIt = anActivity.getString("name_it");
					nameEn = anActivity.getString("name_en");
					lat = Double.valueOf(anActivity.getString("lat"));
					lng = Double.valueOf(anActivity.getString("long"));
					address = anActivity.getString("address");
					municipality = anActivity.getString("municipality");
					region = anActivity.getString("region");
					phone = anActivity.getString("phone");
					email = anActivity.getString("email");
					website = anActivity.getString("website");
					descriptionIt = anActivity.getString("description_it");
					descriptionEn = anActivity.getString("description_en");
					
					//suggestions
					ArrayList<Suggestion> activitySuggestions = new ArrayList<Suggestion>();
					if(!anActivity.isNull("suggestions")){
						JSONArray suggestionsArray = anActivity.getJSONArray("suggestions");
						for(int m=0;m<suggestionsArray.length();m++){
							JSONObject aSuggestion = suggestionsArray.getJSONObject(m);
							String suggestionNickName = aSuggestion.getString("nickname");
							String suggestionText = aSuggestion.getString("consiglio");
							String suggestionReply = aSuggestion.getString("risposta");
							String suggestionName = aSuggestion.getString("nome_risposta");
							activitySuggestions.add(m, new Suggestion(suggestionNickName, suggestionText, suggestionReply, suggestionName));
						}
					}
					
					//rating
					String partialRating = anActivity.getString("rating");
					if (partialRating == null || partialRating.equalsIgnoreCase("") || partialRating.equalsIgnoreCase("null")) {
						rating = 0;
					}else{
						rating = Float.valueOf(partialRating);
					}
					
					//images
					ArrayList<String> images = new ArrayList<String>();
					if(!anActivity.isNull("images")){
						JSONArray imageArray = anActivity.getJSONArray("images");
						for(int j = 0; j<imageArray.length();j++){
							images.add(j, "http://api.example/img/attivita/"+imageArray.getJSONObject(j).getString("name"));
						}
					}
					
					//last update rating
					lastUpdateRating = anActivity.getString("last_update_rating");
					//last update
					lastUpdate = anActivity.getString("last_update");
					
					ActivityItem activityItem = new ActivityItem(activityId, categoryId, categoryNameIt, categoryNameEn, nameIt, nameEn, lat, lng, address, municipality, region, phone, email, website, descriptionIt, descriptionEn, activitySuggestions, rating, images, lastUpdateRating, lastUpdate);
					activities.add(i, activityItem);
				}
				activityLoadStatus = 3;
			}else{
				Log.d("hotels_LIST : ", "null");
				activityLoadStatus = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activityLoadStatus = 1;
		}
	}else{
		activityLoadStatus = 1;
	}
}


/**************
 * CATEGORIES
 **************/
private void fetchCategories(){
	categoryTask = new CategoryLoadTask(this);
	categoryTask.execute("");
}

//task that processes categories
//instance var
CategoryLoadTask categoryTask;
//status of category task
int categoryLoadStatus;
//file for reading category cache
File categoryCacheFile;
//string for storing categories json
String categoriesJson;
//requester object (from json-category.php)
HttpRequester categoryRequester = new HttpRequester();
/**
 * Starts null and is replaced by the newest array each time a cache or network parse gets that
 * far.
 */
JSONArray categoriesArray = null;
//store category information in CategoryItem objects
private List<CategoryItem> categories = new ArrayList <CategoryItem>();
//values
int currentCategoryId;
String categoryNameItTemp;
String categoryNameEnTemp;
String categoryIcon;



private void readCategoryCache(){
	categoriesJson = fileUtils.readFile(categoryCacheFile);
	// Same null and sentinel checks as the other caches; any of them leaves categories and the
	// category row empty.
	if (categoriesJson == null || categoriesJson.equalsIgnoreCase("sezione_vuota") || categoriesJson.equalsIgnoreCase("errore")) {

	}else{
        try {
            categoriesArray = new JSONArray(categoriesJson);
            if (categoriesArray != null) {
                // Items are inserted at index i without clearing the list first, so this expects
                // categories to be empty, as it is when onCreate calls this.
                for(int i=0;i<categoriesArray.length();i++){
                	JSONObject aCategory = categoriesArray.getJSONObject(i);
                	currentCategoryId = Integer.valueOf(aCategory.getString("id"));
					categoryNameItTemp = aCategory.getString("name_it");
					categoryNameEnTemp = aCategory.getString("name_en");
					categoryIcon = aCategory.getString("ico");
					CategoryItem categoryItem = new CategoryItem(currentCategoryId, categoryNameItTemp, categoryNameEnTemp, categoryIcon);
					categories.add(i, categoryItem);
                }
                //populate category views
				populateCategoryViews();
            }else{
            	Log.d("category_parsing : ", "null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

}

/**
 * Clears and refills categories and sets categoryLoadStatus to 3 on full success or 1 otherwise;
 * unlike readCategoryCache it does not rebuild the category views.
 */
public final void downloadCategories(){
	categoryRequester.reset();
	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	categoriesJson = categoryRequester.makeHttpRequest("http://api.example/service//json-category.php", "GET_AR", params,"");
	if (categoriesJson != null && !categoriesJson.equalsIgnoreCase("errore")) {
        try {
            categoriesArray = new JSONArray(categoriesJson);
            if (categoriesArray != null) {
            	// Clearing here makes the network copy replace the cached one instead of being
            	// appended after it.
            	categories.clear();
                for(int i=0;i<categoriesArray.length();i++){
                	JSONObject aCategory = categoriesArray.getJSONObject(i);
                	currentCategoryId = Integer.valueOf(aCategory.getString("id"));
					categoryNameItTemp = aCategory.getString("name_it");
					categoryNameEnTemp = aCategory.getString("name_en");
					categoryIcon = aCategory.getString("ico");
					CategoryItem categoryItem = new CategoryItem(currentCategoryId, categoryNameItTemp, categoryNameEnTemp, categoryIcon);
					categories.add(i, categoryItem);
				}
				categoryLoadStatus = 3;
            }else{
            	Log.d("category_list : ", "null");
            	categoryLoadStatus = 1;
            }
        } catch (JSONException e) {

            e.printStackTrace();
            categoryLoadStatus = 1;

        }
	}else{
		categoryLoadStatus = 1;
	}
}




/***************************************0******************************************************************************************************************************
 * ###############
 * ###############
 * APP
 * ###############
 * ###############
 ***************************************0*****************************************************************************************************************************
 */
//connection checker
private AppStorage connectionChecker;

  
//image related vars
private DisplayImageOptions imageOptions;


//utils
FileUtils fileUtils;

}
