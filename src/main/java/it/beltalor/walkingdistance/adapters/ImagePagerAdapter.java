/*
 * Backs the photo pager with a list of prebuilt views. instantiateItem attaches the view at the
 * position to the container and returns that same view as the page key. isViewFromObject compares
 * the key by identity, and destroyItem detaches it.
 */
package it.beltalor.walkingdistance.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the photo pager: one view a page, in the order of views.
 */
public class ImagePagerAdapter extends PagerAdapter {

	/**
	 * Each view may appear only once and must have no parent, since instantiateItem adds it to the
	 * container directly.
	 */
	public final List<View> views = new ArrayList<View>();

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public int indexOfView(View view) {
		// Gives -1 when the view is not in the list.
		return views.indexOf(view);
	}
}
