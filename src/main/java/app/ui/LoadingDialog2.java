/*
 * Shows a full-screen loading dialog with a centre image and twelve dot images. onCreateDialog
 * inflates the layout, collects the dots in order, and picks the centre bitmap by the
 * NeoData.isXCompute flag. It then sends the first message to a SpinnerHandler that holds this
 * fragment. onDestroy clears that handler so no queued message runs after the fragment is gone.
 * View, layout and style ids are resolved from string names through ResourceHelper, so the named
 * resources must exist in the host app.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.fenlevo.neosdk.config.NeoData;

import java.util.ArrayList;

public class LoadingDialog2 extends DialogFragment {

    /**
     * The handler is created with the fragment and lives as long as it does. Messages are sent to
     * it from onCreateDialog and cleared in onDestroy.
     */
    public final SpinnerHandler animationHandler = new SpinnerHandler(this);

    /**
     * Set in onCreateDialog and used as the dialog's content; null before that.
     */
    public View contentView;

    /**
     * Holds loading_dot1 to loading_dot12 at indexes 0 to 11, in that order.
     */
    public ArrayList<ImageView> loadingDots;

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity(), ResourceHelper.getStyleId(getActivity(), "DialogStyle"));
        // Inflated with no parent and attachToRoot false, so the root gets no parent layout params
        // until setContentView attaches it.
        this.contentView = ((LayoutInflater) getActivity().getSystemService("layout_inflater")).inflate(ResourceHelper.getLayoutId(getActivity(), "neo_uc_fg_content"), null, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "cl"));
        ImageView imageView = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_center"));
        ImageView imageView2 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot1"));
        ImageView imageView3 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot2"));
        ImageView imageView4 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot3"));
        ImageView imageView5 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot4"));
        ImageView imageView6 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot5"));
        ImageView imageView7 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot6"));
        ImageView imageView8 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot7"));
        ImageView imageView9 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot8"));
        ImageView imageView10 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot9"));
        ImageView imageView11 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot10"));
        ImageView imageView12 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot11"));
        ImageView imageView13 = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(getActivity(), "loading_dot12"));
        // A new list is built on each onCreateDialog, so dots from an earlier dialog are not kept.
        this.loadingDots = new ArrayList<>();
        this.loadingDots.add(imageView2);
        this.loadingDots.add(imageView3);
        this.loadingDots.add(imageView4);
        this.loadingDots.add(imageView5);
        this.loadingDots.add(imageView6);
        this.loadingDots.add(imageView7);
        this.loadingDots.add(imageView8);
        this.loadingDots.add(imageView9);
        this.loadingDots.add(imageView10);
        this.loadingDots.add(imageView11);
        this.loadingDots.add(imageView12);
        this.loadingDots.add(imageView13);
        // The centre bitmap is loaded from one of two asset paths depending on the isXCompute
        // flag.
        if (NeoData.getInstance().isXCompute()) {
            imageView.setImageBitmap(ResourceHelper.loadBitmap(getActivity(), "fenlevo/img/xcompute_loading"));
        } else {
            imageView.setImageBitmap(ResourceHelper.loadBitmap(getActivity(), "fenlevo/img/neo_loading"));
        }
        // Sends what=0 with a 200 ms delay. It is queued before the dialog is returned, so it can
        // arrive before the dialog is shown.
        this.animationHandler.sendEmptyMessageDelayed(0, 200);
        dialog.setContentView(this.contentView);
        return dialog;
    }

    public final void onDestroy() {
        super.onDestroy();
        Handler handler = this.animationHandler;
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages((Object) null);
        }
    }
}
