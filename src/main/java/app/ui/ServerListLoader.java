/*
 * A Runnable that rebuilds a ServerListPresenter's server list from a JSON array string. It clears
 * the presenter's containers, restyles the button list area and resets the scroll margins. A blank
 * string, the text "null" or an empty array then shows the empty view. Otherwise it adds a
 * selected top button with serverKeys' first entry and one cell per server object. Cells go one
 * per line in portrait on non-tablet layouts and two per row otherwise. It edits views, so it has
 * to run on the main thread after the presenter's views, serverKeys and scrollParams exist.
 */
package app.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerListLoader implements Runnable {

    public final ServerListPresenter owner;
    /**
     * Raw server payload; it may be empty or the literal text "null".
     */
    public final String json;

    public ServerListLoader(final ServerListPresenter dialog, final String json) {
        this.owner = dialog;
        this.json = json;
    }

    public final void run() {
        // Old entries are removed first, so running this again replaces the list instead of
        // appending to it.
        if (owner.utcListContainer != null) owner.utcListContainer.removeAllViews();
        if (owner.serverScrollView != null) {
            owner.serverScrollView.setVisibility(View.GONE);
            owner.serverScrollView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (owner.serverListContainer != null) owner.serverListContainer.removeAllViews();

        if (owner.buttonListScroll != null) {
            owner.buttonListScroll.setVisibility(View.GONE);
            owner.buttonListScroll.setBackgroundColor(Color.TRANSPARENT);
            owner.buttonListScroll.setVisibility(View.VISIBLE);
            // The button list area ends up visible with the list background set by ButtonStyler.
            ButtonStyler.setServerGroupBackground(owner.activity, owner.buttonListScroll,
                    "neo_bt_list_bg.png", "neo_server_src_background", 0);
        }

        // Scroll margins of scaled 20, 100, 20 and 40 (left, top, right, bottom) are set before
        // parsing, so they also apply when the empty view is shown.
        owner.scrollParams.setMargins(ScreenAdapter.scaleSize(20.0f),
                ScreenAdapter.scaleSize(100.0f), ScreenAdapter.scaleSize(20.0f),
                ScreenAdapter.scaleSize(40.0f));

        // Both a blank string and the literal "null" count as no records.
        if (TextUtils.isEmpty(json) || json.equals("null")) {
            owner.showEmptyView(NeoLanguageData.getInstance().getString("Neo_BaseListVC_No_Record"));
            return;
        }

        try {
            // A parse error or a missing field jumps to the catch at the end, which only logs the
            // error.
            JSONArray arr = new JSONArray(json);
            if (arr.length() != 0) {
                LinearLayout.LayoutParams topBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                topBtnParams.width = ScreenAdapter.scaleSize(120f);
                topBtnParams.height = ScreenAdapter.scaleSize(40f);
                topBtnParams.setMargins(0, 0, 0, ScreenAdapter.scaleSize(5f));
                topBtnParams.gravity = Gravity.CENTER_HORIZONTAL;

                Button topBtn = new Button(owner.activity);
                // The top button shows serverKeys' first entry, so serverKeys must hold at least
                // one element here.
                topBtn.setText((CharSequence) owner.serverKeys.get(0));
                topBtn.setAllCaps(false);
                topBtn.setBackground(NeoUtils.createRectangleDrawable(
                        NeoUtils.getColor(owner.activity, "neo_server_button_background"),
                        NeoUtils.getColor(owner.activity, "neo_server_button_background"), 0,
                        owner.cornerRadius));
                ButtonStyler.setServerTextColor(owner.activity, topBtn, "neo_server_text");
                topBtn.setLayoutParams(topBtnParams);
                NeoUtils.setOnTouch(topBtn, false);
                // The button is marked selected through the presenter before being added to
                // utcListContainer.
                owner.selectServerButton(topBtn);
                owner.utcListContainer.addView(topBtn);

                NeoLog.i("MyServerData str:" + arr);

                if (arr.length() >= 1) {
                    ArrayList list = new ArrayList();

                    LinearLayout currentRow = null;
                    // Each object must have img, level, role_name, server_name, status and
                    // first_opentime. getString, getInt and getLong throw on a missing key, which
                    // stops the loop and goes to the catch.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jo = arr.getJSONObject(i);
                        list.add(jo.toString());

                        String img = jo.getString("img");
                        String level = jo.getString("level");
                        String role = jo.getString("role_name");
                        String server = jo.getString("server_name");
                        int statusCode = jo.getInt("status");
                        long openTime = jo.getLong("first_opentime");
                        // Time left before opening is first_opentime minus the current value from
                        // NeoUtils.getTimes(false). For example, 1000 minus 400 gives 600.
                        long openRemaining = openTime - NeoUtils.getTimes(false);

                        // An empty level is shown and sized as level 1.
                        if (TextUtils.isEmpty(level)) level = "1";

                        // The cell text has the server name on the first line and the role name on
                        // the second.
                        String title = server + "\n" + role;
                        final RelativeLayout cell =
                                new RelativeLayout(owner.serverListContainer.getContext());
                        NeoUtils.setOnTouch(cell);

                        // Status 4 gets ExecuteClickListener with the open time and server name.
                        // Every other status gets ItemClickListener with the status, remaining
                        // time, whole object, open time and name.
                        if (4 == statusCode) {
                            cell.setOnClickListener(
                                    new ExecuteClickListener(this, openTime, server));
                        } else {
                            cell.setOnClickListener(new ItemClickListener(
                                    this, statusCode, openRemaining, jo, openTime, server));
                        }

                        ButtonStyler.setServerGroupBackground(owner.activity, cell, "neo_bt_mr.png",
                                "neo_server_button_background", 0);

                        LinearLayout.LayoutParams cellParams =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        cellParams.height = ScreenAdapter.scaleSize(80f);
                        cellParams.setMargins(0, 0, 0, ScreenAdapter.scaleSize(1f));
                        cellParams.gravity = Gravity.CENTER_HORIZONTAL;
                        cell.setLayoutParams(cellParams);

                        ImageView statusIcon =
                                new ImageView(owner.serverListContainer.getContext());
                        // Only status 1 shows the online icon; every other status, 4 included,
                        // shows the down icon.
                        if (statusCode == 1) {
                            ButtonStyler.setServerViewBackground(
                                    owner.activity, statusIcon, "neo_online.png", null);
                        } else {
                            ButtonStyler.setServerViewBackground(
                                    owner.activity, statusIcon, "neo_down.png", null);
                        }

                        RelativeLayout.LayoutParams iconParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        iconParams.height = ScreenAdapter.scaleSize(15f);
                        iconParams.width = ScreenAdapter.scaleSize(10f);
                        // The title's 40 margin clears the icon, which ends at 20 + 10 = 30.
                        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        iconParams.leftMargin = ScreenAdapter.scaleSize(20f);

                        TextView titleView = new TextView(owner.serverListContainer.getContext());
                        titleView.setText(title);
                        ButtonStyler.setServerTextColor(
                                owner.activity, titleView, "neo_server_id_text");
                        titleView.setTypeface(null, Typeface.BOLD);

                        RelativeLayout.LayoutParams titleParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        titleParams.leftMargin = ScreenAdapter.scaleSize(40f);

                        ImageView badge = new ImageView(owner.serverListContainer.getContext());
                        // The badge's view id is the array index.
                        badge.setId(i);
                        // The image name is built from img: img "3" gives role3.png. When
                        // getRoleImage returns null, the badge keeps no background but is still
                        // added.
                        String roleFile = "role" + img + ".png";
                        Bitmap roleBitmap =
                                ButtonStyler.getRoleImage(owner.activity, roleFile);
                        if (roleBitmap != null) {
                            badge.setBackground(
                                    new BitmapDrawable(owner.activity.getResources(), roleBitmap));
                        }

                        RelativeLayout.LayoutParams badgeParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        badgeParams.height = ScreenAdapter.scaleSize(35f);
                        badgeParams.width = ScreenAdapter.scaleSize(35f);
                        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        badgeParams.setMargins(0, ScreenAdapter.scaleSize(15f),
                                ScreenAdapter.scaleSize(20f), 0);
                        badge.setLayoutParams(badgeParams);

                        TextView lvView = new TextView(owner.serverListContainer.getContext());
                        lvView.setText("lv:" + level);
                        ButtonStyler.setServerTextColor(owner.activity, lvView, "neo_server_lv_text");

                        RelativeLayout.LayoutParams lvParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        int marginDp;
                        // Levels of 100 and above get 20, 10 and above get 22 and lower levels get
                        // 25, e.g. lv:5 gets 25 and lv:150 gets 20.
                        if (Integer.valueOf(level).intValue() >= 100) marginDp = 20;
                        else if (Integer.valueOf(level).intValue() >= 10) marginDp = 22;
                        else marginDp = 25;

                        // The level label is 45 scaled units from the top. Integer.valueOf above
                        // throws on a non-numeric level, which ends the build in the catch.
                        lvParams.setMargins(0, ScreenAdapter.scaleSize(45f),
                                ScreenAdapter.scaleSize(marginDp), 0);
                        lvView.setLayoutParams(lvParams);
                        lvView.setGravity(Gravity.CENTER);

                        // Children are added in this order. The icon and title get their params
                        // here, while the badge and level label use the params already set on
                        // them.
                        cell.addView(statusIcon, iconParams);
                        cell.addView(titleView, titleParams);
                        cell.addView(badge);
                        cell.addView(lvView);

                        // Cells go one per line only in portrait on a non-tablet layout. Landscape
                        // or a tablet layout puts two in each row.
                        boolean singleColumn = owner.activity.getResources().getConfiguration()
                                .orientation == Configuration.ORIENTATION_PORTRAIT &&
                                !DeviceUtil.isTabletLayout(owner.activity);

                        if (singleColumn) {
                            // Added with cellParams, which fill the width and are 80 scaled units
                            // high.
                            owner.serverListContainer.addView(cell, cellParams);
                        } else {
                            LinearLayout.LayoutParams gridParams =
                                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            // Zero width with weight 1 splits each row evenly between its cells.
                            gridParams.height = ScreenAdapter.scaleSize(80f);
                            cell.setLayoutParams(gridParams);

                            // A new row starts at each even index: i = 0, 2 and 4 give (i+1)%2 ==
                            // 1, so cells 0 and 1 share a row, then 2 and 3. currentRow is always
                            // set before it is used, because the first cell has index 0.
                            if ((i + 1) % 2 == 1) {
                                currentRow = new LinearLayout(owner.activity);
                                LinearLayout.LayoutParams rowParams =
                                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                currentRow.setLayoutParams(rowParams);
                                // The margins are set on the params object after it was attached;
                                // since it is the same object, they still take effect at layout.
                                rowParams.setMargins(ScreenAdapter.scaleSize(10f), 0, 0,
                                        ScreenAdapter.scaleSize(1f));
                                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                                currentRow.setGravity(Gravity.CENTER);
                                owner.serverListContainer.addView(currentRow);
                            }

                            currentRow.addView(cell);

                            // Every cell, including the second in a row, is followed by a 10-wide
                            // spacer.
                            final LinearLayout spacer = new LinearLayout(owner.activity);
                            spacer.setLayoutParams(new LinearLayout.LayoutParams(
                                    ScreenAdapter.scaleSize(10), LinearLayout.LayoutParams.MATCH_PARENT));
                            currentRow.addView(spacer);
                        }
                    }

                    // Fill the last two-column row when the count is odd
                    if (arr.length() % 2 == 1 && currentRow != null) {
                        // With 5 servers, the last row holds one cell. This weighted empty view
                        // takes the other half, so that cell keeps half the width instead of
                        // filling the row.
                        final View filler = new View(owner.rootLayout.getContext());
                        filler.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                        currentRow.addView(filler);
                    }

                    // A 10-high spacer closes the list below the last cell or row.
                    final View bottomSpacer = new View(owner.rootLayout.getContext());
                    LinearLayout.LayoutParams bottomParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenAdapter.scaleSize(10f));
                    owner.serverListContainer.addView(bottomSpacer, bottomParams);
                    return;
                }
            } else {
                // Reached only for a parsed array with no elements, such as "[]".
                owner.showEmptyView(NeoLanguageData.getInstance().getString("Neo_BaseListVC_No_Record"));
            }
        } catch (Exception e) {
            // Failures are only logged; any cells and the top button added before the error stay
            // on screen.
            ExceptionLogger.logException(e, new StringBuilder("myServerData josn Exception"));
        }
    }
}
