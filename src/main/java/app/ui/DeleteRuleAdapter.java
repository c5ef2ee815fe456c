package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.deluser.DeleteUserRuleBean;

import java.util.List;

/**
 * Lists the account deletion rules with one check box each. Only one rule can be checked: its id
 * becomes type, which the Next button sends as "qid". Rules of type 1 take a remark typed by the
 * user.
 */
public final class DeleteRuleAdapter extends RecyclerView.Adapter<ItemViewHolder2> {
    public final Activity activity;
    public SelectionListener listener;
    public List rules;
    public int selectedPosition = -1;
    public int type = 0;

    public DeleteRuleAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        if (rules == null) {
            return 0;
        }
        return rules.size();
    }

    @Override
    public final ItemViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResUtil.getInstance(parent.getContext()).getLayoutId("layout_del_user_guide_item"), parent, false);
        return new ItemViewHolder2(view);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder2 holder, int position) {
        DeleteUserRuleBean bean = (DeleteUserRuleBean) rules.get(position);
        holder.title.setText(bean.getTitle());
        if (TextUtils.isEmpty(bean.getSubtitle())) {
            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(bean.getSubtitle());
        }
        // The subtitle opens the rule's specification page, when the rule has one.
        if (!TextUtils.isEmpty(bean.getSpecificationUrl())) {
            holder.subTitle.setOnClickListener(new SpecificationClickListener(this, bean));
        } else {
            holder.subTitle.setOnClickListener(null);
        }
        // The arrow leads to the rule's location, when the rule has one.
        if (!TextUtils.isEmpty(bean.getLocation())) {
            holder.goIcon.setVisibility(View.VISIBLE);
            holder.goIcon.setOnClickListener(new DeleteRuleClickListener(this, bean));
        } else {
            holder.goIcon.setVisibility(View.GONE);
        }
        // A recycled holder drops the watcher of the rule it showed before.
        Object oldWatcher = holder.subEdit.getTag();
        if (oldWatcher instanceof RemarkWatcher) {
            holder.subEdit.removeTextChangedListener((RemarkWatcher) oldWatcher);
        }
        if (bean.getType() == 1) {
            holder.subEdit.setVisibility(View.VISIBLE);
            holder.subEdit.setHint(bean.getOption());
            holder.subEdit.setText(bean.getRemark());
            RemarkWatcher watcher = new RemarkWatcher(bean);
            holder.subEdit.addTextChangedListener(watcher);
            holder.subEdit.setTag(watcher);
        } else {
            holder.subEdit.setVisibility(View.GONE);
            holder.subEdit.setTag(null);
        }
        holder.itemCheckBox.setChecked(selectedPosition == position);
        RuleSelectListener selectListener = new RuleSelectListener(this, position, holder, bean);
        holder.itemCheckBox.setOnClickListener(selectListener);
        holder.itemView.setOnClickListener(selectListener);
    }
}
