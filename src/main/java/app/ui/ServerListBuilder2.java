/*
 * Parses a server-list JSON response and rebuilds the presenter's serverListContainer with one
 * clickable row per server. Each entry of the "data" array must hold server_id, server_name,
 * utc_identifier, status and first_opentime. Status 4 rows open an AdShowClickListener2 and other
 * statuses an OptionClickListener2 that gets the remaining time until opening. A portrait phone
 * gets one server per row; tablets and landscape get rows of two with spacers, an odd-count filler
 * and a footer.
 */
package app.ui;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerListBuilder2 implements Runnable {
   public final ServerListPresenter presenter;
   public final String response;

   public ServerListBuilder2(ServerListPresenter presenter, final String json) {
      this.presenter = presenter;
      this.response = json;
   }

   @Override
   public final void run() {
      // Only this clear checks for null; later lines use the container as set.
      if (this.presenter.serverListContainer != null) {
         this.presenter.serverListContainer.removeAllViews();
      }

      try {
         JSONObject json = new JSONObject(this.response);

         // A missing or non-array "data" throws into the catch, leaving the container already
         // cleared.
         JSONArray str = json.getJSONArray("data");
         NeoLog.i("ServerData str:"+str);
         // An empty array leaves the container empty, with no footer added.
         if (str.length() >= 1) {
            ArrayList itemView = new ArrayList();
            // Holds the current two-slot row in the paired layout; it stays null in portrait phone
            // mode.
            ViewGroup i = null;

            for (int serverName = 0; serverName < str.length(); ++serverName) {
               JSONObject row = str.getJSONObject(serverName);
               itemView.add(row.toString());
               final String id = row.getString("server_id");
               final String name = row.getString("server_name");
               // The value is discarded, but the call still throws if the key is missing, which
               // aborts the rest of the list.
               row.getString("utc_identifier");
               final int state = row.getInt("status");
               final long openTime = row.getLong("first_opentime");
               final long showTime = NeoUtils.getTimes(false);
               // For example, an openTime of 1000 and a current time of 400 give idx 600; a server
               // that has already opened gives a negative value.
               long idx = openTime - showTime;  //最新线上此servereid是 要开服时间     倒计时=openTime - showTime;
               // An entry with an empty id or id "0" gets no row; its name goes to showEmptyView
               // instead.
               if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
                  LinearLayout view1 = new LinearLayout(this.presenter.serverListContainer.getContext());
                  NeoUtils.setOnTouch(view1);
                  // Status 4 rows get only the open time and name, while the other listener also
                  // receives the status, countdown and full row.
                  if(4==state) {
                     view1.setOnClickListener(new AdShowClickListener2(this, openTime, name));
                  } else {
                     view1.setOnClickListener(new OptionClickListener2(this, state, idx, row, openTime, name));
                  }
                  ButtonStyler.setServerGroupBackground(this.presenter.activity, view1, "neo_bt_mr.png", "neo_server_button_background", 0);
                  // Height is then fixed at 50 scaled, with a 1-unit bottom gap.
                  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  layoutParams.height = ScreenAdapter.scaleSize(50.0F);
                  layoutParams.setMargins(0, 0, 0, ScreenAdapter.scaleSize(1.0F));
                  layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                  view1.setLayoutParams(layoutParams);
                  ImageView view = new ImageView(this.presenter.serverListContainer.getContext());
                  // Only status 1 shows the online icon; every other status, including 4, shows
                  // the down icon.
                  if (state == 1) {
                     ButtonStyler.setServerViewBackground(this.presenter.activity, view, "neo_online.png", null);
                  } else {
                     ButtonStyler.setServerViewBackground(this.presenter.activity, view, "neo_down.png", null);
                  }

                  // The status icon is 10 wide by 15 high, vertically centered and 20 from the
                  // row's left edge.
                  LinearLayout.LayoutParams serverIdTextView1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  serverIdTextView1.height = ScreenAdapter.scaleSize(15.0F);
                  serverIdTextView1.width = ScreenAdapter.scaleSize(10.0F);
                  serverIdTextView1.gravity = Gravity.CENTER_VERTICAL;
                  serverIdTextView1.leftMargin = ScreenAdapter.scaleSize(20.0F);
                  TextView serverIdTextView = new TextView(this.presenter.serverListContainer.getContext());
                  serverIdTextView.setPadding(ScreenAdapter.scaleSize(5.0F), 0, 0, 0);
                  serverIdTextView.setText(name);
                  ButtonStyler.setServerTextColor(this.presenter.activity, serverIdTextView, "neo_server_id_text");
                  serverIdTextView.setTypeface((Typeface) null, Typeface.BOLD);
                  LinearLayout.LayoutParams serverIdTextView2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  serverIdTextView2.gravity = Gravity.CENTER_VERTICAL;
                  view1.addView(view, serverIdTextView1);
                  view1.addView(serverIdTextView, serverIdTextView2);
                  // On a portrait phone each server is its own
                  // full-width row, and on tablets or landscape servers are paired.
                  if (this.presenter.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !DeviceUtil.isTabletLayout(this.presenter.activity)) {
                     this.presenter.serverListContainer.addView(view1, layoutParams);
                  } else {
                     // Two servers per row: start a new row on every odd position
                     layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                     layoutParams.height = ScreenAdapter.scaleSize(50.0F);
                     view1.setLayoutParams(layoutParams);
                     // The test holds for indexes 0, 2, 4 and so on, so indexes 0 and 1 share a
                     // row. Skipped entries still advance the index, so a row can end up with a
                     // single server.
                     if ((serverName + 1) % 2 == 1 || i == null) {
                        LinearLayout serverNameTextView = new LinearLayout(this.presenter.activity);
                        LinearLayout.LayoutParams isOnline = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        serverNameTextView.setLayoutParams(isOnline);
                        isOnline.setMargins(ScreenAdapter.scaleSize(10.0F), 0, 0, ScreenAdapter.scaleSize(1.0F));
                        serverNameTextView.setOrientation(LinearLayout.HORIZONTAL);
                        serverNameTextView.setGravity(Gravity.CENTER);
                        this.presenter.serverListContainer.addView(serverNameTextView);
                        i = serverNameTextView;
                     }

                     i.addView(view1);
                     // A 10-wide spacer follows every server, including the second one in a row.
                     View serverNameTextView1 = new LinearLayout(this.presenter.activity);
                     serverNameTextView1.setLayoutParams(new LinearLayout.LayoutParams(ScreenAdapter.scaleSize(10), LinearLayout.LayoutParams.MATCH_PARENT));
                     i.addView(serverNameTextView1);
                  }
               } else {
                  this.presenter.showEmptyView(name);
               }
            }

            // Parity counts every entry, skipped ones included; with 3 entries a weighted filler
            // keeps the last server at half width. In portrait i stays null, so nothing is added.
            if (str.length() % 2 == 1) {
               View filler = new View(this.presenter.rootLayout.getContext());
               LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
               filler.setLayoutParams(fillerParams);
               if (i != null) {
                  i.addView(filler);
               }
            }

            // A 10-high empty view closes the list, giving space below the last row.
            View footer = new View(this.presenter.rootLayout.getContext());
            LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenAdapter.scaleSize(10.0F));
            this.presenter.serverListContainer.addView(footer, footerParams);
            return;
         }
      } catch (Exception e) {
         // Any JSON or view error is only printed, and the container keeps whatever rows were
         // built before it.
         e.printStackTrace();
      }
   }
}
