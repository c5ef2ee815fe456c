/*
 * Hosts the user center as a drawer screen whose content area shows one of several fragments,
 * picked by the "index" intent extra. Menu items live in a RecyclerView whose click listener gets
 * the DrawerLayout and the drawer panel, and openDraw lets other code slide the drawer in from the
 * end side. Window setup, the logout confirmation dialog, the shared "finish" channel and the
 * avatar image work as on the index screen. The page is chosen in onCreate after the menu is
 * built. onNewIntent can switch it again on the live activity.
 */
package com.ixsazo.neo_user.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.data.MenuData;
import com.ixsazo.neo_user.fragment.SecretFragment;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

import app.ui.AccountFragment;
import app.ui.ImageLoader;
import app.ui.LocalizedTextAppender;
import app.ui.LoginDialogs;
import app.ui.MenuAdapter2;
import app.ui.MenuItemClickListener;
import app.ui.MenuItemsBuilder;
import app.ui.GuideFragment2;
import app.ui.MessageFragment2;
import app.ui.NeoPayDialog;
import app.ui.ResourceHelper;
import app.ui.SafetyScoreViewModel;
import app.ui.SingletonHolder3;
import app.ui.StatusBarUtil;
import app.ui.WalletFragment;

public class NeoUserCenterMainAct extends AppCompatActivity {

    private ConstraintLayout cl;
    private ImageView ivHead;
    private RecyclerView rvMenu;
    /**
     * Root drawer layout; openDraw and the menu click listener use it.
     */
    private DrawerLayout drawer_layout;
    private ArrayList<MenuData> menuLists;
    private MenuAdapter2 myAdapter = null;

    /**
     * Index map: 0 account, 1 wallet, 2 SecretFragment, 3 GuideFragment2 (messages), 4
     * MessageFragment2 (benefit). Any other value falls back to MessageFragment2.
     */
    private void getShowFragment(int id) {
        // Each call creates a new fragment instance; nothing is cached between switches.
        Fragment showFragment;
        switch (id) {
            case 0:  showFragment = new AccountFragment(); break;
            case 1:  showFragment = new WalletFragment(); break;
            case 2:  showFragment = new SecretFragment(); break;
            case 3:  showFragment = new GuideFragment2(); break;
            case 4:  showFragment = new MessageFragment2(); break;

            default: showFragment = new MessageFragment2();
        }
        // replace removes whatever is in the "ly_content" container before adding the new
        // fragment, and commit runs the change asynchronously on the main thread. After a
        // recreation, super.onCreate has already restored the old fragment, and this call swaps it
        // for a fresh one.
        getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getViewId(this, "ly_content"), showFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int main = getResources().getIdentifier("neo_uc_user_center_main", "layout", getApplicationInfo().packageName);

        setContentView(main);

        drawer_layout =  findViewById(getResources().getIdentifier("drawer_layout", "id", getApplicationInfo().packageName));
        StatusBarUtil.setTransparentStatusBar(this);

        // Any value on the shared "finish" channel closes this page, with this activity as the
        // observer's owner.
        SingletonHolder3.INSTANCE.getOrCreate("finish").observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                finish();
            }
        });
        // A missing extra gives 0, so the account page shows by default; for example an extra of 3
        // shows GuideFragment2 and an extra of 7 falls to the default MessageFragment2.
        index = getIntent().getIntExtra("index", 0);

        Window window = getWindow();
        // The flag lets the window draw the status bar background, so the white colour set next
        // can show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        LoginDialogs.setStatusBarColor(window, ResourceHelper.getColor(this, "white"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR状态栏字体设置为深色

        cl = findViewById(getResources().getIdentifier("cl_drawer", "id", getApplicationInfo().packageName));
        ivHead = (ImageView) findViewById(getResources().getIdentifier("iv_head", "id", getApplicationInfo().packageName));
        rvMenu = (RecyclerView) findViewById(getResources().getIdentifier("rv_menu", "id", getApplicationInfo().packageName));
        // Logout row; the dialog it opens is kept in the dialog field until dismissed.
        NeoItemView itemLogout =  findViewById(getResources().getIdentifier("itemLogout", "id", getApplicationInfo().packageName));
        itemLogout.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The null check stops repeated taps from stacking dialogs while one is
                      // showing.
                      if(dialog==null) {
                          String msg = LocalizedTextAppender.appendLocalized("Neo_switchMessage", new StringBuilder( "" ));
                          String cancelText = LocalizedTextAppender.appendLocalized("Neo_cancel", new StringBuilder( "" ));
                          String confirmText = NeoLanguageData.getInstance().getString("Neo_sure");
                          dialog = new NeoPayDialog(NeoUserCenterMainAct.this, msg);
                          dialog.setNeoOnDismissListener(new DialogInterface.OnDismissListener() {
                              @Override
                              public void onDismiss(DialogInterface dialog) {
                                  // Clearing the field on any dismissal lets the next tap build a
                                  // new dialog.
                                  NeoUserCenterMainAct.this.dialog = null;
                              }
                          });
                          dialog.cancelButton.setText(cancelText);
                          dialog.okButton.setText(confirmText);
                          dialog.setButtonListeners(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Confirm switches the account through NeoManager
                                                            // with false and closes this page.
                                                            NeoManager.getInstance().switchAccout(false);
                                                            finish();
                                                        }
                                                    }, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Cancel dismisses and clears the field directly.
                                                            dialog.dismiss();
                                                            dialog = null;
                                                        }
                                                    }
                          );
                          dialog.show();
                      }
                  }
              }
        );

        menuLists = MenuItemsBuilder.buildMenuItems();
        itemLogout.setData(NeoLanguageData.getInstance().getString("Neo_UC_LOGOUT"),"menu_logout", false);

        myAdapter = new MenuAdapter2();
        myAdapter.addAll( menuLists);
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        rvMenu.setAdapter(myAdapter);
        // Unlike the index screen's listener, this one also receives the drawer layout and the
        // drawer panel, along with the same menu list the adapter was filled from.
        myAdapter.setOnItemClickListener( new MenuItemClickListener( menuLists, drawer_layout, cl));

        // The first page is shown after the menu is set up, using the index read from the intent
        // above.
        getShowFragment(index);
        // The ViewModel is scoped to this activity and survives recreation, so its context is
        // reassigned to the current instance here.
        SafetyScoreViewModel viewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        viewModel.context = this;
        viewModel.getScore().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                // Each emitted URL is loaded into the head view as a circular image.
                ImageLoader.loadCircleImageWithActivity(NeoUserCenterMainAct.this, url, ivHead);
            }
        });
    }
   int index;

    @Override
    public void onNewIntent(Intent intent) {
        // Runs when a new intent is delivered to this existing instance instead of creating
        // another one.
        super.onNewIntent(intent);
        // Kept as the activity's intent, so a recreation shows the page chosen here.
        setIntent(intent);
        try {

            // A missing extra again gives 0, so a new intent without "index" switches the content
            // to the account page; any exception while switching is ignored.
            int tmpIndex = intent.getIntExtra("index", 0);
            index = tmpIndex;
            getShowFragment(index);
        } catch (Exception e) {

        }
    }

    /**
     * Public entry point for other code to slide the menu drawer in.
     */
    public void openDraw() {
        // drawer_layout is only set in onCreate, so a call before that does nothing.
        if (null != drawer_layout) {
            // GravityCompat.END resolves to the right in left-to-right layouts and the left in
            // right-to-left ones; DrawerLayout throws if no drawer view has that gravity.
            drawer_layout.openDrawer(GravityCompat.END);
        }
    }
    /**
     * Holds the logout dialog that is currently showing, or null when none is.
     */
    NeoPayDialog dialog;
}
