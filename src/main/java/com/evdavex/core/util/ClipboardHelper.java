/*
 * Wraps the system ClipboardManager. get builds a new instance per call, setText puts plain text
 * on the primary clip, and getText reads the first item's text back.
 */
package com.evdavex.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 系统剪贴板
 */
public class ClipboardHelper {

    private final ClipboardManager clipboard;

    private ClipboardHelper(Context context) {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper get(Context context) {
        return new ClipboardHelper(context);
    }

    public void setText(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 剪贴板上的文字，没有时为 null
     */
    public String getText() {
        ClipData clip = clipboard.getPrimaryClip();
        // No clip, an empty clip, and a first item with no text all give null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }
}
