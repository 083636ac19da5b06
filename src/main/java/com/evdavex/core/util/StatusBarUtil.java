/*
 * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
 * when no such resource is found.
 */
package com.evdavex.core.util;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtil {

    /**
     * 状态栏高度，px；context 为 null 时取系统资源
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
