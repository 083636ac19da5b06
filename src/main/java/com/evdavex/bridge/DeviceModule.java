/*
 * Routes device api calls to clipboard, vibration and keyboard helpers, all reached through the
 * module's context. invoke switches on the api name: for an async call it reports completion
 * through invocation.success, while a sync call gets its value as the returned ModuleResult, or
 * null. Only the five names that isSupported accepts do any work. The remaining cases leave the
 * switch and reach the shared null return without touching the invocation. hideKeyboard expects
 * the module's context to be an Activity.
 */
package com.evdavex.bridge;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdavex.common.ui.InputMethodHelper;
import com.evdavex.core.util.ClipboardHelper;
import com.evdavex.core.util.VibrationManager;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备相关 api
 *  ---- 剪贴板：
 *      ·setClipboardData(Object)
 *      ·getClipboardData()
 *  ---- 电池：
 *      ·getBatteryInfo()
 *      ·getBatteryInfoSync()
 *  ---- 震动：
 *      ·vibrateLong()
 *      ·vibrateShort()
 */
public class DeviceModule extends ApiModule {

    public DeviceModule(a module) {
        super(module);
    }

    @Override
    public ModuleResult invoke(String name, ApiInvocation invocation, boolean sync) {
        switch (name) {
            // ----- 剪贴板 -----
            case "setClipboardData": {
                // The text comes from the "data" argument. A sync call gets no value back; only
                // async callers are notified.
                String text = invocation.optString("data");
                ClipboardHelper.get(getContext()).setText(text);
                if (!sync) {
                    invocation.success(null);
                }
                return null;
            }
            case "getClipboardData": {
                String text = ClipboardHelper.get(getContext()).getText();
                if (sync) {
                    // A sync caller receives false when the clipboard holds no text, so a missing
                    // text is reported as false rather than as a null result.
                    return text == null ? new ModuleResult(false) : new ModuleResult(text);
                }
                // Async callers get {"data": text}. With null text, org.json's put drops the key,
                // giving {}.
                invocation.success(toDataJson(text));
                return null;
            }
            // ----- 电池 -----
            case "getBatteryInfoSync":
            case "getBatteryInfo":
                break;
            // ----- 震动 -----
            case "vibrateShort": {
                // The optional "type" argument is passed to vibrateShort unchanged.
                String type = invocation.optString("type");
                VibrationManager.get(getContext()).vibrateShort(type);
                if (!sync) {
                    invocation.success(null);
                }
                return null;
            }
            case "vibrateLong": {
                VibrationManager.get(getContext()).vibrateLong();
                if (!sync) {
                    invocation.success(null);
                }
                break;
            }
            // ----- 屏幕亮度 -----
            case "setScreenBrightness":
            case "getScreenBrightness":
                break;
            // ----- 屏幕录制状态 -----
            case "getScreenRecordingState": {
                break;
            }
            // ----- 屏幕录制时屏幕内容可见性 -----
            case "setVisualEffectOnCapture": {
                break;
            }
            // ----- 隐藏键盘 -----
            case "hideKeyboard": {
                hideKeyboard();
                if (!sync) {
                    invocation.success(null);
                }
                break;
            }
            // ----- 添加手机联系人 -----
            case "addPhoneContact": {
                break;
            }
            // ----- 获取选中文字的位置 -----
            case "getSelectedTextRange": {
                break;
            }
            // ----- 检查是否已开启无障碍服务 -----
            case "checkIsOpenAccessibility": {
                break;
            }
        }
        return null;
    }

    private void hideKeyboard() {
        InputMethodManager imm = InputMethodHelper.getInputMethodManager(getContext());
        // The cast assumes the context is an Activity; any other context type throws
        // ClassCastException here.
        View focusedView = ((Activity) getContext()).getCurrentFocus();
        // The keyboard is hidden only when the input method is active on the focused view. Focus
        // is cleared whenever a view holds it, even if no keyboard was shown.
        if (focusedView != null && imm != null && imm.isActive(focusedView)) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        if (focusedView != null) {
            focusedView.clearFocus();
        }
    }

    @Override
    public boolean isSupported(String name) {
        // Lists fewer names than invoke switches on. The battery, brightness, screen-recording,
        // contact, selection and accessibility cases are not reported as supported.
        switch (name) {
            case "setClipboardData":
            case "getClipboardData":
            case "vibrateShort":
            case "vibrateLong":
            case "hideKeyboard":
                return true;
            default:
                return false;
        }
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
}
