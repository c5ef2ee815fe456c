/*
 * Guide home screen with a category list on the left and, on the right, one child list fragment
 * per category, shown one at a time. onCreateView inflates the layout, finds the add button and
 * builds the category list with its adapter and a CategorySelectListenerImpl. onStart requests the
 * categories once, on a background thread, behind a progress dialog. showCategory swaps the right
 * pane to a given index. Child fragments are created lazily and stored in fragments by category
 * index, so returning to a category reuses its earlier fragment instead of rebuilding it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.guide.data.GuideCategory;

import java.util.ArrayList;
import java.util.List;

public class GuideHomeFragment extends Fragment {
    /**
     * Set in onAttach; every resource lookup here goes through it, so the other methods need the
     * fragment to be attached.
     */
    public Context context;
    public GuideCategoryAdapter adapter;
    /**
     * One slot per category, null until showCategory first creates that category's fragment.
     * showCategory reads and writes it by index, so it must already hold an entry at any index
     * passed in.
     */
    public final ArrayList fragments = new ArrayList();

    public List categories;
    public ViewGroup addContainer;
    /**
     * Keeps onStart from requesting the category list again each time the fragment comes back to
     * the foreground.
     */
    public boolean loaded = false;

    /**
     * Configures the write button from SdkInitializer's switchCount: 1 shows it with the active
     * background and a click listener that opens a dialog, 2 shows it with the disabled background
     * and sets no listener here, and any other value hides it. The icon and label are filled in
     * every case, even when the button is hidden.
     */
    public final void refreshAddButton() {
        if (SdkInitializer.getInstance().switchCount == 1) {
            this.addContainer.setVisibility(View.VISIBLE);
            this.addContainer.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_write_bg")));
            this.addContainer.setOnClickListener(new ShowDialogClickListener(this));
        } else if (SdkInitializer.getInstance().switchCount == 2) {
            this.addContainer.setVisibility(View.VISIBLE);
            this.addContainer.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_write_unable")));
        } else {
            this.addContainer.setVisibility(View.GONE);
        }
        ((ImageView) this.addContainer.findViewById(ResUtil.getInstance(this.context).getViewId("guide_home_add_img"))).setImageDrawable(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_write_icon")));
        TextView textView = (TextView) this.addContainer.findViewById(ResUtil.getInstance(this.context).getViewId("guide_home_add_tx"));
        textView.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
        textView.setText(NeoLanguageData.getInstance().getString("Neo_guide_write"));
    }

    @Override
    public final void onAttach(Context context1) {
        super.onAttach(context1);
        this.context = context1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "neo_guide_home_fragment"), null, false);
        getChildFragmentManager();

        ViewGroup leftContainer = (ViewGroup) ViewFinder.findViewByName(this.context, "guide_home_left", view);
        leftContainer.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_left_bg")));

        this.addContainer = (ViewGroup) ViewFinder.findViewByName(this.context, "guide_home_add", view);

        RecyclerView recyclerView = (RecyclerView) ViewFinder.findViewByName(this.context, "guide_category_rec", view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GuideCategoryAdapter(this.context);
        adapter.addOnItemClickListener(new CategorySelectListenerImpl(this));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (loaded) {
            return;
        }
        loaded = true;
        // The context is cast to Activity, so the fragment must be hosted by an Activity. The
        // dialog opens before GuideListLoader starts off the UI thread and passes its result to
        // ListCallback2.
        ProgressUtil.getInstance().openProgressDialog((Activity) this.context);
        ListCallback2 listCallback = new ListCallback2(this);
        NeoLog.i("getGuideList", "get category list", "");
        ThreadUtil.runInSubThread(new GuideListLoader(this.context, listCallback));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void showCategory(int index) {
        // Nothing is switched until categories has been set.
        if (categories == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Every child that is already added is hidden first, so after commit only the target is
        // visible.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null && ((Fragment) fragments.get(i)).isAdded()) {
                transaction.hide((Fragment) fragments.get(i));
            }
        }
        // A null slot means the category has never been opened. A new GuideListFragment gets the
        // category id as an argument, is stored in its slot and is added to the right pane with a
        // tag made of guide_list_fragment plus the index, for example guide_list_fragment2 for
        // index 2.
        GuideListFragment targetFragment = (GuideListFragment) fragments.get(index);
        if (targetFragment == null) {
            int categoryId = ((GuideCategory) categories.get(index)).categoryId;
            targetFragment = new GuideListFragment();
            Bundle args = new Bundle();
            args.putInt("guide_categoryId", categoryId);
            targetFragment.setArguments(args);
            fragments.set(index, targetFragment);
            transaction.add(ResUtil.getInstance(context).getViewId("guide_home_right"), targetFragment, "guide_list_fragment" + index);
        } else {
            // An existing fragment is shown again rather than rebuilt.
            transaction.show(targetFragment);
        }
        transaction.commit();
    }
}
