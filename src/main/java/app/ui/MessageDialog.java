/*
 * A confirm dialog with a title, a message and OK and Cancel buttons. The constructor applies a
 * style looked up by name and calls initView. initView inflates the layout from getLayoutId2,
 * binds the views and sets localized button labels; callers then attach click handlers with
 * setButtonListeners. onCreate runs when the dialog is first shown and sizes the window.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

public class MessageDialog extends Dialog {
    public View contentView;
    public TextView contentText;
    public TextView titleText;
    public Button okButton;
    public Button cancelButton;
    public final Context context;

    /**
     * initView runs inside the constructor, so a subclass override of initView or getLayoutId2
     * executes before that subclass's own field initializers.
     */
    public MessageDialog(Context context, String message) {
        super(context, ResourceHelper.getStyleId(context, "DialogStyle"));
        this.context = context;
        this.initView(message);
    }

    /**
     * A null listener leaves that button's current listener in place, so either button can be
     * wired alone.
     */
    public void setButtonListeners(View.OnClickListener okListener, View.OnClickListener cancelListener) {
        if (cancelListener != null) {
            this.cancelButton.setOnClickListener(cancelListener);
        }

        if (okListener != null) {
            this.okButton.setOnClickListener(okListener);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 420dp on tablets and 330dp otherwise, converted to pixels; the height
        // follows the content.
        if (DensityUtil.isPad(this.getContext())) {
            attributes.width = DensityUtil.dpToPx(this.getContext(), 420.0F);
        } else {
            attributes.width = DensityUtil.dpToPx(this.getContext(), 330.0F);
        }

        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public final void show() {
        super.show();
    }

    public int getLayoutId2() {
        return ResourceHelper.getLayoutId(this.getContext(), "ui_view_dialog2");
    }

    public void initView(String message) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.contentView = inflater.inflate(this.getLayoutId2(), null);
        this.setContentView(this.contentView);
        // Touches outside the dialog do not close it, while setCancelable(true) below still lets
        // the back key cancel it.
        this.setCanceledOnTouchOutside(false);
        this.contentText = this.contentView.findViewById(ResourceHelper.getViewId(this.context, "tv_content"));
        this.titleText = this.contentView.findViewById(ResourceHelper.getViewId(this.context, "tv_title"));
        this.cancelButton = this.findViewById(ResourceHelper.getViewId(this.context, "btn_cancel"));
        this.okButton = this.findViewById(ResourceHelper.getViewId(this.context, "btn_ok"));
        this.okButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        this.cancelButton.setText(NeoLanguageData.getInstance().getString("Neo_cancel"));
        this.contentText.setText(message);
        this.setCancelable(true);
    }
}
