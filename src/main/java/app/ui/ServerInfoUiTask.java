/*
 * Rebuilds the server-selection panel from one JSON page description. It clears the range and
 * server containers, shows and styles the scroll view, and fixes one size for all buttons. It then
 * parses count, page_size and dst_count, stores the page count in owner.pageIndex, and adds one
 * range button per page, highest first, with the top one preselected. It also posts
 * ServerListBuilder2 with the full JSON and may add a DST button that can select itself. Parse
 * errors are logged and leave whatever was already built in place.
 */
package app.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerInfoUiTask implements Runnable {

    public final ServerListPresenter owner;
    public final String serverJson;

    public ServerInfoUiTask(ServerListPresenter listener, String json) {
        owner = listener;
        serverJson = json;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams utcParams;

        // Only the clearing is guarded; later addView calls assume utcListContainer is set, and a
        // null one ends in the catch.
        if (owner.utcListContainer != null) {
            NeoLog.i("serverTiltel   != null!");
            owner.utcListContainer.removeAllViews();
            owner.serverScrollView.setVisibility(View.VISIBLE);
            ButtonStyler.setServerBackground(owner.activity, owner.serverScrollView, "neo_list_bg.png", "neo_server_src_background");
        }

        if (owner.serverListContainer != null) {
            owner.serverListContainer.removeAllViews();
        }

        if (owner.scrollParams != null) {
            owner.scrollParams.setMargins(ScreenAdapter.scaleSize(170), ScreenAdapter.scaleSize(100),
                    ScreenAdapter.scaleSize(20), ScreenAdapter.scaleSize(40));
        }

        utcParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        utcParams.width = ScreenAdapter.scaleSize(120);
        utcParams.height = ScreenAdapter.scaleSize(40);
        utcParams.gravity = Gravity.CENTER_HORIZONTAL;

        try {

            JSONObject json = new JSONObject(serverJson);

            int count = json.getInt("count");
            // The value is unused, but getInt still requires the key to be present.
            json.getInt("page_num");
            int page_size = json.getInt("page_size");
            int dst_count = json.getInt("dst_count");
            // Ceiling division: count 25 and page_size 10 give 2, then the remainder 5 raises it
            // to 3. A page_size of 0 throws ArithmeticException, which ends in the catch.
            int num = count / page_size;

            owner.pageIndex = num;

            NeoLog.i("num:" + owner.pageIndex);

            if (count % page_size != 0) {
                owner.pageIndex++;
            }
            NeoLog.i("num:" + owner.pageIndex);
            NeoLog.i("ServerData num:" + owner.pageIndex);

            JSONArray data = json.getJSONArray("data");

            if (data.length() > 0) {
                JSONObject object = data.getJSONObject(0);
                String serverTiltel = object.getString("server_name");
                String serverId = object.getString("server_id");

                // Range buttons are skipped when the only server has an empty or "0" id while DST
                // servers exist.
                if(count == 1 && dst_count > 0 && (TextUtils.isEmpty(serverId) || "0".equals(serverId))){
                    NeoLog.i("not set server_name:"+serverTiltel+" ， serverId："+serverId);
                }else{
                    // one button per range of page_size servers, highest range first
                    int start = count;
                    // Example: count 25, page_size 10, pageIndex 3. i=2 gives "S16-S25", i=1 gives
                    // "S6-S15", and i=0 computes end -4, which is clamped to 1, giving "S1-S5".
                    for (int i = owner.pageIndex - 1; i >= 0; i--) {

                        Button button = new Button(owner.activity);
                        button.setAllCaps(false);

                        int end = start - page_size + 1;
                        end = end <= 0 ? 1 : end;

                        button.setText("S" + end + "-" + "S" + start);
                        ButtonStyler.setServerBackground(owner.activity, button, "neo_list_mr.png", "neo_server_button_background");
                        ButtonStyler.setServerTextColor(owner.activity, button, "neo_server_text");
                        button.setLayoutParams(utcParams);

                        NeoUtils.setOnTouch(button, false);

                        // The listener gets the 1-based page number, so the buttons above map to
                        // 3, 2 and 1.
                        button.setOnClickListener(new NumberButtonClickListener(ServerInfoUiTask.this, i + 1));

                        // The first button built covers the highest range and starts selected.
                        if (i == owner.pageIndex-1) {
                            owner.selectServerButton(button);
                        }

                        start -= page_size;

                        owner.utcListContainer.addView(button);
                    }
                    NeoLog.i("进入了111123   ServerList!");
                    // List construction is posted separately with the unparsed JSON.
                    owner.activity.runOnUiThread(new ServerListBuilder2(owner, serverJson));
                }
            }

            NeoLog.i("dst_count:"+dst_count);
            if(dst_count > 0){
                Button dstServer = new Button(owner.activity);
                dstServer.setText(UserConfigManager.getInstance().getConfig().getDSTName());
                dstServer.setAllCaps(false);
                ButtonStyler.setServerBackground(owner.activity, dstServer, "neo_list_mr.png", "neo_server_button_background");
                ButtonStyler.setServerTextColor(owner.activity, dstServer, "neo_server_text");
                dstServer.setLayoutParams(utcParams);

                NeoUtils.setOnTouch(dstServer, false);

                dstServer.setOnClickListener(new ButtonListClickListener(ServerInfoUiTask.this));

                if(data.length() > 0) {
                    JSONObject object = data.getJSONObject(0);
                    String serverId = object.getString("server_id");
                    // The DST button selects itself when the only server has a blank or "0" id, or
                    // when data is empty.
                    if (count == 1 && (TextUtils.isEmpty(serverId) || "0".equals(serverId))) {
                        NeoLog.i("not set coming song , goto dstServer");
                        owner.onServerSelected(dstServer);
                    }
                }else {
                    owner.onServerSelected(dstServer);
                }

                // Added after the range buttons, so it appears last.
                owner.utcListContainer.addView(dstServer);
            }

            // A blank view 10 scaled units tall pads the end of the list.
            View view = new View(owner.rootLayout.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenAdapter.scaleSize(10));
            owner.utcListContainer.addView(view, lp);

        } catch (Exception e) {
            NeoLog.e("ServerData josn Exception", e);
            e.printStackTrace();
        }
    }
}
