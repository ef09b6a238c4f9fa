/*
 * An immutable hotel record. lat and lng are boxed, so a null fails with a NullPointerException
 * when unboxed into a LatLng. Unlike ActivityItem it is not Serializable, so it can't travel in an
 * intent.
 */
package it.beltalor.walkingdistance.model;

/**
 * A hotel, with its names and position.
 */
public class HotelItem {

	private final int id;
	private final String nameIt;
	private final String nameEn;
	private final Double lat;
	private final Double lng;

	public HotelItem(int id, String nameIt, String nameEn, Double lat, Double lng) {
		this.id = id;
		this.nameIt = nameIt;
		this.nameEn = nameEn;
		this.lat = lat;
		this.lng = lng;
	}

	public int getId() { return id; }
	public String getNameIt() { return nameIt; }
	public String getNameEn() { return nameEn; }
	public Double getLat() { return lat; }
	public Double getLng() { return lng; }
}
