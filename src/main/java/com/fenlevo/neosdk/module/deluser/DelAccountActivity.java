/*
 * Shows the first account-deletion screen: a list of deletion rules, a next button that starts
 * disabled, and a cancel button, with the header's left button also closing the screen. onCreate
 * finds the views by resource name and sets their localized texts and listeners. It then starts
 * DeleteUserListRunnable on a sub-thread with a RuleListCallback, which builds the rule adapter
 * from the returned JSON and posts the list setup back to the UI thread.
 */
package com.fenlevo.neosdk.module.deluser;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.SingletonHolder2;
import app.ui.DeleteRuleAdapter;
import app.ui.DeleteUserListRunnable;
import app.ui.ResourceHelper;

public class DelAccountActivity extends Activity {
    /**
     * RuleListCallback writes ruleAdapter directly from its background callback, so these fields
     * are public.
     */
    public RecyclerView ruleList;
    public DeleteRuleAdapter ruleAdapter;
    public Button nextButton;
    public Button cancelButton;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayoutId(this, "act_del_account"));
        ruleList = findViewById(ResourceHelper.getViewId(this, "rv"));
        nextButton = findViewById(ResourceHelper.getViewId(this, "btn_next"));
        NeoUserHeadView head = findViewById(ResourceHelper.getViewId(this, "userHead"));
        head.setLeftOnclick(new CloseClickListener(this));
        cancelButton = findViewById(ResourceHelper.getViewId(this, "btn_cancel"));
        nextButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));
        cancelButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_undelete"));
        // Next starts disabled and tinted with neo_text_color; nothing in onCreate enables it.
        nextButton.setEnabled(false);
        nextButton.setBackgroundColor(ResUtil.getColor(this,"neo_text_color"));
        nextButton.setOnClickListener(new DelAccountNextListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        SingletonHolder2.getInstance();
        RuleListCallback callback = new RuleListCallback(this);
        // Loads the deletion rules in the background
        ThreadUtil.runInSubThread(new DeleteUserListRunnable(this, callback));
    }
}
