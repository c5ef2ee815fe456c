/*
 * A deletion precondition screen. onCreate reads qid and remark from the intent, builds the views
 * with Next disabled, then starts CheckDeleteUserListTask on a sub thread. The task's callback
 * hands a JSON string to parseCheckStatus, which builds four pass/fail rows and posts
 * showCheckResult to the UI thread. When status is 1, Next is enabled and leads through
 * CheckNextListener to openDelUserWeb. That forwards qid, remark and needPassword to
 * DelUserWebActivity and finishes this screen. Otherwise both buttons are hidden and a
 * cannot-delete message with a customer service link is shown.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ui.CheckDeleteUserListTask;
import app.ui.DeleteAccountCheck2Dialog;
import app.ui.DeleteAccountCheckItem;
import app.ui.DeleteAccountCheckRule;
import app.ui.DeleteAccountHint;
import app.ui.ItemListAdapter;
import app.ui.ResourceHelper;
import app.ui.Callback3;
import app.ui.SingletonHolder2;

import org.json.JSONObject;

public class DelAccountCheckActivity extends Activity {
    public RecyclerView checkList;
    public Button btnNext;
    public Button btnCancel;
    /**
     * Rule id from the list screen. It is 0 when the extra is absent and is passed unchanged to
     * the web step.
     */
    public int qid;
    /**
     * Can be null when the previous screen sent no remark; it is forwarded as-is.
     */
    public String remark;
    /**
     * Set by the first openDelUserWeb call, so repeated Next taps launch only one
     * DelUserWebActivity.
     */
    public boolean startNext = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayoutId(this, "act_del_account_check"));
        qid = getIntent().getIntExtra("qid", 0);
        remark = getIntent().getStringExtra("remark");
        initViews();
        // This must run after initViews, because showCheckResult uses checkList and btnNext.
        loadCheckStatus();
    }

    public final void initViews() {
        checkList = findViewById(ResourceHelper.getViewId(this, "rv"));
        btnCancel = findViewById(ResourceHelper.getViewId(this, "btn_cancel"));
        btnNext = findViewById(ResourceHelper.getViewId(this, "btn_next"));
        btnNext.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));
        // Next stays disabled and shown in neo_text_color until a result with status 1 arrives.
        btnNext.setEnabled(false);
        btnNext.setBackgroundColor(ResUtil.getColor(this, "neo_text_color"));
        btnCancel.setText(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_undelete"));
        btnCancel.setOnClickListener(v -> finish());
        NeoUserHeadView headView = findViewById(ResourceHelper.getViewId(this, "headView"));
        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check"));
        headView.setLeftOnclick(new CheckCloseListener(this));
    }

    public final void loadCheckStatus() {
        SingletonHolder2.getInstance();
        Callback3 callback = res -> parseCheckStatus((String) res);
        // The task runs through ThreadUtil.runInSubThread, so its result comes only through the
        // callback.
        ThreadUtil.runInSubThread(new CheckDeleteUserListTask(this, callback));
    }

    public final void parseCheckStatus(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            ItemListAdapter listAdapter = new ItemListAdapter();
            ArrayList items = new ArrayList<>();
            // Each row is true only when its field is exactly 1; for example, loginStatus 0 or 2
            // gives false. If any of the four keys is missing, getInt throws and the error is
            // printed. Nothing is posted, so the list stays empty and Next stays disabled.
            items.add(new DeleteAccountCheckRule(1 == jsonObj.getInt("passwordStatus")));
            items.add(new DeleteAccountCheck2Dialog(1 == jsonObj.getInt("loginStatus")));
            items.add(new DeleteAccountHint(1 == jsonObj.getInt("deviceStatus")));
            items.add(new DeleteAccountCheckItem(1 == jsonObj.getInt("newAccount")));
            listAdapter.items = items;
            // The adapter holds the check and cross bitmaps through WeakReference.
            listAdapter.selectedBitmap = new WeakReference<>(ResUtil.getBitmap(this, "fenlevo/img/check-square-fill"));
            listAdapter.normalBitmap = new WeakReference<>(ResUtil.getBitmap(this, "fenlevo/img/close-square-fill"));
            // All view changes go through runInUiThread, because this method is reached from the
            // task callback.
            ThreadUtil.runInUiThread(() -> showCheckResult(listAdapter, jsonObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCheckResult(ItemListAdapter adapter, JSONObject jsonObj) {
        checkList.setLayoutManager(new LinearLayoutManager(this));
        // The list is bound before status is read, so the rows still show if status is missing.
        checkList.setAdapter(adapter);
        try {
            // The whole JSON object goes to the listener so needPassword is read when Next is
            // tapped. Any status other than 1 takes the cannot-delete branch.
            if (jsonObj.getInt("status") == 1) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundColor(ResUtil.getColor(this, "colorMediumSeaGreen"));
                btnNext.setOnClickListener(new CheckNextListener(this, jsonObj));
            } else {
                findViewById(ResourceHelper.getViewId(this, "btn_next")).setVisibility(View.GONE);
                findViewById(ResourceHelper.getViewId(this, "btn_cancel")).setVisibility(View.GONE);
                TextView tvCantDel = findViewById(ResourceHelper.getViewId(this, "tv_cant_del"));
                tvCantDel.setVisibility(View.VISIBLE);
                tvCantDel.setText(buildCannotDelText());
                // Without LinkMovementMethod, taps would not reach the CustomerServiceSpan.
                tvCantDel.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final SpannableString buildCannotDelText() {
        String content = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cannot");
        SpannableString activateSpan = new SpannableString(content);
        CustomerServiceSpan customerServiceSpan = new CustomerServiceSpan(this);
        String link = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cannot_link");
        // The link text is located inside the message. For example, with content "Please contact
        // support" and link "contact support", indexOf gives 7 and both spans cover 7 to 22.
        int linkIndex = content.indexOf(link);
        activateSpan.setSpan(customerServiceSpan, linkIndex, linkIndex + link.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activateSpan.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(this, "main_color")), linkIndex, linkIndex + link.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return activateSpan;
    }

    public final void openDelUserWeb(boolean needPassword) {
        if (startNext) return;
        startNext = true;
        SingletonHolder2.getInstance();
        Intent intent = new Intent(this, DelUserWebActivity.class);
        intent.putExtra("qid", qid);
        intent.putExtra("remark", remark);
        intent.putExtra("needPassword", needPassword);
        startActivity(intent);
        // Finishing means Back from the web step does not return to this check screen.
        finish();
    }
}
