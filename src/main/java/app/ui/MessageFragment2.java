/*
 * Builds a menu screen inside the user centre. onCreateView inflates the layout and sets the
 * cropped background and back button. It observes a SafetyScoreViewModel to update the head image
 * and fills a RecyclerView from a menu list that has at most one entry. It also makes sure the
 * shared InstanceHolder exists and, when iaaOpen is set, gives it a new loader. onResume redraws
 * the list so rows reflect any change made while the screen was away.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_user.data.MenuData;
import com.fenlevo.neosdk.base.NeoLanguageData;

import java.util.ArrayList;

public class MessageFragment2 extends Fragment {

    public RecyclerView accountList;

    public MenuAdapter adapter;

    public ArrayList<MenuData> menuItems;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(ResourceHelper.getLayoutId(getActivity(), "neo_uc_fg_msg"), viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(ResourceHelper.getViewId(getActivity(), "iv_img_bg"));
        ImageView imageView2 = (ImageView) inflate.findViewById(ResourceHelper.getViewId(getActivity(), "iv_head"));
        this.accountList = (RecyclerView) inflate.findViewById(ResourceHelper.getViewId(getActivity(), "rv_account"));
        // The shared instance is created on first use; later views reuse the same holder.
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new InstanceHolder();
        }
        InstanceHolder holder = InstanceHolder.instance;
        FragmentActivity activity = getActivity();
        holder.getClass();
        // The loader is replaced each time the view is created while iaaOpen is true. When the
        // flag is false, packageInfo is left as it was.
        if (SdkInitializer.getInstance().iaaOpen) {
            holder.packageInfo = new MaxRewardedAdLoader(activity, new AdMobFailListener(holder, activity));
        }
        // The background bitmap is loaded by asset path and center-cropped to fill the view.
        imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), ResourceHelper.loadBitmap(imageView.getContext(), "fenlevo/img/icon_nav_bg_image")));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        inflate.findViewById(ResourceHelper.getViewId(getActivity(), "iv_back")).setOnClickListener(new CloseActivityListener(this));
        // The view model is scoped to this fragment and needs its context before getScore is
        // observed. The observer is tied to the fragment view's lifecycle.
        SafetyScoreViewModel safetyScoreViewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        safetyScoreViewModel.context = getActivity();
        safetyScoreViewModel.getScore().observe(getViewLifecycleOwner(), new ImageObserver(this, imageView2));
        // Tapping the head image opens the drawer through OpenDrawerClickListener.
        imageView2.setOnClickListener(new OpenDrawerClickListener(this));
        // The list is empty unless isIsiaa is true. In that case it has one entry with the
        // localized Neo_Maintenance_RIGHT label and an AdClickCallback.
        this.menuItems = new ArrayList<>();
        if (UserConfigManager.getInstance().getConfig().isIsiaa()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_Maintenance_RIGHT"), "menu_iaa", "play_iaa", new AdClickCallback(this)));
        }
        this.adapter = new MenuAdapter();
        this.adapter.addAll(this.menuItems);
        this.accountList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.accountList.setAdapter(this.adapter);
        // Item clicks go through MenuItemClickListener5, which holds this fragment.
        this.adapter.setOnItemClickListener(new MenuItemClickListener5(this));
        return inflate;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onResume() {
        super.onResume();
        // The adapter is null until onCreateView runs, hence the check before refreshing.
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }
}
