package app.ui;

import android.view.View;

import com.fenlevo.neosdk.util.RouterUtil;

public final class RuleClickListener implements View.OnClickListener {
    public final MessageDialog owner;

    public RuleClickListener(MessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Opens the rules page using the dialog's context.
        RouterUtil.goRule(owner.getContext());
    }
}
