/*
 * Starts a fresh guide search when the user confirms the search box. It hides the keyboard, resets
 * paging to the first page, reads the trimmed query, and runs a GuideListTask2 on a background
 * thread. Results come back through a UiCallbackAdapter bound to the fragment.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * 指南搜索框的键盘输入监听器
 *
 */
public final class GuideSearchEditorListener implements TextView.OnEditorActionListener {

    public final GuideListFragment guideFragment;

    public GuideSearchEditorListener(GuideListFragment guideListFragment) {
        this.guideFragment = guideListFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME actions Done and Next start a search. Otherwise only a hardware Enter key-down does.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT) {
            if (keyEvent == null) {
                return false;
            }
            // Only the key-down half of Enter counts, so one press does not start two searches.
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
        }

        InputMethodManager inputMethodManager = (InputMethodManager) this.guideFragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.guideFragment.searchEdit.getWindowToken(), 0);
        }
        GuideListFragment guideListFragment = this.guideFragment;
        // Paging is reset before pageNo is read below, so the task always asks for page 1.
        guideListFragment.pageNo = 1;
        guideListFragment.page = 0;
        EditText editText = guideListFragment.searchEdit;
        // A missing search box is treated as an empty query.
        String trimmedText = editText != null ? EditTextUtils.getTrimmedText(editText) : "";
        Context context = guideListFragment.context;
        int categoryId = guideListFragment.categoryId;
        int pageNo = guideListFragment.pageNo;
        UiCallbackAdapter uiCallbackAdapter = new UiCallbackAdapter(guideListFragment);

        NeoLog.i("getGuideList", "get list", "");
        ThreadUtil.runInSubThread(new GuideListTask2(context, categoryId, pageNo, trimmedText, uiCallbackAdapter));
        // Returning true consumes the action; the false branches above leave it to the default
        // handling.
        return true;
    }
}
