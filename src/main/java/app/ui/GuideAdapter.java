/*
 * RecyclerView adapter that turns SecretScoreData.ListDTO entries into checklist rows with an
 * icon, a title and a guide text view. Finished entries show the success icon and plain title.
 * Unfinished entries with isLocation 1 get a localized "go forward" link after the title. Tapping
 * the link calls handleItemClick, which opens the bind-email, bind-phone or change-password
 * screen, or starts a background Google authorize task, depending on the entry's goUpgrade and
 * type values. Views and layouts are resolved by resource name at runtime through ResUtil.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_ui.compontent.NeoClickCallack;
import com.ixsazo.neo_ui.compontent.NeoGoBindClickSpan;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.ixsazo.neo_user.data.SecretScoreData;
import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.BindPhoneAct;
import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class GuideAdapter extends BaseQuickAdapter {
    public final Handler handler = new Handler();
    public final ItemInsertTask clickCallback = new ItemInsertTask(this);

    /**
     * Looks up the three row views by id name on every bind, then picks one of three states:
     * finished, unfinished with a link, or unfinished without one.
     */
    public final void bindItem(QuickViewHolder holder, SecretScoreData.ListDTO data) {
        NeoTextView titleView = (NeoTextView) holder.getView(ResUtil.getInstance(this.getContext()).getViewId("tv_title"));
        ImageView iconView = (ImageView) holder.getView(ResUtil.getInstance(this.getContext()).getViewId("img"));
        TextView guideText = (TextView) holder.getView(ResUtil.getInstance(this.getContext()).getViewId("tv_guide"));
        // Only a finish value of exactly 1 counts as done; any other value takes the unfinished
        // branch.
        if (data.getFinish() == 1) {
            iconView.setImageBitmap(ResUtil.getBitmap(this.getContext(), "fenlevo/img/successIcon"));
            guideText.setVisibility(View.VISIBLE);
            titleView.setText(data.getTitle());
        } else {
            iconView.setImageBitmap(ResUtil.getBitmap(this.getContext(), "fenlevo/img/errorIcon.png"));
            guideText.setVisibility(View.VISIBLE);
            // The link span is attached only when isLocation is 1.
            if (data.getIsLocation() == 1) {
                // The lambda captures this row's data, so the click opens the screen for the entry
                // shown in that row.
                NeoClickCallack callback = (view, item) -> handleItemClick(data, view, item);

                try {
                    NeoGoBindClickSpan span = new NeoGoBindClickSpan(this.getContext(), callback);
                    SpannableString spannableString = new SpannableString(data.getTitle() + " " + NeoLanguageData.getInstance().getString("NEO_UC_GO_FORWARD"));
                    // The span covers only the appended phrase, skipping the title and the
                    // separating space. For example, title "Bind" (4 chars) and phrase "Go" (2
                    // chars) give "Bind Go", spanned from 5 to 7.
                    spannableString.setSpan(span, data.getTitle().length() + 1, data.getTitle().length() + NeoLanguageData.getInstance().getString("NEO_UC_GO_FORWARD").length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spannableString);
                    // LinkMovementMethod passes touches on the text to clickable spans inside it.
                    titleView.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception ignored) {
                    ;
                }
            } else {
                // Unfinished entries without a link hide the guide text and show the bare title.
                guideText.setVisibility(View.GONE);
                titleView.setText(data.getTitle());
            }
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object data) {
        // The adapter's items must be SecretScoreData.ListDTO, or the cast throws here.
        this.bindItem((QuickViewHolder) viewHolder, (SecretScoreData.ListDTO) data);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        // Every row, whatever its viewType, is inflated from the layout named
        // neo_uc_item_check_value.
        return new QuickViewHolder(ResUtil.getInstance(context).getLayoutId("neo_uc_item_check_value"), viewGroup);
    }

    /**
     * goUpgrade 1 overrides type. It shows a toast and always opens BindEmailAct. Otherwise type
     * picks the target: 1 bind email, 2 bind phone, 3 Google authorize on a worker thread, 4
     * change password. Any other type does nothing.
     */
    public static void handleItemClick(SecretScoreData.ListDTO data, View view, Object item) {
        try {
            if (data.getGoUpgrade() == 1) {
                ToastHelper.toast(ContextUtil.context, "");

                try {
                    Intent upgradeIntent = new Intent(ContextUtil.context, BindEmailAct.class);
                    ActivityLauncher.startActivity(ContextUtil.context, upgradeIntent);
                    // The upgrade branch returns on both success and failure, so the type switch
                    // never runs for it.
                    return;
                } catch (Exception e) {
                    return;
                }
            }

            Intent intent = null;
            switch (data.getType()) {
                case 1:
                    intent = new Intent(ContextUtil.context, BindEmailAct.class);
                    break;
                case 2:
                    intent = new Intent(ContextUtil.context, BindPhoneAct.class);
                    break;
                case 3:
                    VerifyLoginHelper.getInstance();
                    Context context = ContextUtil.context;
                    VerifyLoginHelper.getInstance();
                    // Case 3 starts no activity. intent stays null, so the launch below is
                    // skipped.
                    ThreadUtil.runInSubThread(new GoogleAuthorizeTask(context, new MfaUnbindCallback(context)));
                    break;
                case 4:
                    intent = new Intent(ContextUtil.context, ChangePasswordAct.class);
            }

            if (intent != null) {
                ActivityLauncher.startActivity(ContextUtil.context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
