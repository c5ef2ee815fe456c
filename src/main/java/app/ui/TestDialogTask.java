/*
 * Shows a test-mode dialog on the initializer's activity. The dialog is created once and kept on
 * the initializer, then filled on each run with the given text, the preview value and the resource
 * version, with CHECK and OK buttons wired to listeners. After showing it, the task puts a
 * clickable 22dp image at the top right of the dialog window, replacing any image an earlier run
 * added. Exceptions while filling or showing are logged.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

public final class TestDialogTask implements Runnable {
    public final SdkInitializer owner;
    public final int preview;
    public final String text;


    /**
     * The argument order differs from the field order: preview comes first.
     */
    public TestDialogTask(int preview, SdkInitializer owner, String text) {
        this.owner = owner;
        this.text = text;
        this.preview = preview;
    }
    @Override
    public final void run() {
        // The dialog is created only when missing and is cached on the initializer, so repeated
        // runs reuse one dialog and its cancel settings.
        if (owner.sdkConfig == null) {
            owner.sdkConfig = new NeoPayDialog(owner.activity);
            owner.sdkConfig.setCancelable(true);
            owner.sdkConfig.setCanceledOnTouchOutside(true);
        }
        // Nothing is shown when the activity is null or finishing, because showing a dialog on a
        // finishing activity can fail.
        if (owner.activity != null && !owner.activity.isFinishing()) {
            try {
                // For example, text "A" and preview 3 give "A\npreview:3\nresource v:" followed by
                // the resource version.
                owner.sdkConfig.contentText.setText(text + "\npreview:" + preview + "\n" + "resource v:" + NeoData.getInstance().getSdkResourceVersion());
                owner.sdkConfig.titleText.setText("In Test");
                owner.sdkConfig.cancelButton.setText("CHECK");
                owner.sdkConfig.okButton.setText("OK");
                // Both button listeners receive this task, which lets them reach its owner, text
                // and preview.
                owner.sdkConfig.setButtonListeners(new DialogDismissListener5(this),
                        new CheckActivityClickListener(this));
                owner.sdkConfig.show();

                Window window = owner.sdkConfig.getWindow();
                if (window != null) {
                    FrameLayout contentView = (FrameLayout) window.getDecorView();
                    // The class object serves as the view tag, so an image from a previous run is
                    // found and removed, leaving at most one image.
                    View previousImage = contentView.findViewWithTag(TestDialogTask.class);
                    if (previousImage != null) {
                        contentView.removeView(previousImage);
                    }
                    final ImageView imageView = new ImageView(owner.activity);
                    Drawable drawable = new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity, "fenlevo/img/mini_no_ads"));
                    imageView.setBackground(drawable);
                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // 22dp is converted to pixels through display density; for example, at density
                    // 2.0 it becomes 44 px.
                    adParams.height = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 22,
                            owner.activity.getResources().getDisplayMetrics());

                    adParams.width = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 22,
                            owner.activity.getResources().getDisplayMetrics());

                    adParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    // These margins are raw pixels, not dp, so they do not scale with density.
                    adParams.topMargin = 15;
                    adParams.rightMargin = 15;
                    imageView.setTag(TestDialogTask.class);
                    imageView.setOnClickListener(new DebugClickListener(this));
                    // The image is added to the window's decor view rather than the dialog layout,
                    // so it sits above the dialog content.
                    contentView.addView(imageView, adParams);
                }
            } catch (Exception e) {
                NeoLog.e("testDialog show error:", e);
            }
        }
    }
}
