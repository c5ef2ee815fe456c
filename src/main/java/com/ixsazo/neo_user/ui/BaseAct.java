/*
 * Base activity whose setStatusBar gives subclasses a white status bar with dark icons and a
 * loading dialog. It also makes the header view's back button finish the activity, and finishes
 * the activity when the shared "finish" channel posts a value.
 */
package com.ixsazo.neo_user.ui;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;

import app.ui.SingletonHolder3;
import app.ui.LoadingDialog;
import app.ui.LoginDialogs;
import app.ui.ResourceHelper;
import app.ui.StatusBarUtil;

public class BaseAct extends AppCompatActivity {
   public NeoUserHeadView neoUserHeadView ;
    LoadingDialog neoLoading2;

    /**
     * The header is looked up by name, so setStatusBar must run after setContentView. A layout
     * without headView simply gets no back handler.
     */
    private void initBack() {
        try {
            neoUserHeadView = findViewById(ResourceHelper.getViewId(this, "headView"));
            if (neoUserHeadView != null) {
                neoUserHeadView.setLeftOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NeoUserHeadView getNeoUserHeadView() {
        return neoUserHeadView;
    }

    @Override
    public void onDestroy() {
        // neoLoading2 exists only once setStatusBar has run, hence the null check.
        if (neoLoading2 != null) {
            neoLoading2.dismissLoading();
        }
        super.onDestroy();
    }

    public void setStatusBar() {
        // Any value posted to "finish" closes this activity; the observer is bound to the
        // activity's lifecycle.
        SingletonHolder3.INSTANCE.getOrCreate("finish").observe(this, new Observer<String>() {
            @Override
            public void onChanged(String neoLogin) {
                finish();
            }

        });
        StatusBarUtil.setTransparentStatusBar(this);
        neoLoading2 = new LoadingDialog(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        LoginDialogs.setStatusBarColor(window, ResourceHelper.getColor(this,"white"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initBack();

    }
}
