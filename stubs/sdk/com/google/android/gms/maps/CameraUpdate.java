/*
 * Plain stand-in for Google Play services' map renderer (play-services-maps), which can't run here:
 * it draws no map and only keeps what the app hands it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move to a position and zoom level.
 */
public final class CameraUpdate {

    private final LatLng latLng;
    private final float zoom;

    CameraUpdate(LatLng latLng, float zoom) {
        this.latLng = latLng;
        this.zoom = zoom;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public float getZoom() {
        return zoom;
    }
}
