/*
 * Stand-in for the Google Maps marker, under the name the app calls it by: a pin on the map
 * that can be hidden and removed.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c;

public final class e {

    private final MarkerOptions options;
    private final c map;
    private boolean visible = true;

    public e(MarkerOptions options, c map) {
        this.options = options;
        this.map = map;
    }

    /** Removes the marker from the map. */
    public void a() {
        map.remove(this);
    }

    /** The position. */
    public LatLng b() {
        return options.position;
    }

    /** Whether it shows. */
    public boolean h() {
        return visible;
    }

    public void a(boolean visible) {
        this.visible = visible;
        map.redraw();
    }

    public String title() {
        return options.title;
    }

    public int icon() {
        return options.icon.resourceId;
    }
}
