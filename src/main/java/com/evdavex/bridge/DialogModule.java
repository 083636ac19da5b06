/*
 * Serves toast, loading, modal and action-sheet api calls. Toast and loading requests are
 * forwarded to module.a with the raw bridge data and a numeric code, and hideToast goes through
 * DialogHelper. showModal and showActionSheet build a DialogHelper dialog from the invocation's
 * arguments, show it, and answer the invocation from the dialog's click callback. Support is
 * decided by the static supportedApis table, which also lists navigation-bar, tab-bar and window
 * names that invoke has no case for, so those calls return null without a callback.
 */
package com.evdavex.bridge;

import android.content.DialogInterface;
import android.graphics.Color;

import com.apicloud.a.g.b_2;
import com.evdavex.core.dialog.DialogHelper;
import com.evdavex.core.dialog.DialogHelper.ActionSheetDialog;
import com.evdavex.core.dialog.DialogHelper.ModalDialog;
import com.evdavex.core.dialog.ModalDialogView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话框相关 api
 */
public class DialogModule extends ApiModule {

    /**
     * Maps each api name to itself. isSupported relies on this because Hashtable.contains looks at
     * values, not keys.
     */
    static final Hashtable<String, String> supportedApis = new Hashtable<>();

    static {
        supportedApis.put("showToast", "showToast");
        supportedApis.put("hideToast", "hideToast");
        supportedApis.put("showLoading", "showLoading");
        supportedApis.put("hideLoading", "hideLoading");

        supportedApis.put("showModal", "showModal");
        supportedApis.put("showActionSheet", "showActionSheet");

        supportedApis.put("setNavigationBarTitle", "setNavigationBarTitle");
        supportedApis.put("setNavigationBarColor", "setNavigationBarColor");
        supportedApis.put("showNavigationBarLoading", "showNavigationBarLoading");
        supportedApis.put("hideNavigationBarLoading", "hideNavigationBarLoading");

        // TabBar
        supportedApis.put("setTabBarItem", "setTabBarItem");
        supportedApis.put("setTabBarStyle", "setTabBarStyle");
        supportedApis.put("hideTabBar", "hideTabBar");
        supportedApis.put("showTabBar", "showTabBar");
        supportedApis.put("setTabBarBadge", "setTabBarBadge");
        supportedApis.put("removeTabBarBadge", "removeTabBarBadge");
        supportedApis.put("showTabBarRedDot", "showTabBarRedDot");
        supportedApis.put("hideTabBarRedDot", "hideTabBarRedDot");

        // 窗口
        supportedApis.put("setBackgroundColor", "setBackgroundColor");
        supportedApis.put("setBackgroundTextStyle", "setBackgroundTextStyle");
        supportedApis.put("onWindowResize", "onWindowResize");
        supportedApis.put("offWindowResize", "offWindowResize");
    }

    public DialogModule(a module) {
        super(module);
    }

    @Override
    public ModuleResult invoke(String name, final ApiInvocation invocation, boolean sync) {
        switch (name) {
            case "showToast":
                // The bridge data is passed on as received, unparsed; only the numeric code
                // differs between showToast, showLoading and hideLoading.
                module.a(67, invocation.getBridgeData());
                break;
            case "hideToast":
                DialogHelper.hideToast(getContext());
                break;
            case "showLoading":
                module.a(34, invocation.getBridgeData());
                break;
            case "hideLoading":
                module.a(35, invocation.getBridgeData());
                break;

            case "showModal":
                showModal(invocation, sync);
                break;
            case "showActionSheet":
                showActionSheet(invocation, sync);
                break;
        }
        return null;
    }

    @Override
    public boolean isSupported(String name) {
        return supportedApis.contains(name);
    }

    private void showModal(final ApiInvocation invocation, boolean sync) {
        // The invocation is answered only from this click callback, never when the dialog is
        // shown.
        ModalDialog dialog = new ModalDialog() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Casts the clicked dialog to ModalDialogView to read the typed text, so
                // DialogHelper.showModal must hand back that view type.
                String content = ((ModalDialogView) dialog).getInputText();
                invocation.success(confirmResult(content, which));
            }
        };
        dialog.title = invocation.optString("title", null);
        dialog.content = invocation.optString("content", "");
        dialog.showCancel = invocation.optBoolean("showCancel", true);
        dialog.cancelText = invocation.optString("cancelText", "取消");
        dialog.confirmText = invocation.optString("confirmText", "确定");
        dialog.editable = invocation.optBoolean("editable", false);
        dialog.placeholderText = invocation.optString("placeholderText", "");

        String cancelColor = invocation.optString("cancelColor", null);
        String confirmColor = invocation.optString("confirmColor", null);
        // A supplied color string goes through b_2.a with the same fallback used when the argument
        // is absent: black for cancel and 0xff576b95 for confirm.
        dialog.cancelColor = cancelColor != null ? b_2.a(cancelColor, Color.BLACK) : Color.BLACK;
        dialog.confirmColor = confirmColor != null ? b_2.a(confirmColor, 0xff576b95) : 0xff576b95;

        DialogHelper.showModal(getContext(), dialog);
    }

    private void showActionSheet(final ApiInvocation invocation, boolean sync) {
        ActionSheetDialog dialog = new ActionSheetDialog() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The clicked index is reported as it is; for example, which = 1 yields
                // {"tapIndex": 1}.
                invocation.success(tapIndexResult(which));
            }
        };
        dialog.alertText = invocation.optString("alertText", null);

        String itemColor = invocation.optString("itemColor", null);
        dialog.itemColor = itemColor != null ? b_2.a(itemColor, Color.BLACK) : Color.BLACK;

        // itemList is overwritten only when optArray returns a list. Otherwise the dialog keeps
        // its own default.
        List itemList = invocation.optArray("itemList");
        if (itemList != null) {
            dialog.itemList = itemList;
        }
        DialogHelper.showActionSheet(getContext(), dialog);
    }

    private JSONObject tapIndexResult(int tapIndex) {
        JSONObject result = new JSONObject();
        try {
            result.put("tapIndex", tapIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private JSONObject confirmResult(String content, int which) {
        JSONObject result = new JSONObject();
        try {
            result.put("content", content);
            // confirm and cancel come from the button constant. BUTTON_POSITIVE gives confirm true
            // and cancel false, BUTTON_NEGATIVE gives the reverse, and any other value makes both
            // false. A null content drops the "content" key.
            result.put("confirm", which == DialogInterface.BUTTON_POSITIVE);
            result.put("cancel", which == DialogInterface.BUTTON_NEGATIVE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
