/*
 * Shows a category list on the left and, on the right, one child fragment per category. onStart
 * builds the four categories once, gives them to the adapter, fills the fragment list with one
 * null slot per category and shows index 0. showCategory hides every added child. On first use it
 * creates the fragment for the chosen index, caches it in its slot and adds it to the right pane;
 * later it shows the cached one. The two lists stay index-aligned, so showCategory relies on
 * onStart having filled them first.
 */
package app.ui;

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
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideCategory;

import java.util.ArrayList;

public class GuideHomeFragment2 extends Fragment {
    public Context context;
    /**
     * Set in onStart; showCategory returns at once while this is null.
     */
    public ArrayList category;
    /**
     * One slot per category, null until that category is first shown.
     */
    public final ArrayList fragment = new ArrayList();
    public GuideCategoryAdapter adapter;
    /**
     * Set on the first onStart, so later starts neither rebuild the lists nor reset the selection
     * to index 0.
     */
    public boolean bespread = false;

    public final void showCategory(final int index) {
        if (category == null) {
            return;
        }
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        // Every added child is hidden first, so only the chosen one stays visible after commit.
        for (int i = 0; i < fragment.size(); i++) {
            Fragment fm = (Fragment) fragment.get(i);
            if (fm != null && fm.isAdded()) {
                tx.hide((Fragment) fragment.get(i));
            }
        }
        Fragment fm1 = (Fragment) fragment.get(index);
        if (fm1 == null) {
            // Indexes 0 and 1 get a list fragment keyed by that category's id. With the list from
            // onStart, index 0 passes id 2 and index 1 passes id 1; index 2 and above get other
            // fragment types.
            if (index == 0 || index == 1) {
                GuideCategory category1 = (GuideCategory) category.get(index);
                int categoryId = category1.categoryId;
                GuideListFragment2 fragment = new GuideListFragment2();
                Bundle bundle = new Bundle();
                bundle.putInt("guide_categoryId", categoryId);
                fragment.setArguments(bundle);
                fm1 = fragment;
            } else if (index == 2) {
                GuideFragment fragment = new GuideFragment();
                fragment.setArguments(new Bundle());
                fm1 = fragment;
            } else {
                GuideDetailFragment fragment = new GuideDetailFragment();
                fragment.setArguments(new Bundle());
                fm1 = fragment;
            }
            // Caching the instance makes later selections show it rather than add a second copy
            // under the same tag.
            this.fragment.set(index, fm1);
            tx.add(ResUtil.getInstance(context).getViewId("guide_home_right"), fm1, "guide_list_fragment" + index);
        } else {
            tx.show(fm1);
        }
        tx.commit();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the resource and view lookups in onCreateView, which runs after attach.
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "neo_guide_home_fragment"), null, false);
        getChildFragmentManager();
        ViewGroup left = (ViewGroup) ViewFinder.findViewByName(context, "guide_home_left", view);
        left.setBackground(new BitmapDrawable(context.getResources(),
                ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_left_bg")));
        ViewGroup add = (ViewGroup) ViewFinder.findViewByName(context, "guide_home_add", view);
        add.setBackground(new BitmapDrawable(context.getResources(),
                ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_write_bg")));
        ImageView addImg = (ImageView) ViewFinder.findViewByName(context, "guide_home_add_img", view);
        addImg.setImageDrawable(new BitmapDrawable(context.getResources(),
                ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_write_icon")));
        TextView addTx = (TextView) ViewFinder.findViewByName(context, "guide_home_add_tx", view);
        addTx.setTextColor(ResUtil.getColor(context, "neo_guide_color_1"));
        addTx.setText(NeoLanguageData.getInstance().getString("Neo_guide_write"));
        // GONE, so the write button is hidden and takes no space.
        add.setVisibility(View.GONE);
        RecyclerView category = (RecyclerView) ViewFinder.findViewByName(context, "guide_category_rec", view);
        adapter = new GuideCategoryAdapter(context);
        // Vertical by default, so the categories stack in one column.
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        category.setLayoutManager(layout);
        GuideCategoryListener listener = new GuideCategoryListener(this);
        // Category clicks go to GuideCategoryListener, which is built with this fragment.
        adapter.addOnItemClickListener(listener);
        category.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (bespread) {
            return;
        }
        bespread = true;
        // The order here fixes each category's index in the adapter, in the fragment slots and in
        // showCategory.
        ArrayList list = new ArrayList();
        list.add(new GuideCategory(2, NeoLanguageData.getInstance().getString("Neo_guide_collection"), "icon_stratege_collecte"));
        list.add(new GuideCategory(1, NeoLanguageData.getInstance().getString("Neo_guide_thumbs"), "icon_stratege_like"));
        list.add(new GuideCategory(3, NeoLanguageData.getInstance().getString("Neo_guide_works"), "icon_stratege_write"));
        list.add(new GuideCategory(4, NeoLanguageData.getInstance().getString("Neo_guide_news"), "icon_stratege_msg"));
        category = list;
        adapter.addItems(list);
        ArrayList cats = category;
        // One null slot per category keeps fragment indexes matched to category indexes.
        for (int i = 0; i < cats.size(); i++) {
            fragment.add(null);
        }
        showCategory(0);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
