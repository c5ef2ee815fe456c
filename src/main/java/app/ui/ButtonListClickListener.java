/*
 * Passes a click on a server button to the owner's onServerSelected, unless onCheck with key
 * "buttonlist" returns true.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoUtils;

/*
* @Description:  ButtonList点击监听器
*/
public final class ButtonListClickListener implements View.OnClickListener {
    
    public final ServerInfoUiTask holder;

    public ButtonListClickListener(ServerInfoUiTask serverHolder) {
        this.holder = serverHolder;
    }

    @Override
    public void onClick(View view) {
        if (NeoUtils.onCheck("buttonlist", holder.owner.activity, false)) {
            return;
        }
        // The clicked view is cast to Button, so this listener only works on Button views.
        holder.owner.onServerSelected((Button) view);
    }
}
