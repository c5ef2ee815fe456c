/*
 * On confirmation, marks the view as the host's selected UTC button, stores the server string,
 * then reloads servers for it; the view must be a Button.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class BindOkCallback implements NeoOKCallBack {

    public final ServerCheckClickListener outer;
    public final View v;
    public final String server;

    public BindOkCallback(ServerCheckClickListener s, View view, String sv) {
        outer = s;
        v = view;
        server = sv;
    }

    @Override
    public void onOk() {
        outer.host.selectUtcButton((Button)v);
        outer.host.selectedUtc = server;
        outer.host.loadServers(outer.host.selectedUtc);
    }

}
