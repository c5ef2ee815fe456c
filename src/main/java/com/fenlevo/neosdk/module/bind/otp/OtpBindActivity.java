/*
 * Shows what is needed to set up OTP binding: an image decoded from the imgContent extra, the
 * account name and the secret, each with a copy icon, plus localized instructions. The three
 * extras are read in onCreate and kept in fields that the copy listeners read later. Next opens
 * the MFA bind dialog through ShowMfaListener, and its OtpCheckCallback submits the entered code.
 * On success, BindSuccessRunnable dismisses that dialog and finishes this activity. Back, by the
 * icon or the system key, shows the shared OtpUnbindDialog instead of leaving.
 */
package com.fenlevo.neosdk.module.bind.otp;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFABindView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

import app.ui.LocalizedTextUtils;
import app.ui.OtpUnbindDialog;

public class OtpBindActivity extends FragmentActivity {
    /**
     * Intent extra "imgContent", turned into a bitmap by NeoUtils.getImage.
     */
    public String imageContent;
    public String userName;
    /**
     * Intent extra "secret", shown in tv_key and copied by KeyCopyListener.
     */
    public String secret;
    /**
     * Set by ShowMfaListener; BindSuccessRunnable dismisses it after a successful bind.
     */
    public NeoMFABindView mfaBindView;

    @Override
    public final void onBackPressed() {
        // A single OtpUnbindDialog is created lazily and reused across back presses.
        // super.onBackPressed is not called, so back by itself does not close the screen.
        if (OtpUnbindDialog.instance == null) {
            OtpUnbindDialog.instance = new OtpUnbindDialog();
        }
        OtpUnbindDialog.instance.show(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise the
        // call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and view ids are resolved by name at runtime through ResUtil instead of from
        // generated constants.
        setContentView(ResUtil.getInstance(this).getLayoutId("act_opt_info"));
        imageContent = getIntent().getStringExtra("imgContent");
        userName = getIntent().getStringExtra("name");
        secret = getIntent().getStringExtra("secret");

        TextView mUserNameView = findViewById(ResUtil.getInstance(this).getViewId("tv_userName"));
        TextView mKeyView = findViewById(ResUtil.getInstance(this).getViewId("tv_key"));
        ImageView mUserNameCopyView = findViewById(ResUtil.getInstance(this).getViewId("iv_copy_userName"));
        ImageView mKeyCopyView = findViewById(ResUtil.getInstance(this).getViewId("iv_copy_key"));
        ImageView mImgView = findViewById(ResUtil.getInstance(this).getViewId("iv_img"));

        TextView mTitleView = findViewById(ResUtil.getInstance(this).getViewId("tv_title"));
        mTitleView.setText(NeoLanguageData.getInstance().getString("Neo_OTP_Title"));
        TextView mFristView = findViewById(ResUtil.getInstance(this).getViewId("tv_frist"));
        mFristView.setText(NeoLanguageData.getInstance().getString("Neo_OTP_TIPS_1"));
        TextView mSecondView = findViewById(ResUtil.getInstance(this).getViewId("tv_second"));
        mSecondView.setText(NeoLanguageData.getInstance().getString("Neo_OTP_TIPS_2"));
        TextView mThridView = findViewById(ResUtil.getInstance(this).getViewId("tv_thrid"));
        LocalizedTextUtils.setLocalizedText("Neo_OTP_TIPS_3", mThridView);


        // A missing or unreadable image string only leaves the image empty; the rest of the screen
        // is still set up.
        try {
            mImgView.setImageBitmap(NeoUtils.getImage(imageContent));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUserNameCopyView.setImageBitmap(ResUtil.getBitmap(this, "fenlevo/img/neo_copy"));
        mUserNameCopyView.setOnClickListener(new UserNameCopyListener(this));
        mKeyCopyView.setImageBitmap(ResUtil.getBitmap(this, "fenlevo/img/neo_copy"));
        mKeyCopyView.setOnClickListener(new KeyCopyListener(this));
        mKeyView.setText(secret);
        mUserNameView.setText(userName);

        ImageView back = (ImageView) findViewById(ResUtil.getInstance(this).getViewId("iv_back"));
        back.setBackground(new BitmapDrawable(getResources(), ResUtil.getBitmap(this, "fenlevo/img/new_back")));
        back.setOnClickListener(new BackClickListener(this));
        Button mNextView = findViewById(ResUtil.getInstance(this).getViewId("next"));
        mNextView.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));
        mNextView.setOnClickListener(new ShowMfaListener(this));
    }
}
