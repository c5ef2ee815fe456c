/*
 * Builds and shows a server-picker dialog. showDialog assembles a RelativeLayout with a title, a
 * narrow left pane, a server list pane, a horizontal strip of group buttons, scroll arrows, a
 * close button and a status legend, then sets it as the dialog's content. The integer ServerMode
 * in the SDK config decides which panes are attached: mode 0, or an unreadable key, gives the
 * side-by-side panes and the strip, while mode 1 gives one full-area list loaded with the "all"
 * filter. Picking a group or server shows loadingHelper and asks the SDK for servers, with every
 * result delivered to serverListListener. activity, dialog and loadingHelper are used without null
 * checks, so they must be set before showDialog, a resize method or any load runs.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.config.NeoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerListPresenter {
   public static ServerListPresenter instance;
   /**
    * Corner radius handed to createRectangleDrawable for every rounded list background built here.
    */
   public final int cornerRadius = 10;
   /**
    * Starts at "0". addUtcList sets it to "all" and onServerSelected sets it to "1" before their
    * requests go out.
    */
   public String serverFilter = "0";
   public LoadingDialog loadingHelper;
   public int pageIndex = 0;
   /**
    * One callback object serves every SDK server-list request made by this class, so all results
    * from the group, page and server loads arrive at the same listener, which holds this
    * presenter.
    */
   public final ServerListCallback serverListListener = new ServerListCallback(this);
   public Activity activity;
   public Dialog dialog;
   public Button selectedServerButton;
   /**
    * Group value whose servers are currently shown. It stays empty until addUtcButtons selects a
    * button, and onServerSelected reuses it as the search key.
    */
   public String selectedUtc = "";
   public RelativeLayout rootLayout;
   public NeoServerCallBack callBack;
   /**
    * Written only when the requested default matches no group value, and then always set to "0".
    */
   public String defaultUtc = "";
   public AnimatorSet leftArrowAnimator;
   public AnimatorSet rightArrowAnimator;
   public HorizontalScrollView utcScrollView;
   /**
    * The no-argument Handler binds to the looper of the constructing thread, so the presenter has
    * to be created on a thread that has one, normally the UI thread.
    */
   public final Handler handler = new Handler();
   public final ImportRunner serverCallback = new ImportRunner(this);
   public final ScrollIndicatorUpdater utcCallback = new ScrollIndicatorUpdater(this);
   public ScrollView buttonListScroll;
   public ScrollView serverScrollView;
   public LinearLayout serverListContainer;
   public LinearLayout utcListContainer;
   public Button selectedUtcButton;
   public String extraFields;
   public RelativeLayout.LayoutParams scrollParams;
   public ImageView rightArrow;
   public ImageView leftArrow;
   /**
    * Raw list of the group keys, in the iteration order of the ServerList JSON object.
    * addUtcButtons rebuilds it on each call and then creates one button per entry.
    */
   public ArrayList serverKeys;

   public ServerListPresenter() {
      new HashMap<>();
   }

   /**
    * Returns false only when the SDK config has neither a ServerMode nor a ServerList key and the
    * user config holds no server list. The user config is loaded first if it was never loaded. Any
    * exception yields true, so a failed config read still lets the dialog open. Example: a config
    * of {"ServerMode":0} gives true even when no list exists anywhere.
    */
   public static boolean canShow() {
      boolean result = true;

      try {
         JSONObject neoData = NeoData.getInstance().getNeoData();
         boolean hasServerMode = neoData.has("ServerMode");
         boolean hasServerList = neoData.has("ServerList");
         UserConfigManager instance = UserConfigManager.getInstance();
         if(instance.config == null) {
            instance.loadConfig();
         }

         JSONObject obj = instance.serverList;
         if(!hasServerMode && !hasServerList && obj == null) {
            result = false;
         }
         return result;
      } catch (Exception e) {
         ExceptionLogger.logException(e, new StringBuilder("e :"));
         return true;
      }
   }

   /**
    * Adds the dialog title, centred horizontally and placed 10 scaled units below the top. The
    * text is the translated title, upper-cased and set in bold 20sp.
    */
   public final void addTitle(RelativeLayout relativeLayout) {
      RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      title.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      title.topMargin = ScreenAdapter.scaleSize(10.0F);
      TextView textView = new TextView(this.activity);
      textView.setTextSize(20.0F);
      textView.setTypeface(null, 1);
      NeoLog.i("***********toServer NEO_Server_Tilte:" + NeoLanguageData.getInstance().getString("NEO_Server_Tilte"));
      textView.setText(NeoLanguageData.getInstance().getString("NEO_Server_Tilte").toUpperCase());
      textView.setGravity(Gravity.CENTER);
      ButtonStyler.setServerTextColor(this.activity, textView, "neo_server_tilte");
      relativeLayout.addView(textView, title);
   }

   /**
    * Builds the narrow left pane, a ScrollView 130 scaled units wide with margins of 20 on the
    * left, 100 on top and 40 at the bottom. Its vertical container is stored in utcListContainer,
    * which loadServers later clears.
    */
   public final void addServerList(RelativeLayout relativeLayout) {
      NeoLog.i("setServerList serverTiltel");
      this.serverScrollView = new ScrollView(this.activity);
      ButtonStyler.setServerGroupBackground(this.activity, this.serverScrollView, "neo_list_bg.png", "neo_server_src_background", 0);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      params.width = ScreenAdapter.scaleSize(130.0F);
      params.setMargins(ScreenAdapter.scaleSize(20.0F), ScreenAdapter.scaleSize(100.0F), 0, ScreenAdapter.scaleSize(40.0F));
      this.utcListContainer = new LinearLayout(relativeLayout.getContext());
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
      this.utcListContainer.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_server_src_background"), NeoUtils.getColor(this.activity, "neo_server_src_background"), 0, this.cornerRadius));
      this.utcListContainer.setLayoutParams(layoutParams);
      this.utcListContainer.setOrientation(LinearLayout.VERTICAL);
      this.serverScrollView.addView(this.utcListContainer);

      try {
         JSONObject neoData = NeoData.getInstance().getNeoData();
         // A missing or non-integer ServerMode throws here and falls into the catch, so the pane
         // is still attached in that case, just as it is in mode 0.
         if(neoData.getInt("ServerMode") != 0) {
            return;
         }
      } catch (Exception e) {
         ExceptionLogger.logException(e, new StringBuilder("e :"));
      }
      relativeLayout.addView(this.serverScrollView, params);
   }

   /**
    * Mode-1 layout: a single scroll pane with 30-unit side margins, 60 on top and 40 at the
    * bottom. Its container replaces utcListContainer and is filled by a load of every server.
    */
   public final void addUtcList(RelativeLayout relativeLayout) {
      ScrollView scrollView = new ScrollView(this.activity);
      Drawable drawable = NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_server_src_background"), NeoUtils.getColor(this.activity, "neo_server_src_background"), 0, this.cornerRadius);
      scrollView.setBackground(drawable);
      RelativeLayout.LayoutParams scFilterServers = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      scFilterServers.setMargins(ScreenAdapter.scaleSize(30.0F), ScreenAdapter.scaleSize(60.0F), ScreenAdapter.scaleSize(30.0F), ScreenAdapter.scaleSize(40.0F));
      this.utcListContainer = new LinearLayout(relativeLayout.getContext());
      LinearLayout.LayoutParams filterServersLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      filterServersLp.gravity = Gravity.CENTER_HORIZONTAL;
      filterServersLp.setMargins(ScreenAdapter.scaleSize(5.0F), ScreenAdapter.scaleSize(5.0F), ScreenAdapter.scaleSize(5.0F), ScreenAdapter.scaleSize(20.0F));
      this.utcListContainer.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_server_src_background"), NeoUtils.getColor(this.activity, "neo_server_src_background"), 0, this.cornerRadius));
      this.utcListContainer.setLayoutParams(filterServersLp);
      this.utcListContainer.setOrientation(LinearLayout.VERTICAL);
      scrollView.addView(this.utcListContainer);
      // The load starts before the pane is attached to the root. For "all", loadServers requests
      // page 1 with 99 servers per page instead of 10.
      this.serverFilter = "all";
      this.loadServers("all");
      relativeLayout.addView(scrollView, scFilterServers);

   }

   /**
    * Builds the right-hand pane that holds serverListContainer. Its left margin is 170 units, so
    * it sits beside the left pane, which ends at 20 + 130 = 150 units, leaving a 20-unit gap.
    */
   public final void addButtonList(RelativeLayout relativeLayout) {
      this.buttonListScroll = new ScrollView(this.activity);
      ButtonStyler.setServerGroupBackground(this.activity, this.buttonListScroll, "neo_bt_list_bg.png", "neo_server_src_background", 0);
      this.scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      this.scrollParams.setMargins(ScreenAdapter.scaleSize(170.0F), ScreenAdapter.scaleSize(100.0F), ScreenAdapter.scaleSize(20.0F), ScreenAdapter.scaleSize(40.0F));
      this.serverListContainer = new LinearLayout(relativeLayout.getContext());
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(ScreenAdapter.scaleSize(5.0F), ScreenAdapter.scaleSize(5.0F), ScreenAdapter.scaleSize(5.0F), ScreenAdapter.scaleSize(5.0F));
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
      ButtonStyler.setServerGroupBackground(this.activity, this.serverListContainer, (String)null, "neo_server_src_background", 0);
      this.serverListContainer.setLayoutParams(layoutParams);
      this.serverListContainer.setOrientation(LinearLayout.VERTICAL);
      // The container is added with the same params object that was set on it above, which gives
      // it 5-unit margins on every side inside the scroll view.
      this.buttonListScroll.addView(this.serverListContainer, layoutParams);

      // As in addServerList, an unreadable ServerMode falls through the catch, so the pane is
      // attached in that case too.
      try {
         JSONObject neoData = NeoData.getInstance().getNeoData();
         if(neoData.getInt("ServerMode") != 0) {
            return;
         }
      } catch (Exception e) {
         ExceptionLogger.logException(e, new StringBuilder("e :"));
      }

      relativeLayout.addView(this.buttonListScroll, this.scrollParams);
   }

   /**
    * Builds the horizontal strip of group buttons. The group map comes from the user config's
    * serverList, or from the SDK config's ServerList when that is null, and each key becomes one
    * button. While the buttons are built, one group is highlighted and its servers loaded: with a
    * non-empty roleName the one whose value is "0", otherwise the one whose value equals
    * setDefaultUtc. Any exception that escapes, such as a missing ServerList, is printed and
    * leaves the strip unbuilt.
    */
   public final void addUtcButtons(RelativeLayout relativeLayout, String setDefaultUtc, String roleName) {
      try{
         JSONObject neoData = NeoData.getInstance().getNeoData();
         UserConfigManager instance = UserConfigManager.getInstance();
         if (instance.config == null) {
            instance.loadConfig();
         }
         JSONObject temp = instance.serverList;
         if(temp == null){
            temp = neoData.getJSONObject("ServerList");
         }
         JSONObject utcObject = temp;
         serverKeys = new ArrayList();
         String defaultU = "0";
         boolean found = false;

         // The first pass only records the keys and checks whether any value equals setDefaultUtc.
         // A JSONException on one value is printed, but that key is still kept. Example: with
         // {"A":"8","B":"1"} and setDefaultUtc "1", found becomes true and defaultU becomes "1".
         Iterator keyIterator = utcObject.keys();
         while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            serverKeys.add(key);

            try {
               String utc = utcObject.getString(key);
               if(utc.equals(setDefaultUtc)) {
                  defaultU = utc;
                  found = true;
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         // When no value matched, defaultU stays "0" and is also stored in defaultUtc. When one
         // did, defaultU already holds setDefaultUtc, so this reassignment leaves it unchanged.
         if(!found) {
            this.defaultUtc = defaultU;
         } else {
            defaultU = setDefaultUtc;
         }

         this.utcScrollView = new HorizontalScrollView(this.activity);
         LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         this.utcScrollView.setLayoutParams(scrollLayoutParams);
         LinearLayout wrapperLayout = new LinearLayout(this.activity);
         LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         wrapperParams.gravity = Gravity.CENTER;
         wrapperLayout.setLayoutParams(wrapperParams);
         LinearLayout buttonListContainer = new LinearLayout(this.activity);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         params.setMargins(ScreenAdapter.scaleSize(20.0F), 0, ScreenAdapter.scaleSize(20.0F), 0);
         buttonListContainer.setLayoutParams(params);
         buttonListContainer.setGravity(Gravity.CENTER_HORIZONTAL);
         buttonListContainer.setPadding(ScreenAdapter.scaleSize(10.0F), 0, ScreenAdapter.scaleSize(10.0F), 0);
         // The second pass creates one button per recorded key, in the same order as the first
         // pass.
         Iterator keysIterator = this.serverKeys.iterator();

         // The outer loop runs exactly once: the inner loop builds all the buttons, and the code
         // after it attaches the strip and then breaks.
         while(true) {
            while(keysIterator.hasNext()) {
               String utcKey = (String)keysIterator.next();
               Button button = new Button(this.activity);
               LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               // The height is 35 scaled units and the width is three times that, so each button
               // is 105 units wide.
               params1.width = 3 * (params1.height = ScreenAdapter.scaleSize(35.0F));
               Context context = this.activity;
               if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !DeviceUtil.isTabletLayout(context)) {
                  params1.setMargins(0, ScreenAdapter.scaleSize(8.0F), ScreenAdapter.scaleSize(1.0F), 0);
               } else {
                  params1.setMargins(0, ScreenAdapter.scaleSize(8.0F), ScreenAdapter.scaleSize(1.0F), 0);
               }

               button.setPadding(0, 0, 0, 0);
               button.setAllCaps(false);
               button.setTypeface(null, 1);
               button.setLayoutParams(params1);
               NeoLog.i("***********toServer buttonText:" + NeoLanguageData.getInstance().getString(utcKey));
               // A missing or empty translation falls back to using the raw key as the button
               // label.
               if(TextUtils.isEmpty(NeoLanguageData.getInstance().getString(utcKey))) {
                  button.setText(utcKey);
               } else {
                  button.setText(NeoLanguageData.getInstance().getString(utcKey));
               }

               ButtonStyler.setServerTextColor(this.activity, button, "neo_server_check_text");
               NeoUtils.setOnTouch(button, false);
               ButtonStyler.setServerViewBackground(this.activity, button, "neo_check_mr.png", "neo_server_check_background");
               // The listener receives the whole group map and this key, so it can look up the
               // group's value when the button is clicked.
               button.setOnClickListener(new ServerCheckClickListener(this, utcObject, utcKey));
               buttonListContainer.addView(button);

               // In any ServerMode other than 0 the buttons are built, but none is highlighted and
               // nothing is loaded here. A failed read is only logged and counts as mode 0.
               try {
                  if(neoData.getInt("ServerMode") != 0) {
                     continue;
                  }
               } catch (Exception e) {
                  NeoLog.i("e :" + e.getLocalizedMessage());
               }

               try {
                  if(!TextUtils.isEmpty(roleName)) {
                     NeoLog.i("***********toServer roleName:" + roleName);
                     // The lookup uses the button's key, so a translated button is matched as
                     // well. selectUtcButton keeps only the last highlighted button.
                     if("0".equals(utcObject.getString(utcKey))) {
                        this.selectUtcButton(button);
                     }

                     // Unlike the highlight above, these two lines run for every key, whether or
                     // not its value was "0".
                     this.selectedUtc = "0";
                     this.loadServers("0");
                  } else {
                     NeoLog.i("***********toServer utc:" + defaultU);
                     // This lookup uses the button's key rather than its displayed text, so a
                     // translated button is matched as well.
                     String buttonUtc = utcObject.getString(utcKey);
                     // Only a button whose value matches sets selectedUtc and starts a load. If
                     // defaultU fell back to "0" and no group value is "0", nothing is selected or
                     // loaded.
                     if(defaultU.equals(buttonUtc)) {
                        this.selectUtcButton(button);
                        this.selectedUtc = buttonUtc;
                        this.loadServers(buttonUtc);
                     }
                  }
               } catch (JSONException e) {
                  NeoLog.e("***********toServer error", e);
               }
            }

            // The strip spans the full width at 50 units tall, with 30 units of top margin and 20
            // on each side.
            RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            scrollParams.setMargins(ScreenAdapter.scaleSize(20.0F), ScreenAdapter.scaleSize(30.0F), ScreenAdapter.scaleSize(20.0F), 0);
            scrollParams.height = ScreenAdapter.scaleSize(50.0F);
            this.utcScrollView.setLayoutParams(scrollParams);
            scrollParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // The width check is posted rather than run now, because the row has not been attached
            // or measured at this point. It receives the row, these layout params and the root
            // layout.
            buttonListContainer.post(new ScrollWidthChecker(this, buttonListContainer, scrollParams, relativeLayout));
            this.utcScrollView.addView(buttonListContainer);
            // Scroll changes on the strip are reported to ScrollListener, which holds this
            // presenter and can therefore update the arrows.
            this.utcScrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollListener(this));
            this.utcScrollView.post(new DelegatingRunnable(this));
            int serverMode;

            try {
               serverMode = neoData.getInt("ServerMode");
            } catch (Exception e) {
               NeoLog.i("e :" + e.getLocalizedMessage());
               serverMode = 0;
            }

            // The strip background is applied in every mode, but the strip is attached to the root
            // only in mode 0.
            ButtonStyler.setServerGroupBackground(this.activity, this.utcScrollView, "neo_check_bg.png", (String)null, 0);
            if(serverMode == 0) {
               relativeLayout.addView(this.utcScrollView);
            }
            break;
         }
      }catch (Exception e){
         e.printStackTrace();
      }
   }

   /**
    * Adds the left and right arrow images in the top corners, 38 units down, each 30 by 36 units
    * and 10 units in from its edge. Both start INVISIBLE. The update methods change an arrow's
    * image and enabled state, and hide it only when its image is missing. The initial state is the
    * left arrow off and the right arrow on with its pulse running.
    */
   public final void addArrows(RelativeLayout relativeLayout) {
      this.leftArrow = new ImageView(this.activity);
      this.leftArrow.setId(View.generateViewId());
      RelativeLayout.LayoutParams leftArrow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      int topMargin = ScreenAdapter.scaleSize(38.0F);
      leftArrow.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      leftArrow.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      leftArrow.height = ScreenAdapter.scaleSize(36.0F);
      leftArrow.width = ScreenAdapter.scaleSize(30.0F);
      leftArrow.leftMargin = ScreenAdapter.scaleSize(10.0F);
      leftArrow.topMargin = topMargin;
      this.leftArrow.setLayoutParams(leftArrow);
      this.leftArrow.setVisibility(View.INVISIBLE);
      relativeLayout.addView(this.leftArrow);
      this.rightArrow = new ImageView(this.activity);
      RelativeLayout.LayoutParams rightArrow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      rightArrow.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      rightArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      rightArrow.height = ScreenAdapter.scaleSize(36.0F);
      rightArrow.width = ScreenAdapter.scaleSize(30.0F);
      rightArrow.rightMargin = ScreenAdapter.scaleSize(10.0F);
      rightArrow.topMargin = topMargin;
      this.rightArrow.setLayoutParams(rightArrow);
      this.rightArrow.setVisibility(View.INVISIBLE);
      relativeLayout.addView(this.rightArrow);
      this.updateLeftArrow(false);
      this.updateRightArrow(true);
      // Each click listener holds this presenter, so it can scroll the strip and update the
      // arrows.
      this.leftArrow.setOnClickListener(new ScrollBackClickListener(this));
      this.rightArrow.setOnClickListener(new ScrollClickListener(this));
   }

   /**
    * Switches the right arrow between its on and off images and enables it only when on. When the
    * image for that state is missing, the arrow is hidden and disabled instead. When on, a pulse
    * is started that scales the arrow between 1.0 and 1.2 on both axes; when off, any pulse is
    * stopped and the scale is reset.
    */
   public final void updateRightArrow(boolean isVisible) {
      if(this.rightArrow != null) {
         Bitmap serverImage = null;
         if(isVisible) {
            serverImage = ButtonStyler.getServerImage(this.activity, "neo_right_on.png");
         } else {
            serverImage = ButtonStyler.getServerImage(this.activity, "neo_right_off.png");
         }

         if(serverImage == null) {
            this.rightArrow.setVisibility(View.GONE);
            this.rightArrow.setEnabled(false);
         } else {
            this.rightArrow.setImageBitmap(serverImage);
            this.rightArrow.setEnabled(isVisible);
         }

         if(isVisible) {
            if(this.rightArrow == null) {
               return;
            }

            // Returning while a pulse is running keeps repeated calls with true from restarting
            // it.
            if(this.rightArrowAnimator != null && this.rightArrowAnimator.isRunning()) {
               return;
            }

            // A set that exists but is not running is cancelled and dropped before a fresh one is
            // built.
            if(this.rightArrowAnimator != null) {
               this.rightArrowAnimator.cancel();
               this.rightArrowAnimator = null;
            }

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.rightArrow, "scaleX", new float[]{1.0F, 1.2F});
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.rightArrow, "scaleY", new float[]{1.0F, 1.2F});
            // -1 is ValueAnimator.INFINITE and 2 is REVERSE, so the arrow keeps growing and
            // shrinking until the set is cancelled.
            animatorX.setRepeatCount(-1);
            animatorX.setRepeatMode(2);
            animatorY.setRepeatCount(-1);
            animatorY.setRepeatMode(2);
            this.rightArrowAnimator = new AnimatorSet();
            this.rightArrowAnimator.playTogether(new Animator[]{animatorX, animatorY});
            this.rightArrowAnimator.start();
         } else {
            this.stopRightArrowAnimation();
         }
      }

   }

   /**
    * Does the same as updateRightArrow for the left arrow, using the left on and off images and
    * leftArrowAnimator.
    */
   public final void updateLeftArrow(boolean isVisible) {
      if(this.leftArrow != null) {
         Bitmap serverImage = null;
         if(isVisible) {
            serverImage = ButtonStyler.getServerImage(this.activity, "neo_left_on.png");
         } else {
            serverImage = ButtonStyler.getServerImage(this.activity, "neo_left_off.png");
         }

         if(serverImage == null) {
            this.leftArrow.setVisibility(View.GONE);
            this.leftArrow.setEnabled(false);
         } else {
            this.leftArrow.setImageBitmap(serverImage);
            this.leftArrow.setEnabled(isVisible);
         }

         if(isVisible) {
            if(this.leftArrow == null) {
               return;
            }

            if(this.leftArrowAnimator != null && this.leftArrowAnimator.isRunning()) {
               return;
            }

            if(this.leftArrowAnimator != null) {
               this.leftArrowAnimator.cancel();
               this.leftArrowAnimator = null;
            }

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.leftArrow, "scaleX", new float[]{1.0F, 1.2F});
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.leftArrow, "scaleY", new float[]{1.0F, 1.2F});
            animatorX.setRepeatCount(-1);
            animatorX.setRepeatMode(2);
            animatorY.setRepeatCount(-1);
            animatorY.setRepeatMode(2);
            this.leftArrowAnimator = new AnimatorSet();
            this.leftArrowAnimator.playTogether(new Animator[]{animatorX, animatorY});
            this.leftArrowAnimator.start();
         } else {
            this.stopLeftArrowAnimation();
         }
      }

   }

   /**
    * Cancels the left pulse and resets the scale to 1.0, because cancel leaves the view at
    * whatever scale it had reached. Does nothing if no pulse exists.
    */
   public final void stopLeftArrowAnimation() {
      if(this.leftArrowAnimator != null) {
         this.leftArrowAnimator.cancel();
         if(this.leftArrow != null) {
            this.leftArrow.setScaleX(1.0F);
            this.leftArrow.setScaleY(1.0F);
         }
         this.leftArrowAnimator = null;
      }
   }

   /**
    * Does the same as stopLeftArrowAnimation for the right arrow and its animator.
    */
   public final void stopRightArrowAnimation() {
      if(this.rightArrowAnimator != null) {
         this.rightArrowAnimator.cancel();
         if(this.rightArrow != null) {
            this.rightArrow.setScaleX(1.0F);
            this.rightArrow.setScaleY(1.0F);
         }
         this.rightArrowAnimator = null;
      }
   }

   /**
    * Adds a 25-unit close icon in the top-right corner. The click listener sits on the wrapping
    * layout rather than the icon, so a tap anywhere in the wrapper dismisses the given dialog.
    * Both the RIGHT and END rules are set; showDialog forces left-to-right layout on the root, so
    * the two rules agree.
    */
   public final void addCloseButton(RelativeLayout relativeLayout, Dialog dialog) {
      RelativeLayout extClosable = new RelativeLayout(this.activity);
      RelativeLayout.LayoutParams t = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      t.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      t.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
      extClosable.setLayoutParams(t);
      RelativeLayout.LayoutParams t_2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      t_2.height = ScreenAdapter.scaleSize(25.0F);
      t_2.width = ScreenAdapter.scaleSize(25.0F);
      TextView closeTextView = new TextView(this.activity);
      ButtonStyler.setServerViewBackground(this.activity, (View)closeTextView, "neo_x.png", (String)null);
      NeoUtils.setOnTouch(closeTextView, false);
      extClosable.setOnClickListener(new DismissDialogClickListener(this, dialog));
      extClosable.addView((View)closeTextView, t_2);
      relativeLayout.addView(extClosable);
   }

   /**
    * Adds a legend in the bottom-right corner: the online icon, the normal-state label, the down
    * icon and the maintenance label, 45 units from the right and 13 from the bottom. Both icons
    * share one 12-by-16-unit LayoutParams object with a 2-unit bottom margin.
    */
   public final void addOnlineStatus(RelativeLayout relativeLayout) {
      LinearLayout linearLayout = new LinearLayout(relativeLayout.getContext());
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      linearLayout.setGravity(Gravity.CENTER_VERTICAL);
      ImageView imageView = new ImageView(relativeLayout.getContext());
      imageView.setId(View.generateViewId());
      ButtonStyler.setServerViewBackground(this.activity, (View)imageView, "neo_online.png", (String)null);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenAdapter.scaleSize(12.0F), ScreenAdapter.scaleSize(16.0F));
      layoutParams.setMargins(0, 0, 0, ScreenAdapter.scaleSize(2.0F));
      imageView.setLayoutParams(layoutParams);
      String s = NeoLanguageData.getInstance().getString("Neo_Server_Normal");
      TextView openTextView = new TextView(this.activity);
      openTextView.setText(s);
      openTextView.setTypeface(null, 1);
      ButtonStyler.setServerTextColor(this.activity, openTextView, "neo_server_status_text");
      openTextView.setTextSize(12.0F);
      String str = NeoLanguageData.getInstance().getString("Neo_Server_Maintenance_state");
      TextView closeTextView = new TextView(this.activity);
      closeTextView.setText(str);
      closeTextView.setTypeface(null, 1);
      ButtonStyler.setServerTextColor(this.activity, closeTextView, "neo_server_status_text");
      closeTextView.setId(View.generateViewId());
      closeTextView.setTextSize(12.0F);
      ImageView imageView2 = new ImageView(relativeLayout.getContext());
      ButtonStyler.setServerViewBackground(this.activity, (View)imageView2, "neo_down.png", (String)null);
      imageView2.setLayoutParams(layoutParams);
      linearLayout.addView((View)imageView);
      linearLayout.addView((View)openTextView);
      linearLayout.addView((View)imageView2);
      linearLayout.addView((View)closeTextView);
      RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      int widthPixels = this.activity.getResources().getDisplayMetrics().widthPixels;
      layoutParams2.setMargins(0,0, ScreenAdapter.scaleSize(45.0F), ScreenAdapter.scaleSize(13.0F));
      relativeLayout.addView(linearLayout, layoutParams2);
      // The label padding is applied after the row is attached: 5 units before each label, 10
      // after the normal label, and 5 below both.
      openTextView.setPadding(ScreenAdapter.scaleSize(5.0F), 0, ScreenAdapter.scaleSize(10.0F), ScreenAdapter.scaleSize(5.0F));
      imageView.setLayoutParams(layoutParams);
      imageView2.setLayoutParams(layoutParams);
      closeTextView.setPadding(ScreenAdapter.scaleSize(5.0F), 0, 0, ScreenAdapter.scaleSize(5.0F));
      closeTextView.setAllCaps(false);
      openTextView.setAllCaps(false);
   }

   /**
    * Sets the dialog window to two thirds of the screen width, or half of it in ServerMode 1, and
    * to the full height less 10 units at top and bottom. The dialog is then shown only if canShow
    * allows it. Example: a 1080-pixel-wide screen gives 720 pixels, or 540 in mode 1.
    */
   public final void resizeDialog() {
      WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
      DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
      int width = displayMetrics.widthPixels;
      int height = displayMetrics.heightPixels;
      attributes.width = (int)(2.0D * (double)width / 3.0D);

      try {
         JSONObject neoData = NeoData.getInstance().getNeoData();
         if(neoData.getInt("ServerMode") == 1) {
            attributes.width = (int)(2.0D * (double)width / 4.0D);
         }

      } catch (Exception e) {
         ExceptionLogger.logException(e, new StringBuilder("e :"));
      }
      // The 10-unit inset is doubled here so that it applies to both the top and the bottom.
      attributes.height = height - ScreenAdapter.scaleSize(10.0F) * 2;
      attributes.gravity = Gravity.CENTER;
      this.dialog.getWindow().setAttributes(attributes);
      if(canShow()) {
         this.dialog.show();
      } else {
         NeoLog.i("not can show!");
      }
   }

   /**
    * Swaps the axes of resizeDialog: the height becomes two thirds of the screen height and the
    * width becomes the full screen width less 20 units. ServerMode is not checked here. Example: a
    * screen 1920 pixels tall gives a 1280-pixel dialog height.
    */
   public final void resizeDialogLandscape() {
      WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
      DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
      int width = displayMetrics.widthPixels;
      int height = displayMetrics.heightPixels;
      attributes.height = (int)(2.0D * (double)height / 3.0D);
      attributes.width = width - ScreenAdapter.scaleSize(10.0F) * 2;
      attributes.gravity = Gravity.CENTER;
      this.dialog.getWindow().setAttributes(attributes);
      if(canShow()) {
         this.dialog.show();
      } else {
         NeoLog.i("not can show!");
      }

   }

   /**
    * Builds the whole view tree into a fresh rootLayout and sets it as the dialog's content, but
    * does not show the dialog; the resize methods do that. Views added later are drawn above
    * earlier ones, so the arrows, close button and legend overlay the panes. addButtonList runs
    * before addUtcButtons so that serverListContainer already exists when addUtcButtons starts the
    * initial load.
    */
   public final void showDialog(Dialog dialog, String utc, String roleName) {
      try {
         NeoLog.i("***********utc:" + utc + " , roleName" + roleName);
         this.rootLayout = new RelativeLayout(this.activity);
         ButtonStyler.setServerGroupBackground(this.activity, this.rootLayout, "neo_server_background.png", "neo_server_background", 10);
         RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
         layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
         layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
         // Forcing left-to-right layout keeps the arrows and the right-aligned widgets on their
         // intended sides under right-to-left locales.
         this.rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
         GlRendererProbe.getInstance().detectRenderer(this.activity, this.rootLayout);
         this.addTitle(this.rootLayout);
         this.addServerList(this.rootLayout);
         this.addButtonList(this.rootLayout);
         this.addUtcButtons(this.rootLayout, utc, roleName);
         this.addArrows(this.rootLayout);
         this.addCloseButton(this.rootLayout, dialog);
         this.addOnlineStatus(this.rootLayout);
         // In mode 1 the full-area list is added last, so it is drawn above every other view.
         try {
            JSONObject neoData = NeoData.getInstance().getNeoData();
            if(neoData.getInt("ServerMode") == 1) {
               this.addUtcList(this.rootLayout);
            }
         } catch (Exception e) {
            NeoLog.i("e :" + e.getLocalizedMessage());
         }
         dialog.setContentView(this.rootLayout, layoutParams);
      } catch (Exception e) {
         NeoLog.e("add View ex:", e);
      }
   }

   /**
    * Restores the previously highlighted group button to its normal image and colours, then
    * highlights the given button and remembers it. Passing the button that is already selected
    * leaves it highlighted.
    */
   public final void selectUtcButton(Button button) {
      if(this.selectedUtcButton != null) {
         ButtonStyler.setServerViewBackground(this.activity, this.selectedUtcButton, "neo_check_mr.png", "neo_server_check_background");
         ButtonStyler.setServerTextColor(this.activity, this.selectedUtcButton, "neo_server_check_text");
      }

      ButtonStyler.setServerViewBackground(this.activity, button, "neo_check_on.png", "neo_server_check_background_slt");
      ButtonStyler.setServerTextColor(this.activity, button, "neo_server_check_mr_text");
      this.selectedUtcButton = button;
   }

   /**
    * Works like selectUtcButton for server rows, but uses setServerBackground with the list images
    * and the server text colours.
    */
   public final void selectServerButton(Button button) {
      if(this.selectedServerButton != null) {
         ButtonStyler.setServerBackground(this.activity, this.selectedServerButton, "neo_list_mr.png", "neo_server_button_background");
         ButtonStyler.setServerTextColor(this.activity, this.selectedServerButton, "neo_server_text");
      }

      ButtonStyler.setServerBackground(this.activity, button, "neo_list_on.png", "neo_server_button_background_slt");
      ButtonStyler.setServerTextColor(this.activity, button, "neo_server_text_slt");
      this.selectedServerButton = button;
   }

   /**
    * Paged version of the group load. For "0" it requests the user's own servers, including
    * timezone. For any other group it requests page pageIndex with 10 servers per page and "3" as
    * the fifth argument. Unlike loadServers, it clears neither container.
    */
   public final void loadServersPage(int pageIndex, String currentSelectedUtc) {
      this.loadingHelper.showLoading();
      if("0".equals(currentSelectedUtc)) {
         NeoSDK.getInstance().getMyServerList("server_id|server_name|first_opentime|utcIdentifier|status|timezone|" + this.extraFields, this.serverListListener);
      } else {
         String fields = "server_id|server_name|first_opentime|utcIdentifier|status|" + this.extraFields;
         NeoSDK.getInstance().getServersList(currentSelectedUtc, fields, "" + pageIndex, "10", "3", this.serverListListener);
      }
   }

   /**
    * Starts a load for one group and shows loadingHelper. For "0" it fetches the user's own
    * servers, with timezone among the fields, and keeps the existing rows. For any other value it
    * clears both containers and fetches page 1 with 10 servers per page, or 99 for "all". The
    * field list is pipe-separated and ends with extraFields.
    */
   public final void loadServers(String currentSelectedUtc) {
      NeoLog.i("***********utcIdt:" + currentSelectedUtc);
      // The container's background and click listener are reset for every group, including "0".
      if(this.serverListContainer != null) {
         this.serverListContainer.setBackground(null);
         this.serverListContainer.setOnClickListener(null);
      }

      this.loadingHelper.showLoading();
      if("0".equals(currentSelectedUtc)) {
         NeoSDK.getInstance().getMyServerList("server_id|server_name|first_opentime|utcIdentifier|status|timezone|" + this.extraFields, this.serverListListener);
      } else {
         NeoLog.i("DEMO:getServer 开始拉取：" + currentSelectedUtc);
         if(this.utcListContainer != null) {
            this.utcListContainer.removeAllViews();
         }

         if(this.serverListContainer != null) {
            this.serverListContainer.removeAllViews();
            this.serverListContainer.setBackground(null);
            this.serverListContainer.setOnClickListener(null);
         }

         String pageSize = "10";
         if(currentSelectedUtc.equals("all")) {
            pageSize = "99";
         }

         String fields = "server_id|server_name|first_opentime|utcIdentifier|status|" + this.extraFields;
         NeoSDK.getInstance().getServersList(currentSelectedUtc, fields, "1", pageSize, "3", this.serverListListener);
      }

   }

   /**
    * Highlights the chosen server button and reloads the current group with a shorter field list,
    * requesting page 1 with 50 servers per page and "19" instead of "3". serverFilter is set to
    * "1" before the request goes out.
    */
   public final void onServerSelected(Button button) {
      this.serverFilter = "1";
      this.selectServerButton(button);
      if(this.serverListContainer != null) {
         this.serverListContainer.setBackground(null);
         this.serverListContainer.setOnClickListener(null);
      }
      String searchCodeClassify = this.selectedUtc;
      this.serverFilter = "1";
      this.loadingHelper.showLoading();
      NeoSDK.getInstance().getServersList(searchCodeClassify, "server_id|server_name|first_opentime|utcIdentifier|status", "1",
              "50", "19", this.serverListListener);
   }

   /**
    * Appends an empty-state block to serverListContainer, as tall as buttonListScroll is at call
    * time, so the block has a non-zero height only after that pane has been laid out. When the
    * no-value image exists, it fills the block and the text stays blank. Without the image, the
    * message is shown centred in bold 24sp text. The block's click listener holds this presenter.
    */
   public final void showEmptyView(String message) {
      RelativeLayout relativeLayout = new RelativeLayout(this.activity);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      layoutParams.height = this.buttonListScroll.getHeight();
      relativeLayout.setLayoutParams(layoutParams);
      ImageView imageView = new ImageView(this.activity);
      Bitmap serverImage = ButtonStyler.getServerImage(activity, "neo_no_value.png");
      // The BitmapDrawable is built even when the image lookup returns null, so getBitmap is what
      // tells the two cases apart below.
      BitmapDrawable backgroundDrawable = new BitmapDrawable(this.activity.getResources(), serverImage);
      if(backgroundDrawable.getBitmap() != null) {
         imageView.setImageDrawable(backgroundDrawable);
         imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }

      imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      imageView.setId(View.generateViewId());
      TextView textView = new TextView(this.activity);
      textView.setTextColor(Color.parseColor("#907047"));
      textView.setTextSize(24.0F);
      textView.setTypeface(null, 1);
      textView.setGravity(Gravity.CENTER);
      if(backgroundDrawable.getBitmap() == null) {
         textView.setText(message);
      } else {
         textView.setText("");
      }
      RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
      textView.setLayoutParams(layout_params);
      relativeLayout.addView(imageView);
      relativeLayout.addView(textView);
      relativeLayout.setOnClickListener(new ClickListener(this));
      this.serverListContainer.addView(relativeLayout);
   }

   /**
    * Returns an oval drawable painted with the online image for status 1 and the down image for
    * any other status. A clamped bitmap shader is used, so the image fills the oval and its edge
    * pixels extend beyond it instead of repeating. When no image is found, the oval keeps its
    * default paint. The intrinsic size is 10 by 15 units, and the bounds are 15 by 15.
    */
   public final ShapeDrawable createStatusIcon(int status) {
      ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
      BitmapDrawable bitmapDrawable;
      if(status == 1) {
         Bitmap serverImage = ButtonStyler.getServerImage(this.activity, "neo_online.png");

         bitmapDrawable = new BitmapDrawable(this.activity.getResources(), serverImage);

         Bitmap bitmap = bitmapDrawable.getBitmap();

         if(bitmap != null) {
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
         }
      } else {
         Bitmap serverImage = ButtonStyler.getServerImage(this.activity, "neo_down.png");
         bitmapDrawable = new BitmapDrawable(this.activity.getResources(), serverImage);

         Bitmap bitmap = bitmapDrawable.getBitmap();
         if(bitmap != null) {
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
         }
      }

      int size = ScreenAdapter.scaleSize(15.0F);
      shapeDrawable.setIntrinsicWidth(ScreenAdapter.scaleSize(10.0F));
      shapeDrawable.setIntrinsicHeight(size);
      shapeDrawable.setBounds(new Rect(0, 0, size, size));
      return shapeDrawable;
   }

   /**
    * Reacts to a server's state. Status 4 shows a maintenance toast and hands a maintenance-dialog
    * task to ThreadUtil.checkThread. Status 4 does not return, so the time check below still runs
    * after it. A positive serverMTime, read as seconds until opening, becomes a countdown message
    * posted to AdShowRunnable on the UI thread. Otherwise, defaultServerStatus is passed to
    * ServerListSuccessTask on the UI thread.
    */
   public final void handleServerStatus(int serverStatus, long serverMTime, String defaultServerStatus, long updateUrl, String gag) {
      if(serverStatus == 4) {
         NeoLog.i("getServerHttp", "status:The server is under maintenance and the server is not opened!", "");
         ToastHelper.toast(this.activity, "The server is under maintenance and the server is not opened!");
         Log.d("devtag", "ad show4");
         MaintenanceDialog maintenanceDialog = MaintenanceDialog.getInstance();
         Activity activity = this.activity;
         // The task receives the maintenance dialog singleton, the activity, gag and updateUrl,
         // plus the flags false and true.
         ThreadUtil.checkThread(new ServerStatusTask(maintenanceDialog, activity, false, gag, updateUrl, true));
      }

      if(serverMTime > 0L) {
         String message = "";

         try {
            NeoLog.i("getServerHttp", "Server opens mTime:" + serverMTime, "");
            String days = "";
            // Each part appears only once the total reaches its unit, and after that smaller parts
            // print even when they are zero. Example: 90061 seconds gives 1 d (90061/86400), then
            // 1 h (3661/3600), 1 min (61/60) and 1 second (90061%60). Example: 86400 gives "1 d 0
            // h 0 min 0 seconds".
            if(serverMTime >= 86400L) {
               days = (int)Math.floor((double)(serverMTime / 86400L)) + " d ";
            }

            String hours = "";
            if(serverMTime >= 3600L) {
               hours = (int)Math.floor((double)(serverMTime % 86400L / 3600L)) + " h ";
            }

            String minutes = "";
            if(serverMTime >= 60L) {
               minutes = (int)Math.floor((double)(serverMTime % 86400L % 3600L / 60L)) + " min ";
            }

            if(serverMTime > 0L) {
               message = "Server opens in " + days + hours + minutes + (int)Math.floor((double)(serverMTime % 60L)) + " seconds";
            }
         } catch (Exception e) {
            // If formatting throws, each stack frame is logged, and the message falls back to the
            // raw second count.
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            int length = stackTraceElements.length;

            for(int index = 0; index < length; ++index) {
               NeoLog.e("getServerHttp", "Server opens NException:" + stackTraceElements[index], "");
            }

            message = String.format("Server opens in %d seconds", new Object[]{Long.valueOf(serverMTime)});
         }

         // A non-empty message is posted together with updateUrl and gag, so the runnable shows
         // the countdown on the UI thread.
         if(!TextUtils.isEmpty(message)) {
            ThreadUtil.runInUiThread(new AdShowRunnable(this, message, updateUrl, gag));
         }
      } else {
         ThreadUtil.runInUiThread(new ServerListSuccessTask(this, defaultServerStatus));
      }
   }
}
