/*
 * Fragment that shows one guide category as a two-column list with a search box and a hidden
 * detail panel. onCreateView reads the guide_categoryId argument and inflates the layout by
 * resource name. It styles and wires the search field, search icon and clear button. It also sets
 * up an LRecyclerView around a GuideListAdapter2 with refresh, load-more and item-click listeners.
 * Each onStart resets paging and runs a GuideListTask2 through ThreadUtil.runInSubThread with the
 * trimmed search text; the result returns through a UiCallbackAdapter. A GuideDetailView fills the
 * detail panel and reports back through a ToggleClickListener2.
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

public class GuideListFragment extends Fragment {

    public LRecyclerView recyclerView;  
    /**
     * dataAdapter holds the items, and listAdapter wraps it; the wrapper is what the recycler view
     * and the item-click listener use.
     */
    public GuideListAdapter2 dataAdapter;
    public LRecyclerViewAdapter listAdapter = null;
    public View emptyView;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so every view lookup
     * below has a context.
     */
    public Context context;
    public RelativeLayout detailPanel;
    public LinearLayout homeTop;
    public EditText searchEdit;
    public ImageView clearButton;
    /**
     * page starts at 0 and is reset to 0 on each onStart.
     */
    public int categoryIndex = -1, page = 0;
    /**
     * categoryId is overwritten from the arguments in onCreateView; pageNo is reset to 1 on each
     * onStart.
     */
    public int categoryId = -1, pageNo = 1;
    public GuideDetailView detailLoader;


    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // getArguments must be non-null here or a NullPointerException follows; a missing key
        // yields Bundle's default of 0.
        categoryId = bundle.getInt("guide_categoryId");
        int layid = ResourceHelper.getLayoutId(getActivity(), "neo_guide_home_list");
        View destView = inflater.inflate(layid, null, false);
        homeTop= (LinearLayout) ViewFinder.findViewByName(context, "guide_home_top",destView);
        detailPanel= (RelativeLayout) ViewFinder.findViewByName(context, "guide_home_right_detail",destView);
        // The detail panel starts hidden and the list header visible.
        detailPanel.setVisibility(View.GONE);
        homeTop.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams  layoutParams  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top bar, the list area and the empty view share the same rectangle style, built from
        // two guide colours and the values 2 and 10.
        ViewFinder.findViewByName(context, "guide_home_top",destView).setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context,  "neo_guide_color_6"), NeoUtils.getColor(context,  "neo_guide_color_5"), 2, 10));
        ViewFinder.findViewByName(context, "guide_home_list",destView).setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context,  "neo_guide_color_4"), NeoUtils.getColor(context,  "neo_guide_color_5"), 2, 10));
        searchEdit = ((EditText) ViewFinder.findViewByName(context, "guide_list_search_et",destView));
        searchEdit.setTextColor(ResUtil.getColor(getContext(),"neo_guide_color_1"));
        searchEdit.setHintTextColor(ResUtil.getColor(getContext(),"neo_guide_color_1"));

        // A null background removes the EditText's default underline; single-line mode plus
        // IME_ACTION_SEARCH gives the keyboard a search key, handled by GuideSearchEditorListener.
        searchEdit.setBackground(null);
        searchEdit.setSingleLine();
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setHint(NeoLanguageData.getInstance().getString("Neo_UserInfo_Search"));
        searchEdit.setOnEditorActionListener(new GuideSearchEditorListener(this));
        // The watcher controls clearButton, which starts as GONE below.
        searchEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(this));
        ImageView searchIcon = (ImageView) ViewFinder.findViewByName(context, "guide_list_search", destView);
        searchIcon.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_search"));
        searchIcon.setOnClickListener(new SearchClickListener(this));
        clearButton = (ImageView) ViewFinder.findViewByName(context, "guide_search_clear",destView);
        clearButton.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_search_clear"));
        clearButton.setOnClickListener(new GuideSearchClickListener3(this));
        clearButton.setVisibility(View.GONE);
        ViewFinder.findViewByName(context, "guide_search_line",destView).setBackgroundColor(NeoUtils.getColor(context, "neo_guide_color_5"));
        emptyView= ViewFinder.findViewByName(context, "empty_cl_game",destView);
        // The empty view stays hidden until a list result decides otherwise.
        emptyView.setVisibility(View.GONE);
        emptyView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context,  "neo_guide_color_4"), NeoUtils.getColor(context, "neo_guide_color_5"), 2, 10));

        recyclerView = (LRecyclerView) ViewFinder.findViewByName(context, "guide_detail_list_rec",destView);
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        // Converts 16dp to pixels; at density 2.0 this gives 32px, used for both spacing values of
        // the two-column decoration.
        int  dp= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(SpacesItemDecoration.newInstance(dp,dp,2,0));
        dataAdapter = new GuideListAdapter2(context);
        listAdapter = new LRecyclerViewAdapter(dataAdapter);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setHasFixedSize(true);
        listAdapter.setOnItemClickListener(new GuideItemClickListener(this));
        recyclerView.setOnRefreshListener(new GuideRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
        // Sets the footer texts for the loading and no-more states.
        recyclerView.setFooterViewHint("Loading...", "No More Data","");
        detailLoader= new GuideDetailView(context);
        detailLoader.inflateDetail(detailPanel);
        // The detail view is created after the list, and its callback is bound to this fragment.
        detailLoader.setCallBack(new ToggleClickListener2(this));
        return destView;
    }


    @Override
    public final void onStart() {
        super.onStart();
        // Paging is reset on every start, so returning to the fragment reloads from the first page
        // instead of appending.
        pageNo=1;
        page=0;
        String key="";
        // When no search field exists the key stays "", which requests the unfiltered list.
        if(searchEdit!=null){
            key= EditTextUtils.getTrimmedText(searchEdit);
        }
        NeoLog.i("getGuideList", "get list", "");
        ThreadUtil.runInSubThread(new GuideListTask2(context, categoryId, pageNo, key, new UiCallbackAdapter(this)));
    }
}
