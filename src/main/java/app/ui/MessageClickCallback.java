/*
 * On a user-item click, builds an explicit intent for NeoMsgActivity with the fragment's activity
 * as context and starts it through the fragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoMsgActivity;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class MessageClickCallback implements UserItemClickCallback {
    public final GuideFragment2 host;
    public MessageClickCallback(GuideFragment2 messageFragment) {
        this.host = messageFragment;
    }

    @Override
    public final void click(View view) {
        Intent intent = new Intent(host.getActivity(), NeoMsgActivity.class);
        host.startActivity(intent);
    }


}
