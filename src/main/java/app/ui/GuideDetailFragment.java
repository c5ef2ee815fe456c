/*
 * Fragment showing a refreshable, pageable message list with a hidden detail panel. onCreateView
 * inflates the layout and styles the top bar and empty view with rectangle drawables. It also
 * wires the list to GuideMessageAdapter through LRecyclerViewAdapter and attaches refresh and
 * load-more listeners that receive this fragment. onStart resets paging and loads messages on a
 * background thread, with results returned through StringCallbackAdapter.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.recyclerview.LRecyclerView;
import com.fenlevo.neosdk.ui.widget.recyclerview.LRecyclerViewAdapter;

public class GuideDetailFragment extends Fragment {
    public LinearLayout topBar;
    public RelativeLayout detailContainer;

    public View emptyView;

    public int selectedIndex = -1;
    /**
     * page starts at 1 and offset at 0, and onStart restores both on every start, so returning to
     * the fragment reloads from the first page.
     */
    public int offset = 0;
    public int page = 1;

    public Context context;
    public GuideMessageAdapter reportAdapter;
    public LRecyclerViewAdapter recyclerAdapter = null;
    public LRecyclerView recyclerView;
    public GuideDetailView detailHelper;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false; the returned view is attached by the
        // fragment host.
        View rootView = inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "neo_mine_guide_type2"), null, false);
        topBar = (LinearLayout) ViewFinder.findViewByName(context, "guide_home_top", rootView);
        detailContainer = (RelativeLayout) ViewFinder.findViewByName(context, "guide_home_right_detail", rootView);
        // The detail panel starts hidden and the top bar shown; GuideDetailView fills that panel
        // further down.
        detailContainer.setVisibility(View.GONE);
        topBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ViewFinder.findViewByName(context, "guide_home_top", rootView).setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, "neo_guide_color_6"), NeoUtils.getColor(context, "neo_guide_color_5"), 2, 10.0F));
        emptyView = ViewFinder.findViewByName(context, "empty_cl_game", rootView);
        emptyView.setVisibility(View.GONE);
        // The empty view gets the same drawable parameters as the top bar except for the first
        // colour.
        emptyView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, "neo_guide_color_4"), NeoUtils.getColor(context, "neo_guide_color_5"), 2, 10.0F));

        recyclerView = (LRecyclerView) ViewFinder.findViewByName(context, "guide_detail_list_rec", rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.reportAdapter = new GuideMessageAdapter(context);
        recyclerAdapter = new LRecyclerViewAdapter(this.reportAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerAdapter.setOnItemClickListener(new EmptyItemClickListener());
        //设置下拉刷新监听
        recyclerView.setOnRefreshListener(new GuideRefreshListener2(this));
        //设置上拉加载更多监听
        recyclerView.setOnLoadMoreListener(new LoadMoreListener2(this));

        //设置底部的话
        recyclerView.setFooterViewHint("Loading...", "No More Data", "");

        detailHelper = new GuideDetailView(context);
        detailHelper.inflateDetail(detailContainer);
        // ShowListClickListener receives this fragment, so the detail view can call back into it.
        detailHelper.setCallBack(new ShowListClickListener(this));
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        page = 1;
        offset = 0;
        ThreadUtil.runInSubThread(new MessageListTask(context, new StringCallbackAdapter(this)));
    }
}
