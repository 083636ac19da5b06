/*
 * Robolectric tests that drive ApiBridge as the engine does, recording every callback as "success"
 * or "error" followed by the result. Synchronous returns are checked through ModuleResult.value,
 * screen effects through shadows, and messages to the engine through its commands list. setUp
 * builds a fresh activity, engine context and bridge for each test, and empties the key-value
 * store.
 */
package com.evdavex.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.g.h;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServedInputMethodManager.class)
public class BridgeTest {

    private Activity activity;
    private a engine;
    private ApiBridge bridge;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        engine = new a(activity);
        bridge = new ApiBridge(engine);
        // The store is a static singleton, so without this, keys from earlier tests would leak
        // into storage info.
        h.a().b();
    }

    private ModuleResult call(String name, String arg, boolean sync) throws Exception {
        String bridgeData = new JSONObject().put("arg", new JSONObject(arg)).toString();
        return bridge.invoke(name, new ApiInvocation(bridgeData,
                (success, result) -> results.add((success ? "success " : "error ") + result)), sync);
    }

    private View dialogView(String text) {
        // Searches the most recent dialog, whether or not it is still showing; gives null when no
        // view has exactly that text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return BridgeExample.find(dialog.getWindow().getDecorView(),
                view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
    }

    @Test
    public void storageKeepsTypesAndReportsMissingKeys() throws Exception {
        call("setStorage", "{key:'n',data:5}", false);
        call("setStorageSync", "{key:'b',data:true}", true);
        call("setStorage", "{key:'t',data:'hi'}", false);
        // The setup calls use both the async and the Sync names; clearing afterwards leaves only
        // the reads to check.
        results.clear();
        call("getStorage", "{key:'n'}", false);
        assertEquals(true, call("getStorageSync", "{key:'b'}", true).value);
        // getStorage called with sync true also returns the value, so the flag, not the name,
        // picks the return path.
        assertEquals("hi", call("getStorage", "{key:'t'}", true).value);
        call("getStorage", "{key:'missing'}", false);
        // A missing key gives an error callback when async, but a plain false when sync.
        assertEquals(false, call("getStorage", "{key:'missing'}", true).value);
        // Only two entries appear, so the synchronous reads add no callback entries.
        assertEquals(List.of("success {\"data\":5}", "error {\"message\":\"Storage Not Found\"}"), results);
        // Stored values keep their JSON type, nested objects and arrays included.
        call("setStorage", "{key:'o',data:{x:[1,'a']}}", false);
        call("getStorage", "{key:'o'}", false);
        assertEquals("success {\"data\":{\"x\":[1,\"a\"]}}", results.get(results.size() - 1));
        call("setStorageSync", "{key:'l',data:[1]}", true);
        assertTrue(call("getStorageSync", "{key:'l'}", true).value instanceof JSONArray);
    }

    @Test
    public void removeAndClearShowInStorageInfo() throws Exception {
        call("setStorage", "{key:'a',data:1}", false);
        call("setStorage", "{key:'b',data:2}", false);
        call("removeStorageSync", "{key:'a'}", true);
        JSONObject info = (JSONObject) call("getStorageInfoSync", "{}", true).value;
        assertEquals("[\"b\"]", info.getJSONArray("keys").toString());
        assertEquals(10240, info.getInt("limitSize"));
        call("clearStorage", "{}", false);
        call("getStorageInfo", "{}", false);
        // After clearStorage the key list is empty; only the prefix is checked because other
        // fields follow.
        assertTrue(results.get(results.size() - 1).startsWith("success {\"keys\":[]"));
    }

    @Test
    public void systemInfo() throws Exception {
        JSONObject info = (JSONObject) call("getSystemInfoSync", "{}", true).value;
        assertEquals("android", info.getString("platform"));
        assertTrue(info.getInt("screenWidth") > 0);
        assertEquals(info.getInt("statusBarHeight"), info.getJSONObject("safeArea").getInt("top"));
        call("getSystemInfo", "{}", false);
        assertTrue(results.get(0).startsWith("success {\"brand\""));
    }

    @Test
    public void clipboard() throws Exception {
        // An empty clipboard reads as false when sync.
        assertEquals(false, call("getClipboardData", "{}", true).value);
        call("setClipboardData", "{data:'copied'}", false);
        call("getClipboardData", "{}", false);
        assertEquals("copied", call("getClipboardData", "{}", true).value);
        // setClipboardData reports success with a null result, and the synchronous reads add
        // nothing.
        assertEquals(List.of("success null", "success {\"data\":\"copied\"}"), results);
    }

    @Test
    public void vibration() throws Exception {
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        call("vibrateShort", "{type:'heavy'}", false);
        // heavy uses the 15 ms pattern. The shadow keeps only the last duration, which vibrateLong
        // replaces with 400.
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        call("vibrateLong", "{}", false);
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void hideKeyboard() throws Exception {
        // Starts focused with the keyboard shown, so the test proves that hideKeyboard clears
        // both.
        EditText input = BridgeExample.openPage(activity);
        call("hideKeyboard", "{}", false);
        assertEquals(List.of("success null"), results);
        assertFalse(input.hasFocus());
        assertFalse(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void toastAndLoading() throws Exception {
        call("showToast", "{title:'saved'}", false);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        call("hideToast", "{}", false);
        // The engine context shows command 67 as a toast through DialogHelper, so hideToast
        // cancels that toast.
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        call("showLoading", "{title:'wait'}", false);
        call("hideLoading", "{}", false);
        // The three calls reach the engine as commands 67, 34 and 35, each carrying the call's
        // bridge data as it was built.
        assertEquals(List.of("67 {\"arg\":{\"title\":\"saved\"}}", "34 {\"arg\":{\"title\":\"wait\"}}",
                "35 {\"arg\":{}}"), engine.commands);
    }

    @Test
    public void modalConfirmAndCancel() throws Exception {
        call("showModal", "{title:'T',content:'C',cancelColor:'#ff0000',confirmColor:'nonsense'}", false);
        // A parseable hex color is applied; an unparseable one leaves the default shown here.
        assertEquals(0xffff0000, ((TextView) dialogView("取消")).getCurrentTextColor());
        assertEquals(0xff576b95, ((TextView) dialogView("确定")).getCurrentTextColor());
        dialogView("确定").performClick();
        // showCancel is absent here, yet a cancel button exists, so its default is shown.
        call("showModal", "{content:'C'}", false);
        dialogView("取消").performClick();
        assertEquals(List.of("success {\"confirm\":true,\"cancel\":false}",
                "success {\"confirm\":false,\"cancel\":true}"), results);
    }

    @Test
    public void modalEditableWithoutCancel() throws Exception {
        call("showModal", "{content:'Name',editable:true,placeholderText:'hint',showCancel:false}", false);
        assertNull(dialogView("取消"));
        EditText input = (EditText) BridgeExample.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                view -> view instanceof EditText);
        assertEquals("hint", input.getHint().toString());
        input.setText("Ada");
        dialogView("确定").performClick();
        // An editable modal adds the typed text as content in the confirm result.
        assertEquals(List.of("success {\"content\":\"Ada\",\"confirm\":true,\"cancel\":false}"), results);
    }

    @Test
    public void actionSheetGivesTapIndex() throws Exception {
        call("showActionSheet", "{alertText:'Pick',itemList:['A','B','C']}", false);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(List.of("success {\"tapIndex\":1}"), results);
    }

    @Test
    public void navigation() throws Exception {
        // navigateTo and redirectTo both send command 112, with an empty navigationBar filled in
        // when none is given.
        call("navigateTo", "{url:'a'}", false);
        call("navigateTo", "{url:'b',navigationBar:{title:'T'}}", false);
        call("redirectTo", "{url:'c'}", false);
        // At 399 ms only the three immediate commands exist; one more millisecond releases a
        // fourth, command 12, posted 400 ms after the calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertEquals(3, engine.commands.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // reLaunch sends command 126 with no animation and the name root; navigateBack sends 12
        // with its delta.
        call("reLaunch", "{url:'home'}", false);
        call("navigateBack", "{delta:1}", false);
        assertEquals(List.of(
                "112 {\"arg\":{\"url\":\"a\",\"navigationBar\":{}}}",
                "112 {\"arg\":{\"url\":\"b\",\"navigationBar\":{\"title\":\"T\"}}}",
                "112 {\"arg\":{\"url\":\"c\",\"navigationBar\":{}}}",
                "12 {\"arg\":{\"animation\":{\"type\":\"none\"}}}",
                "126 {\"arg\":{\"url\":\"home\",\"animation\":{\"type\":\"none\"},\"name\":\"root\"}}",
                "12 {\"arg\":{\"delta\":1}}"), engine.commands);
    }

    @Test
    public void unsupportedName() throws Exception {
        // An unknown name returns null and produces no callback and no engine command.
        assertNull(call("noSuchApi", "{}", false));
        assertTrue(results.isEmpty() && engine.commands.isEmpty());
    }
}
