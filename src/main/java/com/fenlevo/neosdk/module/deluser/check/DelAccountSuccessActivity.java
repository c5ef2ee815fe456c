/*
 * A confirmation screen shown after a deletion request. It reads applicationNo, dayNum, csEmail
 * and expectedDeletionTime from the intent and fills the localized templates with them. It makes
 * applicationNo a clickable span that copies it, shows the deletion time line only when that time
 * is positive, and closes on OK.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

import app.ui.DateFormatter;
import app.ui.FinishCallback;
import app.ui.LocalizedTextAppender;
import app.ui.ResourceHelper;

public class DelAccountSuccessActivity extends Activity {
    public String applicationNo;
    public int dayNum;
    public String csEmail;
    /**
     * This is 0 when the extra is absent. A value of 0 or less triggers the logout branch in
     * onCreate and hides the time line.
     */
    public long expectedDeletionTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayoutId(this, "act_del_account_success"));
        applicationNo = getIntent().getStringExtra("applicationNo");
        dayNum = getIntent().getIntExtra("dayNum", 0);
        csEmail = getIntent().getStringExtra("csEmail");
        expectedDeletionTime = getIntent().getLongExtra("expectedDeletionTime", 0);
        // When there is no positive time, a FinishCallback goes to ThreadUtil.checkThread and the
        // manager logs out. The rest of the screen is still built afterwards.
        if (expectedDeletionTime <= 0) {
            ThreadUtil.checkThread(new FinishCallback());
            NeoManager.getInstance().logout();
        }
        TextView tvSuccessInfo = this.findViewById(ResourceHelper.getViewId(this, "success_info"));
        String tips = LocalizedTextAppender.appendLocalized("Neo_DeleteAccount_SucssInfo", new StringBuilder(""));
        // Every "7" in the template becomes dayNum and every "xxx" becomes applicationNo; for
        // example, dayNum 15 turns "7 days" into "15 days".
        tips = tips.replace("7", String.valueOf(dayNum)).replace("xxx", applicationNo);
        SpannableString activateSpan = new SpannableString(tips);
        CopyEmailSpan copyEmailSpan = new CopyEmailSpan(this);
        // The spans cover the first place applicationNo appears after substitution. For example,
        // in "No. AB12 ..." with applicationNo "AB12", the index is 4 and the span runs 4 to 8.
        int linkIndex = tips.indexOf(applicationNo);
        activateSpan.setSpan(copyEmailSpan, linkIndex, linkIndex + applicationNo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activateSpan.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(this, "main_color")), linkIndex, linkIndex + applicationNo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSuccessInfo.setText(activateSpan);
        // LinkMovementMethod is needed for the CopyEmailSpan to receive clicks.
        tvSuccessInfo.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvDesc = this.findViewById(ResourceHelper.getViewId(this, "Neo_DeleteAccount_SucssInfo_Desc"));
        tvDesc.setText("" + NeoLanguageData.getInstance().getString("Neo_DeleteAccount_SucssInfo_Desc1"));

        // the default support address in the text is swapped for the one sent with the intent
        tvDesc = this.findViewById(ResourceHelper.getViewId(this, "Neo_DeleteAccount_SucssInfo_Desc2"));

        tvDesc.setText(LocalizedTextAppender.appendLocalized("Neo_DeleteAccount_SucssInfo_Desc2", new StringBuilder("")).replace("support@company.example", csEmail));

        Button btnOk = this.findViewById(ResourceHelper.getViewId(this, "btn_ok"));
        btnOk.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        btnOk.setOnClickListener(new SuccessCloseListener(this));

        TextView del_time = this.findViewById(ResourceHelper.getViewId(this, "Neo_DeleteAccount_SucssInfo_Desc3"));
        // The deletion time is formatted by DateFormatter and appended after the localized label.
        if (expectedDeletionTime > 0) {
            del_time.setText(NeoLanguageData.getInstance().getString("Neo_DEL_ACCOUNT_TIME") + DateFormatter.formatDateTime(this, expectedDeletionTime));
            del_time.setVisibility(View.VISIBLE);
        }else {
            del_time.setVisibility(View.GONE);
        }


    }
}
