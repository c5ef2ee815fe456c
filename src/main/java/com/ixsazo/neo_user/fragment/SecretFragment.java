/*
 * Builds the account-security screen: a header with background, avatar and safety score, and a
 * list of menu rows chosen from login state and UserConfigManager flags. The password row, when
 * present, always sits at index 0 and is tracked by hasPasswordRow, so refreshMenu can swap it in
 * place while the other rows keep their order. onResume calls refreshMenu and notifies the
 * adapter. The OK callbacks elsewhere call refreshMenu plus notifyItemChanged(0) after a password
 * dialog is confirmed.
 */
package com.ixsazo.neo_user.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SingletonHolder3;
import app.ui.MenuAdapter;
import app.ui.ResourceHelper;
import app.ui.SafetyScoreViewModel;
import app.ui.UserConfigManager;

import com.ixsazo.neo_user.data.MenuData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.util.ArrayList;

public class SecretFragment extends Fragment {
    public MenuAdapter menuAdapter;
    /**
     * Rebuilt on each onCreateView; index 0 holds the password row only while hasPasswordRow is
     * true.
     */
    public ArrayList menuItems;
    public RecyclerView recyclerView;
    private boolean hasPasswordRow;

    /**
     * Keeps a single password row at index 0, replacing it when one exists and otherwise inserting
     * it before the rest. Example: [email, phone] with the flag false becomes [password, email,
     * phone] and the flag turns true. The next call then uses set(0) rather than adding a second
     * row.
     */
    private void putPasswordRow(MenuData row) {
        if (hasPasswordRow) {
            menuItems.set(0, row);
        } else {
            menuItems.add(0, row);
            hasPasswordRow = true;
        }
    }

    // Replaces (or inserts) the first menu entry with the password action that currently applies.
    public final void refreshMenu() {
        // A user who already has a password gets the set-password label. Otherwise the change row
        // appears only if the config allows it. When neither holds, the list, including any
        // existing row at 0, is left unchanged.
        if (LoginManager.getInstance().getUserLoginInfo(getActivity()).isSetPassword()) {
            putPasswordRow(new MenuData(NeoLanguageData.getInstance().getString("Neo_User_SMS_Seting_PassWord"), "user_secret/password",
                    "passwordChange", new PasswordDialogClickCallback(this)));
        } else if (UserConfigManager.getInstance().getConfig().isPasswordChange()) {
            putPasswordRow(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_Change_password"), "user_secret/password",
                    "passwordChange", new PasswordChangeClickCallback(this)));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "neo_uc_fg_secrt"), container, false);
        ImageView ivBg = view.findViewById(ResourceHelper.getViewId(getActivity(), "iv_img_bg"));
        ImageView ivHead = view.findViewById(ResourceHelper.getViewId(getActivity(), "iv_head"));
        this.recyclerView = view.findViewById(ResourceHelper.getViewId(getActivity(), "rv_account"));
        ivBg.setImageDrawable(new BitmapDrawable(ivBg.getResources(), ResourceHelper.loadBitmap(ivBg.getContext(), "fenlevo/img/icon_nav_bg_image"))); 
        ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView tvScore = view.findViewById(ResourceHelper.getViewId(getActivity(), "tv_value"));
        TextView tvName = view.findViewById(ResourceHelper.getViewId(getActivity(), "tv_name"));
        // Scoped to this fragment, so the same view model instance outlives view recreation while
        // the fragment lives. Its context is set before loadSafetyScore runs below.
        SafetyScoreViewModel safetyScoreViewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        safetyScoreViewModel.context = getActivity();
        View ivFinish = view.findViewById(ResourceHelper.getViewId(getActivity(), "iv_back"));
        ivFinish.setOnClickListener(new FinishClickListener(this));
        // Observes the shared "BIND" channel for the life of this view.
        SingletonHolder3.INSTANCE.getOrCreate("BIND").observe(getViewLifecycleOwner(), new ToggleObserver());
        // The view is the lifecycle owner here, so this observer stays registered until this
        // view is destroyed.
        safetyScoreViewModel.getScore().observe(getViewLifecycleOwner(), new AvatarObserver(this, ivHead));
        safetyScoreViewModel.loadSafetyScore(getActivity(), new ScoreCallback(this, tvScore, tvName));
        ivHead.setOnClickListener(new DrawerClickListener(this));
        this.menuItems = new ArrayList();
        // The initial password row uses PasswordVerifyClickCallback or EmailBindClickCallback. The
        // first onResume calls refreshMenu, which replaces it with the PasswordDialogClickCallback
        // or PasswordChangeClickCallback version.
        if (LoginManager.getInstance().getUserLoginInfo(getActivity()).isSetPassword()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_User_SMS_Seting_PassWord"), "user_secret/password",
                    "passwordChange", new PasswordVerifyClickCallback(this)));
        } else if (UserConfigManager.getInstance().getConfig().isPasswordChange()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_Change_password"), "user_secret/password",
                    "passwordChange", new EmailBindClickCallback(this)));
        }
        // Only the password branch above can have added a row so far, so a non-empty list means
        // index 0 is the password row.
        this.hasPasswordRow = !this.menuItems.isEmpty();
        // The remaining rows are appended in a fixed order, each only when its config flag is on.
        if (UserConfigManager.getInstance().getConfig().isEmailBind()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_BIND_EMail"), "user_secret/email",
                    "emailBind", new BindEmailClickCallback(this)));
        }
        if (UserConfigManager.getInstance().getConfig().isPhoneBind()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_BIND_MOBILE"), "user_secret/bind_phone",
                    "phoneBind", new BindPhoneClickCallback(this)));
        }
        if (UserConfigManager.getInstance().getConfig().isMFA()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_OTP_TITLE"), "user_secret/otp_icon",
                    "mfa", new ClearCacheClickCallback(this)));
        }
        if (UserConfigManager.getInstance().getConfig().isSecureSetting()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_Account_secure_Setting"), "userIcon-48",
                    "securitySetting", new SingletonClickCallback(this)));
        }
        if (UserConfigManager.getInstance().getConfig().isLoginRecord()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_LOGIN_HIS"), "user_secret/device",
                    "device", new DeviceListClickCallback(this)));
        }
        this.menuAdapter = new MenuAdapter();
        // The adapter shows menuItems itself, so refreshMenu's changes to it reach the rows.
        this.menuAdapter.submitList(this.menuItems);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.menuAdapter);
        this.menuAdapter.setOnItemClickListener(new DefaultFragmentBase(this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // menuAdapter is null until onCreateView has run. refreshMenu may insert a row rather than
        // replace one, so the full notifyDataSetChanged follows the single-item notification.
        if (this.menuAdapter != null) {
            refreshMenu();
            this.menuAdapter.notifyItemChanged(0);
            this.menuAdapter.notifyDataSetChanged();
        }
    }
}
