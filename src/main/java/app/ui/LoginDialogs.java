/*
 * Builds the login dialog's content by hand inside a caller-supplied RelativeLayout, placing every
 * view at fixed scaled offsets instead of using nested layouts. getLoginMethods turns the
 * "login_sort" setting from the SDK's init data into an ordered list of login items. The two
 * dialog builders use that list to add up to two method buttons, a "more" button when further
 * methods are enabled, a forgot-password and sign-up row, and divider lines. A value read from
 * preferences under "login_type" marks the method used last time with a badge, through
 * addRecentBadge or addRecentBadgeToButton. The remaining static helpers wire the shared
 * confirmButton, run a shake animation and set the status bar colour with matching icon contrast.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录界面辅助类
 * 提供登录按钮添加、登录对话框布局等功能
 */
public abstract class LoginDialogs {

    /** 当前登录页面的确认按钮 */
    public static Button confirmButton;

    public static TextView titleView;

    public static TextView confirmText3View;

    public static TextView confirmText1View;

    public static boolean loginEnabled;

    /**
     * 获取可用的登录方式列表
     * 根据配置排序和过滤显示的登录方式
     *
     * @return 登录方式列表
     */
    public static ArrayList<BindableItem> getLoginMethods() {
        // Builds six candidate items, indexes them by subtitle, then walks the configured array
        // and keeps only the items it names, so the result follows the configured order. Any
        // exception in the try block returns the fixed fallback list instead.
        try {
            ArrayList<BindableItem> result = new ArrayList<>();
            // The setting is read as a String. If it is absent, the empty default cannot be parsed
            // as a JSON array, so the method ends in the fallback list.
            String allIcons = (String) SdkInitializer.getInstance().initData.getOrDefault("login_sort", "");
            // Only the two game ids listed here get "naver" moved directly after "google"; every
            // other game keeps the configured order.
            if(NeoData.getInstance().getGameId().equals("204")||NeoData.getInstance().getGameId().equals("174")){
                allIcons = reorderLoginMethods(allIcons);
            }
            // Candidate order here does not matter, because the result order comes only from the
            // configured array.
            ArrayList<BindableItem> unsortedResult = new ArrayList<>();
            unsortedResult.add(new GoogleLoginButton());
            unsortedResult.add(new DiscordLoginButton());
            unsortedResult.add(new FacebookLoginItem());
            unsortedResult.add(new NaverLoginButton());
            unsortedResult.add(new KakaoLoginHandler());
            unsortedResult.add(new VkLoginItem());

            // Each element must be an object with a string "name" field; a missing field makes
            // getString throw, which also leads to the fallback list.
            JSONArray topTypesJson = new JSONArray(allIcons);
            HashMap<String, BindableItem> map = new HashMap<>();

            // Keyed by getSubtitle(), which must match the configured names. If two items returned
            // the same subtitle, the later one would replace the earlier.
            for (int i = 0; i < unsortedResult.size(); i++) {
                BindableItem item = unsortedResult.get(i);
                map.put(item.getSubtitle(), item);
            }
            // Names with no matching item are skipped, items the config does not name are left
            // out, and a name listed twice adds the same item object twice.
            for (int i = 0; i < topTypesJson.length(); i++) {
                JSONObject obj = topTypesJson.getJSONObject(i);
                String name = obj.getString("name");
                if (map.containsKey(name)) {
                    result.add(map.getOrDefault(name, null));
                }
            }

            // Can be empty when the configured array is empty or none of its names match an item.
            return result;

        } catch (Exception e) {
            // The fallback holds five items in fixed order; VkLoginItem is not among them.
            ArrayList<BindableItem> result = new ArrayList<>();
            // 配置解析失败时使用默认登录方式
            result.add(new GoogleLoginButton());
            result.add(new DiscordLoginButton());
            result.add(new FacebookLoginItem());
            result.add(new NaverLoginButton());
            result.add(new KakaoLoginHandler());
            return result;
        }
    }

    // 重新排序登录方式，将 naver 移到 google 之后
    public static String reorderLoginMethods(String allIcons) {
        // Example: names [naver, a, google, b] give naverIndex 0 and googleIndex 2. Removing naver
        // leaves [a, google, b] with googleIndex now 1. The loop copies b up to index 3, and naver
        // is written to index 2, giving [a, google, naver, b].
        NeoLog.i("reorderLoginMethods:" + allIcons);
        try {
            JSONArray jsonArray = new JSONArray(allIcons);
            int naverIndex = -1;
            int googleIndex = -1;

            // If a name appears more than once, the last occurrence's index is kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if ("naver".equals(jsonObject.getString("name"))) {
                    naverIndex = i;
                } else if ("google".equals(jsonObject.getString("name"))) {
                    googleIndex = i;
                }
            }
            // When either entry is missing, nothing moves, but the array is still re-serialized
            // below.
            if(naverIndex != -1&& googleIndex != -1){
                JSONObject naverObject = jsonArray.getJSONObject(naverIndex);
                jsonArray.remove(naverIndex);
                // Removing an element before google shifts google one place left, so its index
                // must follow.
                if (naverIndex < googleIndex) {
                    googleIndex--;
                }
                // JSONArray 没有插入方法，先把 google 之后的元素后移一位
                for (int i = jsonArray.length(); i > googleIndex + 1; i--) {
                    // Walks from the end downward so each element is copied before its own slot is
                    // overwritten; put at index length appends, growing the array by one.
                    jsonArray.put(i, jsonArray.get(i - 1));
                }
                jsonArray.put(googleIndex+1, naverObject);
            }
            NeoLog.i("reorderLoginMethods over:" + jsonArray.toString());
            // The output is re-serialized, so its whitespace may differ from the input even when
            // no entry moved.
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the original text is returned, so the caller's own parse decides
            // whether the fallback list is used.
            return allIcons;
        }
    }

    /**
     * 显示登录对话框
     * 根据登录方式配置动态生成登录界面
     * 
     * @param activity 当前Activity
     * @param dpi 未使用
     * @param dialogWidth 对话框宽度
     * @param layout 父布局
     * @param dialog 对话框实例
     */
    public static void showLoginDialog(Activity activity, int dpi, int dialogWidth, RelativeLayout layout, Dialog dialog) {
        // Stays empty when the preference read throws; empty means no recent-login badge is shown
        // anywhere.
        String loginType="";

        // This branch adds two half-width tabs at the top, the home tab on the left and the phone
        // tab on the right; the other branch adds only a full-width, iconless top strip.
        if (SdkInitializer.getInstance().mobileLoginEnabled) {
            NeoLog.d("NeoLoginDialog login neo_to_mobile:"+false);
            try {
                // Holds the key of the method used last time; it is compared with "12" for the
                // phone tab and with each item's key for the method buttons.
                loginType = PrefsUtil.readStringPreference(activity, "login_type", "login_type_key");
                NeoLog.i("login_type get type:"+loginType);
            } catch (Exception e) {
                NeoLog.e("get login_type Exception:",e);
            }

            final RelativeLayout rl_phone_login = new RelativeLayout(activity);
            rl_phone_login.setPadding(0, 0, 0, 0);
            rl_phone_login.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));

            RelativeLayout.LayoutParams rl_Params_phone_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl_Params_phone_login.height = ScreenAdapter.scaleSize(50);
            // Half the dialog width with a start margin of the same half places the phone tab in
            // the right half, for example 600 px wide gives a 300 px tab starting at 300 px.
            rl_Params_phone_login.width = dialogWidth / 2;
            rl_Params_phone_login.setMarginStart(dialogWidth / 2);


            final RelativeLayout rl_home_login = new RelativeLayout(activity);
            rl_home_login.setPadding(0, 0, 0, 0);
            rl_home_login.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));

            RelativeLayout.LayoutParams rl_Params_home_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl_Params_home_login.height = ScreenAdapter.scaleSize(50);
            rl_Params_home_login.width = dialogWidth / 2;
            rl_Params_home_login.setMarginStart((int) DimensionUtil.toPixels(activity, 1, (float) 0));

            final ImageView iv_phone_login = new ImageView(activity);
            iv_phone_login.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv_phone_login.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/phonelogin"));
            RelativeLayout.LayoutParams rl_params_iv_phone_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_params_iv_phone_login.height = ScreenAdapter.scaleSize(26);
            rl_params_iv_phone_login.width = ScreenAdapter.scaleSize(26);
            rl_params_iv_phone_login.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Tapping the phone tab hands the dialog and layout to HideLayoutClickListener.
            rl_phone_login.setOnClickListener(new HideLayoutClickListener(activity, dialog, layout));//点击phone


            LinearLayout.LayoutParams ll_params_rl_home_login = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            ll_params_rl_home_login.height = ScreenAdapter.scaleSize(50);
            final ImageView iv_home_login = new ImageView(activity);
            iv_home_login.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams rl_params_iv_email_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_params_iv_email_login.height = ScreenAdapter.scaleSize(26);
            rl_params_iv_email_login.width = ScreenAdapter.scaleSize(26);
            rl_params_iv_email_login.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            LinearLayout.LayoutParams ll_params_rl_login_more = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            ll_params_rl_login_more.height = ScreenAdapter.scaleSize(50);
            final RelativeLayout rl_login_more = new RelativeLayout(activity);
            final RelativeLayout rl_replay_forgot = new RelativeLayout(activity);

            rl_login_more.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));
            rl_replay_forgot.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));
            // 选中状态背景
            rl_home_login.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier(
                    "login_layout_selected", "drawable"));
            // Only the home tab gets the "login_layout_selected" background, marking it as the
            // current tab.
            iv_home_login.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/homelogin"));
            // The home tab is the one already shown, so its click goes to
            // DialogCloseClickListener2 with the layout and dialog.
            rl_home_login.setOnClickListener(new DialogCloseClickListener2(layout, dialog));
            rl_home_login.addView(iv_home_login, rl_params_iv_email_login);
            rl_phone_login.addView(iv_phone_login, rl_params_iv_phone_login);
            NeoUtils.setOnTouch(iv_phone_login, true);
            NeoUtils.setOnTouch(iv_home_login, true);
            // Views added later draw above earlier ones in a RelativeLayout, so the add order
            // fixes overlap.
            layout.addView(rl_home_login, rl_Params_home_login);
            //上次为手机登录时，添加最近登录提示
            if (!TextUtils.isEmpty(loginType) && loginType.equals("12")){
                // A stored type of "12" puts the badge on the phone tab; the tab is wrapped in a
                // frame that takes the tab's position and size.
                addRecentBadge(activity, layout, rl_Params_phone_login, rl_phone_login,10);
            }else {
                layout.addView(rl_phone_login, rl_Params_phone_login);
            }
            ArrayList<BindableItem> arrayList = getLoginMethods();
            int count=0;
            // On builds where isHw() is true, the Hw item always takes the first slot, leaving
            // room for one configured method.
            if (NeoData.getInstance().isHw()) {
                HwLoginMenuItem item = new HwLoginMenuItem();
                count=count+1;
                addLoginMethodButton(activity, item, count, layout,loginType);
            }
            // count counts every shown-eligible method, but only the first two get buttons.
            // Example: Hw off and three enabled methods give buttons for counts 1 and 2, count
            // ends at 3, and the more button is added.
            for (int i = 0; i < arrayList.size(); i++) {
                BindableItem item = arrayList.get(i);
                // A method is enabled when init data maps its subtitle to the string "1".
                if ("1".equals(SdkInitializer.getInstance().initData.get(item.getSubtitle()))) {
                    count = count + 1;
                    if (count<=2){
                        addLoginMethodButton(activity, item, count, layout,loginType);
                    }
                }else if ("vk".equals(item.getSubtitle())){
                    // An item whose subtitle is "vk" is counted and may get a button even when
                    // init data does not mark it "1".
                    count = count + 1;
                    if (count<=2) {
                        addLoginMethodButton(activity, item, count, layout, loginType);
                    }
                }
            }
            // The more button appears only when at least one eligible method did not get its own
            // button.
            if (count > 2) {
                addMoreButton(activity, layout, dialog, loginType);
            }
            // rl_replay_forgot becomes the left (forgot) cell and rl_login_more the right
            // (sign-up) cell.
            addForgotAndSignUp(activity, dialogWidth, layout, dialog, rl_replay_forgot, rl_login_more);
            // true adds the extra line under the tabs, which this branch has.
            addDividers(activity, layout, dialogWidth, true);
        } else {
            // Without mobile login there are no tabs, so the line under the top strip is left out
            // below.
            NeoLog.d("NeoLoginDialog login neo_to_mobile:"+false);
            try {
                loginType = PrefsUtil.readStringPreference(activity, "login_type", "login_type_key");
                NeoLog.i("login_type get type:"+loginType);
            } catch (Exception e) {
                NeoLog.e("get login_type Exception:",e);
            }

            RelativeLayout.LayoutParams rl_Params_phone_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl_Params_phone_login.height = ScreenAdapter.scaleSize(50);
            rl_Params_phone_login.width = ScreenAdapter.scaleSize(50);
            rl_Params_phone_login.setMarginStart(0);

            final RelativeLayout rl_phone_login = new RelativeLayout(activity);
            rl_phone_login.setPadding(0, 0, 0, 0);
            rl_phone_login.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));

            RelativeLayout.LayoutParams rl_Params_home_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl_Params_home_login.height = ScreenAdapter.scaleSize(50);
            rl_Params_home_login.width = dialogWidth ;
            rl_Params_home_login.setMarginStart((int) DimensionUtil.toPixels(activity, 1, (float) 0));

            final ImageView iv_phone_login = new ImageView(activity);
            iv_phone_login.setScaleType(ImageView.ScaleType.FIT_CENTER);

            RelativeLayout.LayoutParams rl_params_iv_phone_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_params_iv_phone_login.height = ScreenAdapter.scaleSize(26);
            rl_params_iv_phone_login.width = ScreenAdapter.scaleSize(26);
            rl_params_iv_phone_login.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


            LinearLayout.LayoutParams ll_params_rl_home_login = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            ll_params_rl_home_login.height = ScreenAdapter.scaleSize(50);
            final RelativeLayout rl_home_login = new RelativeLayout(activity);

            final RelativeLayout rl_login_more = new RelativeLayout(activity);

            rl_home_login.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));
            rl_login_more.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));

            rl_phone_login.addView(iv_phone_login, rl_params_iv_phone_login);
            // The strip uses the full-width params and holds an image view with no bitmap and no
            // click listener, so it only fills the top row.
            layout.addView(rl_phone_login, rl_Params_home_login);
            ArrayList<BindableItem> arrayList = getLoginMethods();
            int count=0;
            if (NeoData.getInstance().isHw()) {
                HwLoginMenuItem item = new HwLoginMenuItem();
                count=count+1;
                addLoginMethodButton(activity, item, count, layout,loginType);
            }
            for (int i = 0; i < arrayList.size(); i++) {
                BindableItem item = arrayList.get(i);
                if ("1".equals(SdkInitializer.getInstance().initData.get(item.getSubtitle()))) {
                    count = count + 1;
                    if (count<=2) {
                        addLoginMethodButton(activity, item, count, layout, loginType);
                    }
                }else if ("vk".equals(item.getSubtitle())){
                    count = count + 1;
                    if (count<=2) {
                        addLoginMethodButton(activity, item, count, layout, loginType);
                    }
                }
            }
            if (count > 2) {
                addMoreButton(activity, layout, dialog, loginType);
            }
            // Here rl_home_login becomes the left forgot cell and rl_login_more the right sign-up
            // cell.
            addForgotAndSignUp(activity, dialogWidth, layout, dialog, rl_home_login, rl_login_more);
            addDividers(activity, layout, dialogWidth, false);
        }
    }

    /**
     * Adds a 25x25 more button at a fixed offset beside the method buttons, with a smaller badge
     * when the last-used method is one hidden behind it.
     */
    public static void addMoreButton(Activity activity, RelativeLayout layout, Dialog dialog,String loginType) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = ScreenAdapter.scaleSize(25);
        params.width = ScreenAdapter.scaleSize(25);
        Button button = new Button(activity);
        params.setMarginStart(ScreenAdapter.scaleSize(266));
        params.topMargin = ScreenAdapter.scaleSize(251);

        button.setPadding(0, 0, 0, 0);
        NeoUtils.setOnTouch(button);
        button.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/neo_login_more")));
        // The listener receives the dialog and layout so it can show the remaining options.
        button.setOnClickListener(new OtherOptionClickListener(activity, dialog, layout));

        try {
            // With no stored login type there is nothing to badge, so the plain button is added.
            if (!TextUtils.isEmpty(loginType)){
                // The filtered list holds only items marked "1", so the Hw item and an unmarked
                // "vk" item are not counted in the index checked below.
                ArrayList<BindableItem> arrayList = getLoginMethods()
                        .stream()
                        .filter(LoginDialogs::isMobileMethodEnabled)
                        .collect(Collectors.toCollection(ArrayList::new));
                for (int i = 0; i < arrayList.size(); i++) {
                    if (loginType.equals(arrayList.get(i).getKey())){
                        // Index 0 or 1 means the method already has its own visible button.
                        // Example: enabled [A, B, C] with the stored key equal to C's gives index
                        // 2, so the more button is badged.
                        if (i < 2){
                            break;
                        }else {
                            addRecentBadgeToButton(activity, layout, params, button);
                            return;
                        }
                    }
                }
                // Reached on an early break or when no item's key equals the stored type.
                layout.addView(button, params);
            }else {
                layout.addView(button, params);
            }
        }catch (Exception e){
            // Any failure still adds the more button, just without a badge.
            layout.addView(button, params);
        }
    }

    /**
     * Unlike the counting in the dialog builders, this gives no special treatment to "vk".
     */
    public static boolean isMobileMethodEnabled(BindableItem item){
        return "1".equals(SdkInitializer.getInstance().initData.get(item.getSubtitle()));
    }

    /**
     * type chooses the screen: 1 and 2 show both tabs, with the home or phone tab highlighted; any
     * other value shows only a back-to-login row. Only type 1 adds the forgot and sign-up row and
     * the dividers. Without mobile login, every type shows only the back row.
     */
    public static void showLoginDialogByType(Activity activity, int dpi, int dialogWidth, RelativeLayout layout, Dialog dialog,int type) {
        String loginType="";
        if (SdkInitializer.getInstance().mobileLoginEnabled) {
            NeoLog.d("NeoLoginDialog login neo_to_mobile:");
            try {
                loginType = PrefsUtil.readStringPreference(activity, "login_type", "login_type_key");
                NeoLog.i("login_type get type:"+loginType);
            } catch (Exception e) {
                NeoLog.e("get login_type Exception:",e);
            }

            final RelativeLayout rl_phone_login = new RelativeLayout(activity);
            rl_phone_login.setPadding(0, 0, 0, 0);
            rl_phone_login.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));
            RelativeLayout.LayoutParams rl_Params_phone_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl_Params_phone_login.height = ScreenAdapter.scaleSize(50);
            // Full dialog width with a start margin of half the width, so the tab starts at the
            // middle and reaches past the right edge.
            rl_Params_phone_login.width = dialogWidth;
            rl_Params_phone_login.setMarginStart(dialogWidth / 2);


            final RelativeLayout rl_home_login = new RelativeLayout(activity);
            rl_home_login.setPadding(0, 0, 0, 0);
            rl_home_login.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));
            RelativeLayout.LayoutParams rl_Params_home_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rl_Params_home_login.height = ScreenAdapter.scaleSize(50);
            rl_Params_home_login.width = dialogWidth / 2;
            rl_Params_home_login.setMarginStart((int) DimensionUtil.toPixels(activity, 1, (float) 0));

            final ImageView iv_phone_login = new ImageView(activity);
            iv_phone_login.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv_phone_login.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/phonelogin"));
            RelativeLayout.LayoutParams rl_params_iv_phone_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_params_iv_phone_login.height = ScreenAdapter.scaleSize(26);
            rl_params_iv_phone_login.width = ScreenAdapter.scaleSize(26);
            rl_params_iv_phone_login.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Here the phone tab uses DismissLayoutClickListener rather than the listener used in
            // showLoginDialog.
            rl_phone_login.setOnClickListener(new DismissLayoutClickListener(activity, dialog, layout));//点击phone


            LinearLayout.LayoutParams ll_params_rl_home_login = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            ll_params_rl_home_login.height = ScreenAdapter.scaleSize(50);
            final ImageView iv_home_login = new ImageView(activity);
            iv_home_login.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams rl_params_iv_email_login = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_params_iv_email_login.height = ScreenAdapter.scaleSize(26);
            rl_params_iv_email_login.width = ScreenAdapter.scaleSize(26);
            rl_params_iv_email_login.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            LinearLayout.LayoutParams ll_params_rl_login_more = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            ll_params_rl_login_more.height = ScreenAdapter.scaleSize(50);
            final RelativeLayout rl_login_more = new RelativeLayout(activity);
            final RelativeLayout rl_replay_forgot = new RelativeLayout(activity);

            rl_login_more.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));
            rl_replay_forgot.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));

            // Values other than 1 to 4 leave all four views with their white rectangle
            // backgrounds.
            switch (type){
                case 1:
                    ResBackgroundUtil.setBackgroundByName(activity,"login_layout_selected","drawable",rl_home_login);
                    break;
                case 2:
                    ResBackgroundUtil.setBackgroundByName(activity,"login_layout_selected","drawable",rl_phone_login);
                    break;
                case 3:
                    ResBackgroundUtil.setBackgroundByName(activity,"login_layout_selected","drawable",rl_login_more);
                    break;
                case 4:
                    ResBackgroundUtil.setBackgroundByName(activity,"login_layout_selected","drawable",rl_replay_forgot);
                    break;
            }
            iv_home_login.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/homelogin"));
            // The home tab's click goes to DialogCloseListener with the layout and dialog.
            rl_home_login.setOnClickListener(new DialogCloseListener(layout, dialog));
            if (type==1||type==2){
                rl_home_login.addView(iv_home_login, rl_params_iv_email_login);
                rl_phone_login.addView(iv_phone_login, rl_params_iv_phone_login);
                NeoUtils.setOnTouch(iv_phone_login, true);
                NeoUtils.setOnTouch(iv_home_login, true);
                layout.addView(rl_home_login, rl_Params_home_login);
                // Same rule as showLoginDialog: a stored type of "12" badges the phone tab.
                if (!TextUtils.isEmpty(loginType) && loginType.equals("12")){
                    addRecentBadge(activity, layout, rl_Params_phone_login, rl_phone_login,10);
                }else {
                    layout.addView(rl_phone_login, rl_Params_phone_login);
                }
            }else {
                addBackToLoginView(activity, layout, dialog);
            }
            if (type==1){
                // The arguments come in the opposite order to showLoginDialog, so here
                // rl_login_more becomes the left forgot cell and rl_replay_forgot the right
                // sign-up cell.
                addForgotAndSignUp(activity, dialogWidth, layout, dialog, rl_login_more, rl_replay_forgot);
                addDividers(activity, layout, dialogWidth, true);
            }

        } else {
            // Without mobile login no tabs are built, whatever type is passed.
            addBackToLoginView(activity, layout, dialog);
        }
    }

    /**
     * Places the two cells side by side at the same scaled top offset, each half the dialog width,
     * with a thin line centred between them; the first cell gets the forgot text and the second
     * the sign-up text.
     */
    public static void addForgotAndSignUp(Activity activity, int dialogWidth, RelativeLayout layout, Dialog dialog, RelativeLayout rl_replay_forgot, RelativeLayout rl_login_more) {
        NeoLog.d("NeoLoginDialog login neo_to_mobile:");
        rl_replay_forgot.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams rl_params_tv_replay_forgot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_params_tv_replay_forgot.width = dialogWidth / 2;
        rl_params_tv_replay_forgot.setMarginStart(0);
        // 301 scaled units puts this row just below the second divider that addDividers draws.
        rl_params_tv_replay_forgot.topMargin = ScreenAdapter.scaleSize(301);

        rl_login_more.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams rl_params_tv_other = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_params_tv_other.width = dialogWidth / 2;
        rl_params_tv_other.setMarginStart(dialogWidth / 2);
        rl_params_tv_other.topMargin = ScreenAdapter.scaleSize(301);



        final TextView tv_replay_forgot = new TextView(activity);
        // Prefixing "" turns a null lookup result into the text "null" instead of passing null to
        // setText.
        tv_replay_forgot.setText("" + NeoLanguageData.getInstance().getString("Neo_FORGOT_PASSWORD"));
        tv_replay_forgot.setGravity(Gravity.CENTER);
        tv_replay_forgot.setTextColor(NeoUtils.getColor(activity,"neo_on_text_color"));
        tv_replay_forgot.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(13f));//Forgot
        RelativeLayout.LayoutParams rl_params_tv_replay_forgot2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Together these centre the text in its cell.
        rl_params_tv_replay_forgot2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rl_params_tv_replay_forgot2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


        rl_replay_forgot.setOnClickListener(new ForgotClickListener(activity, dialog, layout));//调用forgot

        final TextView tv_other1 = new TextView(activity);
        tv_other1.setText("" + NeoLanguageData.getInstance().getString("Neo_sign_up"));
        tv_other1.setGravity(Gravity.CENTER);
        // Init data must hold a "status" entry, since toString() is called on it directly.
        String status = SdkInitializer.getInstance().initData.get("status").toString();
        // The listener gets the status whether or not sign-up is open, so it can react to closed
        // registration itself.
        rl_login_more.setOnClickListener(new RegistrationClickListener(activity, layout, dialog, status));
        // Sign-up text gets the active colour only when status is neither "4" nor "5" and
        // regOpenType is not 0; otherwise it gets the plain text colour.
        if (!status.equals("4") && !status.equals("5") && SdkInitializer.getInstance().regOpenType!=0) {
            tv_other1.setTextColor(NeoUtils.getColor(activity,"neo_on_text_color"));
        } else {
            tv_other1.setTextColor(NeoUtils.getColor(activity,"neo_text_color"));
        }
        tv_other1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(13f));//signup
        RelativeLayout.LayoutParams rl_params_tv_other1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params_tv_other1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rl_params_tv_other1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        rl_replay_forgot.addView(tv_replay_forgot, rl_params_tv_replay_forgot2);
        rl_login_more.addView(tv_other1, rl_params_tv_other1);//注册sign up
        NeoUtils.setOnTouch(tv_replay_forgot, false);
        NeoUtils.setOnTouch(tv_other1, false);

        // 两个按钮之间的竖向分隔线
        final View divider = new View(activity);
        // Full height from the same top offset as the cells, centred, so it splits the two halves.
        divider.setBackgroundColor(NeoUtils.getColor(activity,"neo_dark_color"));
        RelativeLayout.LayoutParams rl_params_viewh = new RelativeLayout.LayoutParams((int) DimensionUtil.toPixels(activity, 1, (float) 1), RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_params_viewh.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rl_params_viewh.topMargin = ScreenAdapter.scaleSize(301);

        // The cells are added before the line, so the line draws on top of them.
        layout.addView(rl_replay_forgot, rl_params_tv_replay_forgot);
        layout.addView(rl_login_more, rl_params_tv_other);
        layout.addView(divider, rl_params_viewh);
    }

    /**
     * Draws one or two 1-unit-high lines across the dialog: one at scaled offset 50 under the top
     * row, only when isTop, and one always just above the forgot and sign-up row.
     */
    public static void addDividers(Activity activity, RelativeLayout layout, int dialogWidth, boolean isTop) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = (int)DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, (float) 1);
        params.width = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, (float) dialogWidth);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // 50 scaled units matches the height of the top tabs, so the line sits on their lower
        // edge.
        params.topMargin = ScreenAdapter.scaleSize(50);
        TextView textView = new TextView(activity);
        textView.setText("");
        textView.setBackgroundColor(NeoUtils.getColor(activity,"neo_dark_color"));
        if (isTop){
            layout.addView(textView,params);
        }

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.height = (int)DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, (float) 1);
        params2.width = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, (float) dialogWidth);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Two pixels above 302 scaled units keeps the line just clear of the row that starts at
        // 301.
        params2.topMargin = ScreenAdapter.scaleSize(302)-2;
        TextView textView2 = new TextView(activity);
        textView2.setText("");
        textView2.setBackgroundColor(NeoUtils.getColor(activity,"neo_dark_color"));
        layout.addView(textView2, params2);
    }

    /**
     * count is the 1-based slot; only slots 1 and 2 are passed in by the dialog builders.
     */
    public static void addLoginMethodButton(Activity activity, BindableItem item, int count, RelativeLayout layout,String loginType) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = ScreenAdapter.scaleSize(37);
        params.width = ScreenAdapter.scaleSize(220);
        Button button = new Button(activity);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Slot 1 gives (2 * 45) + 110 = 200 scaled units and slot 2 gives 245, one 37-unit button
        // plus an 8-unit gap lower.
        params.topMargin = ScreenAdapter.scaleSize((count + 1) * 45 + 110);
        // The item's title is used as the bitmap path, so each item supplies its own button image.
        button.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, item.getTitle())));
        NeoUtils.setOnTouch(button);
        button.setOnClickListener(item.getClickListener());
        // The key goes through String.valueOf before comparing, so it matches the stored string
        // whatever the key's type.
        if(!TextUtils.isEmpty(loginType) && loginType.equals(String.valueOf(item.getKey()))){
            addRecentBadge(activity, layout, params, button,0);
        }else {
            layout.addView(button, params);
        }
    }

    //添加最近账户登录的标记
    public static void addRecentBadge(Activity activity, ViewGroup layout,ViewGroup.MarginLayoutParams params,View button,int r){
        // The frame takes the caller's params, so it lands where the view would have; the view,
        // added without params, fills the frame.
        FrameLayout frameLayout = new FrameLayout(activity);

        Button imageView = new Button(activity);
        imageView.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/zuji-icon.png")));
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imageParams.height = ScreenAdapter.scaleSize(20);
        imageParams.width = ScreenAdapter.scaleSize(20);
        // Top-end places the badge in the upper right corner in left-to-right layouts and the
        // upper left in right-to-left ones.
        imageParams.gravity = Gravity.TOP|Gravity.END;
        imageView.setLayoutParams(imageParams);
        imageView.bringToFront();

        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // r is a pixel radius: 0 for method buttons and 10 for the phone tab.
        gradientDrawable.setCornerRadius(r);
        frameLayout.setBackground(gradientDrawable);

        frameLayout.addView(button);
        // Added after the wrapped view, so the badge draws over it.
        frameLayout.addView(imageView);
        layout.addView(frameLayout, params);
    }

    //添加最近账户登录的标记（更多按钮）
    public static void addRecentBadgeToButton(Activity activity, RelativeLayout layout,
                                               RelativeLayout.LayoutParams params,Button button){
        // Unlike addRecentBadge, the button keeps a fixed centred size inside the frame, so it
        // does not stretch.
        FrameLayout frameLayout = new FrameLayout(activity);

        Button imageView = new Button(activity);
        imageView.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/zuji-icon.png")));
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Smaller than the 20-unit method-button badge, to fit the 25-unit more button.
        imageParams.height = ScreenAdapter.scaleSize(12);
        imageParams.width = ScreenAdapter.scaleSize(12);
        imageParams.gravity = Gravity.TOP|Gravity.END;
        imageView.setLayoutParams(imageParams);
        imageView.bringToFront();

        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(0);
        frameLayout.setBackground(gradientDrawable);

        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.height = ScreenAdapter.scaleSize(25);
        buttonParams.width = ScreenAdapter.scaleSize(25);
        buttonParams.gravity = Gravity.CENTER;
        // Replaces any params the button had; the frame itself takes the caller's params with the
        // original position.
        button.setLayoutParams(buttonParams);

        frameLayout.addView(button);
        frameLayout.addView(imageView);
        layout.addView(frameLayout, params);
    }

    /**
     * Adds a tappable back area at the top-left and a localized "go to login" text beside it,
     * after resetting the parent layout's background.
     */
    public static void addBackToLoginView(Activity activity, RelativeLayout layout, final Dialog dialog) {
        RelativeLayout relativeLayout=new RelativeLayout(activity);
        // Replaces whatever background the caller's layout had.
        layout.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, 0xFFFFFFFF,0, 20));

        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        rl_params.height = ScreenAdapter.scaleSize(40);
        rl_params.width = ScreenAdapter.scaleSize(40);
        rl_params.setMarginStart((int) DimensionUtil.toPixels(activity, 1, (float) 0));
        rl_params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 0, activity.getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams rl_params_img = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_params_img.height = ScreenAdapter.scaleSize(20);
        rl_params_img.width = ScreenAdapter.scaleSize(20);
        rl_params_img.topMargin =LayoutMarginUtil.applyStartMargin(20f, rl_params_img,14f);
        TextView title =new TextView(activity);
        title.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/back")));
        NeoUtils.setOnTouch(title, true);
        // The click is set on the 40x40 container, not the icon, so the whole corner area
        // responds.
        relativeLayout.setOnClickListener(new ForgotBackClickListener(activity, dialog, layout));
        // The returned params are reused below to place the text in the parent layout.
        RelativeLayout.LayoutParams rl_params_info = ViewLayoutHelper.addViewWithParams(relativeLayout, title, rl_params_img, -2, -2);
        rl_params_info.topMargin =LayoutMarginUtil.applyStartMargin(40f, rl_params_info,12f);

        TextView info=new TextView(activity);
        info.setTextColor(0xFF000000);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(15));
        // The three-space StringBuilder is passed in with the key, putting leading spaces before
        // the localized text.
        LocalizedTextHelper.appendLocalizedText("Neo_GOTO_LoginView", new StringBuilder("   "),info);
        layout.addView(relativeLayout,rl_params);
        layout.addView(info,rl_params_info);
    }

    /**
     * Posts the PhoneCheckDialog runnable to the UI thread, so callers on a background thread can
     * use it.
     */
    public static void showMessageOnUiThread(Activity activity, String loginType, String loginByMoible, String password) {
        activity.runOnUiThread(new PhoneCheckDialog(activity,loginType,loginByMoible,password));
    }

    /**
     * confirmButton must already be assigned, as it is dereferenced without a null check.
     */
    public static void setConfirmListener(Activity activity, boolean enableRequest, String loginNameStr, String loginPwdStr, String loginType, Dialog dialog) {
        if (enableRequest) {
            // The listener captures the name, password, type and dialog as they are now; later
            // edits need another call.
            confirmButton.setOnClickListener(new LoginClickListener(activity,loginNameStr,loginPwdStr,loginType,dialog));
        } else {
            // Replaces any earlier listener, so taps do nothing until this is called again with
            // true.
            confirmButton.setOnClickListener(new NoOpClickListener());
        }
    }

    // 抖动提示动画
    public static void shakeView(final TextView mTvPhoneTooltip) {
        // 水平方向来回抖动，幅度逐渐减小
        ObjectAnimator translate1 = ObjectAnimator.ofFloat(mTvPhoneTooltip, "translationX", 0f, 25f);
        // Seven legs swing 25, then 15, then 6 pixels each way, ending back at 0 so the view keeps
        // its position.
        ObjectAnimator translate2 = ObjectAnimator.ofFloat(mTvPhoneTooltip, "translationX", 25f, -25f);
        ObjectAnimator translate3 = ObjectAnimator.ofFloat(mTvPhoneTooltip, "translationX", -25f, 15f);
        ObjectAnimator translate4 = ObjectAnimator.ofFloat(mTvPhoneTooltip, "translationX", 15f, -15f);
        ObjectAnimator translate5 = ObjectAnimator.ofFloat(mTvPhoneTooltip, "translationX", -15f, 6f);
        ObjectAnimator translate6 = ObjectAnimator.ofFloat(mTvPhoneTooltip, "translationX", 6f, -6f);
        ObjectAnimator translate7 = ObjectAnimator.ofFloat(mTvPhoneTooltip, "translationX", -6f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(translate1, translate2, translate3, translate4, translate5, translate6, translate7);
        // On an AnimatorSet this sets each leg's duration, so the shake lasts 7 x 50 = 350 ms.
        set.setDuration(50);
        set.start();
    }

    /**
     * The colour applies at once; icon contrast is chosen from the colour's brightness and applied
     * through the API that matches the OS level.
     */
    public static void setStatusBarColor(Window window, int color) {
        // 设置状态栏背景色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set above.
        window.setStatusBarColor(color);

        // 判断背景色明暗
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Weighted luma decides contrast. White gives luma 255 and darkness 0, so the background
        // counts as light and the icons turn dark; pure red gives 1 - 0.299 = 0.701, so the icons
        // stay light.
        boolean isLightBackground = darkness < 0.5;

        // 设置状态栏文字颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11+
            // Can be null before the window has a decor view, in which case icon contrast is left
            // unchanged.
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                int appearance;
                if (isLightBackground) {
                    appearance = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                } else {
                    appearance = 0;
                }
                // The mask limits the change to the light-status-bar flag, leaving other
                // appearance flags as they were.
                controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else { // Android 11 以下
            View decorView = window.getDecorView();
            // The current flags are read first so only the light-status-bar bit changes.
            int flags = decorView.getSystemUiVisibility();
            if (isLightBackground) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 深色文字
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 浅色文字
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
