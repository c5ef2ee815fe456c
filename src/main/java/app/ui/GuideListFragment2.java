/*
 * Fragment showing a two-column, paginated list of guides for one category, with a search box, a
 * clear button, an empty view and a hidden detail panel. onAttach stores the context and
 * onCreateView builds and wires every view and listener. onStart then loads page 1 on a worker
 * thread using the trimmed search text. The listener and callback classes all receive this
 * fragment and work through its public fields, which makes those fields the state they share. When
 * the fragment is shown again, a per-category flag in ToggleState decides whether the list
 * refreshes.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.ui.widget.ItemDecoration.SpacesItemDecoration;
import com.fenlevo.neosdk.ui.widget.recyclerview.LRecyclerView;
import com.fenlevo.neosdk.ui.widget.recyclerview.LRecyclerViewAdapter;

public class GuideListFragment2 extends Fragment {
    public LRecyclerView recyclerView;
    public RelativeLayout detailPanel;
    public LinearLayout topPanel;
    /**
     * Detail view inflated into detailPanel; its callback is a SwitchViewClickListener holding
     * this fragment.
     */
    public GuideDetailView presenter;
    public Context context;
    public EditText searchEditText;
    public ImageView clearButton;
    public GuideListAdapter2 listData;
    public View emptyView;
    /**
     * Set from the arguments in onCreateView and sent with each list request. onHiddenChanged acts
     * only when it is 1, 2 or 3.
     */
    public int categoryId = -1;
    /**
     * Page number sent with each list request; onStart resets it to 1 before loading.
     */
    public int pageNumber = 1;
    /**
     * Reset to 0 together with pageNumber in onStart.
     */
    public int pageIndex = 0;
    public LRecyclerViewAdapter adapter = null;
    public int pendingState = -1;

    @Override
    public final void onAttach(Context objectOfType) {
        super.onAttach(objectOfType);
        // Kept because onCreateView passes it to every view lookup; the fragment lifecycle runs
        // onAttach before onCreateView, so it is set by then.
        this.context = objectOfType;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Fetch the categoryId from arguments
        categoryId = getArguments().getInt("guide_categoryId");
        View view = inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "neo_mine_guide_home_list"), null, false);
        topPanel = (LinearLayout) ViewFinder.findViewByName(context, "guide_home_top", view);
        detailPanel = (RelativeLayout) ViewFinder.findViewByName(context, "guide_home_right_detail", view);
        // The list header starts visible and the detail panel starts hidden.
        topPanel.setVisibility(View.VISIBLE);
        detailPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ViewFinder.findViewByName(context, "guide_home_top", view).setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, "neo_guide_color_6"),
                NeoUtils.getColor(context, "neo_guide_color_5"), 2,
                10.0F));
        ViewFinder.findViewByName(context, "guide_home_list", view).setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, "neo_guide_color_4"),
                NeoUtils.getColor(context, "neo_guide_color_5"), 2,
                10.0F));
        searchEditText = (EditText) ViewFinder.findViewByName(context, "guide_list_search_et", view);
        searchEditText.setTextColor(ResUtil.getColor(getContext(), "neo_guide_color_1"));
        searchEditText.setHintTextColor(ResUtil.getColor(getContext(),  "neo_guide_color_1"));
        searchEditText.setBackground(null);
        searchEditText.setSingleLine();
        // A single line with IME_ACTION_SEARCH makes the keyboard show a search key, and its
        // action is delivered to SearchEditorActionListener.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setHint(NeoLanguageData.getInstance().getString("Neo_UserInfo_Search"));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new ClearButtonWatcher(this));
        ImageView searchButton = (ImageView) ViewFinder.findViewByName(context, "guide_list_search", view);
        searchButton.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_search"));
        searchButton.setOnClickListener(new GuideSearchClickListener(this));
        clearButton = (ImageView) ViewFinder.findViewByName(context, "guide_search_clear", view);
        clearButton.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_search_clear"));
        clearButton.setOnClickListener(new GuideSearchClickListener2(this));
        // Starts hidden; ClearButtonWatcher is the listener attached to each edit of the search
        // text.
        clearButton.setVisibility(View.GONE);
        ViewFinder.findViewByName(context, "guide_search_line", view).setBackgroundColor(NeoUtils.getColor(context, "neo_guide_color_5"));
        emptyView = ViewFinder.findViewByName(context, "empty_cl_game", view);
        emptyView.setVisibility(View.GONE);
        emptyView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, "neo_guide_color_4"),
                NeoUtils.getColor(context, "neo_guide_color_5"), 2, 10.0F));
        recyclerView = (LRecyclerView) ViewFinder.findViewByName(context, "guide_detail_list_rec", view);
        // Two columns. 16dp is converted to pixels for the current density (48px at density 3.0)
        // and passed as both spacing values to the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, context.getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(SpacesItemDecoration.newInstance(spacing, spacing, 2, 0));
        listData = new GuideListAdapter2(context);
        // listData holds the items and LRecyclerViewAdapter wraps it. Item clicks are registered
        // on this wrapper, while refresh and load-more are registered on the list view.
        adapter = new LRecyclerViewAdapter(listData);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(new GuideItemClickListener3(this));
        recyclerView.setOnRefreshListener(new GuideRefreshListener3(this));
        recyclerView.setOnLoadMoreListener(new GuideLoadMoreListener(this));
        // Footer texts passed to the list's footer view, in English regardless of NeoLanguageData.
        recyclerView.setFooterViewHint("Loading...", "No More Data", "");
        presenter = new GuideDetailView(context);
        presenter.inflateDetail(detailPanel);
        presenter.setCallBack(new SwitchViewClickListener(this));

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            ToggleState toggleState = ToggleState.getInstance();
            boolean getFlag;

            // Use the categoryId to determine which flag to check
            if (this.categoryId == 1) {
                getFlag = toggleState.firstFlag;
            } else if (this.categoryId == 2) {
                getFlag = toggleState.secondFlag;
            } else if (this.categoryId == 3) {
                getFlag = toggleState.thirdFlag;
            } else {
                // Categories other than 1, 2 and 3 have no flag and never refresh from here.
                return;
            }

            if (getFlag == Boolean.TRUE) {
                ToggleState.getInstance().setFlag(this.categoryId, Boolean.FALSE);
                recyclerView.refresh(); // Trigger the refresh() when it becomes visible if getFlag is TRUE
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        pageNumber = 1;
        pageIndex = 0;
        String str = "";
        if (searchEditText != null) {
            str = EditTextUtils.getTrimmedText(searchEditText);
        }
        JsonCallbackAdapter callback = new JsonCallbackAdapter(this);
        NeoLog.i("getGuideList", "get list", "");
        // The request runs off the UI thread, and JsonCallbackAdapter receives this fragment to
        // handle the result.
        ThreadUtil.runInSubThread(new GuideListTask(context, categoryId, pageNumber, str, callback));
    }

}
