package app.ui;

import android.view.View;

/**
 * 空焦点改变监听类
 */
public final class EmptyFocusListener implements View.OnFocusChangeListener {
    // 焦点改变回调-空实现
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
