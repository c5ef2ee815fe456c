/*
 * Shows a message as a dialog anchored to the bottom of the screen. The constructor inflates the
 * layout, finds the title, content, delete image and two buttons by resource name, sets localized
 * button labels and fills in the message text. onCreate then sizes the window to full width and
 * 80% of the display height. A delete handler is attached afterwards through setDelImgClick.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.neo_user.data.MsgData;
import com.fenlevo.neosdk.base.NeoLanguageData;

public final class MsgDialog extends Dialog {
    public Button cancelButton;
    public TextView contentView;
    public ImageView deleteImage;
    public final Context context;
    public Button okButton;
    public TextView titleView;

    public MsgDialog(Context context, MsgData msgData) {
        super(context, ResourceHelper.getStyleId(context, "DialogStyle"));
        this.context = context;
        try {
            // Any failure while binding is swallowed, so construction still succeeds. Fields that
            // would have been assigned after the failing step stay null.
            bindData(msgData);
        } catch (Exception e) {
        }
    }

    public final void bindData(MsgData msgData) {
        // The view is inflated with a null parent, so the root's XML layout params are not
        // applied. Window sizing is done in onCreate instead.
        View convertView = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayoutId(this.context, "msg_dialog"), null);
        setContentView(convertView);
        setCanceledOnTouchOutside(false);
        this.contentView = (TextView) convertView.findViewById(ResourceHelper.getViewId(this.context, "tv_content"));
        this.titleView = (TextView) convertView.findViewById(ResourceHelper.getViewId(this.context, "tv_title"));
        this.deleteImage = (ImageView) convertView.findViewById(ResourceHelper.getViewId(this.context, "iv_msg_delete"));
        // The buttons are found through the dialog's own findViewById, which searches the content
        // view set above, so this has to run after setContentView.
        Button button = (Button) findViewById(ResourceHelper.getViewId(this.context, "btn_cancel"));
        this.cancelButton = button;
        Button button2 = (Button) findViewById(ResourceHelper.getViewId(this.context, "btn_ok"));
        this.okButton = button2;
        button2.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        // 30dp becomes 90px at a density of 3.0, and that value goes to createGradientDrawable
        // together with the main_color value.
        int radius = DensityUtil.dpToPx(this.context, 30.0f);
        this.okButton.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(this.context, "main_color"), -1, 0, radius));
        this.cancelButton.setText(NeoLanguageData.getInstance().getString("Neo_cancel"));
        this.titleView.setText(msgData.getTitle());
        this.contentView.setText(msgData.getContent());
        // Touching outside does not close the dialog, because of the earlier
        // setCanceledOnTouchOutside(false). setCancelable(true) still lets the back key cancel it.
        setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 80% of the display, for example 1600px on a 2000px-tall screen.
        params.height = (int) (((double) this.context.getResources().getDisplayMetrics().heightPixels) * 0.8d);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setDelImgClick(View.OnClickListener listener) {
        // A null listener is ignored, and any earlier listener stays in place.
        if (listener != null) {
            this.deleteImage.setOnClickListener(listener);
        }
    }

    @Override
    public final void show() {
        super.show();
    }
}
