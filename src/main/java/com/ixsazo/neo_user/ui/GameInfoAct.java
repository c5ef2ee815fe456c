/*
 * Builds an account page about the user's games from one JSON response. onCreate binds the views,
 * starts GoogleAuthorizeTask2 on a worker thread via ThreadUtil and shows a loading indicator. The
 * task's callback hides the indicator and parses the string with Gson into GameInfoData. It then
 * fills up to three sections, each only when its part is non-null: the most recently played game
 * (initLast), the played-games list (initMyGame) and the recommendation banner (initRec). Each
 * filled section makes its own container visible and hides the matching empty placeholder. Game
 * clicks in both the list and the banner route by the same operator-id check.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.adapter.CustomIndicator;
import com.ixsazo.neo_user.data.GameInfoData;
import com.google.gson.Gson;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.third.banner.Banner;
import com.fenlevo.neosdk.util.RouterUtil;

import java.util.List;

import app.ui.AccountApi;
import app.ui.BannerClickListener;
import app.ui.BannerLifecycleObserver;
import app.ui.Callback3;
import app.ui.DateFormatter;
import app.ui.GameInfoAdapter;
import app.ui.GoogleAuthorizeTask2;
import app.ui.GsonHelper;
import app.ui.IndicatorProvider;
import app.ui.ImageBannerAdapter;
import app.ui.ImageLoader;
import app.ui.ImageViewHolder;
import app.ui.ResourceHelper;
import app.ui.SdkInitializer;

public class GameInfoAct extends BaseAct {

    TextView tv_last_game_name, tv_last_role_name, tv_last_server, tv_last_game_time;

    ImageView iv_last_game, ivGameWeb, ivRecharge, empty_cl_game, empty_last_game;


    /**
     * Fills the last-played card. The view fields it uses must already be bound by initView.
     */
    private void initLast(final GameInfoData.RecentlyListDTO data) {
        tv_last_game_name.setText(data.getGameName());
        tv_last_role_name.setText(data.getRoleName());
        tv_last_server.setText(data.getServerName());
        String timeStr = data.getLastLoginTime();
        try {
            // The login time is expected as a numeric string of epoch milliseconds. If it cannot
            // be parsed or formatted, the raw string is shown unchanged.
            timeStr = DateFormatter.formatDateTime(this, Long.parseLong(timeStr));
        } catch (Exception e) {

        }
        tv_last_game_time.setText(timeStr);
        Glide.with(this)
                .load(data.getIconUrl())
                .into(iv_last_game);
        String pkName = getApplicationInfo().packageName;

        int clId = getResources().getIdentifier("cl_last", "id", pkName);
        ConstraintLayout cl_game = findViewById(clId);
        float density = getResources().getDisplayMetrics().density;
        // 8 dp corner radius, rounded to nearest pixel; at density 3.0 this is 24.5, which becomes
        // 24 px.
        int radiusPx = (int) (8 * density + 0.5f);
        cl_game.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#fff7f9f9"), Color.WHITE, 0, radiusPx));
        cl_game.setVisibility(View.VISIBLE);
        empty_last_game.setVisibility(View.GONE);
        ivGameWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtil.loadUrl(GameInfoAct.this, data.getOfficialWebsiteUrl(), true);
            }
        });

        // The recharge button starts hidden (see initView) and is shown in two cases. If the URL
        // exactly equals the in-SDK coin recharge link, it needs isSdkEnabled(). For any other
        // URL, it needs paymentwallOpen. A null URL makes equals throw, and the catch leaves the
        // button hidden.
        try {
            String rechargeUrl = data.getLastRechargeUrl();
            if (rechargeUrl.equals("neosdk://neocoins//recharge")) {
                if (SdkInitializer.getInstance().isSdkEnabled()) {
                    ivRecharge.setVisibility(View.VISIBLE);
                }
            } else {
                if (SdkInitializer.getInstance().paymentwallOpen) {
                    ivRecharge.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }


        ivRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rechargeUrl = data.getLastRechargeUrl();
                if (rechargeUrl.equals("neosdk://neocoins//recharge")) {
                    RouterUtil.loadUrl(GameInfoAct.this, rechargeUrl, true);
                } else {
                    // Only for external recharge URLs, getGameData() is called before the URL is
                    // opened. Both branches then load the same URL.
                    NeoManager.getInstance().getGameData();
                    RouterUtil.loadUrl(GameInfoAct.this, rechargeUrl, true);
                }
            }
        });
    }


    private void initRec(List<GameInfoData.GameData> list) {
        // When isZD() is true, the whole recommendation section is hidden and no banner, indicator
        // or "more" button is set up.
        if (NeoData.getInstance().isZD()) {
            View rl_recommend = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "rl_recommend"));
            rl_recommend.setVisibility(View.GONE);
        } else {
            Banner banner = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "banner"));
            ImageBannerAdapter adapter = new ImageBannerAdapter<GameInfoData.GameData>(list) {
                @Override
                public void onBindView(ImageViewHolder holder, GameInfoData.GameData data, int position, int size) {
                    ImageLoader.loadRoundedImage(GameInfoAct.this, data.getThumb(), holder.imageView);
                }
            };
            LinearLayout bannerLay = (LinearLayout) banner.getIndicator();
            if (bannerLay != null) {
                bannerLay.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // attach the adapter to the banner and move to its start position
            banner.adapter = adapter;
            // The banner is wired by setting its fields directly. Without infinite looping, the
            // adapter's increase count is set to 0, so no extra wrap-around pages are added.
            if (!banner.infiniteLoop) {
                banner.getAdapter().setIncreaseCount(0);
            }
            // The banner's internal observer is registered before the pager gets the adapter. The
            // pager then jumps to startPosition without animation, so the first page appears with
            // no scroll.
            banner.getAdapter().registerAdapterDataObserver(banner.internalListener);
            banner.viewPager.setAdapter(adapter);
            banner.getViewPager2().setCurrentItem(banner.startPosition, false);
            banner.updateIndicator();
            // Ties the banner to this activity's lifecycle through BannerLifecycleObserver.
            getLifecycle().addObserver(new BannerLifecycleObserver(this, banner));
            // replace the banner's indicator with the custom one
            IndicatorProvider indicator = new CustomIndicator(GameInfoAct.this);
            // The default indicator view is removed before the custom one is assigned.
            // updateIndicator() runs again afterwards so the new indicator takes effect.
            if (banner.getIndicator() != null) {
                banner.removeView(banner.getIndicator().getIndicatorView());
            }
            indicator.getIndicatorConfig().enabled = true;
            banner.indicator = indicator;
            banner.updateIndicator();
            BannerClickListener listener = new BannerClickListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // The item is read back from the banner adapter by position, not from the data
                    // argument. A null result is ignored.
                    GameInfoData.GameData gameData = (GameInfoData.GameData) adapter.getData(position);
                    if (gameData != null) {
                        // When the operator id is "2106", the game's download URL is opened
                        // through RouterUtil.openGoogle. Otherwise its official website is loaded.
                        // initMyGame applies the same rule.
                        if (NeoData.getInstance().getOpId().equals("2106")) {
                            RouterUtil.openGoogle(GameInfoAct.this, gameData.getDownloadUrl());
                        } else {
                            RouterUtil.loadUrl(GameInfoAct.this, gameData.getOfficialWebsiteUrl(), true);
                        }
                    }
                }
            };
            // 设置点击事件
            if (banner.getAdapter() != null) {
                banner.getAdapter().setOnBannerListener(listener);
            }

            View btn_more = findViewById(ResourceHelper.getViewId(this, "btn_more"));
            btn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a fixed catalogue page, whatever the recommendation data holds.
                    RouterUtil.openWeb(GameInfoAct.this, "https://www.games-publisher.example/games.html");
                }
            });
        }

    }

    private void initView() {
        iv_last_game = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "iv_last_game"));
        tv_last_game_name = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "tv_last_game_name"));
        tv_last_role_name = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "tv_last_role_name"));
        tv_last_server = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "tv_last_server"));
        tv_last_game_time = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "tv_last_game_time"));
        ivGameWeb = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "iv_game_web"));
        ivRecharge = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "iv_game_pay"));
        // Hidden from the start so that it appears only when initLast's recharge checks pass.
        ivRecharge.setVisibility(View.GONE);
        empty_cl_game = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "empty_cl_game"));
        empty_last_game = findViewById(ResourceHelper.getViewId(GameInfoAct.this, "empty_last_game"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_uc_act_game_info"));
        setStatusBar();
        // initView must run before the background task is submitted, because its callback writes
        // to the fields bound here.
        initView();
        if (neoUserHeadView != null) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_GAME_INFO"));
        }
        AccountApi.getInstance();
        Callback3<String> callback = new Callback3<String>() {
                    @Override
                    public void callback(String data) {
                        // The loading indicator is hidden as soon as the callback runs, even when
                        // the data is empty or unparsable. An empty string skips all section
                        // setup, leaving the empty placeholders in place.
                        neoLoading2.hide();
                        if (!TextUtils.isEmpty(data)) {
                            GsonHelper.getInstance();
                            Gson mGson = new Gson();
                            GameInfoData gameInfoData = mGson.fromJson(data, GameInfoData.class);
                            // Each section is filled independently, so the response may omit any
                            // of the three parts.
                            if (gameInfoData != null) {
                                GameInfoData.RecentlyListDTO recentlyListDTO = gameInfoData.getRecentlyList();
                                List<GameInfoData.GameData> myGameList = gameInfoData.getRecentPlayList();
                                List<GameInfoData.GameData> recommendList = gameInfoData.getRecommendList();
                                if (recentlyListDTO != null) {
                                    initLast(recentlyListDTO);
                                }
                                if (myGameList != null) {
                                    initMyGame(myGameList);
                                }
                                if (recommendList != null) {
                                    initRec(recommendList);
                                }
                            }
                        }
                    }
                };
        // load the game info in the background
        ThreadUtil.runInSubThread(new GoogleAuthorizeTask2(this, callback));
        // The indicator is shown after the task is submitted. hide() in the callback is what
        // dismisses it.
        neoLoading2.show();
    }

    /**
     * Builds the played-games list as a vertical RecyclerView. The adapter is attached before the
     * items are added to it.
     */
    private void initMyGame(List<GameInfoData.GameData> list) {
        String pkToolbar = getApplicationInfo().packageName;
        int toolbarId = getResources().getIdentifier("rv_my_game", "id", pkToolbar);
        RecyclerView rv_my_game = findViewById(toolbarId);
        rv_my_game.setLayoutManager(new LinearLayoutManager(this));
        GameInfoAdapter adapter = new GameInfoAdapter();
        rv_my_game.setAdapter(adapter);
        adapter.addAll(list);

        String pkgId = getApplicationInfo().packageName;
        int clId = getResources().getIdentifier("cl_my_game", "id", pkgId);
        View cl_my_game = findViewById(clId);
        cl_my_game.setVisibility(View.VISIBLE);
        empty_cl_game.setVisibility(View.GONE);
        //圆角背景
        float density = getResources().getDisplayMetrics().density;
        int radiusPx = (int) (8 * density + 0.5f);
        // Same 8 dp corner radius as the last-played card.
        cl_my_game.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#f7f9f9"), Color.WHITE, 0, radiusPx));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<GameInfoData.GameData>() {
            @Override
            public void onClick(BaseQuickAdapter<GameInfoData.GameData, ?> baseQuickAdapter, View view, int position) {
                // The item is taken from the adapter by the clicked position. A null item is
                // ignored, and non-null items follow the same operator-id routing as the banner
                // clicks.
                GameInfoData.GameData gameData = (GameInfoData.GameData) adapter.getItem(position);
                if (gameData != null) {
                    if (NeoData.getInstance().getOpId().equals("2106")) {
                        RouterUtil.openGoogle(GameInfoAct.this, gameData.getDownloadUrl());
                    } else {
                        RouterUtil.loadUrl(GameInfoAct.this, gameData.getOfficialWebsiteUrl(), true);
                    }
                }
            }
        });
    }
}
