// Stand-in for the APICloud engine's screen facts (the host): read from the system's display metrics.
package com.uzmap.pkg.uzcore;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class y {

    public static float d_3 = Resources.getSystem().getDisplayMetrics().density;

    public final int c;
    public final int b_3;

    private y() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        c = metrics.widthPixels;
        b_3 = metrics.heightPixels;
    }

    public static y a() {
        return new y();
    }

    public static int c(int px) {
        return Math.round(px / d_3);
    }

    public static boolean b() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 应用版本 */
    public String g() {
        Application app = ActivityThread.currentApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
