package app.ui;

import android.view.View;

// 点击Item的回调
public final class IconClickListener implements View.OnClickListener {
    public final GameIconClickListener2 owner;
    public final NeoPayDialog target;

    public IconClickListener(GameIconClickListener2 listener, NeoPayDialog dialog) {
        owner = listener;
        target = dialog;
    }

    // Item点击事件
    @Override
    public final void onClick(View view) {
        // Requests an alias update for the owner's alias icon; the result goes to
        // AliasSwitchCallback.
        owner.adapter.requestAliasUpdate(owner.adapter.getContext(), owner.aliasData.getIcon(), new AliasSwitchCallback(this));
    }
}
