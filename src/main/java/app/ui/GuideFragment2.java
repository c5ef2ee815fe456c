/*
 * Builds a message-center screen. onCreateView inflates neo_uc_fg_msg, sets a center-cropped
 * header background, wires the back button and an avatar fed by SafetyScoreViewModel, and fills a
 * RecyclerView through MenuAdapter. The menu gets a system-notice entry only when the user config
 * enables it, so the list may be empty. onResume asks the adapter to redraw its rows each time the
 * fragment resumes.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;
import com.fenlevo.neosdk.base.NeoLanguageData;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class GuideFragment2 extends Fragment {

    public RecyclerView recyclerView;

    public MenuAdapter adapter;

    /**
     * Raw list of MenuData entries, rebuilt on every onCreateView.
     */
    public ArrayList menuItems;

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(ResourceHelper.getLayoutId(getContext(), "neo_uc_fg_msg"), paramViewGroup, false);
        ImageView imageView = (ImageView) view.findViewById(ResourceHelper.getViewId(getContext(), "iv_img_bg"));
        ImageView headerImage = view.findViewById(ResourceHelper.getViewId(getContext(), "iv_head"));
        recyclerView = view.findViewById(ResourceHelper.getViewId(getContext(), "rv_account"));
        // The bitmap comes from ResourceHelper.loadBitmap with the fenlevo/img path and is wrapped
        // in a BitmapDrawable using the view's resources.
        imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), ResourceHelper.loadBitmap(imageView.getContext(), "fenlevo/img/icon_nav_bg_image")));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 返回按钮
        View backView = view.findViewById(ResourceHelper.getViewId(getActivity(), "iv_back"));
        backView.setOnClickListener(new FragmentFinishClickListener(this));

        // 获取头像
        SafetyScoreViewModel safetyScoreViewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        // ViewModelProvider(this) scopes the view model to the fragment, so the same instance
        // survives view recreation; its context is set again to the current activity each time.
        safetyScoreViewModel.context = getActivity();
        // The view lifecycle owner is used here, so this observer lives as long as this
        // view, not the activity.
        safetyScoreViewModel.getScore().observe(getViewLifecycleOwner(), new ImageLoadObserver(this, headerImage));


        // Taps on the avatar go to UserCenterDrawerClickListener.
        headerImage.setOnClickListener(new UserCenterDrawerClickListener(this));


        // A new list is created on each onCreateView, so entries never pile up when the view is
        // recreated.
        menuItems = new ArrayList();
        if (UserConfigManager.getInstance().getConfig().isSystemNotice()) {
            // The entry gets its localized title, two fixed strings and a MessageClickCallback
            // bound to this fragment.
            MenuData menuData = new MenuData(NeoLanguageData.getInstance().getString("NEO_UC_SYSTEM_NOTICE"), "account_userinfo", "message", new MessageClickCallback(this));
            menuItems.add(menuData);
        }


        adapter = new MenuAdapter();
        adapter.addAll(menuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Row taps are routed to MenuItemClickListener3 with this fragment.
        adapter.setOnItemClickListener(new MenuItemClickListener3(this));

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseQuickAdapter adapter = this.adapter;
        // adapter stays null until onCreateView has run; the check covers resuming before that.
        if (adapter != null) adapter.notifyDataSetChanged();

    }
}
