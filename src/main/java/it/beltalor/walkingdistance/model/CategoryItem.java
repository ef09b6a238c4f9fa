/*
 * An immutable category record. The category filter matches its id against
 * ActivityItem.getCategoryId. Both names are kept, so a language switch only redraws the rows and
 * needs no new download.
 */
package it.beltalor.walkingdistance.model;

/**
 * A category of places, with its names and the name of its icon.
 */
public class CategoryItem {

	private final int id;
	private final String nameIt;
	private final String nameEn;
	private final String icon;

	public CategoryItem(int id, String nameIt, String nameEn, String icon) {
		this.id = id;
		this.nameIt = nameIt;
		this.nameEn = nameEn;
		this.icon = icon;
	}

	public int getId() { return id; }
	public String getNameIt() { return nameIt; }
	public String getNameEn() { return nameEn; }
	public String getIcon() { return icon; }
}
