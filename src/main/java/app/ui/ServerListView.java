/*
 * Builds the content of a server-selection dialog and loads server entries for the chosen tab
 * through NeoSDK. show() adds to one RelativeLayout in a fixed order: the title, the left column,
 * the right server panel, the row of tab buttons from the "ServerList" JSON object, the close
 * button and the status legend. When "ServerMode" is 1 it also adds the all-servers tab, then sets
 * the result as the dialog's content. Tab clicks, list clicks and SDK results come back through
 * the shared fields (activity, serverListLayout, serverScroll, currentUtc, serverFilter, the two
 * selected-button fields and serverController) and through serverCallback. showServerStatus then
 * posts either an opening-countdown task or a list-success task to the UI thread.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.fenlevo.neosdk.base.ResUtil;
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

public final class ServerListView
{
  public static ServerListView instance;
  /**
   * Context for every view, bitmap and color lookup here. dp() reads its display metrics, so it
   * must be set before show() or any builder runs.
   */
  public Activity activity;
  public Dialog dialog;
  /**
   * Right-hand scroll container made by addServerPanel. showEmptyView sizes its placeholder to
   * this view's current height.
   */
  public ScrollView serverScroll;
  /**
   * Margins of the right panel, kept from addServerPanel so the same object is used when the panel
   * is attached.
   */
  public RelativeLayout.LayoutParams scrollParams;
  /**
   * Vertical list inside serverScroll. loadServers empties it and drops its background and click
   * handler before a non-"0" request, and showEmptyView appends its placeholder to it.
   */
  public LinearLayout serverListLayout;
  public RelativeLayout rootLayout;
  /**
   * Raw keys of the "ServerList" JSON object, in iterator order, rebuilt on each addServerButtons
   * call. Each key becomes one tab button.
   */
  public ArrayList serverNames;
  public ScrollView allServersScroll;
  /**
   * Left-column list. setServerList and addAllServersTab each replace it with a new layout, so
   * loadServers clears whichever one was built last.
   */
  public LinearLayout allServersLayout;
  /**
   * Corner radius passed to createRectangleDrawable for panels and list buttons. The root
   * background in show uses this value plus 10, which is 20.
   */
  public final int cornerRadius = 10;
  /**
   * Tab currently shown as checked. setCheckedButton restores its normal look before it highlights
   * the new tab.
   */
  public Button selectedUtcButton;
  /**
   * List button currently shown as selected. setListSelected restores it in the same way.
   */
  public Button selectedListButton;
  /**
   * Set to "0" by addServerButtons when the requested id matches no value in ServerList.
   */
  public String defaultUtc = "";
  /**
   * Value of the tab last loaded. onListButtonSelected reuses it as the id of its own request.
   */
  public String currentUtc = "";

  /**
   * Pipe-separated extra field names, joined after "status|" in the field list of a non-"0"
   * loadServers request. The value is concatenated exactly as it is.
   */
  public String extraFields;
  /**
   * Holds "0" at first, becomes "all" after addAllServersTab and "1" after onListButtonSelected.
   */
  public String serverFilter = "0";
  public int serverState = 0;
  public NeoServerCallBack callback;
  /**
   * Cleared at the start of loadServers and onListButtonSelected, so it must be assigned before
   * either is reached.
   */
  public ServerController serverController;

  /**
   * One callback object per view, passed to every SDK list request made here. It is built with a
   * reference to this view.
   */
  public final ServerListCallback serverCallback;

  public ServerListView()
  {
    new HashMap<>();
    // Created in the constructor, so the field is final and ready before any request can be sent.
    serverCallback = new ServerListCallback(this);
  }

  /**
   * Returns true when the SDK data object has a "ServerMode" or a "ServerList" key, and false when
   * it has neither. If reading the data throws, the exception is logged and true is returned,
   * because var starts as true.
   */
  public static boolean hasServerConfig()
  {
    boolean var = true;
    try
    {
      JSONObject jsonObject = NeoData.getInstance().getNeoData();
      if (jsonObject.has("ServerMode"))
      {
        var = true;
      } else if (jsonObject.has("ServerList"))
      {
        var = true;
      } else return false;
    } catch (Exception e)
    {
      ExceptionLogUtil.logException(e, new StringBuilder("e :"));
    }
    return var;
  }

  /**
   * Builds the left column: a scroll view holding a new vertical allServersLayout. Its background
   * is neo_list_bg.png when that bitmap loads, and a flat rounded rectangle in the panel color
   * otherwise. The column is attached only when "ServerMode" reads 0. Any other value returns
   * before addView. If the key cannot be read, the exception is logged and the column is still
   * attached.
   */
  public final void setServerList(RelativeLayout relativeLayout)
  {
    NeoLog.i("setServerList serverTiltel");
    allServersScroll = new ScrollView(this.activity);
    if (ResUtil.getBitmap(this.activity, "neo_list_bg.png") != null)
    {
      Drawable drawable = new BitmapDrawable(this.activity.getResources(),
          ResUtil.getBitmap(this.activity, "neo_list_bg.png"));
      this.allServersScroll.setBackground(drawable);
    } else
    {
      this.allServersScroll.setBackground(
          NeoUtils.createRectangleDrawable(
              NeoUtils.getColor(this.activity, "neo_server_src_background"),
              NeoUtils.getColor(this.activity, "neo_server_src_background"), 0, 10));
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // Replaces the MATCH_PARENT width with a fixed width that DpUtil computes from 130. The height
    // stays MATCH_PARENT within the margins.
    layoutParams.width = (int) DpUtil.applyDimension(this.activity, 1, 130.0F);
    layoutParams.setMargins(this.dp(20), this.dp(100), 0, this.dp(40));
    this.allServersLayout = new LinearLayout(relativeLayout.getContext());
    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
    final Drawable listBackground = NeoUtils.createRectangleDrawable(
        NeoUtils.getColor(this.activity, "neo_server_src_background"),
        NeoUtils.getColor(this.activity, "neo_server_src_background"), 0, cornerRadius);
    this.allServersLayout.setBackground(listBackground);
    this.allServersLayout.setLayoutParams(layoutParam);
    this.allServersLayout.setOrientation(LinearLayout.VERTICAL);
    this.allServersScroll.addView(this.allServersLayout);
    try
    {
      // getInt throws when the key is missing. The catch below then lets control fall through to
      // addView.
      if (NeoData.getInstance().getNeoData().getInt("ServerMode") != 0)
      {
        return;
      }
    } catch (Exception ex)
    {
      ExceptionLogUtil.logException(ex, new StringBuilder("e :"));
    }
    relativeLayout.addView(this.allServersScroll, layoutParams);
  }

  // Converts dp to pixels
  public final int dp(int size)
  {
    float density = activity.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel. For example, dp(25) at density
    // 1.5 gives 37.5 + 0.5 = 38.0, so 38 pixels.
    return (int) (size * density + 0.5f);
  }

  /**
   * Builds a second list that fills the dialog inside 30dp side margins, 60dp at the top and 40dp
   * at the bottom. It replaces allServersLayout, so later loads clear this list instead of the
   * left column. show calls it only for "ServerMode" 1 and last, so in the RelativeLayout it is
   * drawn above the views added before it.
   */
  public final void addAllServersTab(RelativeLayout relativeLayout)
  {
    ScrollView serverListScroll = new ScrollView(this.activity);
    Drawable scrollBackground = NeoUtils.createRectangleDrawable(
        NeoUtils.getColor(this.activity, "neo_server_src_background"),
        NeoUtils.getColor(this.activity, "neo_server_src_background"), 0, cornerRadius);
    serverListScroll.setBackground(scrollBackground);
    RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    scrollParams.setMargins(dp(30), dp(60), dp(30), dp(40));
    this.allServersLayout = new LinearLayout(relativeLayout.getContext());
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    layoutParams.setMargins(dp(5), dp(5), dp(5), dp(20));

    Drawable drawable = NeoUtils.createRectangleDrawable(
        NeoUtils.getColor(this.activity, "neo_server_src_background"),
        NeoUtils.getColor(this.activity, "neo_server_src_background"), 0, this.cornerRadius);
    this.allServersLayout.setBackground(drawable);

    this.allServersLayout.setLayoutParams(layoutParams);
    this.allServersLayout.setOrientation(LinearLayout.VERTICAL);

    serverListScroll.addView(this.allServersLayout);
    // loadServers("all") takes the non-"0" path. It empties the layout just created and
    // serverListLayout, then asks for a page size of 99.
    serverFilter = "all";
    this.loadServers("all");
    relativeLayout.addView(serverListScroll, scrollParams);
  }

  /**
   * Builds the right panel: serverScroll holding serverListLayout, with a background from
   * neo_bt_list_bg.png when that bitmap loads, or a rounded rectangle otherwise. Its 170dp left
   * margin leaves room for the left column. The panel is attached only when "ServerMode" reads 0,
   * or when reading it throws.
   */
  public final void addServerPanel(RelativeLayout relativeLayout)
  {
    this.serverScroll = new ScrollView(this.activity);
    if (ResUtil.getBitmap(this.activity, "neo_bt_list_bg.png") != null)
    {
      Drawable drawable = new BitmapDrawable(this.activity.getResources(),
          ResUtil.getBitmap(this.activity, "neo_bt_list_bg.png"));
      this.serverScroll.setBackground(drawable);
    } else
    {
      this.serverScroll.setBackground(
          NeoUtils.createRectangleDrawable(
              NeoUtils.getColor(this.activity, "neo_server_src_background"),
              NeoUtils.getColor(this.activity, "neo_server_src_background"), 0, cornerRadius));
    }
    this.scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.scrollParams.setMargins(dp(170), dp(100), dp(20), dp(40));
    this.serverListLayout = new LinearLayout(relativeLayout.getContext());
    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParam.setMargins(dp(5), dp(5), dp(5), dp(5));
    layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
    this.serverListLayout.setBackground(NeoUtils.createRectangleDrawable(
        NeoUtils.getColor(this.activity, "neo_server_src_background"),
        NeoUtils.getColor(this.activity, "neo_server_src_background"), 0, cornerRadius));
    this.serverListLayout.setLayoutParams(layoutParam);
    this.serverListLayout.setOrientation(LinearLayout.VERTICAL);
    // The same params object serves as the layout's own params and as the params passed to
    // addView, so the 5dp margins apply inside the scroll.
    this.serverScroll.addView(this.serverListLayout, layoutParam);

    try
    {
      if (NeoData.getInstance().getNeoData().getInt("ServerMode") != 0)
      {
        return;
      }
    } catch (Exception ex)
    {
      ExceptionLogUtil.logException(ex, new StringBuilder("e :"));
    }
    relativeLayout.addView(this.serverScroll, this.scrollParams);
  }

  public final void addTitle(RelativeLayout relativeLayout)
  {
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Rule 14 is RelativeLayout.CENTER_HORIZONTAL. A value of -1 turns a boolean rule on.
    titleParams.addRule(14, -1);
    titleParams.topMargin = (int) DpUtil.applyDimension(this.activity, 1, 10.0F);
    TextView textView = new TextView(this.activity);
    textView.setTextSize(20.0f);
    textView.setTypeface(null, 1);
    NeoLog.i("***********toServer NEO_Server_Tilte:" + NeoLanguageData.getInstance().getString("NEO_Server_Tilte"));
    // The localized title is upper-cased with the default locale before it is shown.
    textView.setText(NeoLanguageData.getInstance().getString("NEO_Server_Tilte").toUpperCase());
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(NeoUtils.getColor(this.activity, "neo_server_tilte"));
    relativeLayout.addView(textView, titleParams);
  }

  /**
   * Builds the whole dialog content and sets it on the dialog. Any exception from a builder is
   * logged by the outer catch, and setContentView is then skipped. The serverListID comes before
   * serverListName in the log text.
   */
  public final void show(Dialog dialog, String serverListID, String serverListName)
  {
    try
    {

      NeoLog.i("***********utc:" + serverListID + " , roleName" + serverListName);

      this.rootLayout = new RelativeLayout(this.activity);
      // Uses neo_server_background.png when that bitmap loads. Otherwise it uses a rounded
      // rectangle with radius cornerRadius + 10, which is 20.
      if (ResUtil.getBitmap(this.activity, "neo_server_background.png") != null)
      {
        this.rootLayout.setBackground(
            new BitmapDrawable(this.activity.getResources(),
                ResUtil.getBitmap(this.activity, "neo_server_background.png")));
      } else
      {

        final Drawable createRect = NeoUtils.createRectangleDrawable(
            NeoUtils.getColor(this.activity, "neo_server_background"),
            NeoUtils.getColor(this.activity, "neo_server_background"),
            0, this.cornerRadius + 10);

        this.rootLayout.setBackground(createRect);
      }

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
      // Forces left-to-right layout, so the left and right margins used by every panel keep their
      // sides under right-to-left locales.
      this.rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      UiStyler.getInstance().applyStyle(this.activity, this.rootLayout);
      addTitle(this.rootLayout);
      setServerList(this.rootLayout);
      addServerPanel(this.rootLayout);
      // Tab creation can already start a server request for the checked tab, so serverListLayout
      // must exist first. That is why addServerPanel runs before it.
      addServerButtons(this.rootLayout, serverListID, serverListName);
      addCloseButton(this.rootLayout, dialog);
      addStatusLegend(this.rootLayout);
      try
      {
        // A missing "ServerMode" key throws here. It is logged, the all-servers tab is skipped and
        // the content is still set.
        if (NeoData.getInstance().getNeoData().getInt("ServerMode") == 1)
        {
          addAllServersTab(this.rootLayout);
        }
      } catch (Exception ex)
      {
        NeoLog.i("e :" + ex.getLocalizedMessage());
      }
      dialog.setContentView(this.rootLayout, layoutParams);
    } catch (Exception ex)
    {
      NeoLog.e("add View ex:", ex);
    }
  }

  /**
   * Builds a legend row pinned to the bottom-right corner. It shows the online icon with the
   * "normal" label, then the down icon with the maintenance label, both in the id text color at
   * 12sp bold.
   */
  public final void addStatusLegend(RelativeLayout relativeLayout) {
    LinearLayout legendLayout = new LinearLayout(relativeLayout.getContext());
    legendLayout.setOrientation(LinearLayout.HORIZONTAL);
    legendLayout.setGravity(Gravity.CENTER_VERTICAL);
    ImageView onlineIcon = new ImageView(relativeLayout.getContext());
    onlineIcon.setId(View.generateViewId());
    onlineIcon.setBackground(new BitmapDrawable(activity.getResources(),
        ResUtil.getBitmap(activity, "neo_online.png")));

    // One 12x16dp params object with a 2dp bottom margin is shared by both icons, so they always
    // have the same size.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(12), dp(16));
    lp.setMargins(0, 0, 0, dp(2));
    onlineIcon.setLayoutParams(lp);

    String string = NeoLanguageData.getInstance().getString("Neo_Server_Normal");

    TextView normalText = new TextView(activity);
    normalText.setText(string);

    normalText.setTypeface(null, Typeface.BOLD);
    normalText.setTextColor(NeoUtils.getColor(activity, "neo_server_id_text"));
    normalText.setTextSize(12f);

    String maintenance = NeoLanguageData.getInstance().getString(
        "Neo_Server_Maintenance_state");
    TextView maintenanceText = new TextView(activity);
    maintenanceText.setText(maintenance);
    maintenanceText.setTypeface(null, Typeface.BOLD);
    maintenanceText.setTextColor(NeoUtils.getColor(activity, "neo_server_id_text"));
    maintenanceText.setId(View.generateViewId());
    maintenanceText.setTextSize(12f);


    ImageView downIcon = new ImageView(relativeLayout.getContext());
    downIcon.setBackground(
        new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_down.png")));
    downIcon.setLayoutParams(lp);

    legendLayout.addView(onlineIcon);
    legendLayout.addView(normalText);
    legendLayout.addView(downIcon);
    legendLayout.addView(maintenanceText);

    RelativeLayout.LayoutParams legendParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Rules 12 and 11 are ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT, and the margins below keep
    // the row 45dp from the right edge and 13dp from the bottom.
    legendParams.addRule(12);
    legendParams.addRule(11);

    int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    legendParams.setMargins(0, 0, dp(45), dp(13));
    relativeLayout.addView(legendLayout, legendParams);

    // The paddings are set after the row is attached. They take effect on the next layout pass,
    // which happens before the dialog is first drawn.
    normalText.setPadding(dp(5), 0, dp(10), dp(5));
    onlineIcon.setLayoutParams(lp);
    downIcon.setLayoutParams(lp);
    maintenanceText.setPadding(dp(5), 0, 0, dp(5));

    maintenanceText.setAllCaps(false);
    normalText.setAllCaps(false);
  }

  /**
   * Places a 25dp neo_x.png icon inside a wrapper aligned to the parent's right and end edges. The
   * click listener sits on the wrapper and is given the dialog to close.
   */
  public final void addCloseButton(RelativeLayout relativeLayout, Dialog dialog)
  {
    RelativeLayout closeLayout = new RelativeLayout(this.activity);
    RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
    closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
    closeLayout.setLayoutParams(closeLayoutParams);
    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The top margin is computed from -1, so the icon sits slightly above the wrapper's top edge.
    iconParams.topMargin = (int) DpUtil.applyDimension(this.activity, 1, -1.0F);
    iconParams.height = dp(25);
    iconParams.width = dp(25);
    TextView adClose = new TextView(this.activity);
    Drawable closeDrawable = new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "neo_x.png"));
    adClose.setBackground(closeDrawable);
    NeoUtils.setOnTouch(adClose, false);
    closeLayout.setOnClickListener(new CloseButtonListener(dialog));

    closeLayout.addView(adClose, iconParams);
    relativeLayout.addView(closeLayout);
  }

  /**
   * Moves the checked highlight to the given tab. The previous tab gets neo_check_mr.png or the
   * plain check color, plus the normal text color. The new tab gets neo_check_on.png or the
   * selected color, plus the selected text color. If the same button is passed again, it is reset
   * first and then highlighted, so it ends highlighted.
   */
  public final void setCheckedButton(Button button)
  {
    if (this.selectedUtcButton != null)
    {
      if (ResUtil.getBitmap(this.activity, "neo_check_mr.png") != null)
      {
        Drawable drawable = new BitmapDrawable(this.activity.getResources(),
            ResUtil.getBitmap(this.activity, "neo_check_mr.png"));
        this.selectedUtcButton.setBackground(drawable);
      } else
      {
        this.selectedUtcButton
            .setBackgroundColor(NeoUtils.getColor(this.activity, "neo_server_check_background"));
      }
      this.selectedUtcButton.setTextColor(NeoUtils.getColor(this.activity, "neo_server_check_text"));
    }
    if (ResUtil.getBitmap(this.activity, "neo_check_on.png") != null)
    {
      Drawable selectedDrawable = new BitmapDrawable(this.activity.getResources(),
          ResUtil.getBitmap(this.activity, "neo_check_on.png"));
      button.setBackground(selectedDrawable);
    } else
    {
      button.setBackgroundColor(
          NeoUtils.getColor(this.activity, "neo_server_check_background_slt"));
    }
    button.setTextColor(NeoUtils.getColor(this.activity, "neo_server_check_mr_text"));
    this.selectedUtcButton = button;
  }

  /**
   * Requests a server list for the id in str. The id "0" calls getMyServerList with a timezone
   * field and returns without removing any existing rows. Any other id empties both lists and
   * calls getServersList. Results arrive later through serverCallback.
   */
  public final void loadServers(String str)
  {
    NeoLog.i("***********utcIdt:" + str);
    LinearLayout linearLayout = this.serverListLayout;
    if (linearLayout != null)
    {
      linearLayout.setBackground(null);
      this.serverListLayout.setOnClickListener(null);
    }
    // The controller is cleared before either request, so entries from the previous tab are
    // dropped even on the "0" path.
    serverController.clear();
    if ("0".equals(str))
    {
      NeoSDK.getInstance().getMyServerList("server_id|server_name|first_opentime|timezone|status", serverCallback);
      return;
    }
    NeoLog.i("DEMO:getServer 开始拉取：" + str);
    if (this.allServersLayout != null)
    {
      this.allServersLayout.removeAllViews();
    }
    if (this.serverListLayout != null)
    {
      this.serverListLayout.removeAllViews();

      this.serverListLayout.setBackground(null);
      this.serverListLayout.setOnClickListener(null);
    }

    // The page size is "99" for the all-servers tab and "10" for any single id, such as "8". The
    // constant "1" and "3" arguments are passed unchanged.
    String pageSize = str.equals("all") ? "99" : "10";

    NeoSDK.getInstance().getServersList(
        str,
        "server_id|server_name|first_opentime|utcIdentifier|status|" + this.extraFields,
        "1",
        pageSize,
        "3",
        serverCallback);
  }

  /**
   * Builds one tab button per key of the "ServerList" object and checks the tab for the requested
   * id. The strip is attached only in "ServerMode" 0. A missing "ServerList" throws at the first
   * lookup, is printed by the outer catch, and no tabs are built.
   */
  public final void addServerButtons(RelativeLayout relativeLayout, String serverIdt,
      String roleName)
  {
    try
    {
      JSONObject jsonObject = NeoData.getInstance()
          .getNeoData(); // Get the SDK's JSON data
      JSONObject serverList = jsonObject.getJSONObject("ServerList");// Extract server list from JSON object
      serverNames = new ArrayList();
      Iterator<String> keys = serverList.keys();

      // When serverIdt matches a value, foundUtc equals serverIdt and utc is unchanged. When
      // nothing matches, utc falls back to "0". For example, with {"asia":"8","eu":"1"} and
      // serverIdt "5", utc becomes "0".
      String foundUtc = "0";
      boolean found = false;

      String utc = serverIdt;

      // Check if the given serverIdt exists in the server list
      while (keys.hasNext())
      {
        String next = keys.next();
        // Every key is recorded before its value is read, so a key whose value cannot be read
        // still gets a tab.
        serverNames.add(next);
        try
        {
          String value = serverList.getString(next);
          if (value.equals(utc))
          {
            foundUtc = value;  // Store the found UTC value
            found = true;
          }
        } catch (JSONException e)
        {
          e.printStackTrace();
        }
      }

      // If UTC is not found in the server list, use the default value
      if (!found)
      {
        this.defaultUtc = foundUtc;
        utc = foundUtc;
      }


      // Create a horizontal scroll view to hold server buttons
      final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);

      // Set layout parameters for the scroll view
      LinearLayout.LayoutParams horizontalScrollParam = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      horizontalScrollView.setLayoutParams(horizontalScrollParam);

      LinearLayout horizontalLayout = new LinearLayout(activity);
      LinearLayout.LayoutParams horizontalLayoutParam = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      horizontalLayoutParam.gravity = Gravity.CENTER;
      horizontalLayout.setLayoutParams(horizontalLayoutParam);

      // Create the linear layout to hold the buttons
      LinearLayout linearLayout = new LinearLayout(activity);
      LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      scrollLayoutParams.setMargins(dp(0), dp(8), dp(0), dp(8));
      linearLayout.setLayoutParams(scrollLayoutParams);

      //Gravity of the linear to center horizontal layout
      linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
      linearLayout.setPadding(dp(10), 0, dp(10), 0);

      // Each button's text is its localized label when one exists, and the raw key otherwise. The
      // lookups below use the raw key, not the displayed text.
      for (final String serverName : (ArrayList<String>) serverNames)
      {
        Button button = new Button(activity);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each tab is 35dp tall and as wide as its text, since padding is zero. The 1dp right
        // margin leaves a thin gap between tabs.
        buttonLayoutParams.height = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            35,
            activity.getResources().getDisplayMetrics()
        );
        buttonLayoutParams.setMargins(0, 0, dp(1), 0);


        button.setPadding(0, 0, 0, 0);
        button.setAllCaps(false);  // Disable automatic force to uppercase

        button.setTypeface(null, Typeface.BOLD);

        button.setLayoutParams(buttonLayoutParams);
        NeoLog.i("***********toServer buttonText:" + NeoLanguageData.getInstance().getString(serverName));
        if (TextUtils.isEmpty(NeoLanguageData.getInstance().getString(serverName)))
        {
          button.setText(serverName);
        } else
        {
          button.setText(NeoLanguageData.getInstance().getString(serverName));
        }
        NeoUtils.setOnTouch(button, false);
        button.setTextColor(NeoUtils.getColor(activity, "neo_server_check_text"));
        if (ResUtil.getBitmap(activity, "neo_check_mr.png") != null)
        {
          button.setBackground(
              new BitmapDrawable(activity.getResources(),
                  ResUtil.getBitmap(activity, "neo_check_mr.png")));
        } else
        {
          button.setBackgroundColor(
              NeoUtils.getColor(activity, "neo_server_check_background"));
        }
        // The listener receives the whole ServerList object and the raw key, not the label shown
        // on the button.
        button.setOnClickListener(
            new ServerButtonListener(this, serverList, serverName));
        linearLayout.addView(button);
        // Recomputed for each tab: any nonzero "ServerMode" counts as 1. If the key is missing,
        // the value stays 0 and tabs are checked as in mode 0.
        int serverMode = 0;
        try
        {
          if (jsonObject.getInt("ServerMode") == 0)
          {
            serverMode = 0;
          } else
          {
            serverMode = 1;
          }
        } catch (Exception ex)
        {
          NeoLog.i("e :" + ex.getLocalizedMessage());
        }
        try
        {
          if (serverMode == 0)
          {
            // When a role name is given, every tab whose key is missing, or whose value is "0",
            // gets checked. loadServers("0") then runs once for each tab in the loop.
            if (!TextUtils.isEmpty(roleName))
            {
              NeoLog.i("***********toServer roleName:" + roleName);
              String obj = serverName;
              if (!serverList.has(obj))
              {
                setCheckedButton(button);
              } else if ("0".equals(serverList.getString(obj)))
              {
                setCheckedButton(button);
              }
              // currentUtc becomes "0" whether or not this tab was checked.
              this.currentUtc = "0";
              loadServers("0");
            } else
            {
              NeoLog.i("***********toServer utc:" + utc);
              // If the key is missing, getString throws. The catch below logs it and the loop
              // moves on to the next tab.
              String string = serverList.getString(serverName);
              // Each tab whose value equals utc is checked and loaded. With duplicate values, the
              // last matching tab ends highlighted, and loadServers runs once for each match.
              if (utc.equals(string))
              {
                setCheckedButton(button);
                this.currentUtc = string;
                loadServers(string);
              }
            }
          }
        } catch (JSONException ex)
        {
          NeoLog.e("***********toServer error", ex);
        }
      }

      // The tab strip spans the width inside 20dp side margins, starts 45dp down just below the
      // title, and is fixed at 45dp tall.
      RelativeLayout.LayoutParams scrollViewParams =
          new RelativeLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      scrollViewParams.setMargins(dp(20),  dp(45), dp(20), 0);
      scrollViewParams.height = (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          45,
          activity.getResources().getDisplayMetrics());

      scrollViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      horizontalScrollView.setLayoutParams(scrollViewParams);

      // post queues the task on the UI thread, so it runs after this method returns, with the
      // strip and its params built.
      linearLayout.post(new ScrollCheckLayoutTask(this,
          horizontalScrollView,
          linearLayout,
          relativeLayout,
          scrollViewParams
      ));


      horizontalScrollView.addView(linearLayout);
      int serverMode = 0;
      try
      {
        serverMode = jsonObject.getInt("ServerMode");
      } catch (Exception ex)
      {
        NeoLog.i("e :" + ex.getLocalizedMessage());
      }

      if (ResUtil.getBitmap(activity, "neo_check_bg.png") != null)
      {
        horizontalScrollView.setBackground(
            new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "neo_check_bg.png")));
      }
      // The strip is built in every mode but attached only when "ServerMode" is 0 or unreadable.
      if (serverMode == 0)
      {
        relativeLayout.addView(horizontalScrollView);
      }


    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Moves the selection highlight among list buttons. The previous button gets neo_list_mr.png or
   * a rounded rectangle in the button color, plus the normal text color. The new button gets
   * neo_list_on.png with the selected text color, or else a rounded selected-color rectangle.
   */
  public final void setListSelected(Button button)
  {
    if (this.selectedListButton != null)
    {
      if (ResUtil.getBitmap(this.activity, "neo_list_mr.png") != null)
      {
        Drawable drawable = new BitmapDrawable(this.activity.getResources(),
            ResUtil.getBitmap(this.activity, "neo_list_mr.png"));
        this.selectedListButton.setBackground(drawable);
      } else
      {
        this.selectedListButton.setBackground(
            NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(this.activity, "neo_server_button_background"),
                NeoUtils.getColor(this.activity, "neo_server_button_background"), 0,
                this.cornerRadius));
      }
      this.selectedListButton
          .setTextColor(NeoUtils.getColor(this.activity, "neo_server_text"));
    }
    if (ResUtil.getBitmap(this.activity, "neo_list_on.png") != null)
    {
      button.setBackground(new BitmapDrawable(this.activity.getResources(),
          ResUtil.getBitmap(this.activity, "neo_list_on.png")));
      button
          .setTextColor(NeoUtils.getColor(this.activity, "neo_server_text_slt"));
    } else
    {
      button.setBackground(
          NeoUtils.createRectangleDrawable(
              NeoUtils.getColor(this.activity, "neo_server_button_background_slt"),
              NeoUtils.getColor(this.activity, "neo_server_button_background_slt"), 0,
              this.cornerRadius));
    }
    this.selectedListButton = button;
  }

  /**
   * Appends a placeholder to serverListLayout, which must exist. Its height copies serverScroll's
   * current height, which is 0 before the scroll has been laid out. Clicks on it go to
   * EmptyViewClickListener.
   */
  public final void showEmptyView(String missList)
  {
    RelativeLayout relativeLayout = new RelativeLayout(activity);
    RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParam.height = this.serverScroll.getHeight();
    relativeLayout.setLayoutParams(layoutParam);
    ImageView imageView = new ImageView(activity);
    BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(),
        ResUtil.getBitmap(activity, "neo_no_value.png"));
    // getBitmap is null when the bitmap lookup finds nothing. In that case the image stays empty
    // and missList is shown as text instead.
    if (bitmapDrawable.getBitmap() != null)
    {
      imageView.setImageDrawable(bitmapDrawable);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
    imageView.setLayoutParams(
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    imageView.setId(View.generateViewId());
    TextView textView = new TextView(activity);
    textView.setTextColor(Color.parseColor("#907047"));
    textView.setTextSize(24f);
    textView.setTypeface(null, 1);
    textView.setGravity(Gravity.CENTER);
    if (bitmapDrawable.getBitmap() == null)
    {
      textView.setText(missList);
    } else
    {
      textView.setText("");
    }
    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Rule 13 is CENTER_IN_PARENT, so the text is centered over the image area.
    textParams.addRule(13);
    textView.setLayoutParams(textParams);
    relativeLayout.addView(imageView);
    relativeLayout.addView(textView);
    relativeLayout.setOnClickListener(
        new EmptyViewClickListener(this));
    serverListLayout.addView(relativeLayout);
  }

  /**
   * Reacts to a server status result. Status 4 shows a maintenance toast and runs an ad task
   * through ThreadUtil.checkThread, whatever timeDifference holds. A positive timeDifference is
   * then formatted as a countdown for ServerOpenTimeTask. Zero or a negative value posts
   * ServersListSuccessTask with serverData instead.
   */
  public final void showServerStatus(int status, long timeDifference,
      String serverData, long lastPlayMilli, String gameInstanceID)
  {
    String str = "";
    if (status == 4)
    {
      NeoLog.i("getServerHttp", "status:The server is under maintenance and the server is not opened!", "");
      ToastHelper.toast(activity, "The server is under maintenance and the server is not opened!");
      Log.d("halvard", "ad show4");
      AdManager adManager = AdManager.getInstance();
      ThreadUtil.checkThread(new AdShowTask(adManager, activity, false, gameInstanceID, lastPlayMilli, true));
    }
    if (timeDifference > 0)
    {
      try
      {
        NeoLog.i("getServerHttp", "Server opens mTime:" + timeDifference, "");
        String formatDays = "";
        // The day part appears from 86400 up, and the hour part from 3600 up. The minute
        // part appears from 60 up.
        if (timeDifference >= 86400)
        {
          // For example, 90061 seconds gives 1 d, then 90061 % 86400 = 3661 gives 1 h, and 3661 %
          // 3600 = 61 gives 1 min. The remaining 61 % 60 = 1 ends the string as "Server opens in 1
          // d 1 h 1 min 1 seconds".
          double floorDays = (double) timeDifference / 86400.0d;
          formatDays = ((int) Math.floor(floorDays)) + " d ";
        }
        String formatHours = "";
        if (timeDifference >= 3600)
        {
          double floorHours = (double) (timeDifference % 86400) / 3600.0d;
          formatHours = ((int) Math.floor(floorHours)) + " h ";
        }
        String formatMinutes = "";
        if (timeDifference >= 60)
        {
          double floorMinutes = (double) ((timeDifference % 86400) % 3600) / 60.0d;
          formatMinutes = ((int) Math.floor(floorMinutes)) + " min ";
        }
        if (timeDifference > 0)
        {
          double floorSeconds = (double) ((timeDifference % 86400) % 3600) % 60.0d;
          // Lower units are not dropped once a higher one appears. For example, 3600 gives "1 h 0
          // min 0 seconds", and 45 gives only "45 seconds".
          str = "Server opens in " + formatDays + formatHours + formatMinutes + ((int) Math.floor(floorSeconds)) + " seconds";
        }
      } catch (Exception e)
      {
        for (StackTraceElement append : e.getStackTrace())
        {
          NeoLog.e("getServerHttp", "Server opens NException:" + append, "");
        }
        // If formatting fails, each stack frame is logged and the text falls back to the raw
        // number of seconds.
        str = String.format("Server opens in %d seconds", timeDifference);
      }
      if (!TextUtils.isEmpty(str))
      {
        final String log_str = str;
          final long milli = lastPlayMilli;
          final String gameServId = gameInstanceID;
          ThreadUtil.runInUiThread(new ServerOpenTimeTask(this,log_str,milli,gameServId));
      }
    } else
    {
      // With no pending opening time, the raw serverData is handed to the success task on the UI
      // thread.
      ThreadUtil.runInUiThread(new ServersListSuccessTask(this,serverData));
    }
  }

  /**
   * Builds an oval drawable filled with neo_online.png for state 1, and with neo_down.png for any
   * other state. The shader paints the bitmap at its own pixel size from the top-left corner, and
   * CLAMP repeats its edge pixels beyond it.
   */
  public final ShapeDrawable createStatusDot(int state) {
    ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
    if (state == 1) {
      BitmapShader bitmapShader = new BitmapShader(new BitmapDrawable(activity.getResources(),
          ResUtil.getBitmap(activity, "neo_online.png")).getBitmap(),
          Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      drawable.getPaint().setShader(bitmapShader);

    } else {
      BitmapShader bitmapShader = new BitmapShader(new BitmapDrawable(activity.getResources(),
          ResUtil.getBitmap(activity, "neo_down.png")).getBitmap(),
          Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      drawable.getPaint().setShader(bitmapShader);
    }

    // Define the size of the status dot
    int size = dp(15); // Set the diameter of the dot in pixels
    // The drawable reports an intrinsic width of 10dp and a height of 15dp, while its bounds are a
    // 15x15dp square. Layouts that use the intrinsic size show a narrower oval.
    drawable.setIntrinsicWidth(dp(10)); // Set the width in pixels
    drawable.setIntrinsicHeight(size); // Set the height in pixels

    drawable.setBounds(new Rect(0, 0, size, size)); // Set bounds

    return drawable;
  }

  /**
   * Highlights the pressed list button and clears the controller. It then requests the list for
   * currentUtc with page size "50", the constant "1" and "19" arguments, and no extraFields.
   * Unlike loadServers, it does not remove the rows already in serverListLayout.
   */
  public final void onListButtonSelected(Button button)
  {
    serverFilter = "1";
    setListSelected(button);
    LinearLayout linearLayout = this.serverListLayout;
    if (linearLayout != null)
    {
      linearLayout.setBackground(null);
      this.serverListLayout.setOnClickListener(null);
    }
    String utc = this.currentUtc;
    serverFilter = "1";
    serverController.clear();
    NeoSDK.getInstance().getServersList(
        utc,
        "server_id|server_name|first_opentime|utcIdentifier|status",
        "1",
        "50",
        "19",
        serverCallback);
  }

}
