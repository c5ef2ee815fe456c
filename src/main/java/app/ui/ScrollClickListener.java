/*
 * Scrolls the server list's scroll view 200 pixels to the right, animated, on each click.
 */
package app.ui;

import android.view.View;

/*
* @Description:  滚动点击监听
*/
public final class ScrollClickListener implements View.OnClickListener {
    
    public final ServerListPresenter holder;

    public ScrollClickListener(ServerListPresenter serverListDialog) {
        this.holder = serverListDialog;
    }

    @Override
    public void onClick(View v) {
        holder.utcScrollView.smoothScrollBy(200, 0);
    }
}
