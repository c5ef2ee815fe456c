/*
 * Shows the signed-in user's account details. onCreate shows a loading indicator, subscribes to
 * the "BIND" channel and calls loadData, which runs UserDetailTask on a worker thread and gets a
 * JSON string back through a Callback3. The callback hides the loader, styles seven NeoItemView
 * rows the same way, parses the JSON into UserDetailData and fills the rows. An empty phone number
 * or secure email turns into a tip that opens BindPhoneAct or BindEmailAct. Each change delivered
 * on the "BIND" channel calls loadData again, which repeats the whole fetch, styling and fill.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.Observer;

import com.ixsazo.neo_ui.compontent.NeoClickCallack;
import com.ixsazo.neo_ui.compontent.NeoGoBindClickSpan;
import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.data.UserDetailData;
import com.google.gson.Gson;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import app.ui.AccountApi;
import app.ui.Callback3;
import app.ui.DateFormatter;
import app.ui.DensityUtil;
import app.ui.GsonHelper;
import app.ui.ResourceHelper;
import app.ui.SingletonHolder3;
import app.ui.UserDetailTask;

public class UserInfoAct extends BaseAct {

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_uc_act_user_info"));
        setStatusBar();
        // Only this first load shows the loader; later reloads from the "BIND" observer still call
        // dismissLoading in the callback without having shown it again.
        neoLoading2.showLoading();

        // Reload the details whenever a bind event is posted
        SingletonHolder3.INSTANCE.getOrCreate("BIND").observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // loadData looks up and rebuilds every row, including the click handlers on the
                // phone and secure email rows, so a reload reflects whatever the server now
                // returns.
                loadData();
            }
        });
        if (neoUserHeadView != null) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_USER_INFO"));

        }



        loadData();
    }

    private void loadData(){
        AccountApi accountApi = AccountApi.getInstance();
        // The body finds views and changes them, which Android allows only on the main thread, so
        // the task must hand the result back there.
        Callback3 callback = new Callback3<String>() {
            @Override
            public void callback(String result) {
                UserInfoAct.super.neoLoading2.dismissLoading();
                // The loader is dismissed before this check, so a null or empty result still hides
                // it. It then returns before cl_content is made visible at the end, and the rows
                // keep whatever they showed before.
                if(TextUtils.isEmpty(result)){
                    return;
                }
                NeoItemView userAccount = findViewById(ResourceHelper.getViewId(UserInfoAct.this, "item_user_name"));
                NeoItemView userEmail = findViewById(ResourceHelper.getViewId(UserInfoAct.this,"item_user_email"));
                NeoItemView userSecureEmail = findViewById(ResourceHelper.getViewId(UserInfoAct.this, "item_bind_email"));
                NeoItemView userPhone = findViewById(ResourceHelper.getViewId(UserInfoAct.this, "item_bind_phone"));
                NeoItemView userIp = findViewById(ResourceHelper.getViewId(UserInfoAct.this, "item_ip"));
                NeoItemView lastLoginDate = findViewById(ResourceHelper.getViewId(UserInfoAct.this, "item_time"));
                NeoItemView lastLoginCountry = findViewById(ResourceHelper.getViewId(UserInfoAct.this, "item_co"));
                userAccount.setMaxEms(16);
                userEmail.setMaxEms(16);
                userSecureEmail.setMaxEms(16);
                userPhone.setMaxEms(16);
                userIp.setMaxEms(16);
                lastLoginDate.setMaxEms(16);
                lastLoginCountry.setMaxEms(16);
                // The same grey, width limit, background and left image settings go on all seven
                // rows in turn.
                String hex = "#666666";

                // 30 dp converted to pixels, e.g. 60 px at density 2.0. Each row's drawable gets
                // the same value.
                int pixel = DensityUtil.dpToPx(UserInfoAct.this, 30);
                userAccount.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(UserInfoAct.this, "neo_white"), Color.WHITE, 0, pixel));
                userEmail.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(UserInfoAct.this, "neo_white"), Color.WHITE, 0, pixel));
                userSecureEmail.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(UserInfoAct.this, "neo_white"), Color.WHITE, 0, pixel));
                userPhone.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(UserInfoAct.this, "neo_white"), Color.WHITE, 0, pixel));
                userIp.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(UserInfoAct.this, "neo_white"), Color.WHITE, 0, pixel));
                lastLoginDate.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(UserInfoAct.this, "neo_white"), Color.WHITE, 0, pixel));
                lastLoginCountry.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(UserInfoAct.this, "neo_white"), Color.WHITE, 0, pixel));
                userAccount.setTextColor(hex);
                userEmail.setTextColor(hex);
                userSecureEmail.setTextColor(hex);
                userPhone.setTextColor(hex);
                userIp.setTextColor(hex);
                lastLoginDate.setTextColor(hex);
                lastLoginCountry.setTextColor(hex);
                userAccount.setImgLeft(28,0);
                userEmail.setImgLeft(28,0);
                userSecureEmail.setImgLeft(28,0);
                userPhone.setImgLeft(28,0);
                userIp.setImgLeft(28,0);
                lastLoginDate.setImgLeft(28,0);
                lastLoginCountry.setImgLeft(28,0);
                GsonHelper.getInstance();
                // Gson returns null when the text holds no JSON value, e.g. a result of only
                // spaces, which passes the isEmpty check above; the null check below covers that
                // case.
                UserDetailData userDetailData = new Gson().fromJson(result, UserDetailData.class);
                if (userDetailData != null) {
                    userAccount.setData(userDetailData.getAccount(), "user-account", true);
                    userEmail.setData(userDetailData.getUserName(), "user-loginEmail", false);
                    userSecureEmail.setData(userDetailData.getSecureEmail(), "user-secureEmail", false);
                    userPhone.setData(userDetailData.getPhoneNumber(), "user-securePhone", false);
                    userIp.setData(userDetailData.getLastLoginIp(), "user-ip", false);
                    // The raw last-login time is run through DateFormatter before display, unlike
                    // the other rows, which show their values as received.
                    lastLoginDate.setData(DateFormatter.formatDateTime(UserInfoAct.this, userDetailData.getLastLoginTime()), "user-date", false);
                    lastLoginCountry.setData(userDetailData.getLastLoginCountry(), "user-country", false);
                    // Clears any tablet listener left from an earlier load, so a row whose phone
                    // number is now present no longer opens BindPhoneAct.
                    userPhone.setOnClickListener(null);
                    if (TextUtils.isEmpty(userDetailData.getPhoneNumber())){
                        // Used only in the non-tablet branch, where NeoGoBindClickSpan calls it
                        // when the span is tapped.
                        NeoClickCallack clickCallack = (v, data) -> {
                            Intent it = new Intent(UserInfoAct.this, BindPhoneAct.class);
                            startActivity(it);
                        };
                        // Any exception while building the tip is swallowed, leaving the row with
                        // the empty value that setData put there.
                        try {
                            // Tablets get plain tip text and a click listener on the whole row.
                            // Other devices get the tip as a span in main_color that is clickable
                            // over its full length, from index 0 to the tip's length.
                            if (DensityUtil.isTablet(UserInfoAct.this)) {
                                userPhone.setText(NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip"));
                                userPhone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent it = new Intent(UserInfoAct.this, BindPhoneAct.class);
                                        startActivity(it);
                                    }
                                });
                            } else {
                                NeoGoBindClickSpan ClickSpan = new NeoGoBindClickSpan(UserInfoAct.this, clickCallack);
                                SpannableString spannableString = new SpannableString(NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip"));
                                spannableString.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(UserInfoAct.this, "main_color")), 0, NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(ClickSpan, 0, NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                userPhone.setClickSpan(spannableString);
                            }
                        } catch (Exception e) {

                        }
                    }
                    // Same reset and bind-tip logic as the phone row, opening BindEmailAct
                    // instead.
                    userSecureEmail.setOnClickListener(null);
                    if (TextUtils.isEmpty(userDetailData.getSecureEmail())){
                        NeoClickCallack clickCallack = (v, data) -> {
                            Intent it = new Intent(UserInfoAct.this, BindEmailAct.class);
                            startActivity(it);
                        };

                        try {
                            if (DensityUtil.isTablet(UserInfoAct.this)) {
                                userSecureEmail.setText(NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip"));
                                userSecureEmail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent it = new Intent(UserInfoAct.this, BindEmailAct.class);
                                        startActivity(it);
                                    }
                                });

                            } else {
                                NeoGoBindClickSpan ClickSpan = new NeoGoBindClickSpan(UserInfoAct.this, clickCallack);
                                SpannableString spannableString = new SpannableString(NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip"));
                                spannableString.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(UserInfoAct.this, "main_color")), 0, NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(ClickSpan, 0, NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                userSecureEmail.setClickSpan(spannableString);
                            }
                        }catch (Exception e){

                        }
                    }
                    // The listener captures userDetailData from this load, so it copies the
                    // account value from the latest fetch that built it.
                    userAccount.setImgRight("neo_copy",new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            NeoUtils.copyString(UserInfoAct.this, userDetailData.getAccount());
                        }
                    });
                    userAccount.setImgRight(28,0);
                    // Only login types "0" and "12" get a copy icon on the login email row. For
                    // any other type, such as "3", the row gets only the size setting below.
                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(UserInfoAct.this);
                    if (String.valueOf(0).equals(userInfo.getType()) || String.valueOf(12).equals(userInfo.getType())) {
                        userEmail.setImgRight("neo_copy",new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                NeoUtils.copyString(UserInfoAct.this, userDetailData.getUserName());
                            }
                        });
                    }
                    userEmail.setImgRight(28,0);
                }
                // Made visible after any non-empty result, even when parsing gave null and the
                // rows were left unfilled.
                findViewById(ResourceHelper.getViewId(UserInfoAct.this, "cl_content")).setVisibility(View.VISIBLE);
            }
        };
        // Fetch the user details on a worker thread; the result comes back through the callback
        ThreadUtil.runInSubThread(new UserDetailTask(accountApi, this, callback));
    }

}
