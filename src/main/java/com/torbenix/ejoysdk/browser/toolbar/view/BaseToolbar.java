/*
 * Provides a toolbar container that can nest other toolbars and send item clicks to hooks that
 * subclasses override. A click on an ItemView goes through onClick to onEvent. onEvent reports a
 * stat for some action types and runs the matching act method. When that method returns false,
 * onEvent passes the same event to the parent that addSubView linked, so unhandled events bubble
 * up the chain. Configuration arriving as JSON or as a ToolbarConfig is only stored in mConfig
 * here.
 */
package com.torbenix.ejoysdk.browser.toolbar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbenix.ejoysdk.browser.BrowserOpener;
import com.torbenix.ejoysdk.browser.toolbar.ConfigUpdatable;
import com.torbenix.ejoysdk.browser.toolbar.config.ActionType;
import com.torbenix.ejoysdk.browser.toolbar.config.ToolbarConfig;
import com.torbenix.ejoysdk.utils.JFUtil;
import com.torbenix.ejoysdk.utils.parser.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Toolbar(menu item method)
 */
public abstract class BaseToolbar extends FrameLayout implements ConfigUpdatable, View.OnClickListener {

    private static final String TAG = BaseToolbar.class.getSimpleName();
    /*Parents*/
    protected BaseToolbar mParent;
    /*Configuration*/
    protected ToolbarConfig mConfig;
    /*Menu item collection*/
    protected List<ItemView> itemViewList;

    public BaseToolbar(Context context) {
        super(context);
    }

    /**
     * set parent
     *
     * @param parent the parent toolbar
     */
    public void setParent(BaseToolbar parent) {
        // addSubView sets this link on a nested toolbar; a null parent makes this toolbar the last
        // stop for bubbling events.
        mParent = parent;
    }

    /**
     * get root toolbar(parent must be null)
     *
     * @return root toobar
     */
    private BaseToolbar getRoot() {
        BaseToolbar root = this;
        while (root.mParent != null) {
            root = root.mParent;
        }
        return root;
    }

    @Override
    public void updateConfig(String config) {
        // Null or empty JSON is ignored and the previous mConfig stays. Otherwise the parsed bean
        // goes through the typed overload, so a subclass overriding that overload also sees string
        // updates.
        if (!TextUtils.isEmpty(config)) {
            ToolbarConfig toolbarConfig = JsonUtil.jsonToBean(config, ToolbarConfig.class);
            updateConfig(toolbarConfig);
        }
    }

    @Override
    public void updateConfig(ToolbarConfig config) {
        this.mConfig = config;
    }

    /**
     * add a view to the toolbar
     *
     * @param view the view
     */
    public void addSubView(View view) {
        addSubView(view, null);
    }

    /**
     * add a view to the toolbar
     *
     * @param view   the view
     * @param config layoutParams of the view
     */
    public void addSubView(View view, ViewGroup.LayoutParams config) {
        // A null view is skipped. Exceptions from addView, such as adding a view that already has
        // a parent, are printed and swallowed. In that case the child toolbar's parent link is not
        // set, so the bubbling chain follows the real view tree.
        if (view != null) {
            try {
                if (config == null) {
                    addView(view);
                } else {
                    addView(view, config);
                }
                if (view instanceof BaseToolbar) {
                    ((BaseToolbar) view).setParent(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than ItemView are ignored, and onEvent's result is discarded.
        if (v instanceof ItemView) {
            ItemView itemView = (ItemView) v;
            onEvent(itemView.getActionType(), itemView);
        }
    }

    /**
     * 按钮事件处理
     */
    protected boolean onEvent(ActionType type, ItemView itemView) {
        boolean handleRet = false;
        // Stats are reported at each level. A BACKWARD click in a child whose actBackward returns
        // false reports webview.toolbar.backward in the child and again in the parent.
        switch (type) {
            case BACKWARD: {
                stat("webview.toolbar.backward", null);
                handleRet = actBackward(itemView);
                break;
            }
            case FORWARD:
                handleRet = actForward(itemView);
                stat("webview.toolbar.forward", null);
                break;
            case CLOSE:
                stat("webview.toolbar.close", null);
                handleRet = actClose(itemView);
                break;
            case RELOAD:
                stat("webview.toolbar.reload", null);
                handleRet = actRefresh(itemView);
                break;
            case SHARE:
                handleRet = actShare(itemView);
                break;
            case TOOLBOX:
                handleRet = actToolbox(itemView);
                break;
            case FLOAT_WINDOW:
                handleRet = actFloatWindow(itemView);
            default:
                break;
        }
        // With the default hooks, SHARE, TOOLBOX and CLOSE stop at the first toolbar. BACKWARD,
        // FORWARD, RELOAD and FLOAT_WINDOW climb to the root and end as false unless some level
        // overrides its hook.
        if (!handleRet && mParent != null) {
            return mParent.onEvent(type, itemView);
        }
        return handleRet;
    }

    /**
     * Close
     */
    protected boolean actClose(ItemView itemView) {
        // Claims the event, so CLOSE reaches a parent only if a subclass returns false here.
        BrowserOpener.close();
        return true;
    }

    /**
     * 虚函数，根据需要可重写此函数实现日志上报。由使用者依据自身平台进行实现。
     *
     * @param collectAction 点位值
     * @param params        客户自定义扩展数据
     */
    protected void stat(String collectAction, HashMap<String, String> params) {
        // Any Throwable from the upload is logged and swallowed, so reporting cannot stop the
        // button action that runs after it.
        try {
            Log.i(TAG, "上报经分事件 action =" + collectAction);
            JFUtil.uploadEvent(collectAction, params);
        } catch (Throwable e) {
            Log.e(TAG, "jfUploadEvent e=" + e.getMessage());
        }
    }

    /**
     * 后退
     */
    protected boolean actBackward(ItemView itemView) {
        return false;
    }

    /**
     * 刷新页面
     */
    protected boolean actRefresh(ItemView itemView) {
        return false;
    }

    /**
     * 分享
     */
    protected boolean actShare(ItemView itemView) {
        // Returns true without doing anything, so SHARE is absorbed at the first toolbar unless
        // this is overridden.
        return true;
    }

    /**
     * 工具箱
     */
    protected boolean actToolbox(ItemView itemView) {
        return true;
    }


    /**
     * 浮窗
     */
    protected boolean actFloatWindow(ItemView itemView) {
        return false;
    }

    /**
     * 前进
     */
    protected boolean actForward(ItemView itemView) {
        return false;
    }

}
