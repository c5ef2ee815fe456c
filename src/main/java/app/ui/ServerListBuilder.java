/*
 * Builds one button per server from a JSON string and adds them to the presenter's
 * utcListContainer. run parses root.data and gives each button a height of 40 scaled units and
 * side margins of 20. Vertical margins are 15 for five or fewer servers and 8 otherwise. Each
 * button is styled, gets a status icon, and gets a click listener chosen by its status. A 10-unit
 * spacer view follows the buttons. Any parse error is printed and stops the loop, leaving the
 * buttons already added in place.
 */
package app.ui;

import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// UI服务器列表设置

public final class ServerListBuilder implements Runnable {

    public final ServerListPresenter parentView; // Owning server list dialog
    public final String serverJson; // Server list data in JSON string format

    // Constructor
    public ServerListBuilder(ServerListPresenter priorityServerDialog, String serverListData) {
        this.parentView = priorityServerDialog;
        this.serverJson = serverListData;
    }

    @Override
    public final void run() {
        // Clear previous server buttons if they exist
        if (this.parentView.serverListContainer != null) {
            this.parentView.serverListContainer.removeAllViews();
        }

        try {
            JSONObject root = new JSONObject(this.serverJson);
            // One LayoutParams object is shared by every button, so changing it changes them all.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = ScreenAdapter.scaleSize(40F);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            JSONArray dataArray = root.getJSONArray("data");
            int size = dataArray.length();
            // For example, 5 servers give margins of 15 and 6 servers give 8, both before scaling.
            int n = size <= 5 ? 15 : 8;
            int margin1 = ScreenAdapter.scaleSize(20F), margin2 = ScreenAdapter.scaleSize(20F);
            int topMargin = ScreenAdapter.scaleSize((float) n), bottomMargin = ScreenAdapter.scaleSize((float) n);
            layoutParams.setMargins(margin1, topMargin, margin2, bottomMargin);

            NeoLog.i("ServerData str:" + dataArray);
            // An empty data array adds no buttons and no spacer.
            if (dataArray.length() >= 1) {
                ArrayList<String> serverList = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    Button serverBtn;
                    JSONObject server = dataArray.getJSONObject(i);
                    serverList.add(server.toString());
                    String serverName = server.getString("server_name");
                    int serverStatus = server.getInt("status");
                    //Server opening time
                    long firstOpenTime = server.getLong("first_opentime");
                    //The time remaining until the server opens
                    long serverDelay = firstOpenTime - NeoUtils.getTimes(false);
                    // Create the button for each server
                    serverBtn = new Button(parentView.dialog.getContext());
                    // Set touch listener
                    NeoUtils.setOnTouch(serverBtn, false);
                    serverBtn.setAllCaps(false);
                    ButtonStyler.setServerTextColor(parentView.activity, serverBtn, "neo_server_id_text");
                    ButtonStyler.setServerBackground(parentView.activity, serverBtn, "neo_bt_mr.png", "neo_server_button_background");

                    serverBtn.setText(serverName);

                    // Set the appropriate click listener based on the server status
                    if (4 == serverStatus) { //- 状态为4时使用单独的点击处理
                        serverBtn.setOnClickListener(new AdShowClickListener(this,firstOpenTime, serverName));
                    } else { //- 点击游戏按钮后，需要根据服的状态去进行流程分流
                        serverBtn.setOnClickListener(new OrderClickListener(this,serverStatus,serverDelay,server,firstOpenTime,serverName));
                    }

                    // The icon is drawn on the left. The negative compound padding of -30 scaled
                    // units pulls the text toward it.
                    ShapeDrawable createStatusIcon = parentView.createStatusIcon(serverStatus);
                    int paddingVal = ScreenAdapter.scaleSize(20F);
                    int drawableVal = ScreenAdapter.scaleSize(-30F);

                    serverBtn.setCompoundDrawablesWithIntrinsicBounds(createStatusIcon, null, null, null);
                    serverBtn.setPadding(paddingVal, serverBtn.getPaddingTop(), serverBtn.getPaddingRight(), serverBtn.getPaddingBottom());
                    serverBtn.setCompoundDrawablePadding(drawableVal);
                    serverBtn.setLayoutParams(layoutParams);
                    parentView.utcListContainer.addView(serverBtn, layoutParams);
                }

                if (dataArray.length() % 2 == 1) {
                    View divider = new View(parentView.rootLayout.getContext());
                    divider.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0F));
                }

                // The spacer is added after the server buttons, with a height of 10 scaled units.
                View divider = new View(parentView.rootLayout.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenAdapter.scaleSize(10F));
                parentView.utcListContainer.addView(divider, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
