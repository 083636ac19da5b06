// Stand-in for the APICloud engine's colour parser (the host).
package com.apicloud.a.g;

import android.graphics.Color;

public class b_2 {

    public static int a(String colour, int fallback) {
        try {
            return Color.parseColor(colour);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
