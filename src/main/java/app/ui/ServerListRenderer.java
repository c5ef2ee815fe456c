/*
 * Rebuilds the owner's server list from a JSON string whose "data" array holds one object per
 * server. Each entry becomes a clickable row with a status icon and a bold name, and gets one of
 * two click listeners depending on its status. Rows stack in a single column on small portrait
 * screens and pair up two per row otherwise. Entries with an empty or "0" id go to the owner's
 * empty view instead. It reads the owner's serverListLayout, activity, rootLayout, cornerRadius
 * and dp(), and changes views, so it must run on the thread that owns them.
 */
package app.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析服务器列表 JSON 并生成服务器按钮
 */
public final class ServerListRenderer implements Runnable {
    public final ServerListView owner;
    public final String serverJson;

    public ServerListRenderer(ServerListView owner, String json) {
        this.owner = owner;
        this.serverJson = json;
    }

    @Override
    public void run() {
        // Clears buttons from any earlier run so that re-rendering replaces the list rather than
        // appending to it.
        if (owner.serverListLayout != null) {
            owner.serverListLayout.removeAllViews();
        }
        try {
            JSONObject jsonObject = new JSONObject(serverJson);
            // A missing "data" key throws and lands in the catch below, leaving the list cleared
            // and empty.
            JSONArray serverArray = jsonObject.getJSONArray("data");
            NeoLog.i("ServerData str:" + serverArray);
            // For an empty array nothing is added, not even the bottom spacer.
            if (serverArray.length() >= 1) {
                LinearLayout rowLayout = null;
                ArrayList<String> serverDataList = new ArrayList<>();
                for (int i = 0; i < serverArray.length(); i++) {
                    JSONObject serverObj = serverArray.getJSONObject(i);
                    serverDataList.add(serverObj.toString());
                    final String serverId = serverObj.getString("server_id");
                    final String serverName = serverObj.getString("server_name");
                    // The value is discarded, but a missing key still throws and stops this entry
                    // and every later one.
                    serverObj.getString("utc_identifier");
                    final int serverStatus = serverObj.getInt("status");
                    final long firstOpenTime = serverObj.getLong("first_opentime");
                    // Positive while the open time is still later than what getTimes(false)
                    // returns; for example, 1000 minus 900 gives 100.
                    final long remainTime = firstOpenTime - NeoUtils.getTimes(false);
                    // Skipped entries still advance i, so the row pairing below counts them. With
                    // ids ["0", A, B], A at i=1 opens a row because rowLayout is null, and B at
                    // i=2 opens another, so each sits alone.
                    if (TextUtils.isEmpty(serverId) || "0".equals(serverId)) {
                        owner.showEmptyView(serverName);
                        continue;
                    }
                    LinearLayout serverLayout = new LinearLayout(owner.serverListLayout.getContext());
                    NeoUtils.setOnTouch(serverLayout);
                    // Status 4 gets a listener that only knows the open time and name; every other
                    // status also gets the countdown and the full JSON object.
                    if (4 == serverStatus) {
                        final long startTime = firstOpenTime;
                        final String name = serverName;
                        serverLayout.setOnClickListener(new ServerOpenTimeClickListener(this, startTime, name));
                    } else {
                        final int status = serverStatus;
                        final long countdown = remainTime;
                        final String name = serverName;
                        final long startTime = firstOpenTime;
                        serverLayout.setOnClickListener(
                                new ServerItemClickListener(this, status, countdown, serverObj, startTime, name));
                    }
                    // Uses the image background when the asset loads, otherwise a rounded
                    // rectangle filled with the configured colour.
                    if (ResUtil.getBitmap(owner.activity, "neo_bt_mr.png") != null) {
                        Bitmap normalBitmap = ResUtil.getBitmap(owner.activity, "neo_bt_mr.png");
                        serverLayout.setBackground(new BitmapDrawable(owner.activity.getResources(), normalBitmap));
                    } else {
                        int bgColor = NeoUtils.getColor(owner.activity, "neo_server_button_background");
                        serverLayout.setBackground(
                                NeoUtils.createRectangleDrawable(bgColor, bgColor, 0, owner.cornerRadius));
                    }
                    LinearLayout.LayoutParams serverLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The fixed 50dp height overrides WRAP_CONTENT, and the 1dp bottom margin
                    // separates stacked rows.
                    serverLayoutParams.height = owner.dp(50);
                    // 添加 margin
                    serverLayoutParams.setMargins(0, 0, 0, owner.dp(1));
                    serverLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    serverLayout.setLayoutParams(serverLayoutParams);
                    ImageView statusIcon = new ImageView(owner.serverListLayout.getContext());
                    // Only status 1 shows the online icon; any other value, including 4, shows the
                    // down icon.
                    if (serverStatus == 1) {
                        Bitmap onlineBitmap = ResUtil.getBitmap(owner.activity, "neo_online.png");
                        statusIcon.setBackground(new BitmapDrawable(owner.activity.getResources(), onlineBitmap));
                    } else {
                        Bitmap offlineBitmap = ResUtil.getBitmap(owner.activity, "neo_down.png");
                        statusIcon.setBackground(new BitmapDrawable(owner.activity.getResources(), offlineBitmap));
                    }
                    // Height and width are replaced just below, so the icon is always 10dp by
                    // 15dp, inset 20dp from the left.
                    LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    iconLayoutParams.height = owner.dp(15);
                    iconLayoutParams.width = owner.dp(10);
                    iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    iconLayoutParams.leftMargin = owner.dp(20);
                    TextView serverIdText = new TextView(owner.serverListLayout.getContext());
                    serverIdText.setPadding(owner.dp(5), 0, 0, 0);
                    serverIdText.setText(serverName);
                    serverIdText.setTextColor(NeoUtils.getColor(owner.activity, "neo_server_id_text"));
                    serverIdText.setTypeface(null, Typeface.BOLD);
                    LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    serverLayout.addView(statusIcon, iconLayoutParams);
                    serverLayout.addView(serverIdText, textLayoutParams);
                    // 根据屏幕状态决定布局方式：竖屏且非大屏时单列，否则两列
                    boolean shouldUseVertical = false;
                    int orientation = owner.activity.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        int screenLayout = owner.activity.getResources().getConfiguration().screenLayout
                                & Configuration.SCREENLAYOUT_SIZE_MASK;
                        shouldUseVertical = (screenLayout != Configuration.SCREENLAYOUT_SIZE_LARGE
                                && screenLayout != Configuration.SCREENLAYOUT_SIZE_XLARGE);
                    }
                    if (shouldUseVertical) {
                        owner.serverListLayout.addView(serverLayout, serverLayoutParams);
                    } else {
                        // A zero width with weight 1 makes the two buttons in a row share it
                        // equally. These params replace the ones set earlier, so the 1dp margin
                        // and the centring do not apply here.
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        buttonParams.height = owner.dp(50);
                        serverLayout.setLayoutParams(buttonParams);
                        // The 1-based index is odd for i = 0, 2, 4…, so those entries open a new
                        // row and the next joins it. The null check covers lists whose first
                        // entries were skipped.
                        if ((i + 1) % 2 == 1 || rowLayout == null) {
                            rowLayout = new LinearLayout(owner.activity);
                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            rowLayout.setLayoutParams(rowParams);
                            // The margins go on the params object already attached to the row, so
                            // they still apply when it is laid out.
                            rowParams.setMargins(owner.dp(10), 0, 0, owner.dp(1));
                            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                            rowLayout.setGravity(Gravity.CENTER);
                            owner.serverListLayout.addView(rowLayout);
                        }
                        rowLayout.addView(serverLayout);
                        // A 10dp spacer follows every button, including the second one in a row.
                        View spaceView = new LinearLayout(owner.activity);
                        spaceView.setLayoutParams(new LinearLayout.LayoutParams(owner.dp(10),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        rowLayout.addView(spaceView);
                    }
                }
                // Parity comes from the whole array, skipped entries included. With 3 servers, the
                // last row holds one button, a spacer and this weighted filler, which keeps the
                // lone button at half width. In single-column mode rowLayout stays null, so no
                // filler is added.
                if (serverArray.length() % 2 == 1) {
                    View fillerView = new View(owner.rootLayout.getContext());
                    fillerView.setLayoutParams(new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    if (rowLayout != null) {
                        rowLayout.addView(fillerView);
                    }
                }
                // 底部空白
                View bottomPadding = new View(owner.rootLayout.getContext());
                LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, owner.dp(10));
                owner.serverListLayout.addView(bottomPadding, paddingParams);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
