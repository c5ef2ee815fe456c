/*
 * Handles a user-item click by building an explicit Intent from the host fragment's activity to
 * NeoMsgActivity and starting it through that same fragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoMsgActivity;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

/**
 * 消息点击回调
 * 主要作用：处理消息点击事件，启动消息Activity
 */
public final class MsgClickCallback implements UserItemClickCallback {

    /**
     * The clicked view is never read, so every click routed here opens the same message screen.
     */
    public final CoverFragment host;  // 持有CoverFragment引用

    /**
     * 构造方法
     * @param host CoverFragment实例
     */
    public MsgClickCallback(CoverFragment host) {
        this.host = host;
    }

    /**
     * 消息点击事件处理方法
     * 主要功能：启动消息Activity
     *
     * @param v 被点击的视图
     */
    @Override
    public final void click(View v) {
        // 创建显式Intent，指定目标Activity为NeoMsgActivity
        Intent intent = new Intent(host.getActivity(), NeoMsgActivity.class);
        // 启动消息Activity
        host.startActivity(intent);
    }
}
