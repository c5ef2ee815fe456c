/*
 * Key listener that shows a visible-password keyboard and accepts only digits, ASCII letters and
 * the listed punctuation; any other typed character is dropped.
 */
package com.fenlevo.neosdk.base;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

public final class AsciiKeyListener extends DigitsKeyListener {

    @Override
    public final char[] getAcceptedChars() {
        String eN = "0123456789abcdefghijklmnopqrstuvwxyzQWERTYUIOPASDFGHJKLZXCVBNM!#$%&()*,-.:;<=>?@[]^_{|}~";
        return eN.toString().toCharArray();
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }
}
