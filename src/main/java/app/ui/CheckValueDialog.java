/*
 * Builds a dialog with a RecyclerView backed by a GuideAdapter and a confirm button. The
 * constructor inflates the layout and wires everything through initViews. The list is not set on
 * the adapter here; it goes to a DelayedUiRunnable run on a worker thread, and the adapter's own
 * clickCallback is posted on its handler one second later. onCreate then sets the window width,
 * wider on tablets, and show adds nothing to the base behaviour.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

public final class CheckValueDialog extends Dialog {
    public final Context context;
    public GuideAdapter adapter;

    public CheckValueDialog(FragmentActivity context, List list) {
        super(context, ResourceHelper.getStyleId(context, "DialogStyle"));
        this.context = context;
        // initViews runs inside the constructor, so every view and the content view exist before
        // onCreate or show.
        initViews(list);
    }

    public final void initViews(List list) {
        View view = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "dialog_check_value"), null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceHelper.getViewId(context, "rv"));
        Button btn = (Button) view.findViewById(ResourceHelper.getViewId(context, "btn"));
        adapter = new GuideAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recyclerView.setItemAnimator(new FadeItemAnimator());
        recyclerView.setClipToPadding(false);//RecyclerView裁剪边距
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Runs the adapter's clickCallback once on the adapter's handler after 1000 ms. It is
        // scheduled before the list is handed off below.
        adapter.handler.postDelayed(adapter.clickCallback, 1000L);

        // DelayedUiRunnable gets both this dialog and the list and runs off the main thread; this
        // method never touches the list itself.
        ThreadUtil.runInSubThread(new DelayedUiRunnable(this, list));

        //设置确定按钮
        btn.setOnClickListener(new CloseDialogClickListener(this));

        // Corner radius of 30 dp, converted to pixels for the current screen density.
        int radius = DensityUtil.dipToPx(getContext(), 30);

        btn.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
        btn.setText(NeoLanguageData.getInstance().getString("Neo_sure"));

        setContentView(view);
        // Touching outside does not close the dialog, but the back key still can, because
        // setCancelable is true.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is fixed in dp: 420 on tablets and 340 otherwise, converted to pixels. Height
        // wraps the content.
        if (DensityUtil.isTablet(getContext())) {
            lp.width = DensityUtil.dipToPx(getContext(), 420);
        } else {
            lp.width = DensityUtil.dipToPx(getContext(), 340);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
    
    @Override
    public final void show() {
        super.show();
    }
}
