/*
 * Stand-in for the Google Maps MapsInitializer: the stand-in map needs no set-up.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    /**
     * Does nothing here, unlike Google Maps.
     */
    public static void initialize(Context context) {
    }
}
