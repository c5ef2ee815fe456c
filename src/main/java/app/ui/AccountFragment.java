/*
 * Builds the account screen: it inflates a layout found by name, shows a background image, the
 * head image and the nickname, and lists menu entries that configuration allows. A
 * SafetyScoreViewModel scoped to this fragment holds the nickname LiveData and the score. Its
 * loading flag lets the user-info request start on a background thread only while loading is
 * false, so a view rebuilt on the same view model does not fetch again. Each menu entry carries
 * its own click callback, and MenuItemClickListener2 finds the entry by adapter position in
 * menuItems, so the list and the adapter contents must keep the same order.
 */
package app.ui;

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

import com.ixsazo.neo_user.data.MenuData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

public class AccountFragment extends Fragment {
    /**
     * Menu entries in display order; MenuItemClickListener2 reads this list by adapter position,
     * so it must match what the adapter was given.
     */
    public ArrayList menuItems;

    public MenuAdapter adapter;

    public RecyclerView recyclerView;


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Layout and view ids are resolved by name at runtime through ResourceHelper, so a renamed
        // resource fails only when this code runs.
        View tagetView = layoutInflater.inflate(ResourceHelper.getLayoutId(this.getActivity(), "neo_uc_fg_account"), viewGroup, false);

        ImageView bgImage = (ImageView) tagetView.findViewById(ResourceHelper.getViewId(this.getActivity(), "iv_img_bg"));

        ImageView headImage = (ImageView) tagetView.findViewById(ResourceHelper.getViewId(this.getActivity(), "iv_head"));


        this.recyclerView = (RecyclerView) tagetView.findViewById(ResourceHelper.getViewId(this.getActivity(), "rv_account"));

        bgImage.setImageDrawable(new BitmapDrawable(bgImage.getResources(), ResourceHelper.loadBitmap(bgImage.getContext(), "fenlevo/img/icon_nav_bg_image")));

        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView tAccountFrag = (TextView) tagetView.findViewById(ResourceHelper.getViewId(this.getActivity(), "tv_NickName"));

        tagetView.findViewById(ResourceHelper.getViewId(this.getActivity(), "iv_back")).setOnClickListener(new CloseClickListener(this));

        // Scoped to this fragment, so the same instance and its loading flag are returned when the
        // view is rebuilt.
        SafetyScoreViewModel msg = new ViewModelProvider(this).get(SafetyScoreViewModel.class);

        // Set before the task is built, because UserInfoTask is constructed with msg.context.
        msg.context = this.getActivity();

        // The flag is set before the task is queued, so a later onCreateView on the same view
        // model skips the request.
        if (!msg.loading) {

            msg.loading = true;

            AccountApi.getInstance();

            ThreadUtil.runInSubThread(new UserInfoTask(msg.context, new UserInfoCallback(msg)));

        }

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment lives on.
        msg.messageData.observe(this.getViewLifecycleOwner(), new TextViewObserver(tAccountFrag));

        msg.getScore().observe(this.getViewLifecycleOwner(), new ImageObserver2(this, headImage));

        headImage.setOnClickListener(new DrawerOpenClickListener2(this));

        this.menuItems = new ArrayList();

        // Each entry is added only when its flag allows, so positions shift: with only personal
        // and third-party enabled, the bind entry sits at position 1.
        if (UserConfigManager.getInstance().getConfig().isPersonal()) {

            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_USER_INFO"), "account_userinfo", "userInfo", new UserInfoClickCallback(this)));

        }

        // Game info stays hidden while NeoManager reports review mode, even when the config
        // enables it.
        if (!NeoManager.getInstance().isReview() && UserConfigManager.getInstance().getConfig().isGame()) {

            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_GAME_INFO"), "account_gameinfo", "gameInfo", new GameInfoClickCallback(this)));

        }

        if (UserConfigManager.getInstance().getConfig().isThirdParty()) {

            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_BIND_INFO"), "account_bind", "bindInfo", new BindAccountClickCallback(this)));

        }

        if (UserConfigManager.isChangeIconEnabled(this.getActivity())) {

            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_Change_Icon"), "account_change_icon", "changeIcon", new GameIconClickListener(this)));

        }

        // Filled from menuItems only after every conditional entry has been added.
        this.adapter = new MenuAdapter();

        this.adapter.addAll(this.menuItems);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        this.recyclerView.setAdapter(this.adapter);

        this.adapter.setOnItemClickListener(new MenuItemClickListener2(this));

        return tagetView;

    }


    @Override
    public final void onDestroyView() {

        super.onDestroyView();

    }

}
