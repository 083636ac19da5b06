// Stand-in for the APICloud engine (the host): not the engine's code.
package com.uzmap.pkg.uzcore.uzmodule.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdavex.core.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 引擎的模块上下文：命令打印出来并按顺序记下
 */
public class a {

    public static class WidgetInfo {
        public boolean debug;
    }

    /** 发给窗口的命令，"命令号 数据" */
    public final List<String> commands = new ArrayList<>();

    private final Activity activity;
    private final WidgetInfo widgetInfo = new WidgetInfo();

    public a(Activity activity) {
        this.activity = activity;
    }

    public Context context() {
        return activity;
    }

    public Activity activity() {
        return activity;
    }

    public WidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    public void runOnUiThreadDelay(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public void a(int command, String bridgeData) {
        System.out.println("engine <- " + command + " " + bridgeData);
        commands.add(command + " " + bridgeData);
        if (command == 67) {
            String title = "";
            try {
                title = new JSONObject(bridgeData).getJSONObject("arg").optString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            DialogHelper.showToast(activity, title);
        }
    }
}
