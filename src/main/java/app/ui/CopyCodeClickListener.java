/*
 * Submits the image-code input to the dialog's callback, showing the localized Neo_code_null toast
 * instead when the input is empty.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

/*
* @Description:  验证码提交点击监听
*/
public final class CopyCodeClickListener implements View.OnClickListener {
    
    public final ImageCodeDialog holder;

    public CopyCodeClickListener(ImageCodeDialog imageCodeDialog) {
            this.holder = imageCodeDialog;
    }

    @Override
    public void onClick(View view) {
        // The text comes from getTrimmedText; an empty result shows the toast and returns before
        // any callback runs.
        String inputCode = EditTextUtils.getTrimmedText(holder.codeInput);
        if (TextUtils.isEmpty(inputCode)) {
            ToastHelper.toast(holder.context, "" + NeoLanguageData.getInstance().getString("Neo_code_null"));
            return;
        }
        // With no clickListener set, a non-empty code is read but nothing further happens.
        StringCallback4 clickListener = holder.clickListener;
        if (clickListener != null) {
            clickListener.callBack(inputCode);
        }
    }
}
