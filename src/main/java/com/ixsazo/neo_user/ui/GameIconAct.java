/*
 * Shows a picker of alternative game icons, built from one delimited string that ResUtil supplies
 * for this activity. initView parses that string into GameAliasData entries, creates the adapter
 * and picks the layout: a single rounded white list when there are more than three entries,
 * otherwise a three-column grid spaced by NoRightMarginItemDecoration. onCreate then loads the
 * parsed entries into the adapter. If parsing yields nothing, the activity finishes itself.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_user.data.GameAliasData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;
import java.util.List;

import app.ui.GameIconAdapter;
import app.ui.ResourceHelper;

public class GameIconAct extends BaseAct {
    GameIconAdapter gameIconAdapter;
    private List<GameAliasData> iconData;

    /**
     * Parses strings shaped like "x:1|y:2" into GameAliasData("x","1") and GameAliasData("y","2").
     * An entry is kept only if it contains a colon, and only its first two colon-separated parts
     * are used. Nothing is parsed unless the string contains "|" and splits into more than one
     * piece, so a single entry such as "x:1" produces an empty list.
     */
    private List<GameAliasData> getIconData() {
        List<GameAliasData> posData = new ArrayList<>();
        String countStr = ResUtil.getGameIconCount(this);
        if (!TextUtils.isEmpty(countStr)) {
            if(countStr.contains("|")){
                String[] posStrArr = countStr.split("\\|");
                if(posStrArr.length > 1){
                    for (int i = 0; i < posStrArr.length; i++) {
                        String iconStr = posStrArr[i];
                            if(iconStr.contains(":")){
                            String[] iconArr = iconStr.split(":");
                            GameAliasData gameAliasData = new GameAliasData(iconArr[0],iconArr[1]);
                            posData.add(gameAliasData);
                        }
                    }
                }
            }
        }
        // With no usable entries the activity is closed. finish() does not stop execution, so the
        // empty list is still returned and onCreate goes on with it.
        if (posData.size() == 0) {
            finish();
        }
        return posData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_uc_act_game_icon"));
        setStatusBar();
        initView();
        if (neoUserHeadView != null) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_Change_Icon"));
        }
        // Relies on initView having created both gameIconAdapter and iconData, so initView must
        // run first.
        gameIconAdapter.addAll(iconData);
        gameIconAdapter.notifyDataSetChanged();
    }

    private void initView() {
        String pkName = getApplicationInfo().packageName;
        int id = getResources().getIdentifier("recyclerView", "id", pkName);
        RecyclerView recyclerView = findViewById(id);
        iconData = getIconData();
        // The adapter gets 16 when there are more than three entries and 1 otherwise, matching the
        // list-versus-grid choice made just below.
        gameIconAdapter = new GameIconAdapter(iconData.size() > 3 ? 16 : 1);

        if (iconData.size() > 3) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            float density = getResources().getDisplayMetrics().density;
            // Converts 16 dp to pixels, rounding to nearest; at density 2.0 this is 16*2+0.5 =
            // 32.5, which becomes 32 px.
            int radiusPx = (int) (16 * density + 0.5f);
            recyclerView.setBackground(ResourceHelper.createGradientDrawable(Color.WHITE, Color.WHITE, 0, radiusPx));
            recyclerView.setAdapter(gameIconAdapter);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addItemDecoration(new NoRightMarginItemDecoration(3));
            recyclerView.setAdapter(gameIconAdapter);
        }
    }


    public class NoRightMarginItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;

        public NoRightMarginItemDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            // 设置右边距为0
            if (column == spanCount - 1) {
                outRect.right = 0; // 最后一列的右边距为0
            } else {
                outRect.right = 10; // 默认右边距
            }

            // 设置其他边距
            outRect.left = 10; // 默认左边距
            outRect.bottom = 10; // 默认下边距
            outRect.top = 10; // 默认上边距
        }
    }

}
