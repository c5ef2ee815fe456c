/*
 * Rebuilds a ServerListView's server picker from a JSON array string. It clears and restyles both
 * containers and shows a no-record message for empty input. Otherwise it adds one all-servers
 * button, then one row per server entry showing an online marker, the server and role names, a
 * role image and the level, with a click listener chosen by the entry's status. Portrait screens
 * that are not large or xlarge get one entry per line; all others get two. It changes the holder's
 * views directly, so it must run on the thread that owns them.
 */
package app.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerListRunnable implements Runnable {

    public final ServerListView holder;
    /**
     * Raw JSON array text of server entries; it may be empty or the literal "null".
     */
    public final String serverData;

    public ServerListRunnable(ServerListView holder, String payload){
        this.holder = holder;
        this.serverData = payload;
    }
    
    @Override
    public final void run() {
        // Existing children are removed first, so running again replaces the list instead of
        // appending to it.
        if (holder.allServersLayout != null) {
        	holder.allServersLayout.removeAllViews();
        }

        if (holder.allServersScroll != null) {
        	holder.allServersScroll.setVisibility(View.GONE);
        	holder.allServersScroll.setBackgroundColor(Color.TRANSPARENT);
        }
        if (holder.serverListLayout != null) {
        	holder.serverListLayout.removeAllViews();
        }

        if (holder.serverScroll != null) {
        	holder.serverScroll.setVisibility(View.GONE);
        	holder.serverScroll.setBackgroundColor(Color.TRANSPARENT);


            // The scroll is hidden and cleared just above, then shown again here, so in this
            // branch it ends visible with one of the two backgrounds below.
            holder.serverScroll.setVisibility(View.VISIBLE);
            // Uses the bitmap asset when it loads; otherwise falls back to a rectangle drawable
            // built from one color with the holder's corner radius.
            if (ResUtil.getBitmap(holder.activity, "neo_bt_list_bg.png") != null) {
                holder.serverScroll.setBackground(new BitmapDrawable(
                         holder.activity.getResources(), ResUtil
                        .getBitmap( holder.activity, "neo_bt_list_bg.png")));
            } else {
                holder.serverScroll.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(holder.activity,
                        "neo_server_src_background"), NeoUtils.getColor(holder.activity,
                        "neo_server_src_background"), 0,  holder.cornerRadius));
            }
        }
        // The margins are 20, 100, 20 and 40 dp for left, top, right and bottom, converted to
        // pixels by holder.dp.
        holder.scrollParams
        .setMargins( holder.dp(20),  holder.dp(100),
                 holder.dp(20),  holder.dp(40));




        // 空数据直接返回
        if (TextUtils.isEmpty(serverData)
                || "null".equals(serverData)) {
        	holder.showEmptyView(NeoLanguageData.getInstance()
                    .getString( "Neo_BaseListVC_No_Record"));
            return;
        }

        try {
            // Malformed JSON throws here and lands in the catch at the end, leaving the containers
            // as they were cleared above.
            JSONArray myServerData = new JSONArray(serverData);
            if (myServerData.length() != 0) {
            		Button button;
            		CharSequence text;
            		Drawable background;
            	
            	
            	
            	
                    // The all-servers button is 120 x 40 dp, converted with TypedValue (240 x 80
                    // px at density 2.0), with a 5 dp bottom margin and horizontal centering.
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    buttonParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,120,
                    		holder.activity.getResources().getDisplayMetrics());
                    buttonParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    		holder.activity.getResources().getDisplayMetrics());
                    buttonParams.setMargins(0, 0, 0,  holder.dp(5));
                    buttonParams.gravity = Gravity.CENTER_HORIZONTAL;

                    button = new Button( holder.activity);
                    // The label is the first name in holder.serverNames, not a value from the
                    // JSON.
                    text = (CharSequence) holder.serverNames.get(0);
                   
                    button.setText(text);
                    button.setAllCaps(false);
                    background = NeoUtils.createRectangleDrawable(NeoUtils.getColor(
                    		holder.activity, "neo_server_button_background"),
                            NeoUtils.getColor( holder.activity, "neo_server_button_background"), 0,  holder.cornerRadius);
                    button.setBackground(background);
                 
                    button.setTextColor(NeoUtils.getColor( holder.activity, "neo_server_text"));
                    button.setLayoutParams(buttonParams);
                    
                    NeoUtils.setOnTouch(button,false);
                    
                    holder.setListSelected(button);
                    
                    // Exactly one button goes into this container, whatever the number of entries.
                    holder.allServersLayout.addView(button);
               
                NeoLog.i("MyServerData str:" + myServerData);
                if ( myServerData.length() >= 1) {
                    ArrayList<String> serverIds = new ArrayList<String>();
                    LinearLayout secondRowLayout = null;
                    // Each entry needs img, level, role_name, server_name, status and
                    // first_opentime. A missing key throws and ends the loop, but rows added
                    // before it remain.
                    for (int i = 0; i < myServerData.length(); i++) {
                        JSONObject jsonDetail = myServerData
                                .getJSONObject(i);
                        serverIds.add(jsonDetail.toString());

                        String Icon = jsonDetail.getString("img");
                        String lv = jsonDetail.getString("level");
                        String RoleName = jsonDetail.getString("role_name");
                        String servername = jsonDetail
                                .getString("server_name");
                        int status = jsonDetail.getInt("status");
                        long firstOpenTime = jsonDetail
                                .getLong("first_opentime");
                        // 距离开服的剩余时间
                        long diff = firstOpenTime - NeoUtils.getTimes(false);

                        // 角色等级
                        String level;
                        level = lv;
                        // An empty level is shown, and used for margin sizing, as level 1.
                        if (TextUtils.isEmpty(lv)) {
                            level = "1";
                        }

                        // The name label spans two lines: the server name, then the role name.
                        String serverName = servername + "\n" + RoleName;

                        RelativeLayout relativeLayout = new RelativeLayout(
                                 holder.serverListLayout.getContext());
                        NeoUtils.setOnTouch(relativeLayout);
                        // Status 4 gets a ClosedServerClickListener, which receives only the open
                        // time and the server name. Every other status gets a ServerClickListener
                        // with the whole entry, the status and diff.
                        if (4 == status) {
                            relativeLayout.setOnClickListener(new ClosedServerClickListener(this, firstOpenTime, servername));
                        } else {
                            relativeLayout.setOnClickListener(new ServerClickListener(this, status, diff, jsonDetail, firstOpenTime, servername));
                        }
                        // Same choice as the scroll background: the bitmap asset if it loads,
                        // otherwise a one-color rounded rectangle.
                        if (ResUtil.getBitmap( holder.activity, "neo_bt_mr.png") != null) {
                            relativeLayout
                                    .setBackground(new BitmapDrawable(
                                             holder.activity.getResources(),
                                            ResUtil.getBitmap(
                                                     holder.activity, "neo_bt_mr.png")));
                        } else {
                            relativeLayout
                                    .setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(
                                    		holder.activity,
                                            "neo_server_button_background"), NeoUtils.getColor(
                                                    holder.activity,
                                            "neo_server_button_background"),
                                            0,  holder.cornerRadius));
                        }

                        // Each row is 80 dp tall with a 1 dp gap below it. The two-column branch
                        // replaces these params.
                        LinearLayout.LayoutParams serverLayoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        serverLayoutParams.height =  holder.dp(80);
                        serverLayoutParams
                                .setMargins(0, 0, 0, holder.dp(1));
                        serverLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                        relativeLayout.setLayoutParams(serverLayoutParams);

                        // 在线或者下线
                        ImageView line = new ImageView(
                                 holder.serverListLayout.getContext());
                        // Only status 1 uses the online image; every other status, including 4,
                        // uses the down image.
                        if (status == 1) {
                            line.setBackground(new BitmapDrawable(
                                     holder.activity.getResources(),
                                    ResUtil.getBitmap( holder.activity, "neo_online.png")));
                        } else {
                            line.setBackground(new BitmapDrawable(
                                     holder.activity.getResources(),
                                    ResUtil.getBitmap(
                                             holder.activity, "neo_down.png")));
                        }
                        // The marker is 10 x 15 dp and vertically centered 20 dp from the left, so
                        // it ends at 30 dp, before the name text that starts at 40 dp.
                        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params0.height =  holder.dp(15);
                        params0.width =  holder.dp(10);
                        params0.addRule(RelativeLayout.CENTER_VERTICAL);
                        params0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params0.leftMargin =  holder.dp(20);

                        // 服务器名称
                        final TextView nameTextView = new TextView(
                                 holder.serverListLayout.getContext());
                        nameTextView.setText(serverName);
                       
                        nameTextView.setTextColor(NeoUtils.getColor(
                        		holder.activity,"neo_server_id_text"));
                        nameTextView.setTypeface(null, Typeface.BOLD);
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params2.addRule(RelativeLayout.CENTER_VERTICAL);
                        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params2.leftMargin =  holder.dp(40);

                        final  ImageView img = new ImageView(
                                this.holder.serverListLayout.getContext());
                        // The image's view id is the entry's index in the array.
                        img.setId(i);
                        // The image path is built from the img field, so img "3" gives
                        // roleImg/role3.png; if that asset cannot be loaded, roleImg/role1.png is
                        // used instead.
                        String imgStr = "role" + Icon + ".png";
                        if (ResUtil.getBitmap(
                                 holder.activity, "roleImg/" + imgStr) != null) {
                            img.setBackground(new BitmapDrawable(
                                     holder.activity.getResources(),
                                    ResUtil.getBitmap(
                                             holder.activity,
                                            "roleImg/" + imgStr)));
                        } else {
                            img.setBackground(new BitmapDrawable(
                                     holder.activity.getResources(),
                                    ResUtil.getBitmap(
                                             holder.activity, "roleImg/role1.png")));
                        }
                        // The role image is a 35 dp square, 15 dp from the top and 20 dp from the
                        // right edge.
                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params3.height =  holder.dp(35);
                        params3.width =  holder.dp(35);
                        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params3.setMargins(0,  holder.dp(15),
                                 holder.dp(20), 0);
                        img.setLayoutParams(params3);

                        TextView textView = new TextView(
                                holder.serverListLayout.getContext());
                        textView.setText("lv:" + level);
                        textView.setTextColor(NeoUtils.getColor(
                        		holder.activity, "neo_server_lv_text"));
                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // The right margin shrinks as the level gains digits: level 7 gets 25 dp,
                        // 42 gets 22 dp and 150 gets 20 dp. A non-numeric level throws
                        // NumberFormatException, which the catch below handles.
                        int dpValue = 25;
                        if(Integer.valueOf(level) >= 100) {
                        	dpValue = 20;
                        } else if(Integer.valueOf(level) >= 10) {
                        	dpValue = 22;
                        }
                        params4.setMargins(0,holder.dp(45),
                                holder.dp(dpValue),0);
                        textView.setLayoutParams(params4);
                        textView.setGravity(Gravity.CENTER);
                        // The marker and the name get their params here; the image and the level
                        // label use the params already set on them.
                        relativeLayout.addView(line, params0);
                        relativeLayout.addView(nameTextView, params2);

                        
                        relativeLayout.addView(img);
                        relativeLayout.addView(textView);

                        // Masked sizes 3 and 4 are the large and xlarge classes, so only portrait
                        // screens outside those classes take the single-column branch.
                        if (holder.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                                && ((holder.activity
                                .getResources()
                                .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != 3 && (holder.activity
                                .getResources()
                                .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != 4)) {
                            holder.serverListLayout.addView(
                                    relativeLayout, serverLayoutParams);
                        } else {
                            // Zero width with weight 1 makes the two entries on a line share its
                            // width equally.
                            LinearLayout.LayoutParams locationLayoutParams = new LinearLayout.LayoutParams(
                                    0, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    1f);
                            locationLayoutParams.height =  holder.dp(80);
                            relativeLayout
                                    .setLayoutParams(locationLayoutParams);

                            // This is true for even indexes 0, 2, 4 and so on, so each new line
                            // starts with entry i and then takes entry i+1.
                            if ((i + 1) % 2 == 1) {
                                // 每行放两个条目
                                secondRowLayout = new LinearLayout(
                                         holder.activity);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                secondRowLayout.setLayoutParams(params);
                                // params is already attached to the line, so these margins (10 dp
                                // left, 1 dp bottom) still apply.
                                params
                                        .setMargins( holder.dp(10), 0, 0,
                                                 holder.dp(1));
                                secondRowLayout
                                        .setOrientation(LinearLayout.HORIZONTAL);

                                secondRowLayout
                                        .setGravity(Gravity.CENTER);

                                holder.serverListLayout.addView(secondRowLayout);
                            }

                            secondRowLayout.addView(relativeLayout);

                            // 条目之间的间隔
                            LinearLayout fifLayout = new LinearLayout(
                                     holder.activity);
                            LinearLayout.LayoutParams serverLayoutParams3 = new LinearLayout.LayoutParams(
                                     holder.dp(10),
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            fifLayout.setLayoutParams(serverLayoutParams3);
                            secondRowLayout.addView(fifLayout);
                            
                        }
                    }
                    // 偶数不增加空view, 奇数增加空view
                    if ( myServerData.length() % 2 == 1 && secondRowLayout != null) {
                        View emptyView = new View(
                                 holder.rootLayout.getContext());
                        LinearLayout.LayoutParams emptyViewLayoutParams = new LinearLayout.LayoutParams(
                                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                        emptyView.setLayoutParams(emptyViewLayoutParams);
                        secondRowLayout.addView(emptyView);
                    }
                    // In both layouts, a trailing view 10 dp tall pads the end of the list.
                    View height = new View(
                            holder.rootLayout.getContext());
                    LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            holder.dp(10));

                    holder.serverListLayout.addView(height,
                            relativeLayoutParams);

                }

            } else {
            	// An empty array such as "[]" shows the same no-record message as empty text.
            	holder.showEmptyView(NeoLanguageData.getInstance()
                  .getString("Neo_BaseListVC_No_Record"));
            }
        } catch (Exception e) {
            // Any parse, key or number error is logged here, and rows already added stay on
            // screen.
            ExceptionLogUtil.logException(e,new StringBuilder("myServerData josn Exception"));
        }
    }

}
