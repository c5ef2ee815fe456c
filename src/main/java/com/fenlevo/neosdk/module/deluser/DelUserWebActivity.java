/*
 * Shows the account-deletion terms in a web view, with a next button that unlocks after a
 * ten-second countdown and a cancel button. onCreate loads the page, reads qid, needPassword and
 * remark from the launching Intent, starts NextCountDownTimer and attaches the listeners.
 * NextButtonListener then either shows the password dialog or submits the deletion with qid and
 * remark. ScrollChangeListener hides both buttons while the page scrolls and posts message 1 to
 * DelUserWebHandler; onDestroy clears that handler's messages and cancels the timer.
 */
package com.fenlevo.neosdk.module.deluser;

import android.os.Bundle;
import android.widget.Button;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.config.NeoData;

public class DelUserWebActivity extends TestWebviewActivity {
    public Button nextButton;
    public Button cancelButton;
    public NextCountDownTimer timer;
    public DelUserWebHandler handler;
    public int qid;
    public boolean needPassword;
    public String remark;

    /**
     * The back key walks back through the page history first and leaves the activity only when no
     * earlier page exists.
     */
    @Override
    public final void onBackPressed() {
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new DelUserWebHandler(this);
        if (NeoData.getInstance().isZD()) {
            loadUrl("https://privacy.publisher.example/");
        } else {
            loadUrl(NeoUrl.getDelUserUrl());
        }
        // Looks up view ids by name at runtime; getIdentifier returns 0 for an unknown name, and
        // the calls on the button below would then fail.
        cancelButton = findViewById(getResources().getIdentifier("btn_cancel", "id", getApplicationInfo().packageName));
        nextButton = findViewById(getResources().getIdentifier("btn_next", "id", getApplicationInfo().packageName));
        nextButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));
        nextButton.setEnabled(false);
        nextButton.setBackgroundColor(ResUtil.getColor(this,"neo_text_color"));
        cancelButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_undelete"));
        // This listener is replaced further down by DelUserWebCloseListener, because the later
        // setOnClickListener call wins.
        cancelButton.setOnClickListener(view -> finish());
        NeoUserHeadView head = findViewById(getResources().getIdentifier("headView", "id", getApplicationInfo().packageName));
        head.setLeftOnclick(new BackClickListener(this));
        if (timer == null) {
            timer = new NextCountDownTimer(this);
            timer.start();
        }
        // If the Intent lacks these extras, qid is 0, needPassword is false and remark is null.
        qid = getIntent().getIntExtra("qid", 0);
        needPassword = getIntent().getBooleanExtra("needPassword", false);
        remark = getIntent().getStringExtra("remark");
        head.setTitle(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_title"));
        cancelButton.setOnClickListener(new DelUserWebCloseListener(this));
        nextButton.setOnClickListener(new NextButtonListener(this));
        getWebView().setOnScrollChangeListener(new ScrollChangeListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed message 1, so the handler does not touch the buttons after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
    }
}
