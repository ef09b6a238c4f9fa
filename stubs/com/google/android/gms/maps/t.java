/*
 * Stand-in for the Google Maps initializer, under the name the app calls it by: the stand-in map
 * needs no set-up.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class t {

    public static void a(Context context) {
    }
}
