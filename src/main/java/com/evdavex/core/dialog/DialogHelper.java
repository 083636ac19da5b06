/*
 * Shows three kinds of transient UI: a custom modal view, an item list in an AlertDialog, and a
 * single tracked Toast. Callers fill a ModalDialog or ActionSheetDialog subclass with fields and
 * an onClick, and the helper passes that object on as the click listener.
 */
package com.evdavex.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 模态框、操作菜单和 toast
 */
public class DialogHelper {

    /**
     * 模态框的内容，按钮点击时回调 onClick
     */
    public static abstract class ModalDialog implements DialogInterface.OnClickListener {
        public String title;
        public String content;
        public boolean showCancel;
        public String cancelText;
        public String confirmText;
        public boolean editable;
        public String placeholderText;
        public int cancelColor;
        public int confirmColor;
    }

    /**
     * 操作菜单的内容，点击第 i 项时回调 onClick(dialog, i)
     */
    public static abstract class ActionSheetDialog implements DialogInterface.OnClickListener {
        public String alertText;
        public int itemColor;
        public List itemList = new ArrayList();
    }

    /**
     * Holds only the toast most recently shown through showToast, which is the one hideToast
     * cancels. Being static, it is shared by all callers and contexts.
     */
    private static Toast toast;

    public static void showModal(Context context, ModalDialog dialog) {
        new ModalDialogView(context, dialog).show();
    }

    public static void showActionSheet(Context context, ActionSheetDialog dialog) {
        // Each item becomes a SpannableString colored with itemColor over its whole length.
        // Because the dialog object is the listener, tapping item i calls its onClick with i.
        CharSequence[] items = new CharSequence[dialog.itemList.size()];
        for (int i = 0; i < items.length; i++) {
            SpannableString item = new SpannableString(String.valueOf(dialog.itemList.get(i)));
            item.setSpan(new ForegroundColorSpan(dialog.itemColor), 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i] = item;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, dialog);
        if (dialog.alertText != null) {
            builder.setTitle(dialog.alertText);
        }
        builder.show();
    }

    /**
     * 显示 toast（引擎的 toast 命令经此显示），记下以便 hideToast
     */
    public static void showToast(Context context, String title) {
        // Cancelling the previous toast first keeps at most one toast from this helper showing.
        hideToast(context);
        toast = Toast.makeText(context, title, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void hideToast(Context context) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
