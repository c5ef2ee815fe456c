/*
 * Asks the input method service ("input_method") to show the soft keyboard for the given EditText,
 * with flag 2, SHOW_FORCED.
 */
package com.fenlevo.neosdk.base;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardTask implements Runnable {
    public final EditText editText;

    public ShowKeyboardTask(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        ((InputMethodManager) editText.getContext().getSystemService("input_method"))
                .showSoftInput(editText, 2);
    }
}
