/*
 * Stand-in for the Google Maps map object, under the name the app calls it by: it keeps the
 * markers, the camera and the listeners, and its MapView shows them. Members named by letter are
 * the ones the app calls; a no-argument setting is a display option this stand-in doesn't render.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.e;

import java.util.ArrayList;
import java.util.List;

public final class c {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(LatLng target);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(e marker);
    }

    /** The map's interface settings; none of them is drawn here. */
    public static final class UiSettings {
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }

    final MapView view;
    final List<e> markers = new ArrayList<e>();
    private final UiSettings uiSettings = new UiSettings();
    /** The last camera update applied, null before the first. */
    public b camera;
    OnMapLoadedCallback loadedCallback;
    OnCameraChangeListener cameraChangeListener;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;

    c(MapView view) {
        this.view = view;
    }

    /** Turns on the my-location layer, which this stand-in doesn't draw. */
    public void a() {
    }

    /** A display setting this stand-in doesn't render. */
    public void b() {
    }

    public UiSettings d() {
        return uiSettings;
    }

    /** The device's position, or null where the location providers have none. */
    public Location c() {
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public e a(MarkerOptions options) {
        e marker = new e(options, this);
        markers.add(marker);
        view.showMarkers();
        return marker;
    }

    /** Moves the camera; an update to bounds needs the map laid out first. */
    public void a(b update) {
        if (update.bounds != null && view.getWidth() == 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
        }
        camera = update;
        view.requestLayout();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(view.centre());
        }
    }

    /** Animates the camera, which here moves it at once. */
    public void b(b update) {
        a(update);
    }

    public void a(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        view.requestLayout();
    }

    public void a(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void a(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void a(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** For its markers: drops one. */
    public void remove(e marker) {
        markers.remove(marker);
        redraw();
    }

    /** For its markers: shows them again after one changed. */
    public void redraw() {
        view.showMarkers();
    }
}
