/*
 * Base dialog that inflates a layout into its content view during construction, then sizes its
 * window in onCreate. Subclasses can override getLayoutID to supply another layout. initView runs
 * inside the constructor, so that override executes before the subclass's own field initializers
 * have run.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {
    private Context context;
    public View dialogView;

    public BaseDialog(Context context, String str) {
        super(context, ResourceHelper.getStyleId(context, "DialogStyle"));
        this.context = context;
        initView(str);
    }

    public int getLayoutID() {
        return ResourceHelper.getLayoutId(getContext(), "ui_view_dialog2");
    }

    public Context getRealContext() {
        return this.context;
    }

    public void initView(String str) {
        this.dialogView = LayoutInflater.from(this.context).inflate(getLayoutID(), null);
        setContentView(this.dialogView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Wide screens get a 420dp window and others 330dp. dpToPx converts the value to pixels
        // for the current screen density.
        if (DensityUtil.isWideScreen(getContext())) {
            attributes.width = DensityUtil.dpToPx(getContext(), 420.0f);
        } else {
            attributes.width = DensityUtil.dpToPx(getContext(), 330.0f);
        }
        // The height follows the content.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void show() {
        super.show();
    }
}
