/*
 * Handles a click on one page button of a server list panel, doing nothing when NeoUtils.onCheck
 * returns true. Otherwise it sets the panel's filter, marks the clicked button selected and
 * derives a round value from serverState and pageIndex. It then shows the loading view and
 * requests servers, delivering the result to the panel's callbackServer.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ServerPageClickListener implements View.OnClickListener {
    public final ServerListBuilder2 holder;
    /**
     * Fixed for each button at construction and compared with the panel's serverState on every
     * click.
     */
    public final int pageIndex;

    public ServerPageClickListener(ServerListBuilder2 h, int p) {
        holder = h;
        pageIndex = p;
    }

    @Override
    public final void onClick(View v) {
        if (!NeoUtils.onCheck(
                "buttonlist",
                holder.owner.activity, false)) {
            ServerListPanel view =
                    holder.owner;
            view.serverFilter = "1";
            view.setListSelected(
                    (Button) v);
            int pageNum = pageIndex;
            NeoLog.i(
                    "onClickF num:"
                            + view.serverState
                            + " , value:"
                            + pageNum);
            // Every branch works out to serverState + 1 - pageIndex. With serverState 5, pageIndex
            // 5 gives 1, pageIndex 1 gives 5 and pageIndex 2 gives 4. A pageIndex above
            // serverState + 1 gives 0 or less.
            int round = (view.serverState
                    == pageNum)
                    ? 1
                    : (pageNum != 1)
                    ? (view.serverState + 1)
                    - pageNum
                    : view.serverState;
            NeoLog.i(
                    "onClickF limt:"
                            + round);
            view.loadingView.show();
            // Calling equals on the literal sends a null currentUtc to the else branch instead of
            // throwing. Only the else branch passes currentUtc and round; getMyServerList receives
            // neither.
            if ("0".equals(
                    view.currentUtc)) {
                NeoSDK.getInstance().getMyServerList(
                        "server_id|server_name|first_opentime|timezone|status",
                        view.callbackServer);
            } else {
                NeoSDK.getInstance().getServersList(
                        view.currentUtc,
                        "server_id|server_name|first_opentime|utcIdentifier|status",
                        round + "",
                        "10",
                        "3",
                        view.callbackServer);
            }
        }
    }
}
