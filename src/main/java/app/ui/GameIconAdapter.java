/*
 * Shows GameAliasData choices and sends the chosen alias to the server. Binding loads each item's
 * icon as a mipmap by name and attaches a GameIconClickListener2. It marks as selected the item
 * whose alias name equals the stored neo_game_icon_checked preference, or the first item's alias
 * name when that preference is empty. requestAliasUpdate runs on a worker thread: it builds the
 * request body with NeoUtils helpers, posts it, and reports the outcome to the optional callback
 * on the UI thread.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.GameAliasData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class GameIconAdapter extends BaseQuickAdapter {
    /**
     * A value of 16 selects the neo_item_game_icon layout; any other value selects
     * neo_item_game_icon_h.
     */
    public final int itemType;

    public GameIconAdapter(int type) {
        itemType = type;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context paramContext, ViewGroup parent, int viewType) {
        if (16 == itemType) {
            return new QuickViewHolder(ResourceHelper.getLayoutId(paramContext, "neo_item_game_icon"), parent);
        } else {
            return new QuickViewHolder(ResourceHelper.getLayoutId(paramContext, "neo_item_game_icon_h"), parent);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int paramInt, Object paramObject) {
        QuickViewHolder viewHolder = (QuickViewHolder) viewholder;
        GameAliasData gameAliasData = (GameAliasData) paramObject;
        ViewGroup linearLayout = (ViewGroup) viewHolder.getView(ResourceHelper.getViewId(getContext(), "ll_neo_icon_bg"));
        ImageView imageView = (ImageView) viewHolder.getView(ResourceHelper.getViewId(getContext(), "iv_icon"));
        ResourceHelper resourceHelper = ResourceHelper.getInstance();
        Context context = getContext();
        String str = gameAliasData.getIcon();
        resourceHelper.getClass();
        // getIdentifier returns 0 when the app package has no mipmap with this name.
        imageView.setImageResource(context.getResources().getIdentifier(str, "mipmap", context.getApplicationInfo().packageName));
        ((TextView) viewHolder.getView(ResourceHelper.getViewId(getContext(), "item_icon_name"))).setText(gameAliasData.getIcon());
        // A new listener on every bind ties the click to this row's current data.
        viewHolder.getView(ResourceHelper.getViewId(getContext(), "cl_drawer")).setOnClickListener(new GameIconClickListener2(this, gameAliasData));
        ImageView imageView2 = (ImageView) viewHolder.getView(ResourceHelper.getViewId(getContext(), "item_cb"));
        String gameIcon = NeoPreferencesUtils.getCheckGameIcon("neo_game_icon_checked");
        if (TextUtils.isEmpty(gameIcon)) {
            // getItem(0) cannot fail here, because a row is being bound and the list therefore has
            // at least one item.
            gameIcon = ((GameAliasData) getItem(0)).getAliasName();
        }
        // When a selection name exists, one of the two looks is always set, so a recycled row does
        // not keep the previous item's state.
        if (!TextUtils.isEmpty(gameIcon)) {
            if (gameAliasData.getAliasName().equals(gameIcon)) {
                imageView2.setImageBitmap(ResUtil.getBitmap(getContext(), "fenlevo/img/neo_radio"));
                // Selected: the radio bitmap, plus a background with stroke color #409eff, width
                // argument 3 and an 8 dp corner radius converted to pixels.
                linearLayout.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#f7f9f9"), Color.parseColor("#409eff"), 3, DensityUtil.toPixels(getContext(), 8.0f)));
            } else {
                imageView2.setImageBitmap(null);
                // Not selected: no radio image, and the same fill and radius with stroke arguments
                // -1 and 0.
                linearLayout.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#f7f9f9"), -1, 0, DensityUtil.toPixels(getContext(), 8.0f)));
            }
        }
    }

    public final void requestAliasUpdate(Context context, String selectAlias, AliasSwitchCallback aliasSwitchCallback) {
        // Widened to raw Callback3 and captured by the lambda. Null is allowed and skips every
        // UI-thread report.
        Callback3 aliasSwitchCallback2 = aliasSwitchCallback;
        ThreadUtil.runInSubThread(() -> {
            try {
                // The common parameters plus the requested alias under "name" form the plain
                // request.
                HashMap<String, Object> _map = ResponseFormatter.buildCommonParams(context);
                _map.put("name", selectAlias);


                String mapToString = NeoUtils.getJson(_map);
                // Each derived string has its CR and LF characters stripped, so no line break
                // reaches the request.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                // The JSON goes through NeoUtils.getData with the secret and IV. iv + secret, in
                // that order, goes through getRSA with the public key to form sessionInfo.
                String data = NeoUtils.getData(mapToString, secret, iv).replaceAll("\r\n|\r|\n", "");
                String sessionInfo = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");


                HashMap<String, Object> dataMap = ResponseFormatter.buildDataParams(data);

                HttpResult result = new HttpResult();
                String res = result.dataPost(NeoUrl.getUserGameIcon(), dataMap, data, sessionInfo);

                // A reply that is not JSON, or has no integer code, throws and is handled by the
                // generic catch below.
                JSONObject jsonObject = new JSONObject(res);

                int code = jsonObject.getInt("code");
                // Code 0 is success. Any other code is first passed to
                // ResponseFormatter.handleResponseCode on this worker thread, and only then is the
                // failure runnable posted.
                if (code == 0) {
                    if (aliasSwitchCallback2 != null) {
                        ThreadUtil.runInUiThread(new ZeroCallbackRunnable(aliasSwitchCallback2));
                    }

                    NeoLog.i("setSecureLoginName", "getUpdateVerify result onSuccess!", "");
                } else {
                    ResponseFormatter.handleResponseCode(jsonObject, context, new NoOpCallback14());
                    if (aliasSwitchCallback2 != null) {
                        ThreadUtil.runInUiThread(new CallbackRunnable18(aliasSwitchCallback2));
                    }
                }
            } catch (SocketTimeoutException e) {
                // A timeout reports failure through FailCallbackRunnable and is not uploaded.
                if (aliasSwitchCallback2 != null) {
                    ThreadUtil.runInUiThread(new FailCallbackRunnable(aliasSwitchCallback2));
                }
            } catch (Exception e) {
                // Any other exception, JSON errors included, reports through FailCallbackTask and
                // is then uploaded together with the request URL.
                if (aliasSwitchCallback2 != null) {
                    ThreadUtil.runInUiThread(new FailCallbackTask(aliasSwitchCallback2));
                }
                LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getUserGameIcon(), e);
            }
        });


    }

}
