/*
 * Backs the key-value storage api with the storage object from h.a(), storing every value as a
 * string. encodeValue prefixes numbers, booleans, JSON objects and arrays with a three-character
 * tag, and decodeValue strips the tag on read to rebuild a value of that type. invoke reads the
 * "key" argument once for all cases. Sync calls get their value as a ModuleResult. Async calls are
 * answered through invocation.success or, when getStorage finds no value, through
 * invocation.error.
 */
package com.evdavex.bridge;

import com.evdavex.common.text.StringUtils;
import com.uzmap.pkg.uzcore.g.h;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地存储相关 Api
 */
public class StorageModule extends ApiModule {

    public StorageModule(a module) {
        super(module);
    }

    /**
     * Obtained once per module instance, when the field initializer runs right after the ApiModule
     * constructor.
     */
    private h storage = h.a();

    @Override
    public ModuleResult invoke(String name, ApiInvocation invocation, boolean sync) {
        String key = invocation.optString("key");
        switch (name) {
            case "getStorageSync": {
                // Unlike getStorage, a missing key here yields a ModuleResult wrapping null rather
                // than false.
                return new ModuleResult(decodeValue(storage.a(key)));
            }
            case "getStorage": {
                Object data = decodeValue(storage.b(key, null));
                if (sync) {
                    return data == null ? new ModuleResult(false) : new ModuleResult(data);
                }
                if (data == null) {
                    // An async read of a missing or empty value fails with {"message": "Storage
                    // Not Found"}.
                    invocation.error(wrapMessage("Storage Not Found"));
                    return null;
                }
                invocation.success(toDataJson(data));
                return null;
            }
            case "setStorage": {
                Object dataObject = invocation.opt("data");
                storage.a(key, encodeValue(dataObject));

                if (!sync) {
                    // The success payload echoes the original argument, not the encoded string.
                    invocation.success(toDataJson(dataObject));
                }
                return null;
            }
            case "setStorageSync": {
                Object dataObject = invocation.opt("data");
                storage.a(key, encodeValue(dataObject));

                return new ModuleResult(dataObject);
            }
            case "clearStorage": {
                storage.b();
                if (!sync) {
                    invocation.success(null);
                }
                return null;
            }
            case "clearStorageSync": {
                storage.b();
                return new ModuleResult(true);
            }
            case "removeStorage": {
                storage.b(key);
                if (!sync) {
                    invocation.success(null);
                }
                return null;
            }
            case "removeStorageSync": {
                storage.b(key);
                return new ModuleResult(true);
            }
            case "getStorageInfo": {
                JSONObject info = buildStorageInfo();
                if (sync) {
                    return info == null ? new ModuleResult(false) : new ModuleResult(info);
                }
                invocation.success(info);
                return null;
            }
            case "getStorageInfoSync": {
                return new ModuleResult(buildStorageInfo());
            }
        }
        return null;
    }

    private String encodeValue(Object value) {
        // For example, 3 becomes "[N]3", true becomes "[B]true", and a JSONObject becomes "[O]"
        // followed by its JSON text. A plain string is stored unchanged, and null becomes the
        // empty string.
        return value instanceof Number ?
                "[N]" + value :
                value instanceof Boolean ?
                        "[B]" + value :
                        value instanceof JSONObject ?
                                "[O]" + value :
                                value instanceof JSONArray ?
                                        "[A]" + value :
                                        value != null ?
                                                value.toString() :
                                                "";
    }

    private Object decodeValue(String data) {
        // Empty or missing data reads back as null, so a stored null or empty string looks the
        // same as an absent key.
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        try {
            if (data.startsWith("[N]")) {
                // Numbers always come back as Double; for example, "[N]3" yields 3.0.
                return Double.parseDouble(data.substring(3));
            }
            if (data.startsWith("[B]")) {
                return Boolean.parseBoolean(data.substring(3));
            }
            if (data.startsWith("[O]")) {
                return new JSONObject(data.substring(3));
            }
            if (data.startsWith("[A]")) {
                return new JSONArray(data.substring(3));
            }
        } catch (Exception e) {
            // If a tagged body fails to parse, the whole stored text, tag included, is returned as
            // a string. A plain string that starts with one of the tags is decoded as that type
            // when its body parses.
            return data;
        }
        return data;
    }

    private JSONObject wrapMessage(String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private JSONObject buildStorageInfo() {
        JSONObject result = new JSONObject();
        try {
            List<String> keys = storage.c();

            JSONArray keysArray = new JSONArray();
            for (String key : keys) {
                keysArray.put(key);
            }

            result.put("keys", keysArray);
            // storage.e() fills limitSize and storage.d() fills currentSize. A JSONException
            // leaves the object with only the fields put before it.
            result.put("limitSize", storage.e());
            result.put("currentSize", storage.d());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private JSONObject toDataJson(Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean isSupported(String name) {
        switch (name) {
            case "getStorageSync":
            case "getStorage":
            case "setStorage":
            case "setStorageSync":
            case "clearStorage":
            case "clearStorageSync":
            case "removeStorage":
            case "removeStorageSync":
            case "getStorageInfo":
            case "getStorageInfoSync":
                return true;
            default:
                return false;
        }
    }
}
