/*
 * Runs a screen that binds an email address or a phone number to the player's account, changes an
 * existing binding, and claims a reward once the account is bound. onCreate looks up the views,
 * creates a BindPresenter, asks NeoSDK to refresh the bind state, and then observes the
 * presenter's LiveData fields. Each roles update goes to parseBindState, which picks one of three
 * screens: not bound yet, already bound (with or without a claim button), or change binding. Every
 * screen sets its own click listener on the shared btn_bind, so only the listener of the last
 * screen shown is active. The isChangBind flag, selectRoleData and the captcha dialog are shared
 * between these listeners, the observers and the code-request button. Subclasses supply the bind
 * type and the title.
 */
package com.ixsazo.neo_user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ixsazo.neo_ui.compontent.NeoCountDownCodeView;
import com.ixsazo.neo_ui.compontent.NeoImgCodeView;
import com.ixsazo.neo_ui.compontent.NeoPhoneInput;
import com.ixsazo.neo_ui.widget.NeoDropdown;
import com.ixsazo.neo_ui.widget.NeoImageView;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.ixsazo.neo_user.data.BindPhoneData;
import com.ixsazo.neo_user.data.PhoneCode;
import com.ixsazo.neo_user.data.RoleData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.bind.BindChannelResult;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import app.ui.ViewLayoutHelper;
import app.ui.LocalizedTextHelper;
import app.ui.RebindMobileTask;
import app.ui.OtpCheckListener;
import app.ui.LocalizedTextUtils;
import app.ui.LocalizedToastWithBuilder;
import app.ui.LocalizedToast;
import app.ui.BindCodeTask2;
import app.ui.BindPhoneTask;
import app.ui.RoleSpinnerAdapter;
import app.ui.SdkInitializer;
import app.ui.LocalizedTextAppender;
import app.ui.PrefsUtil;
import app.ui.BindClearer;
import app.ui.DensityUtil;
import app.ui.BindEmailTask2;
import app.ui.BindRefreshCallback;
import app.ui.BindCodeRequest;
import app.ui.BindPresenter;
import app.ui.ResourceHelper;
import app.ui.BindExchangeTask2;
import app.ui.Callback2;
import app.ui.StringCallback4;
import app.ui.Callback3;
import app.ui.ImageCodeDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the email and phone bind screens; the concrete screen is chosen only through
 * getBindType and getTitleString.
 */
public  abstract  class BaseBindAndAct extends BaseAct  {

    Button btn_bind;
    Button btn_claim;
    EditText edit_email;
    TextView tvReward2;
    TextView tv_state;
    TextView tv_email_content;
    Dialog dialog;
    NeoImageView iv_img;
    /**
     * Role list parsed from the getRoleList response in showSetRole. It stays null until that call
     * succeeds, and the claim button uses null or empty to show the no-role toast.
     */
    ArrayList<RoleData> datas;
    NeoDropdown nddRole;
    private NeoTextView tvError;
    /**
     * Role picked in the dropdown, passed to the bind tasks and to BindExchangeTask2. It stays
     * null when no role list was loaded or nothing was selected.
     */
    private RoleData selectRoleData;
    /**
     * Used by setLibel1 as the divider width in dp.
     */
    private int dividerWidth = 300; // dp width of divider line  分割線的長度
    /**
     * Set to this in onCreate; the listeners and callbacks below use it as their Context and
     * Activity.
     */
    private Activity act;
    NeoCountDownCodeView countdown_code;
    private NeoPhoneInput npi;
    EditText edit_img_code;
    NeoImgCodeView neoImgCodeView;
    /**
     * Image captcha dialog from the most recent code request. It is kept in a field so that the
     * message observer can load a new captcha into it and the errorCode observer can dismiss it.
     */
    private ImageCodeDialog imgDialog;
    BindPresenter viewModel;
    /**
     * False until the user taps the change-bind button in showBindOk. Once true, parseBindState
     * shows the change flow on every later refresh, and code requests pass 3 instead of 1 to
     * BindCodeRequest.
     */
    private boolean isChangBind;
    EditText edit_code;
    NeoChangeBindView changeBindView;
    /**
     * Passed as the last argument of NeoUtils.createRectangleDrawable for the reward dialog
     * background and its two buttons.
     */
    private int rule = 10;

    /**
     * isEmail treats 1 as email and initView treats 2 as phone; the value is also stored on the
     * presenter and passed to BindRefreshCallback in onCreate.
     */
    public abstract  int getBindType();

    public abstract String getTitleString();

    /**
     * Called by the roles observer. A null result is ignored, so the screen stays as it was. The
     * change-bind check comes first, so after isChangBind is set, a later refresh never falls back
     * to the bind or claim screens. Example: isNeedBind false and isNeedClaim true loads the role
     * picker, shows the claim button, and then shows the bound value through showBindOk.
     */
    private void parseBindState(BindChannelResult value){
        if(value != null){
            if(!isEmail()){
                edit_code.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            reset();
            if(isChangBind){
                showClaim(false);
                if(isEmail()){
                    showChangeBindEmail();
                }else{
                    showChangeBind();
                }
            }else{
                // In the bind and claim flows only the input of this screen's channel stays
                // visible; the change-bind branch sets its own visibility.
                if(isEmail()){
                    npi.setVisibility(View.GONE);
                }else{
                    edit_email.setVisibility(View.GONE);
                }
                // Not bound: the role picker is loaded so the bind request can carry a role, and
                // claiming stays hidden until binding is done.
                if(value.isNeedBind()){
                    showSetRole();
                    showClaim(false);
                    showNeedBind();
                }else{
                    if(value.isNeedClaim()){ // already bind ,direct claim reward
                        showSetRole();
                        showClaim(true);
                    }else{
                        showClaim(false);
                    }
                    showBindOk(value.getValue());
                }
            }

        }
    }

    /**
     * Adds a 1dp high horizontal line, dividerWidth dp wide, centred 43dp below the top of the
     * reward dialog layout. It uses act for the conversion and the colour, so onCreate must run
     * first.
     */
    private void setLibel1(RelativeLayout rl) {
        RelativeLayout.LayoutParams lineParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        lineParams.height = (int) DensityUtil.toPixels(act, TypedValue.COMPLEX_UNIT_DIP, 1);
        lineParams.width = (int) DensityUtil.toPixels(act, TypedValue.COMPLEX_UNIT_DIP, dividerWidth);
        lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lineParams.topMargin = (int) DensityUtil.toPixels(act, TypedValue.COMPLEX_UNIT_DIP, 43);
        TextView lineView = new TextView(act);
        lineView.setText("");
        lineView.setBackgroundColor(NeoUtils.getColor(act, "neo_text_color"));
        rl.addView(lineView, lineParams);
    }


    /**
     * Shows the bound state: value is placed in tv_email_content, every input is hidden, and
     * btn_bind becomes the change-bind button. A tap marks the change flow, asks the presenter to
     * start a verification, and opens NeoChangeBindView with the result. When that view reports a
     * passed OTP check, the name it returns is treated as the old address in the second change
     * step.
     */
    private void showBindOk(String value) {
        if (isEmail()){
            LocalizedTextUtils.setLocalizedText("Neo_rewardtext", tv_state);
        } else {
            LocalizedTextUtils.setLocalizedText("Neo_reward_phone", tv_state);
        }
        tv_email_content.setText(value);
        edit_email.setVisibility(View.GONE);
        npi.setVisibility(View.GONE);
        edit_code.setVisibility(View.GONE);
        edit_img_code.setVisibility(View.GONE);
        neoImgCodeView.setVisibility(View.GONE);
        nddRole.setVisibility(View.GONE);
        btn_bind.setVisibility(View.VISIBLE);
        countdown_code.setVisibility(View.GONE);
        final float scale = getResources().getDisplayMetrics().density;
        btn_bind.setVisibility(View.VISIBLE);
        btn_bind.setText( NeoLanguageData.getInstance().getString("Neo_UC_CHANGE_BIND"));
        btn_bind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from NeoUtils.onCheck ends the click before any request is made.
                if (NeoUtils.onCheck("claim:okButton", act, false)) return;
                    // The flag is set before the request is sent, so the next roles refresh and
                    // any code request made after this tap already use the change flow.
                    isChangBind = true;
                    viewModel.requestUpdateVerify(act,new Callback3<String>() {
                        @Override
                        public void callback(String result) {
                            // The channel string is "email" or "phone", chosen by isEmail.
                            changeBindView = new NeoChangeBindView(act, result,isEmail() ? "email" : "phone",new OtpCheckListener() {
                                @Override
                                public void otpCheck(String name, String credentials, String otpcode) {
                                    if (isEmail()){
                                        showExchangeEmail2(name);
                                    } else {
                                        showExchangePhone2(name);
                                    }
                                }
                            });
                            changeBindView.show();
                        }
                    });
            }
        });
    }

    /**
     * First phone-change step: the user proves ownership of the current number. The input is reset
     * and its hint asks for the current mobile. A tap sends the country code, number and typed
     * code to checkMobileCode.
     */
    private void showChangeBind (){
        btn_bind.setText( NeoLanguageData.getInstance().getString("Neo_sure"));
        btn_bind.setVisibility(View.VISIBLE);
        npi.setVisibility(View.VISIBLE);
        npi.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_CUR_MOBILE"));
        edit_code.setVisibility(View.VISIBLE);
        countdown_code.setVisibility(View.VISIBLE);
        nddRole.setVisibility(View.GONE);
        npi.reset();

        btn_bind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NeoUtils.onCheck("claim:okButton", act, false)) return;
                String phoneNum = npi.getPhoneNum();
                String phoneCode = edit_code.getText().toString();
                // checkBindPhone only rejects an empty number; the typed code is not checked here.
                if (checkBindPhone(phoneNum, phoneCode)) {
                    viewModel.checkMobileCode(act,npi.getPhoneCode(),npi.getPhoneNum(),edit_code.getText().toString(), new Callback2<String>() {
                        @Override
                        public void callback(int code, String result) {
                            // Only result code 0 moves on. The old number passed on is the country
                            // code string followed by the number, so "+1" and "5551234" become
                            // "+15551234".
                            if (code == 0){
                                LocalizedToast.showToast("Neo_UC_VER_SUCCESS", act);
                                showExchangePhone2(npi.getPhoneCode() + npi.getPhoneNum());
                            }
                        }
                    });
                }}
        });

    }

    /**
     * First email-change step: the user proves ownership of the current address with a code
     * through verifySecureEmail. Only the literal result "success" moves on to entering the new
     * address.
     */
    private void showChangeBindEmail () {
        btn_bind.setText( NeoLanguageData.getInstance().getString("Neo_sure"));
        btn_bind.setVisibility(View.VISIBLE);
        edit_email.setVisibility(View.VISIBLE);
        edit_email.setHint(NeoLanguageData.getInstance().getString("NEO_UC_INPUT_CUR_EMAIL"));
        edit_code.setVisibility(View.VISIBLE);
        countdown_code.setVisibility(View.VISIBLE);
        nddRole.setVisibility(View.GONE);

        btn_bind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NeoUtils.onCheck("claim:okButton", act, false)) return;
                    if (checkBindEmail(edit_email.getText().toString(), edit_code.getText().toString())) {
                        final String curEmail = edit_email.getText().toString();
                        viewModel.verifySecureEmail(act, curEmail, edit_code.getText().toString(), new Callback3<String>() {
                            @Override
                            public void callback(String result) {
                                if ("success".equals(result)) {
                                    LocalizedToast.showToast("Neo_UC_VER_SUCCESS", act);
                                    // The address sent for verification is passed on as the old
                                    // one, so an edit made while the request was in flight does
                                    // not change it.
                                    showExchangeEmail2(curEmail);
                                }
                            }
                        });
                    }
                }
        });
    }

    /**
     * A true flag shows the claim button and the reward text, and sets the button's listener;
     * false hides both. The role used for claiming comes from the logged-in GameData role id when
     * it is non-empty, otherwise from the dropdown selection.
     */
    private void showClaim(boolean flag) {
        if (flag) {
            btn_claim.setVisibility(View.VISIBLE);
            tvReward2.setVisibility(View.VISIBLE);
            btn_claim.setText( NeoLanguageData.getInstance().getString("Neo_claimreward"));
            btn_claim.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameData gameData = NeoManager.getInstance().getGameData();
                    String loginRoleId = "";
                    // A null GameData or an empty role id leaves loginRoleId empty, and the user
                    // must then pick a role.
                    if (gameData != null && !TextUtils.isEmpty(gameData.getRoleId())) {
                        loginRoleId = gameData.getRoleId();
                    }
                    boolean checkRole = !TextUtils.isEmpty(loginRoleId);
                    // Without a dropdown role and without a login role, a toast asks the user to
                    // pick a role. If the role list is null or empty, the toast says no role
                    // exists instead.
                    if (selectRoleData == null && !checkRole) {
                        if (NeoUtils.onCheck("claim:okButton", act, false)) return;
                        if (datas == null || datas.size() <= 0) {
                            LocalizedToast.showToast("Neo_UC_NO_ROLE", act);
                            return;
                        } else {
                            LocalizedToast.showToast("Neo_UC_CHOOSE_ROLE", act);
                            return;
                        }


                    } else {
                        if (NeoUtils.onCheck("toBind", act, true)) return;
                        // Opens the reward dialog with edition "1", which is passed through to
                        // BindExchangeTask2.
                        checkOpenBrowser(act,NeoManager.getInstance().getGameData(),"1");
                    }
                }
            });
        } else {
            btn_claim.setVisibility(View.GONE);
            tvReward2.setVisibility(View.GONE);
        }
    }

    /**
     * Second email-change step. mEmail is the old address, already verified. The email and code
     * fields are cleared so that the verified values cannot be sent again, and the countdown
     * starts with 3. changeEmail receives the new address, the old one and the code; "success"
     * shows a toast and closes the screen.
     */
    private void showExchangeEmail2(final String mEmail) {
        btn_bind.setText( NeoLanguageData.getInstance().getString("Neo_sure"));
        btn_bind.setVisibility(View.VISIBLE);
        edit_email.setVisibility(View.VISIBLE);
        edit_code.setVisibility(View.VISIBLE);
        countdown_code.setVisibility(View.VISIBLE);
        nddRole.setVisibility(View.GONE);
        edit_email.setText("");
        countdown_code.startCountDown(3);
        edit_code.setText("");
        edit_email.setHint( NeoLanguageData.getInstance().getString("NEO_UC_INPUT_NEW_EMAIL"));
        btn_bind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NeoUtils.onCheck("claim:okButton", act, false)) return;
                    if (checkBindEmail(edit_email.getText().toString(), edit_code.getText().toString())) {
                        viewModel.changeEmail(act, edit_email.getText().toString(), mEmail, edit_code.getText().toString(), new Callback3<String>() {
                            @Override
                            public void callback(String result) {
                                if ("success".equals(result)) {
                                    LocalizedToast.showToast("Neo_UC_CHANGBIND_SUCCESS", act);
                                    finish();
                                }
                            }
                        });

                    }

                }
        });
    }

    /**
     * Second phone-change step. mPhone is the already verified old number. The phone input is
     * reset and its hint asks for the new mobile. RebindMobileTask runs on a worker thread with
     * the country code, code, new number and old number; result code 0 shows a toast and closes
     * the screen.
     */
    private void showExchangePhone2(final String mPhone) {
        btn_bind.setText( NeoLanguageData.getInstance().getString("Neo_sure"));
        btn_bind.setVisibility(View.VISIBLE);
        npi.setVisibility(View.VISIBLE);
        edit_code.setVisibility(View.VISIBLE);
        countdown_code.setVisibility(View.VISIBLE);
        nddRole.setVisibility(View.GONE);
        countdown_code.startCountDown(3);
        edit_code.setText("");
        npi.setHint( NeoLanguageData.getInstance().getString("NEO_UC_INPUT_NEW_MOBILE"));
        npi.reset();
        btn_bind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NeoUtils.onCheck("claim:okButton", act, false)) return;
                    String phoneNum = npi.getPhoneNum();
                    String phoneCode = edit_code.getText().toString();
                    if (checkBindPhone(phoneNum, phoneCode)) {
                        ThreadUtil.runInSubThread(new RebindMobileTask(viewModel, npi.getPhoneCode(), phoneCode, phoneNum, mPhone, act, new Callback2<String>() {
                            @Override
                            public void callback(int code, String result) {
                                if (code == 0){
                                    LocalizedToast.showToast("Neo_UC_CHANGBIND_SUCCESS", act);
                                    finish();
                                }
                            }
                        }));
                    }
                }
        });
    }

    private void showNeedBind() {
        if(isEmail()){
            LocalizedTextUtils.setLocalizedText("Neo_UC_NOT_BIND_EMAIL", tv_state);
            edit_email.setVisibility(View.VISIBLE);
            npi.setVisibility(View.GONE);
            edit_email.setHint( NeoLanguageData.getInstance().getString("Neo_UC_EMAIL_HINT"));
        }else{
            LocalizedTextUtils.setLocalizedText("Neo_UC_NOT_BIND_MOBILE", tv_state);
            edit_email.setVisibility(View.GONE);
            npi.setVisibility(View.VISIBLE);
        }
        btn_bind.setText( NeoLanguageData.getInstance().getString("Neo_UC_BIND_TEXT"));
        btn_bind.setOnClickListener(view -> {
            ThreadUtil.checkThread(new BindClearer());
            if (isEmail()) {
                String email = edit_email.getText().toString();
                String code = edit_code.getText().toString();
                if (NeoUtils.onCheck("toBind", act, true)) return;
                email = email.trim().replaceAll(" ", "");
                code = code.trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(email)) return;
                if (TextUtils.isEmpty(code)) {
                    LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), act);
                    return;
                }
                // The email format is checked after spaces are removed, so spaces alone never make
                // an address invalid.
                if (!NeoUtils.isEmail(email)) {
                    LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), act);
                    return;
                }
                try {
                    NeoLog.i("bindEmailHttp", "android bindEmailHttp########", "");
                    ProgressUtil.getInstance().openProgressDialog(act);
                    // selectRoleData may still be null here; it is passed as is.
                    ThreadUtil.runInSubThread(new BindEmailTask2(viewModel, act, email, code, selectRoleData));
                } catch (Exception e) {
                    NeoLog.e("setToBind", "neo bind is Exception:", e);
                }
            } else {
                String phoneNum = npi.getPhoneNum();
                String code = edit_code.getText().toString();
                String phoneCode = npi.getPhoneCode();
                phoneNum = phoneNum.trim().replaceAll(" ", "");
                // Only the "+" is removed from the country code, so "+63" is sent as "63".
                phoneCode = phoneCode.trim().replace("+", "");
                code = code.trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(phoneNum)) return;
                if (TextUtils.isEmpty(code)) {
                    LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), act);
                    return;
                }
                try {
                    NeoLog.i("bindPhoneHttp", "android bindPhoneHttp########", "");
                    ProgressUtil.getInstance().openProgressDialog(act);
                    ThreadUtil.runInSubThread(new BindPhoneTask(viewModel, act, code, phoneNum, phoneCode, selectRoleData));
                } catch (Exception e) {
                    NeoLog.e("setBind", "neo bind is Exception:", e);
                }
            }
        });
        btn_bind.setVisibility(View.VISIBLE);
        edit_code.setVisibility(View.VISIBLE);
        countdown_code.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the role dropdown only when game data exists, has no role id and no role was picked
     * yet. When the login already carries a role, the dropdown stays hidden and claiming uses that
     * role.
     */
    private void showSetRole() {

        GameData gameData = NeoManager.getInstance().getGameData();
        if (gameData != null && TextUtils.isEmpty(gameData.getRoleId()) && selectRoleData == null) {
            viewModel.getRoleList(this, new Callback3<String>() {
                @Override
                public void callback(String result) {
                    try {
                        // Gson needs a TypeToken to keep the ArrayList<RoleData> element type at
                        // runtime; a plain class literal would lose it to erasure.
                        Type type = new TypeToken<ArrayList<RoleData>>() {
                        }.getType();
                        datas = new Gson().fromJson(result, type);
                        nddRole.setVisibility(View.VISIBLE);

                        AdapterView.OnItemSelectedListener roleSelectListener =
                                new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // position indexes datas, the same list given to the
                                        // adapter, so the two stay in step.
                                        selectRoleData = datas.get(position);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                };
                        RoleSpinnerAdapter adapter = new RoleSpinnerAdapter(act, datas);
                        nddRole.setPrompt("");
                        nddRole.setAdapter(adapter);
                        // Selects the first role at the start. If the list is empty or malformed,
                        // the exception is caught and the dropdown keeps whatever state it had
                        // reached.
                        nddRole.setSelection(0);
                        nddRole.setOnItemSelectedListener(roleSelectListener);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Returns true only for a non-empty address that NeoUtils.isEmail accepts. Both failures show
     * the same localized error, and success clears the error line.
     */
    public boolean checkBindEmail(String email, String code) {
        if (TextUtils.isEmpty(email)) {
            showError( NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
            return false;
        } else if (!NeoUtils.isEmail(email)) {
            showError( NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
            return false;
        }
        else {
            showError("");
        }
        return true;
    }

    /**
     * Only an empty number fails. The second argument is not read, so any code, including an empty
     * one, passes.
     */
    public boolean checkBindPhone(String phoneNum, String phoneCode) {
        if (TextUtils.isEmpty(phoneNum)) {
            showError( NeoLanguageData.getInstance().getString("Neo_EMPTY_PHONE"));
            return false;
        }
        else {
            showError("");
        }
        return true;
    }

    /**
     * Same check as checkBindEmail for a single address; it is used before a verification code is
     * requested.
     */
    public boolean checkEmailSendMsg(String email) {
        if (TextUtils.isEmpty(email)) {
            showError( NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
            return false;
        } else if (!NeoUtils.isEmail(email)) {
            showError( NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
            return false;
        } else {
            showError("");
        }
        return true;
    }

    /**
     * Builds the reward dialog in code on the UI thread, so it can be called from any thread. The
     * layout is 340dp by 240dp and centred, with a divider, two text lines and two stacked 300dp
     * buttons. The dialog is kept in the dialog field so that the loading observer can close it.
     */
    public void checkOpenBrowser(final Activity activity, final GameData data, final String edition) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The three texts come from rewardtext keys 3, 4 and 5: title, dismiss label and
                // claim label. The first text view is also filled from key 5.
                String title = LocalizedTextAppender.appendLocalized("Neo_rewardtext3", new StringBuilder(""));
                String dismissText = LocalizedTextAppender.appendLocalized("Neo_rewardtext4", new StringBuilder(""));
                String claimText = LocalizedTextAppender.appendLocalized("Neo_rewardtext5", new StringBuilder(""));
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so only the two buttons close the dialog.
                dialog.setCancelable(false);
                RelativeLayout rl = new RelativeLayout(activity);
                rl.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE,Color.WHITE,0,rule));
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rl_params.height = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 240);
                rl_params.width = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 340);
                rl_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                rl_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                NeoUtils.setNewBackgroud(activity, rl, 340, false);
                setLibel1(rl);
                RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tvParams.setMarginStart((int) DensityUtil.toPixels(activity,TypedValue.COMPLEX_UNIT_DIP, 40));
                tvParams.topMargin = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 12);
                TextView text = new TextView(activity);
                text.setTextColor(Color.BLACK);
                text.setTextSize(15);
                LocalizedTextHelper.appendLocalizedText("Neo_rewardtext5" ,new StringBuilder(""),text);
                // adds the view with the given params and returns fresh wrap-content params for the next view
                RelativeLayout.LayoutParams tvParams2 = ViewLayoutHelper.addViewWithParams(rl, text,tvParams,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tvParams2.setMarginStart((int) DensityUtil.toPixels(activity,TypedValue.COMPLEX_UNIT_DIP, 50));
                tvParams2.topMargin = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 60);
                tvParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                TextView text2 = new TextView(activity);
                text2.setTextColor(Color.BLACK);
                text2.setTextSize(15);
                text2.setText(title);
                // addViewWithParams hands back new params after adding text2; they are reused for
                // the dismiss button 135dp from the top.
                RelativeLayout.LayoutParams btnParams = ViewLayoutHelper.addViewWithParams(rl, text2,tvParams2,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                btnParams.height = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
                btnParams.width = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
                btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                btnParams.topMargin = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 135);
                Button btn = new Button(activity);
                btn.setPadding(0, 0, 0, 0);
                btn.setText(dismissText);
                btn.setAllCaps(false);
                btn.setTextColor(Color.WHITE);//textColor
                Drawable background = NeoUtils.createRectangleDrawable(activity.getResources().getColor(ResUtil.getInstance(activity).getIdentifier("color_red", "color")),Color.WHITE,0,rule);
                btn.setBackground(background);
                NeoUtils.setOnTouch(btn);

                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing stores the current time from NeoUtils.getTimes(false), as a
                        // string, under "init_update" before closing.
                        long times = NeoUtils.getTimes(false);
                        PrefsUtil.saveStringPreference(NeoManager.getInstance().getContext(), "init_update", "init_update",
                                times + "");
                        dialog.dismiss();
                    }
                });

                rl.addView(btn,btnParams);

                RelativeLayout.LayoutParams btnParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                btnParams1.height = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
                btnParams1.width = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
                btnParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // At 180dp the claim button sits 45dp below the dismiss button's top, just under
                // the 35dp height of that button.
                btnParams1.topMargin = (int) DensityUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 180);
                Button btn1 = new Button(activity);
                btn1.setPadding(0, 0, 0, 0);
                btn1.setText(claimText);
                btn1.setAllCaps(false);
                btn1.setTextColor(Color.WHITE);//textColor
                Drawable background1 = NeoUtils.createRectangleDrawable(activity.getResources().getColor(ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")),Color.WHITE,0,rule);
                btn1.setBackground(background1);
                NeoUtils.setOnTouch(btn1);
                btn1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NeoUtils.onCheck("claim:okButton", act, false)) return;
                        // Runs the exchange on a worker thread with the data captured when the
                        // dialog was opened, the current role selection and the channel, then
                        // closes the dialog at once without waiting for the result.
                        ThreadUtil.runInSubThread(new BindExchangeTask2(viewModel, data, selectRoleData, act, isEmail(), edition));
                        dialog.dismiss();
                    }
                });
                rl.addView(btn1,btnParams1);
                dialog.setContentView(rl, rl_params);
                dialog.show();
            }
        });
    }

    /**
     * Fails only on an empty number; it is used before a phone code is requested.
     */
    public boolean checkPhoneSendMsg(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            showError( NeoLanguageData.getInstance().getString("Neo_EMPTY_PHONE"));
            return false;
        } else {
            showError("");
        }
        return true;
    }

    /**
     * Bind type 1 means email; any other value takes the phone paths throughout this class.
     */
    public boolean isEmail() {
        return getBindType() == 1;
    }

    /**
     * Setup order matters: act and the views must exist before any observer or listener runs, and
     * the presenter gets its context and bindType before refreshBindInfo is started with a
     * callback that holds it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_uc_secrt_bind_email"));
        this.act = this;
        setStatusBar();
        if (neoUserHeadView != null) {
            String titleString = getTitleString();
            neoUserHeadView.setTitle(titleString);
        }
        initView();
        viewModel = new ViewModelProvider(this).get(BindPresenter.class);
        viewModel.context = this;
        final int type = viewModel.bindType = getBindType();
        NeoSDK.getInstance().refreshBindInfo("1", new BindRefreshCallback(viewModel, type));
        // build the country code list from the cached mobile list
        JSONObject mobileList = MobileListManager.getInstance().requestJson;
        BindPhoneData phoneData = new BindPhoneData();
        ArrayList<PhoneCode> codeList = new ArrayList<>();
        if (mobileList != null) {
            Iterator<String> keys = mobileList.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                try {
                    String code = (String) mobileList.get(name);
                    PhoneCode phoneCode = new PhoneCode();
                    phoneCode.setCode(code);
                    phoneCode.setName(name);
                    codeList.add(phoneCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            phoneData.setLists(codeList);
            // setValue runs before the observer below is added; LiveData keeps the latest value
            // and passes it on when that observer becomes active, so the list still reaches npi.
            viewModel.result.setValue(phoneData);
        }
        viewModel.message.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable final String msg) {
                // A message only matters while the image captcha dialog is showing. It is parsed
                // as JSON, and its "codeUrl" loads a new captcha image; a parse failure is printed
                // and ignored.
                if (!TextUtils.isEmpty(msg) && (imgDialog != null && imgDialog.isShowing())) {
                    try {
                        JSONObject imgCode = new JSONObject(msg);
                        String codeUrl = imgCode.getString("codeUrl");
                        imgDialog.refreshCaptcha(codeUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        viewModel.result.observe(this, new Observer<BindPhoneData>() {
            @Override
            public void onChanged(@Nullable BindPhoneData datalist) {
                if (datalist != null && datalist.getLists() != null) {
                    // The default entry picks the preselected dial code; without one, an empty
                    // code is passed.
                    if (datalist.getDefalut() != null) {
                        npi.setCodeList(datalist.getLists(), datalist.getDefalut().getCode());
                    } else {
                        npi.setCodeList(datalist.getLists(), "");
                    }
                }
            }
        });
        viewModel.roles.observe(this, new Observer<BindChannelResult>() {
            @Override
            public void onChanged(@Nullable BindChannelResult value) {
                parseBindState(value);
            }
        });

        viewModel.errorCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer errorCode) {
                // Switches to the UI thread before touching views. A positive value starts the
                // countdown with that value, and any change closes the captcha dialog.
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode != null && errorCode > 0) {
                            countdown_code.startCountDown(errorCode);
                        }
                        if (imgDialog != null) {
                            imgDialog.dismiss();
                        }
                    }
                });
            }
        });

        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A true loading value closes the reward dialog, if one was built; false and null
                // are ignored.
                if (aBoolean != null && aBoolean) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the phone data held by the MobileListManager singleton so that it does not
        // outlive this screen.
        MobileListManager.getInstance().phoneData = null;
    }

    private void reset(){

    }

    /**
     * The dial-code list of the phone input is refreshed each time the screen is brought back with
     * a new intent or resumed.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            npi.refreshCode();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            npi.refreshCode();
        } catch (Exception e) {
        }
    }

    /**
     * Null and empty both hide the error line, so showError("") is how the check methods clear an
     * earlier error.
     */
    public void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            tvError.setText("");
            tvError.setVisibility(View.GONE);
        } else {
            tvError.setText(error);
            tvError.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Views are found by resource name at runtime through getIdentifier in the app's package, so
     * the layout must define each named id or findViewById returns null. Corner radii are
     * converted by hand as density times dp plus 0.5, then truncated: at density 2, 30dp gives
     * 60.5, stored as 60.
     */
    private void initView() {
        nddRole = this.findViewById(getResources().getIdentifier("neo_spinner", "id", getApplicationInfo().packageName));
        tvError = this.findViewById(getResources().getIdentifier("tv_error", "id", getApplicationInfo().packageName));
        // The error icon is drawn 12dp square with 5dp padding to the left of the error text;
        // setBounds is required because setCompoundDrawables does not size the drawable.
        Drawable icErr = ResourceHelper.loadDrawable(tvError.getContext(), "fenlevo/img/user_secret/icon_error");
        icErr.setBounds(0, 0,
                DensityUtil.dpToPx(tvError.getContext(), 12), DensityUtil.dpToPx(tvError.getContext(), 12));
        tvError.setCompoundDrawables(icErr, null, null, null);
        tvError.setCompoundDrawablePadding(DensityUtil.dpToPx(tvError.getContext(), 5));
        int col1 = Color.parseColor("#f7f9f9");
        // At density 3, 8dp gives 24.5, stored as 24 px.
        nddRole.setBackground(ResourceHelper.createGradientDrawable(col1, col1, 0, (int) (getResources().getDisplayMetrics().density * 8 + 0.5f))); // 8
        edit_email = this.findViewById(getResources().getIdentifier("edit_email", "id", getApplicationInfo().packageName));
        edit_email.setHintTextColor(Color.parseColor("#888888"));
        NeoUtils.setZifu(edit_email);
        tvError.setVisibility(View.GONE);

        edit_img_code =  this.findViewById(getResources().getIdentifier("edit_img_code", "id", getApplicationInfo().packageName));
        iv_img = this.findViewById(getResources().getIdentifier("iv_img", "id", getApplicationInfo().packageName));
        npi = this.findViewById(getResources().getIdentifier("input_phone", "id", getApplicationInfo().packageName));
        tv_state = this.findViewById(getResources().getIdentifier("tv_state", "id", getApplicationInfo().packageName));
        tvReward2 = this.findViewById(getResources().getIdentifier("tv_reward2", "id", getApplicationInfo().packageName));
        neoImgCodeView = this.findViewById(getResources().getIdentifier("img_code", "id", getApplicationInfo().packageName));
        int radius = (int) (getResources().getDisplayMetrics().density * 30 + 0.5f);
        edit_email.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(this,"neo_eff3f4"),
                Color.WHITE, 0, radius));
        edit_code = this.findViewById(getResources().getIdentifier("edit_code", "id", getApplicationInfo().packageName));
        edit_code.setHintTextColor(Color.parseColor("#888888"));
        edit_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit_code.setHint( NeoLanguageData.getInstance().getString("Neo_UC_CHECK_CODE"));
        edit_code.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(this,"neo_eff3f4"),
                Color.WHITE, 0, radius));
        edit_img_code.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(this,"neo_eff3f4"),
                Color.WHITE, 0, radius));

        btn_bind = this.findViewById(getResources().getIdentifier("btn_bind", "id", getApplicationInfo().packageName));
        btn_bind.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
        btn_claim = this.findViewById(getResources().getIdentifier("btn_claim", "id", getApplicationInfo().packageName));
        btn_claim.setBackground(ResourceHelper.createGradientDrawable( Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
        countdown_code = this.findViewById(getResources().getIdentifier("countdown_code", "id", getApplicationInfo().packageName));
        // The countdown view doubles as the send-code button. After the input passes its check,
        // the code request waits for a captcha answer: a token from
        // LoginManager.getCloudflareToken when useCaptcha is set, or the text typed into a new
        // ImageCodeDialog otherwise. In either case the progress dialog opens only when that
        // answer arrives.
        countdown_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NeoUtils.onCheck("claim:okButton", act, false)) return;
                if (isEmail()) {
                    final String email = edit_email.getText().toString().trim().replaceAll(" ", "");
                    if (checkEmailSendMsg(email)) {
                        try {
                            if (SdkInitializer.getInstance().useCaptcha) {
                                LoginManager.getCloudflareToken(act, new TranslationCallBack() {
                                    @Override
                                    public void onSuccess(String cloudflareToken) {
                                        NeoLog.i("bindCodeHttp", "android bindCodeHttp########", "");
                                        ProgressUtil.getInstance().openProgressDialog(act);
                                        ThreadUtil.runInSubThread(new BindCodeTask2(viewModel, act, email, cloudflareToken));
                                    }
                                    // A token error sends nothing and opens no progress dialog.
                                    @Override
                                    public void onError(int i, String s) {

                                    }
                                });
                            } else {
                                // A new dialog is made for each tap and replaces the field, so the
                                // observers only reach the latest one.
                                imgDialog = new ImageCodeDialog(act);
                                imgDialog.setClick(new StringCallback4() {
                                    @Override
                                    public void callBack(String code) {
                                        NeoLog.i("bindCodeHttp", "android bindCodeHttp########", "");
                                        ProgressUtil.getInstance().openProgressDialog(act);
                                        ThreadUtil.runInSubThread(new BindCodeTask2(viewModel, act, email, code));
                                    }
                                });
                                imgDialog.show();
                            }
                        } catch (Exception e) {
                            NeoLog.e("setRefresh", "neo bind is Exception:", e);
                        }
                    }
                } else {
                    final String phone = npi.getPhoneNum().trim().replaceAll(" ", "");
                    if (checkPhoneSendMsg(phone)) {
                        try {
                            if (SdkInitializer.getInstance().useCaptcha) {
                                LoginManager.getCloudflareToken(act, new TranslationCallBack() {
                                    @Override
                                    public void onSuccess(String cloudflareToken) {
                                        ProgressUtil.getInstance().openProgressDialog(act);
                                        // isChangBind is read when the token arrives, so it
                                        // reflects a change-bind tap made before that moment.
                                        if (isChangBind) {
                                            ThreadUtil.runInSubThread(new BindCodeRequest(viewModel, act, phone, npi.getPhoneCode(), cloudflareToken, 3));
                                        } else {
                                            ThreadUtil.runInSubThread(new BindCodeRequest(viewModel, act, phone, npi.getPhoneCode(), cloudflareToken, 1));
                                        }
                                    }
                                    @Override
                                    public void onError(int i, String s) {

                                    }
                                });
                            } else {
                                imgDialog = new ImageCodeDialog(act);
                                imgDialog.setClick(new StringCallback4() {
                                    @Override
                                    public void callBack(String code) {
                                        ProgressUtil.getInstance().openProgressDialog(act);
                                        if (isChangBind) {
                                            ThreadUtil.runInSubThread(new BindCodeRequest(viewModel, act, phone, npi.getPhoneCode(), code, 3));
                                        } else {
                                            ThreadUtil.runInSubThread(new BindCodeRequest(viewModel, act, phone, npi.getPhoneCode(), code, 1));
                                        }
                                    }
                                });
                                imgDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        tv_email_content = this.findViewById(getResources().getIdentifier("tv_email_content", "id", getApplicationInfo().packageName));
        iv_img = this.findViewById(getResources().getIdentifier("iv_img", "id", getApplicationInfo().packageName));
        // Only bind type 2 replaces the header image with the phone icon; other types keep the
        // layout's image.
        if (getBindType() == 2) {
            iv_img.setImageSrcText("fenlevo/img/user_secret/phone");
        }
    }
}
