/*
 * Runs as a Robolectric test that plays the engine. It builds a page with a focused input and the
 * keyboard open, then reads the file named by the calls property line by line. Each line is either
 * a UI action on the showing dialog or an api call sent through one ApiBridge. After each line the
 * looper runs one second ahead, and the screen description is reprinted only when it changed.
 */
package com.evdavex.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 示例：扮演引擎，把 -Dcalls 文件里的每行 "apiName {json}" 交给 ApiBridge，打印结果和屏幕的变化。
 *  ---- 名字以 Sync 结尾或行首为 "sync " 时同步调用
 *  ---- "click 文字"：点击对话框里的按钮或选项；"type 文字"：在对话框的输入框里输入
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServedInputMethodManager.class)
public class BridgeExample {

    private Activity activity;
    private EditText pageInput;

    @Test
    public void run() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        pageInput = openPage(activity);
        ApiBridge bridge = new ApiBridge(new a(activity));

        String screen = screen();
        System.out.println("screen: " + screen);
        // The calls property must name a readable file; if it is unset, the property is null and
        // Paths.get throws.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits only at the first space, so the JSON may contain spaces. For example, "sync
            // getStorage {key:'t'}" gives sync and "getStorage {key:'t'}", and the second split
            // then gives the name and its JSON.
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1].trim() : "";
            if (words[0].equals("click")) {
                click(rest);
            } else if (words[0].equals("type")) {
                ((EditText) find(dialog().getWindow().getDecorView(), view -> view instanceof EditText)).setText(rest);
            } else {
                boolean sync = words[0].equals("sync");
                if (sync) {
                    words = rest.split(" ", 2);
                }
                String name = words[0];
                // A name without an argument gets an empty object. org.json also accepts the
                // single quotes and bare keys the files use.
                JSONObject arg = new JSONObject(words.length > 1 ? words[1] : "{}");
                String bridgeData = new JSONObject().put("arg", arg).toString();
                ApiInvocation invocation = new ApiInvocation(bridgeData,
                        (success, result) -> System.out.println((success ? "success " : "error ") + result));
                ModuleResult result = bridge.invoke(name, invocation, sync || name.endsWith("Sync"));
                System.out.println("returned " + result);
            }
            // Runs work posted to the main looper, including delayed commands, before the screen
            // is compared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (!screen().equals(screen)) {
                screen = screen();
                System.out.println("screen: " + screen);
            }
        }
    }

    /**
     * 页面：一个有焦点、键盘弹出的输入框，外层可接过焦点
     */
    static EditText openPage(Activity activity) {
        LinearLayout page = new LinearLayout(activity);
        // Gives the page a focusable view ahead of the input; otherwise clearing the input's focus
        // can hand focus straight back to it, since the framework refocuses the first focusable
        // view.
        page.setFocusableInTouchMode(true);
        EditText input = new EditText(activity);
        page.addView(input);
        activity.setContentView(page);
        input.requestFocus();
        shadowOf(activity).setCurrentFocus(input);
        // Starts with the keyboard shown; ServedInputMethodManager makes the focused input count
        // as served.
        activity.getSystemService(InputMethodManager.class).showSoftInput(input, 0);
        return input;
    }

    private Dialog dialog() {
        // The latest dialog is still returned after it is dismissed, so it counts here only while
        // it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void click(String text) {
        // Action sheet items are matched by their plain text and clicked through the shadow by
        // index. Anything else, the modal included, falls through to a search for a TextView with
        // exactly that text, which includes buttons.
        if (dialog() instanceof AlertDialog) {
            ListAdapter items = ((AlertDialog) dialog()).getListView().getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                if (items.getItem(i).toString().equals(text)) {
                    shadowOf((AlertDialog) dialog()).clickOnItem(i);
                    return;
                }
            }
        }
        // Throws NullPointerException when no dialog is showing or no view has that text.
        find(dialog().getWindow().getDecorView(),
                view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text)).performClick();
    }

    /** 屏幕上看得到的：输入框和键盘、震动、toast、对话框 */
    private String screen() {
        StringBuilder screen = new StringBuilder();
        screen.append("page input ").append(pageInput.hasFocus() ? "focused" : "not focused");
        screen.append(", keyboard ").append(shadowOf(activity.getSystemService(InputMethodManager.class))
                .isSoftInputVisible() ? "shown" : "hidden");
        // The shadow reports the last vibration's duration, so it stays on later screens until
        // another vibration replaces it.
        long vibrated = shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds();
        if (vibrated > 0) {
            screen.append(", vibrated ").append(vibrated).append(" ms");
        }
        // A cancelled toast is still the latest one and is tagged cancelled, so hideToast appears
        // as a change.
        if (ShadowToast.getLatestToast() != null) {
            screen.append(", toast \"").append(ShadowToast.getTextOfLatestToast()).append("\" ")
                    .append(shadowOf(ShadowToast.getLatestToast()).isCancelled() ? "cancelled" : "shown");
        }
        if (dialog() != null) {
            screen.append(", dialog:");
            texts(dialog().getWindow().getDecorView(), screen);
        }
        return screen.toString();
    }

    private void texts(View view, StringBuilder out) {
        // EditText is checked first because it is also a TextView. Inputs print <text>, or <hint>
        // while empty. Clickable texts add their color, so a red cancel button prints #ffff0000.
        if (view instanceof EditText) {
            EditText input = (EditText) view;
            out.append(" <").append(input.getText().length() > 0 ? input.getText() : input.getHint()).append(">");
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            out.append(" [").append(text.getText());
            if (view.isClickable()) {
                out.append(String.format(" #%08x", text.getCurrentTextColor()));
            }
            out.append("]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Searches depth-first with the parent before its children, so the first match in layout order
     * wins; returns null when nothing matches.
     */
    static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
