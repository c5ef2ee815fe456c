/*
 * Builds the user-center index screen, with its layout and views found by resource name at
 * runtime. The status bar is made transparent with a white background and dark icons, and a back
 * arrow closes the page. A menu list from MenuItemsBuilder fills a RecyclerView, and a logout row
 * opens one confirmation dialog whose confirm button switches account and closes the screen. An
 * activity-scoped SafetyScoreViewModel supplies the avatar URL for the head image. The page also
 * closes when the shared "finish" channel from SingletonHolder3 emits, and each resume requests
 * red dots again and redraws the menu.
 */
package com.ixsazo.neo_user.ui;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.data.MenuData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

import app.ui.DensityUtil;
import app.ui.ImageLoader;
import app.ui.LocalizedTextAppender;
import app.ui.LoginDialogs;
import app.ui.MenuAdapter2;
import app.ui.MenuItemClickListener6;
import app.ui.MenuItemsBuilder;
import app.ui.NeoPayDialog;
import app.ui.RedDotManager;
import app.ui.ResourceHelper;
import app.ui.SafetyScoreViewModel;
import app.ui.SingletonHolder3;
import app.ui.StatusBarUtil;

public class NeoUserCenterIndexAct extends AppCompatActivity {

    private ConstraintLayout cl;
    private ImageView ivHead;
    private RecyclerView rvMenu;
    /**
     * Menu entries from MenuItemsBuilder; the adapter and the click listener are both given this
     * same list.
     */
    private ArrayList<MenuData> menuLists;
    private View ivBack;
    private MenuAdapter2 myAdapter = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when no layout has this name, so renaming the layout resource
        // breaks this lookup and the setContentView call after it.
        int main = getResources().getIdentifier("neo_uc_user_center_index", "layout", getApplicationInfo().packageName);

        setContentView(main);
        StatusBarUtil.setTransparentStatusBar(this);

        // Any value on the shared "finish" channel closes this page, whatever string is sent;
        // observing with this activity as owner ties the subscription to the activity.
        SingletonHolder3.INSTANCE.getOrCreate("finish").observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                finish();
            }
        });

        Window window = getWindow();
        // The flag lets the window paint the status bar background itself, so the white colour set
        // on the next line can show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        LoginDialogs.setStatusBarColor(window, ResourceHelper.getColor(this, "white"));
        // This value replaces the decor view's whole system-UI flag set, so any other flag wanted
        // here has to be ORed into the argument.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR状态栏字体设置为深色

        cl = findViewById(getResources().getIdentifier("cl_drawer", "id", getApplicationInfo().packageName));
        ivHead = (ImageView) findViewById(getResources().getIdentifier("iv_head", "id", getApplicationInfo().packageName));
        rvMenu = (RecyclerView) findViewById(getResources().getIdentifier("rv_menu", "id", getApplicationInfo().packageName));
        ivBack =  findViewById(getResources().getIdentifier("iv_back", "id", getApplicationInfo().packageName));
        ImageView ivImgBg = (ImageView) findViewById(getResources().getIdentifier("iv_img_bg", "id", getApplicationInfo().packageName));
        ivImgBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapDrawable drawable = new BitmapDrawable( getResources(),  ResUtil.getBitmap(NeoUserCenterIndexAct.this, "fenlevo/img/icon_common_back_white"));

        // In right-to-left layouts auto-mirroring flips the back arrow so it still points toward
        // the leading edge.
        if(DensityUtil.isRtl(NeoUserCenterIndexAct.this)) {
            drawable.setAutoMirrored(true);
        }
        ivBack.setBackground(drawable);
        ivBack.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     finish();
                 }
             });
        NeoItemView itemLogout =  findViewById(getResources().getIdentifier("itemLogout", "id", getApplicationInfo().packageName));
        itemLogout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // While a dialog is showing, the field is non-null, so repeated taps on the
                  // logout row do not stack more dialogs.
                  if(dialog==null) {
                      String msg = LocalizedTextAppender.appendLocalized("Neo_switchMessage", new StringBuilder( "" ));
                      String cancelText = LocalizedTextAppender.appendLocalized("Neo_cancel", new StringBuilder( "" ));
                      String confirmText = NeoLanguageData.getInstance().getString("Neo_sure");
                      dialog = new NeoPayDialog(NeoUserCenterIndexAct.this, msg);
                      dialog.setNeoOnDismissListener(new DialogInterface.OnDismissListener() {
                          @Override
                          public void onDismiss(DialogInterface dialog) {
                              // Clearing the field on any dismissal, including back press or
                              // outside touch, lets the next tap build a new dialog.
                              NeoUserCenterIndexAct.this.dialog = null;
                          }
                      });
                      dialog.cancelButton.setText(cancelText);
                      dialog.okButton.setText(confirmText);
                      dialog.setButtonListeners(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // Confirm switches the account through NeoManager with false and
                              // then closes this page.
                              NeoManager.getInstance().switchAccout(false);
                              finish();
                          }
                      }, new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // Cancel dismisses and clears the field directly, so the next tap
                              // can build the dialog again.
                              dialog.dismiss();
                              dialog = null;
                              }
                      });
                      dialog.show();
                  }
              }
          }
        );

        menuLists = MenuItemsBuilder.buildMenuItems();
        // The row label comes from the "Neo_UC_LOGOUT" language key, so its text follows
        // NeoLanguageData rather than a string resource.
        itemLogout.setData(NeoLanguageData.getInstance().getString("Neo_UC_LOGOUT"),"menu_logout", false);

        myAdapter = new MenuAdapter2();
        myAdapter.addAll( menuLists);
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        rvMenu.setAdapter(myAdapter);
        // The listener gets the same list the adapter was filled from.
        myAdapter.setOnItemClickListener( new MenuItemClickListener6( menuLists));

        // ViewModelProvider keeps one instance per activity across recreation, so context is set
        // again on every onCreate to point at the current activity.
        SafetyScoreViewModel viewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        viewModel.context = this;
        viewModel.getScore().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                // Each emitted URL is loaded as a circular image into the head view, replacing the
                // previous one.
                ImageLoader.loadCircleImageWithActivity(NeoUserCenterIndexAct.this, url, ivHead);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just the first start.
        RedDotManager.requestRedDot(false);
        try {
            // Redraws every menu row so any change made while the page was hidden shows; any
            // exception from the refresh is ignored.
            myAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Holds the logout dialog that is currently showing, or null when none is.
     */
    NeoPayDialog dialog;
}
