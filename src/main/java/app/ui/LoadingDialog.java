/*
 * A loading dialog that inflates a layout with one center image and twelve dot ImageViews and
 * keeps the dots, in order, in dotViews. It creates a SpinnerHandler2 bound to itself and queues
 * the handler's first message 200 ms after construction. The center bitmap is picked from three
 * assets by NeoData flags. showLoading and dismissLoading check isShowing, so calling either again
 * does not show or dismiss twice. Every dismissal removes all pending handler messages, which
 * stops the message chain while the dialog is hidden.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevo.neosdk.config.NeoData;

import java.util.ArrayList;

public final class LoadingDialog extends Dialog {
    /**
     * Holds dot1 through dot12 in layout order, so list index i belongs to loading_dot(i+1).
     */
    public final ArrayList dotViews;
    /**
     * The handler is tied to this dialog, and its queue is cleared on every dismiss.
     */
    public final SpinnerHandler2 handler;

    public LoadingDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context, "DialogStyle"));
        View root = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "neo_uc_fg_content"), null, false);
        ConstraintLayout layout = (ConstraintLayout) root.findViewById(ResourceHelper.getViewId(context, "cl"));
        ImageView centerImage = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_center"));
        ImageView dot1 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot1"));
        ImageView dot2 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot2"));
        ImageView dot3 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot3"));
        ImageView dot4 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot4"));
        ImageView dot5 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot5"));
        ImageView dot6 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot6"));
        ImageView dot7 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot7"));
        ImageView dot8 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot8"));
        ImageView dot9 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot9"));
        ImageView dot10 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot10"));
        ImageView dot11 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot11"));
        ImageView dot12 = (ImageView) root.findViewById(ResourceHelper.getViewId(context, "loading_dot12"));
        dotViews = new ArrayList<>();
        dotViews.add(dot1);
        dotViews.add(dot2);
        dotViews.add(dot3);
        dotViews.add(dot4);
        dotViews.add(dot5);
        dotViews.add(dot6);
        dotViews.add(dot7);
        dotViews.add(dot8);
        dotViews.add(dot9);
        dotViews.add(dot10);
        dotViews.add(dot11);
        dotViews.add(dot12);
        // The first matching flag wins, so when isZD and isXCompute are both true the ZD image is
        // used.
        if (NeoData.getInstance().isZD()) {
            centerImage.setImageBitmap(ResourceHelper.loadBitmap(getContext(), "fenlevo/img/neo_zd_loading"));
        } else if (NeoData.getInstance().isXCompute()) {
            centerImage.setImageBitmap(ResourceHelper.loadBitmap(getContext(), "fenlevo/img/xcompute_loading"));
        } else {
            centerImage.setImageBitmap(ResourceHelper.loadBitmap(getContext(), "fenlevo/img/neo_loading"));
        }
        setContentView(root);
        handler = new SpinnerHandler2(this);
        // This first message is queued at construction, before show is ever called.
        handler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        Handler handler = this.handler;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Messages are cleared before the isShowing check, so a pending message is dropped even if the
     * dialog was never shown.
     */
    public final void dismissLoading() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public final void showLoading() {
        if (!isShowing()) {
            show();
            // A new message is queued only when this call actually made the dialog visible, which
            // restarts the chain that dismissal cleared.
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }
}
