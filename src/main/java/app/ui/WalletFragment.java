/*
 * Builds the wallet screen. It inflates the layout by resource name, decorates the coin and points
 * labels with icons, and wires LiveData observers for the NEOB value, the score (together with the
 * avatar view), status text and errors. A SafetyScoreViewModel scoped to the fragment receives the
 * activity as its context. Its coin balance is requested through a NeoCoinFetcher on a background
 * thread, once when the view is created and again on every onResume. The menu list is assembled
 * from config flags and shown through MenuAdapter with one item click listener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;

public class WalletFragment extends Fragment {
    public MenuAdapter menuAdapter;
    public ArrayList menuItems;
    public TextView neobText;
    public TextView pointText;
    public RecyclerView recyclerView;
    public SafetyScoreViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "neo_uc_fg_wallet"), container, false);

        ImageView bgImage = (ImageView) rootView.findViewById(ResourceHelper.getViewId(getActivity(), "iv_img_bg"));
        ImageView avatarImage = (ImageView) rootView.findViewById(ResourceHelper.getViewId(getActivity(), "iv_head"));
        this.recyclerView = (RecyclerView) rootView.findViewById(ResourceHelper.getViewId(getActivity(), "rv_account"));
        this.neobText = (TextView) rootView.findViewById(ResourceHelper.getViewId(getActivity(), "tv_neob"));

        Drawable neobIcon = ResourceHelper.loadDrawable(getActivity(), "fenlevo/img/neoIcon");
        // setCompoundDrawables draws using the drawable's own bounds, which start empty. A 12 dp
        // square is therefore set here; a null drawable is skipped and simply shows no icon.
        if (neobIcon != null) {
            neobIcon.setBounds(0, 0, DensityUtil.dpToPx(getActivity(), 12.0f), DensityUtil.dpToPx(getActivity(), 12.0f));
        }

        // Observing with the view lifecycle owner stops updates once the view is destroyed, so a
        // recreated view does not leave a stale observer attached.
        SingletonHolder3.INSTANCE.getOrCreate("NEOB").observe(getViewLifecycleOwner(), new ChangeDispatchObserver(this));
        this.neobText.setCompoundDrawablePadding(DensityUtil.dpToPx(getActivity(), 6.0f));
        this.neobText.setCompoundDrawables(neobIcon, null, null, null);

        this.pointText = (TextView) rootView.findViewById(ResourceHelper.getViewId(getActivity(), "tv_point"));
        Drawable jfIcon = ResourceHelper.loadDrawable(getActivity(), "fenlevo/img/jfIcon");
        if (jfIcon != null) {
            jfIcon.setBounds(0, 0, DensityUtil.dpToPx(getActivity(), 12.0f), DensityUtil.dpToPx(getActivity(), 12.0f));
        }
        this.pointText.setCompoundDrawablePadding(DensityUtil.dpToPx(getActivity(), 6.0f));
        this.pointText.setCompoundDrawables(jfIcon, null, null, null);

        // Wrapping the bitmap with the view's Resources makes it scale for the screen density. It
        // is then center-cropped to fill the header.
        Bitmap bgBitmap = ResourceHelper.loadBitmap(bgImage.getContext(), "fenlevo/img/icon_nav_bg_image");
        bgImage.setImageDrawable(new BitmapDrawable(bgImage.getResources(), bgBitmap));
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        View backButton = rootView.findViewById(ResourceHelper.getViewId(getActivity(), "iv_back"));
        backButton.setOnClickListener(new FinishClickListener(this));

        // ViewModelProvider(this) ties the view model to this fragment, so it survives
        // configuration changes. Its context is reassigned each time the view is created.
        this.viewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        this.viewModel.context = getActivity();

        this.viewModel.getScore().observe(getViewLifecycleOwner(), new ImageLoadObserver2(this, avatarImage));

        SafetyScoreViewModel viewModel = this.viewModel;
        viewModel.getClass();
        AccountApi accountApi = AccountApi.getInstance();
        Context context = viewModel.context;
        CoinBalanceCallback coinBalanceCallback = new CoinBalanceCallback(viewModel);
        accountApi.getClass();
        // The balance request runs off the UI thread and hands its result to CoinBalanceCallback,
        // which holds this view model.
        ThreadUtil.runInSubThread(new NeoCoinFetcher(context, coinBalanceCallback));

        // These observers are registered after the fetch starts. LiveData delivers its latest
        // value when an observer registers, so a value set in between still reaches them.
        this.viewModel.statusData.observe(getViewLifecycleOwner(), new TextObserver(this));
        this.viewModel.errorData.observe(getViewLifecycleOwner(), new TextObserver2(this));

        avatarImage.setOnClickListener(new DrawerOpenClickListener(this));

        this.menuItems = new ArrayList();
        // Menu entries appear in a fixed order (recharge, coin details, orders, rules), each only
        // when its config flag is on. Recharge also requires the SDK to be enabled. With every
        // flag off, the list is empty.
        if (SdkInitializer.getInstance().isSdkEnabled() && UserConfigManager.getInstance().getConfig().isRecharge()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_NEOB_RECHARGE"), "neoIcon", "rechargeNeob", new UserItemClickHandler(this)));
        }
        if (UserConfigManager.getInstance().getConfig().isNeoCoinsDetails()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_NEOB_DETAIL"), "wallet_neob", "neobList", new RecordClickListener(this)));
        }
        if (UserConfigManager.getInstance().getConfig().isOrders()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_GAME_ORDER"), "wallet_order", "orderList", new RecordClickCallback(this)));
        }
        if (UserConfigManager.getInstance().getConfig().isRules()) {
            this.menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_PLAY_RULE"), "index_ruler", "ruler", new RuleClickCallback(this)));
        }

        this.menuAdapter = new MenuAdapter();
        this.menuAdapter.addAll(this.menuItems);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.menuAdapter);
        this.menuAdapter.setOnItemClickListener(new MenuItemClickListener4(this));

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requests the coin balance again on every resume, using the same fetcher and callback as
        // onCreateView.
        if (this.viewModel != null) {
            AccountApi accountApi = AccountApi.getInstance();
            Context context = this.viewModel.context;
            CoinBalanceCallback coinBalanceCallback = new CoinBalanceCallback(this.viewModel);
            accountApi.getClass();
            ThreadUtil.runInSubThread(new NeoCoinFetcher(context, coinBalanceCallback));
        }
        if (this.menuAdapter != null) {
            // Rebinds every menu row.
            this.menuAdapter.notifyDataSetChanged();
        }
    }
}
