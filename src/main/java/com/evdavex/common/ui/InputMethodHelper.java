/*
 * Fetches the input method manager system service from the given context.
 */
package com.evdavex.common.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class InputMethodHelper {

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
