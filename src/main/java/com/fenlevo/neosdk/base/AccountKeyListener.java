/*
 * Limits account input to digits, the 26 Latin letters in either case and the characters @ + - _
 * ., and reports input type 144.
 */
package com.fenlevo.neosdk.base;

import android.text.method.DigitsKeyListener;

/**
 * 账号输入键盘监听器
 */
public final class AccountKeyListener extends DigitsKeyListener {
    @Override
    public final char[] getAcceptedChars() {
        return "@0123456789abcdefghijklmnopqrstuvwxyzQWERTYUIOPASDFGHJKLZXCVBNM+-_.".toCharArray();
    }

    @Override
    public final int getInputType() {
        // 文本类型 + 可见密码变体
        return 144;
    }
}
