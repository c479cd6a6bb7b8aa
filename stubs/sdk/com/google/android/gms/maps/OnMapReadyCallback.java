/*
 * Plain stand-in for Google Play services' map renderer (play-services-maps), which can't run here:
 * it draws no map and only keeps what the app hands it.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
