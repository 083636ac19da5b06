// Stand-in for the APICloud engine (the host): safe area from the activity's display and status bar.
package com.uzmap.pkg.b.a;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.evdavex.core.util.StatusBarUtil;
import com.uzmap.pkg.uzcore.y;

import org.json.JSONException;
import org.json.JSONObject;

public class c {

    /** 安全区域，dp */
    public static JSONObject b(Activity activity) throws JSONException {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = y.c(metrics.widthPixels);
        int height = y.c(metrics.heightPixels);
        int top = y.c(StatusBarUtil.getStatusBarHeight(activity));

        JSONObject safeArea = new JSONObject();
        safeArea.put("left", 0);
        safeArea.put("right", width);
        safeArea.put("top", top);
        safeArea.put("bottom", height);
        safeArea.put("width", width);
        safeArea.put("height", height - top);
        return safeArea;
    }
}
