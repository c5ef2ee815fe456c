/*
 * Dialog where the user enters a new password for an account and confirms it in a second field.
 * Both constructors call the base constructor and then setImgAndText. That method sets the
 * localized title, content, hints and button text, fixes the text direction and attaches the
 * strength watcher. It reads view fields that are assigned only in initView, so those fields must
 * already be set when it runs. The first constructor keeps a code and has no callback. The second
 * keeps a token and an NeoOKCallBack, and applies a caller-supplied title and content on top of
 * the localized texts. Submit clicks go to PasswordSubmitListener and the close icon to
 * DismissClickListener4.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixsazo.neo_ui.compontent.NeoPasswordStrength;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.ixsazo.neo_ui.widget.NeoButton;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class ForgotPasswordDialog extends BaseDialog {
    public final String account;
    /**
     * Code from the first constructor; null when the second constructor is used.
     */
    public String currentValue;
    /**
     * Token from the second constructor; null when the first constructor is used.
     */
    public String extraInfo;
    /**
     * True only for the second constructor, which also supplies okCallback.
     */
    public final boolean hasCallback;
    /**
     * Null unless the second constructor was used.
     */
    public NeoOKCallBack okCallback;
    public NeoPasswordStrength strengthView;
    public NeoButton submitButton;
    public NeoTextView contentView ;
    public NeoTextView titleView;
    public NeoPasswordView passwordView1;
    public NeoPasswordView passwordView2;

    public ForgotPasswordDialog(Activity activity, String dialogType, String account, String code) {
        super(activity, dialogType);
        this.account = account;
        this.currentValue = code;
        hasCallback = false;
        // setImgAndText dereferences titleView, contentView, both password views and submitButton,
        // so they must be assigned before this call.
        setImgAndText();
    }

    public ForgotPasswordDialog(FragmentActivity fragmentActivity, String dialogType,
                                String account, String token, String title, String content, NeoOKCallBack callback) {
        super(fragmentActivity, dialogType);
        okCallback = callback;
        this.account = account;
        this.extraInfo = token;
        hasCallback = true;
        setImgAndText();
        // The caller's title replaces the localized title that setImgAndText has just set.
        titleView.setText(title);
        // The caller's content goes above the localized text. For example, content A with
        // localized text B shows A, then a newline, then B.
        contentView.setText(content + "\n" + contentView.getText());
    }

    @Override
    public final int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_forgot_re_password");
    }

    @Override
    public final void initView(String packageName) {
        // The base setup runs first. Each view below is then found through an id resolved from a
        // resource name at runtime.
        super.initView(packageName);
        contentView =
                findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        titleView = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_title"));

        strengthView = findViewById(ResUtil.getInstance(getRealContext()).getViewId("password_strength"));
        passwordView1 = findViewById(ResUtil.getInstance(getRealContext()).getViewId("edit_password_1"));
        passwordView2 = findViewById(ResUtil.getInstance(getRealContext()).getViewId("edit_password_2"));

        submitButton = findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_pass"));
        submitButton.setOnClickListener(new PasswordSubmitListener(this));
        findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close")).setOnClickListener(new DismissClickListener4(this));
        // Blocks cancelling by the back key and by touching outside.
        setCancelable(false);
        //延时200ms执行
        ThreadUtil.runPostDelayed(new EditFocusableTask(this), 200);

    }

    public final void setImgAndText() {
        // Texts are applied by localization key; the second constructor may overwrite the title
        // and prefix the content.
        TextLocalizer.setLocalizedText("Neo_UC_Change_password", titleView);
        TextLocalizer.setLocalizedText("Neo_password_ditto", contentView);
        passwordView1.setHint(NeoLanguageData.getInstance().getString("Neo_ENTER_NEW_PASSWORD"));
        passwordView2.setHint(NeoLanguageData.getInstance().getString("Neo_REENRER_NEW_PASSWORD"));
        submitButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        submitButton.setGravity(Gravity.CENTER);
        // Each field's text direction is forced from isRtl on its own context, so typed text
        // follows the direction that helper reports.
        if (DensityUtil.isRtl(passwordView1.getContext())) {
            passwordView1.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            passwordView1.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        if (DensityUtil.isRtl(passwordView2.getContext())) {
            passwordView2.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            passwordView2.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        // Only the first password field gets the strength watcher; the confirmation field is not
        // watched.
        passwordView1.getTextChanged(new PasswordStrengthWatcher(this));
    }

}
