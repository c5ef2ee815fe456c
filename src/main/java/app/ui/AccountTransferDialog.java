/*
 * Shows a non-cancelable tips dialog with a code input, styled text views and OK/Cancel buttons,
 * and sends an account transfer request to the server. onCreate inflates the layout, finds each
 * view by resource name, styles it, and wires the click, text-change, show and close listeners
 * last. requestTransferAccount runs on a worker thread: it encrypts the common parameters plus
 * email and code, posts them, and reads code and msg from the reply. A non-zero code or any
 * exception posts ShowTextTask to the UI thread. A zero code decrypts the data field and posts
 * AsyncInvokeRunnable with its message.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

// 账号转移确认弹窗
// Account transfer confirmation dialog

public final class AccountTransferDialog extends Dialog {
    public static final int DEFAULT_FLAG = 0;
    public String tipsText;
    public TextView cancelButton;
    public TextView tipsContentView;
    public final Context context;
    public Marker2 clickListener;
    public TextView tipsCharacterView;
    public TextView tipsGameView;
    public TextView okButton;
    public EditText codeInput;
    public String tipsContent;
    public String emailAddress = "";
    public String verifyCode = "";
    public String password = "";
    public View rootView;

    public AccountTransferDialog(Context ctx) {
        // The theme is looked up by its resource name, so the style must exist in the host
        // resources.
        super(ctx, ResourceHelper.getStyleId(ctx,"WebDialogTheme"));
        context = ctx;
    }

    // 网络请求工具
    public static void requestTransferAccount(final Context context, final String secureEmail, final String code, final PluginCallbackAdapter pluginCallbackAdapter) {
        // Kept as a MarkerA-typed local so that both UI-thread tasks below receive the same
        // adapter.
        final MarkerA pluginCallbackAdapter2 = pluginCallbackAdapter;
        // All network and crypto work runs off the UI thread, and every result is posted back
        // through runInUiThread.
        ThreadUtil.runInSubThread(() -> {
            try {
                HashMap<String, Object> commonParams = ResponseFormatter.buildCommonParams(context);
                commonParams.put("secureEmail", secureEmail);
                commonParams.put("code", code);
                String json = NeoUtils.getJson(commonParams);
                // CR and LF are stripped from the secret, the IV and each derived string, so no
                // line breaks reach the request fields.
                String unQuoted = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String unQuoted2 = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(json, unQuoted, unQuoted2).replaceAll("\r\n|\r|\n", "");

                // The signing material is the IV followed by the secret, in that order. The RSA
                // result of that string is sent along with the encrypted data.
                String signKeyData = unQuoted2 + unQuoted;
                String rsaKey = NeoUtils.getRSA(signKeyData, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

                HashMap<String, Object> dataParams = ResponseFormatter.buildDataParams(data);
                HttpResult httpResult = new HttpResult();
                String doPost = httpResult.dataPost(NeoUrl.upgradeTransferAccount(), dataParams, data, rsaKey);

                // getInt and getString throw if code or msg is missing, which sends control to the
                // generic catch below.
                JSONObject jSONObject = new JSONObject(doPost);
                int stateCode = jSONObject.getInt("code");
                String msg = jSONObject.getString("msg");

                // Any non-zero code ends the request here and shows the server's msg. The data
                // field is not read.
                if (stateCode != 0) {
                    ThreadUtil.runInUiThread(new ShowTextTask(context,msg,pluginCallbackAdapter2));
                    return;
                }

                NeoLog.i("changeEmail", "changeEmail result onSuccess!", "");
                // The reply's data field is decrypted with the same secret and IV that encrypted
                // the request.
                String decryptBase64 = NeoUtils.decryptFromBase64(jSONObject.getString("data"), unQuoted, unQuoted2).replaceAll("\r\n|\r|\n", "");

                // A failure to parse the decrypted payload is logged and reported, but no UI
                // callback is posted for it.
                try {
                    JSONObject jSONObject2 = new JSONObject(decryptBase64);
                    final String message = jSONObject2.getString("message");

                    ThreadUtil.runInUiThread(new AsyncInvokeRunnable(context,message,pluginCallbackAdapter2));
                } catch (Exception e) {
                    NeoLog.e("changeEmail", "getString bindEmail", e);
                    LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.upgradeTransferAccount(), e);
                }
                NeoLog.i("changeEmail", "changeEmail result onSuccess!", "");
            } catch (SocketTimeoutException e) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // throwing.
                ThreadUtil.runInUiThread(new ShowTextTask(context,String.valueOf(e.getMessage()),pluginCallbackAdapter2));
            } catch (Exception e) {
                LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.upgradeTransferAccount(), e);
                ThreadUtil.runInUiThread(new ShowTextTask(context,String.valueOf(e.getMessage()),pluginCallbackAdapter2));
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not dismiss the dialog. Closing depends on the
        // cancel button's listener.
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.systemUiVisibility = 2050;// immersive mode with hidden navigation bar
        window.setAttributes(lp);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root layout params come from
        // setContentView.
        rootView = inflater.inflate(ResourceHelper.getLayoutId(this.getContext(),"neo_input_tips_dialog"),null);
        setContentView(rootView);

        TextView titleView = rootView.findViewById(ResourceHelper.getViewId(context,"tv_title"));
        LocalizedTextUtils.setLocalizedText("Neo_DeleteAccount_Tips", titleView);

        ImageView topImage = rootView.findViewById(ResourceHelper.getViewId(context,"iv_top"));
        topImage.setImageBitmap(ResourceHelper.loadBitmap(this.getContext(), "fenlevo/img/icon_popview_bg"));

        codeInput = rootView.findViewById(ResourceHelper.getViewId(context,"img_code_verify"));
        codeInput.setPadding(0,0,0,0);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12));
        codeInput.setTextColor(Color.BLACK);
        // One 10dp radius, converted to pixels, is shared by the input, both buttons and the text
        // watcher.
        int radius = DensityUtil.dpToPx(context,10F);
        int contentBackground = NeoUtils.getColor(context, "neo_backgroud_color");
        codeInput.setBackground(NeoUtils.createRectangleDrawable(contentBackground, Color.WHITE, DEFAULT_FLAG, radius));
        codeInput.setHint(NeoLanguageData.getInstance().getString("Neo_Account_Transfer_Confirm_Message"));

        tipsContentView = rootView.findViewById(ResourceHelper.getViewId(context,"tv_tips_content"));
        tipsContentView.setTextColor(Color.BLACK);
        tipsContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(16));

        tipsCharacterView = rootView.findViewById(ResourceHelper.getViewId(context,"tv_tips_character"));
        tipsCharacterView.setTextColor(Color.BLACK);
        tipsCharacterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(14));

        tipsGameView = rootView.findViewById(ResourceHelper.getViewId(context,"tv_tips_game"));
        tipsGameView.setTextColor(Color.BLACK);
        tipsGameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(14));

        // The buttons are found through the dialog rather than rootView. This works only after
        // setContentView above.
        cancelButton = findViewById(ResourceHelper.getViewId(context,"prl_cancel"));
        okButton = findViewById(ResourceHelper.getViewId(context,"prl_ok"));

        LocalizedTextUtils.setLocalizedText("Neo_sure", okButton);
        okButton.setTextColor(Color.WHITE);
        LocalizedTextUtils.setLocalizedText("Neo_cancel", cancelButton);

        cancelButton.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.parseColor("#696969"),1, radius));
        // OK starts non-clickable. The text watcher registered below receives the same radius used
        // for the button shapes.
        okButton.setClickable(false);
        okButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, "neo_backgroud_color"), Color.WHITE,DEFAULT_FLAG, radius));

        okButton.setOnClickListener(new ConfirmClickListener(this));
        codeInput.addTextChangedListener(new ConfirmTextWatcher(this,radius));
        setOnShowListener(new DialogShowListener(this));
        cancelButton.setOnClickListener(new DialogCloseClickListener(this));
    }

    /**
     * set click listener
     */
    public void setClick(Marker2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void show() {
        super.show();
    }
}
