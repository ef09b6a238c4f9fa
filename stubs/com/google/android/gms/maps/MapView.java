/*
 * Stand-in for the Google Maps MapView, which can't be had here: a plain view that shows each
 * visible marker of its map as a pin placed by the camera, hands a tap on a pin to the marker
 * listener, a tap on the map to the map listener and a drag to the camera listener, and fires
 * the loaded callback once it is laid out.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout implements View.OnClickListener {

    /** Half the height and width, in degrees, of the area shown around a camera target. */
    private static final double SPAN = 0.02;

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFCFE3C0);
        setOnClickListener(this);
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * These lifecycle methods do nothing here, while the real MapView needs them forwarded to
     * create, resume and release the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /** Shows the visible markers again, one pin each. */
    void showMarkers() {
        removeAllViews();
        for (final Marker marker : map.markers) {
            if (!marker.isVisible()) {
                continue;
            }
            ImageView pin = new ImageView(getContext());
            pin.setImageResource(marker.icon());
            pin.setContentDescription(marker.getTitle());
            pin.setTag(marker);
            pin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick(marker);
                    }
                }
            });
            addView(pin, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The south-west and north-east corners of the area the camera shows. */
    LatLng[] area() {
        if (map.camera != null && map.camera.bounds != null) {
            return new LatLng[] { map.camera.bounds.southwest, map.camera.bounds.northeast };
        }
        LatLng centre = map.camera != null ? map.camera.target : new LatLng(0, 0);
        return new LatLng[] { new LatLng(centre.latitude - SPAN, centre.longitude - SPAN),
                new LatLng(centre.latitude + SPAN, centre.longitude + SPAN) };
    }

    LatLng centre() {
        LatLng[] area = area();
        return new LatLng((area[0].latitude + area[1].latitude) / 2, (area[0].longitude + area[1].longitude) / 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LatLng[] area = area();
        double latSpan = Math.max(area[1].latitude - area[0].latitude, SPAN / 100);
        double lngSpan = Math.max(area[1].longitude - area[0].longitude, SPAN / 100);
        for (int i = 0; i < getChildCount(); i++) {
            View pin = getChildAt(i);
            LatLng position = ((Marker) pin.getTag()).getPosition();
            int x = (int) ((position.longitude - area[0].longitude) / lngSpan * (getWidth() - pin.getMeasuredWidth()));
            int y = (int) ((area[1].latitude - position.latitude) / latSpan * (getHeight() - pin.getMeasuredHeight()));
            pin.layout(x, y, x + pin.getMeasuredWidth(), y + pin.getMeasuredHeight());
        }
        if (map.loadedCallback != null && getWidth() > 0) {
            final GoogleMap.OnMapLoadedCallback callback = map.loadedCallback;
            map.loadedCallback = null;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && map.cameraChangeListener != null) {
            // A drag leaves the camera where it is and only reports the centre of the shown area,
            // where the real map would pan.
            map.cameraChangeListener.onCameraChange(centre());
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (map.mapClickListener != null) {
            // The real map reports the tapped point; this stub always passes the centre of the
            // shown area.
            map.mapClickListener.onMapClick(centre());
        }
    }
}
