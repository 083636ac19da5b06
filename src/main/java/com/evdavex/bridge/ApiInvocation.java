/*
 * Wraps one call's bridge data. The constructor parses it once and keeps its "arg" object, the opt
 * accessors read parameters from that object, and success or error hand a JSON result to the
 * engine's callback with the matching flag.
 */
package com.evdavex.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * api 调用上下文：页面传来的参数（bridge data 的 "arg"）和结果的去处
 */
public class ApiInvocation {

    /**
     * 结果的去处，由引擎交进来
     */
    public interface Callback {
        void onResult(boolean success, JSONObject result);
    }

    private final String bridgeData;
    private final JSONObject arg;
    private final Callback callback;

    public ApiInvocation(String bridgeData, Callback callback) {
        this.bridgeData = bridgeData;
        this.callback = callback;
        JSONObject arg = null;
        try {
            // Malformed bridge data, or an "arg" that is missing or not an object, leaves arg null
            // here. The next step then substitutes an empty object, so every opt call returns its
            // default instead of throwing.
            arg = new JSONObject(bridgeData).optJSONObject("arg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.arg = arg != null ? arg : new JSONObject();
    }

    public String getBridgeData() {
        return bridgeData;
    }

    public Object opt(String key) {
        return arg.opt(key);
    }

    public String optString(String key) {
        return arg.optString(key);
    }

    public String optString(String key, String fallback) {
        return arg.optString(key, fallback);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return arg.optBoolean(key, fallback);
    }

    /**
     * 数组参数，缺失时为 null
     */
    public List<Object> optArray(String key) {
        JSONArray array = arg.optJSONArray(key);
        if (array == null) {
            return null;
        }
        // Each element is added as JSONArray.opt gives it, so nested values stay JSONObject or
        // JSONArray.
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }

    public void success(JSONObject result) {
        callback.onResult(true, result);
    }

    public void error(JSONObject result) {
        callback.onResult(false, result);
    }
}
