/*
 * Stand-in for the Google Maps GoogleMap: it keeps the markers, the camera and the listeners, and
 * its MapView shows them. A member named by letter is a no-argument display setting the app calls,
 * which this stand-in doesn't render.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        /**
         * The real listener receives a CameraPosition; this stub passes only a centre point.
         */
        void onCameraChange(LatLng target);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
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
    final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    /** The last camera update applied, null before the first. */
    public CameraUpdate camera;
    OnMapLoadedCallback loadedCallback;
    OnCameraChangeListener cameraChangeListener;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /** A display setting this stand-in doesn't render. */
    public void a() {
    }

    /** A display setting this stand-in doesn't render. */
    public void b() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The device's position, or null where the location providers have none. */
    public Location getMyLocation() {
        // Unlike the real map, which answers from its my-location layer, this stub reads the last
        // known fix, GPS first and then network.
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        view.showMarkers();
        return marker;
    }

    /** Moves the camera; an update to bounds needs the map laid out first. */
    public void moveCamera(CameraUpdate update) {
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
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        view.requestLayout();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** For its markers: drops one. */
    public void remove(Marker marker) {
        markers.remove(marker);
        redraw();
    }

    /** For its markers: shows them again after one changed. */
    public void redraw() {
        view.showMarkers();
    }
}
