/*
 * Builds the device and window description returned by getSystemInfo and getSystemInfoSync. Both
 * names produce the same object: the sync form returns it directly, and the other passes it to
 * invocation.success. The other names that isSupported accepts reach invoke but return null
 * without a callback.
 */
package com.evdavex.bridge;

import com.evdavex.core.util.StatusBarUtil;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;
import com.uzmap.pkg.uzcore.y;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 系统信息相关 Apis
 */
public class SystemInfoModule extends ApiModule {

    public SystemInfoModule(a module) {
        super(module);
    }

    @Override
    public ModuleResult invoke(String name, ApiInvocation invocation, boolean sync) {
        switch (name) {
            case "getSystemInfoSync": {
                return new ModuleResult(buildSystemInfo());
            }
            case "getSystemInfo":
                invocation.success(buildSystemInfo());
                break;
        }
        return null;
    }

    private JSONObject buildSystemInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", android.os.Build.BRAND);
            info.put("model", android.os.Build.MODEL);

            info.put("pixelRatio", y.d_3);
            // Width and height come from fields of y.a() passed through y.c. The window size is
            // reported equal to the screen size.
            int screenWidth = y.c(y.a().c);
            int screenHeight = y.c(y.a().b_3);
            info.put("screenWidth", screenWidth);
            info.put("screenHeight", screenHeight);
            info.put("windowWidth", screenWidth);
            info.put("windowHeight", screenHeight);

            // The status bar height is read with a null argument and passed through the same y.c
            // as the screen sizes.
            info.put("statusBarHeight", y.c(StatusBarUtil.getStatusBarHeight(null)));

            // Locale.toString gives forms such as "zh_CN" or "en_US".
            info.put("language", Locale.getDefault().toString());
            info.put("version", y.a().g());

            info.put("system", "android " + android.os.Build.VERSION.RELEASE);
            info.put("platform", "android");
            info.put("SDKVersion", UZCoreUtil.getUzVersion());

            info.put("safeArea", com.uzmap.pkg.b.a.c.b(module.activity()));
            info.put("enableDebug", module.getWidgetInfo().debug);

            info.put("deviceOrientation", y.b() ? "landscape" : "portrait");
        } catch (Exception e) {
            // Any exception stops the filling, so the caller gets only the fields added before the
            // failure.
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public boolean isSupported(String name) {
        switch (name) {
            case "getSystemSetting":
            case "getDeviceInfo":
            case "getAppBaseInfo":
            case "getWindowInfo":
            case "getSystemInfo":
            case "getSystemInfoSync":
            case "getSystemInfoAsync":
            case "openAppAuthorizeSetting":
            case "getAppAuthorizeSetting":
            case "openSystemBluetoothSetting":
                return true;
            default:
                return false;
        }
    }
}
