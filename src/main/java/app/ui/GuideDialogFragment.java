/*
 * Full-screen dialog with two tabs, each backed by a child fragment in the guide_group_home
 * container. onCreateDialog inflates the layout, loads the background and close images, labels
 * both tabs with localized text and marks the first tab selected. Child fragments are created on
 * first display and kept in childFragments, indexed by tab position. Each switch hides every added
 * child and shows the chosen one inside a single transaction. updateTabBackgrounds repaints the
 * tab images from selectedTab.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

public class GuideDialogFragment extends DialogFragment {
    public View rootView;
    public Context context;

    /**
     * Holds whichever tab is current; updateTabBackgrounds compares it by reference with allTab.
     */
    public TextView selectedTab;
    public TextView allTab;
    public TextView mineTab;
    public final ArrayList childFragments = new ArrayList();

    /**
     * Uses an identity check: allTab gets the selected image and mineTab the normal one. Any other
     * value, including null, shows mineTab as selected.
     */
    public final void updateTabBackgrounds() {
        if (this.selectedTab == allTab) {
            allTab.setBackground(ResUtil.getBitmapDrawable(this.context, "fenlevo/img/Stratege/icon_stratege_right_menu_selected"));
            mineTab.setBackground(ResUtil.getBitmapDrawable(this.context, "fenlevo/img/Stratege/icon_stratege_right_menu_normal"));
        } else {
            allTab.setBackground(ResUtil.getBitmapDrawable(this.context, "fenlevo/img/Stratege/icon_stratege_right_menu_normal"));
            mineTab.setBackground(ResUtil.getBitmapDrawable(this.context, "fenlevo/img/Stratege/icon_stratege_right_menu_selected"));
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The DialogStyle theme is looked up by name at run time.
        Dialog dialog = new Dialog(getActivity(), ResourceHelper.getStyleId(getActivity(), "DialogStyle"));

        rootView = ((LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceHelper.getLayoutId(requireActivity(), "neo_strategy_guide_dialog"), null, false);
        dialog.setContentView(rootView);
        // Size and flags are applied only when a window exists; MATCH_PARENT on both axes plus
        // FLAG_FULLSCREEN covers the whole screen.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // 设置全屏
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // Writing the attributes back applies the changed systemUiVisibility.
            dialog.getWindow().setAttributes(lp);
        }
        ViewGroup guide_group_home = (ViewGroup)ViewFinder.findViewByName(context,"guide_group_home",rootView);
        guide_group_home.setBackground(new BitmapDrawable(context.getResources(), ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_main_bg")));
        ImageView imageView = (ImageView)ViewFinder.findViewByName(context,"guide_home_close",rootView);
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_close")));
        ViewFinder.findViewByName(context,"guide_home_close",rootView).setOnClickListener(new DismissClickListener3(this));

        allTab = (TextView)ViewFinder.findViewByName(context,"guide_home_all",rootView);
        LocalizedTextUtils.setLocalizedText("Neo_guide_guide", allTab);
        allTab.setTextColor(ResUtil.getColor(getContext(), "neo_guide_color_1"));
        mineTab = (TextView)ViewFinder.findViewByName(context,"guide_home_mine",rootView);
        LocalizedTextUtils.setLocalizedText("Neo_guide_mine", mineTab);
        mineTab.setTextColor(ResUtil.getColor(getContext(), "neo_guide_color_1"));
        // allTab is selected first, matching showChildFragment(0) below.
        selectedTab = allTab;
        updateTabBackgrounds();
        allTab.setOnClickListener(new SwapWidthClickListener(this));
        mineTab.setOnClickListener(new TabSwapClickListener(this));

        // Pads the list with two null slots so showChildFragment can get and set by position;
        // without them, get(0) would throw IndexOutOfBoundsException.
        for (int i = 0; i < 2; i++) {
            this.childFragments.add(null);
        }
        this.showChildFragment(0);
        return dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Hides every child already added, then shows the chosen one, creating it on first use:
     * position 0 builds GuideHomeFragment and any other position GuideHomeFragment2. A new
     * fragment is added with the tag guide_group_fragment plus its position, e.g.
     * guide_group_fragment1 for position 1. Position must be 0 or 1, given the two slots.
     */
    public final void showChildFragment(int position) {
        final FragmentManager manager = this.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < this.childFragments.size(); i++) {
            Fragment fragment = (Fragment) this.childFragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                transaction.hide((Fragment) this.childFragments.get(i));
            }
        }
        Fragment fragment = (Fragment) this.childFragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = new GuideHomeFragment();
                Bundle args = new Bundle();
                fragment.setArguments(args);
            }else{
                fragment = new GuideHomeFragment2();
                Bundle args = new Bundle();
                fragment.setArguments(args);
            }
            this.childFragments.set(position, fragment);
            transaction.add(ResUtil.getInstance(this.context).getViewId( "guide_group_home"), fragment, "guide_group_fragment" + position);
        } else {
            transaction.show(fragment);
        }
        // commit schedules the transaction, so the hides and the show or add take effect together
        // when it runs.
        transaction.commit();
    }
}
