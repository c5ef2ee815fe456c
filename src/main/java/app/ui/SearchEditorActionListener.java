/*
 * Runs a guide search when the keyboard's done or next action fires, or when Enter is pressed
 * down. It hides the soft keyboard, resets paging to the first page and reads the trimmed keyword.
 * It then starts a GuideListTask on a sub thread whose results go to a JsonCallbackAdapter built
 * for the fragment.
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
 * 搜索编辑器操作监听器
 * 处理搜索框输入完成事件，执行搜索操作
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final GuideListFragment2 holder;

    /**
     * 构造函数
     * 
     * @param holder 攻略列表Fragment实例
     */
    public SearchEditorActionListener(GuideListFragment2 holder) {
        this.holder = holder;
    }

    /**
     * 处理编辑器动作事件
     * 监听完成、下一步动作或回车键，执行搜索操作
     * 
     * @param v TextView视图对象
     * @param actionId 动作ID
     * @param event 键盘事件
     * @return 是否处理了事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 检查是否是完成、下一步动作或回车键按下
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) holder.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, in which case hiding the keyboard is skipped.
            if (imm != null) {
                imm.hideSoftInputFromWindow(holder.searchEditText.getWindowToken(), 0);
            }
            
            // 重置搜索状态
            holder.pageNumber = 1;
            holder.pageIndex = 0;

            // 获取搜索关键词
            EditText searchEditText = holder.searchEditText;
            // A null edit text searches with an empty keyword instead of failing.
            String keyword = searchEditText != null
                    ? EditTextUtils.getTrimmedText(searchEditText) : "";

            // 发起搜索请求
            Context ctx = holder.context;
            int catId = holder.categoryId;
            int page = holder.pageNumber;
            // The adapter holds the fragment, so results are delivered back to the same holder
            // whose paging was just reset.
            JsonCallbackAdapter callback = new JsonCallbackAdapter(holder);
            NeoLog.i("getGuideList", "get list", "");
            ThreadUtil.runInSubThread(new GuideListTask(ctx, catId, page, keyword, callback));
            // Returning true consumes the action. Other actions return false and get the editor's
            // default handling.
            return true;
        }
        return false;
    }
}
