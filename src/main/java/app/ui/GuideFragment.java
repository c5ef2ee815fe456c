/*
 * Builds a guide screen with a two-column, refreshable list of guide entries and a detail panel
 * beside it that starts hidden. onCreateView inflates the layout by resource name and styles the
 * top bar and empty-state view. It then wires the adapters with click, refresh and load-more
 * listeners, and prepares a GuideDetailView in the right panel with its report, like and collect
 * buttons hidden. Each onStart resets the paging fields and fetches data on a background thread,
 * with results delivered through StringResultCallback. When the fragment becomes visible again,
 * the list is refreshed if ToggleState's third flag is set.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.ItemDecoration.SpacesItemDecoration;
import com.fenlevo.neosdk.ui.widget.recyclerview.LRecyclerView;
import com.fenlevo.neosdk.ui.widget.recyclerview.LRecyclerViewAdapter;

public class GuideFragment extends Fragment {
    public GuideListAdapter guideAdapter;
    public Context context;
    public LinearLayout topLayout;
    public RelativeLayout rightDetailLayout;
    public int selectedIndex = -1;
    public GuideDetailView presenter;
    /**
     * pageIndex and refreshFlag are reset to 0 and 1 on every onStart, before the fetch begins.
     */
    public int pageIndex = 0;
    public LRecyclerView detailList;
    /**
     * Header and footer wrapper around guideAdapter; it is the adapter actually set on the list.
     */
    public LRecyclerViewAdapter wrapperAdapter = null;
    public int refreshFlag = 1;
    public View emptyGameLayout;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the view lookups and colors in onCreateView, which runs after onAttach.
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View view = inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "neo_mine_guide_type2"), null, false);

        topLayout = (LinearLayout) ViewFinder.findViewByName(context, "guide_home_top", view);
        rightDetailLayout = (RelativeLayout) ViewFinder.findViewByName(context, "guide_home_right_detail", view);
        topLayout.setVisibility(View.VISIBLE);
        rightDetailLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ViewFinder.findViewByName(context, "guide_home_top", view).setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, "neo_guide_color_6"), NeoUtils.getColor(context, "neo_guide_color_5"), 2, 10));

        emptyGameLayout = ViewFinder.findViewByName(context, "empty_cl_game", view);
        emptyGameLayout.setVisibility(View.GONE);
        emptyGameLayout.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, "neo_guide_color_4"), NeoUtils.getColor(context, "neo_guide_color_5"), 2, 10));

        detailList = (LRecyclerView) ViewFinder.findViewByName(context, "guide_detail_list_rec", view);

        // Two columns, matching the span count passed to the item decoration below.
        detailList.setLayoutManager(new GridLayoutManager(context, 2));

        // Converts 16 dp to pixels for the current density, e.g. 48 px at density 3.0, used for
        // both spacings.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        detailList.addItemDecoration(SpacesItemDecoration.newInstance(margin, margin, 2, 0));

        guideAdapter = new GuideListAdapter(context);
        // Click listeners are set on both the inner adapter and the wrapper, each holding this
        // fragment.
        guideAdapter.addOnItemClickListener(new GuideAdapterItemClickListener(this));
        wrapperAdapter = new LRecyclerViewAdapter(guideAdapter);
        detailList.setAdapter(wrapperAdapter);
        detailList.setHasFixedSize(true);
        wrapperAdapter.setOnItemClickListener(new GuideItemClickListener5(this));
        detailList.setOnRefreshListener(new ListRefreshListener(this));
        detailList.setOnLoadMoreListener(new LoadMoreListener3(this));
        // Footer texts for the loading and no-more-data states.
        detailList.setFooterViewHint("Loading...", "No More Data", "");

        presenter = new GuideDetailView(context);
        presenter.inflateDetail(rightDetailLayout);
        presenter.setCallBack(new HiddenToggleClickListener(this));

        // hide the detail view's buttons
        ImageView iconButton = presenter.reportButton;
        if (iconButton != null) {
            iconButton.setVisibility(View.GONE);
        }
        View actionButton = presenter.likeButton;
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
        View moreButton = presenter.collectButton;
        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Refreshes only if the flag was raised while hidden. It is cleared before the
            // refresh, so one raise causes one refresh.
            if (ToggleState.getInstance().thirdFlag) {
                ToggleState.getInstance().setFlag(3, false);
                detailList.refresh();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshFlag = 1;
        pageIndex = 0;

        // Runs on a worker thread, and results come back through StringResultCallback, which holds
        // this fragment.
        ThreadUtil.runInSubThread(new GuideFetcher(context, new StringResultCallback(this)));
    }


}
