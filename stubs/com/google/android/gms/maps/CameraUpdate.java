// Stand-in for Google Maps' CameraUpdate (see GoogleMap): where the camera is asked to go.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    /**
     * The real CameraUpdate exposes neither field.
     */
    public final LatLng target;
    /** Null when the update keeps the current zoom. */
    public final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
