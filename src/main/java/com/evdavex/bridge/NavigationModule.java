/*
 * Turns page navigation api calls into module.a commands that carry the bridge data as JSON text.
 * navigateTo, reLaunch and navigateBack each send one command. redirectTo sends the navigateTo
 * command and then, 400 ms later on the UI thread, sends the same command code navigateBack uses,
 * with a no-animation argument. The JSON helpers expect an "arg" object at the top level and
 * return the input unchanged when it cannot be parsed or lacks one. switchTab is reported as
 * supported but does nothing.
 */
package com.evdavex.bridge;

import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面间导航 api
 *  ---- 实现页面切换 ----
 *      ·navigateTo(Object)
 *      ·redirectTo(Object)
 *      ·reLaunch(Object)
 *      ·navigateBack(Object)
 *      ·switchTab(Object)
 */
public class NavigationModule extends ApiModule {
    public NavigationModule(a module) {
        super(module);
    }

    @Override
    public ModuleResult invoke(String name, ApiInvocation invocation, boolean sync) {
        switch (name) {
            case "navigateTo":
                navigateTo(invocation);
                break;
            case "redirectTo":
                redirectTo(invocation);
                break;
            case "reLaunch":
                reLaunch(invocation);
                break;
            case "navigateBack":
                navigateBack(invocation);
                break;
            case "switchTab":
                break;
        }
        return null;
    }

    @Override
    public boolean isSupported(String name) {
        switch (name) {
            case "navigateTo":
            case "redirectTo":
            case "reLaunch":
            case "navigateBack":
            case "switchTab":
                return true;
            default:
                return false;
        }
    }

    private void navigateTo(ApiInvocation invocation) {
        module.a(112, withNavigationBar(invocation.getBridgeData()));
    }

    private void redirectTo(final ApiInvocation invocation) {
        navigateTo(invocation);
        // The second command is timed only by the fixed 400 ms delay, not by any completion signal
        // from the first one.
        module.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                module.a(12, buildNoAnimationArg());
            }
        }, 400);
    }

    private void reLaunch(ApiInvocation invocation) {
        // Forces arg.name to "root" and the animation to none, overwriting any values the caller
        // gave.
        module.a(126, withPageName(invocation.getBridgeData(), "root"));
    }

    private void navigateBack(ApiInvocation invocation) {
        module.a(12, invocation.getBridgeData());
    }

    /**
     * 给参数添加 navigationBar 字段（缺失时）
     */
    private static String withNavigationBar(String json) {
        // For example, {"arg":{"url":"p"}} becomes {"arg":{"url":"p","navigationBar":{}}}. An
        // existing navigationBar is kept untouched, and a missing "arg" makes getJSONObject throw,
        // so the original text is returned.
        try {
            JSONObject object = new JSONObject(json);

            JSONObject arg = object.getJSONObject("arg");
            if (!arg.has("navigationBar")) {
                arg.put("navigationBar", new JSONObject());
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Produces {"arg":{"animation":{"type":"none"}}} and carries no other fields from the original
     * call.
     */
    private static String buildNoAnimationArg() {
        JSONObject bridgeData = new JSONObject();
        try {
            JSONObject arg = new JSONObject();

            JSONObject animation = new JSONObject();
            animation.put("type", "none");

            arg.put("animation", animation);
            bridgeData.put("arg", arg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bridgeData.toString();
    }

    private static String withPageName(String json, String name) {
        try {
            JSONObject object = new JSONObject(json);

            JSONObject arg = object.getJSONObject("arg");

            JSONObject animation = new JSONObject();
            animation.put("type", "none");
            arg.put("animation", animation);
            arg.put("name", name);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
