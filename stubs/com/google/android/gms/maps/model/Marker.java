/* Stand-in for the Google Maps Marker: a pin on the map that can be hidden and removed. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final MarkerOptions options;
    private final GoogleMap map;
    private boolean visible = true;

    public Marker(MarkerOptions options, GoogleMap map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return options.position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.redraw();
    }

    public String getTitle() {
        return options.title;
    }

    /** The icon's drawable resource, for the stand-in MapView. */
    public int icon() {
        return options.icon.resourceId;
    }
}
