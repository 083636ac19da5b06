/*
 * Robolectric shadow for InputMethodManager whose isActive is true only for a focused view that
 * reports itself as a text editor; the bridge tests install it through @Config.
 */
package com.evdavex.bridge;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Robolectric 的输入法从不报告在服务的输入框；这里和设备上一样，有焦点的文字输入框由输入法服务
 */
@Implements(InputMethodManager.class)
public class ServedInputMethodManager extends ShadowInputMethodManager {

    @Implementation
    protected boolean isActive(View view) {
        return view.hasFocus() && view.onCheckIsTextEditor();
    }
}
