/*
 * Backs an editable list of guide content blocks. The type string of each GuideContent picks a
 * view type and holder. Holders are bound with the editable flag and get listeners that are handed
 * this adapter. handleItemAction deletes or moves blocks in the items list, and syncContents
 * copies what on-screen holders hold back into the items. The items and editable fields are public
 * and set from outside, and items must be assigned before syncContents or any bind runs.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.util.Collections;
import java.util.List;

public final class GuideContentAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final RecyclerView recyclerView;
    public List items; // List<GuideContent>
    public boolean editable;

    public GuideContentAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setListener(PositionCallback listener) {
    }

    /**
     * Only positions with an attached BaseViewHolder are copied; an item whose holder is off
     * screen or recycled keeps its earlier content.
     */
    public final void syncContents() {
        List items = this.items;
        for (int i = 0; i < items.size(); i++) {
            GuideContent item = (GuideContent) items.get(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof BaseViewHolder) {
                item.setContent(((BaseViewHolder) viewHolder).getTag());
            }
        }
    }

    @Override
    public int getItemCount() {
        List items = this.items;
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type matching is case sensitive: HEADER maps to 0, Footer to 3 and IMG to 2, while
        // anything else, such as header, falls to the text type 1.
        String type = ((GuideContent)items.get(position)).getType();
        switch (type) {
            case "HEADER":
                return 0;
            case "Footer":
                return 3;
            case "IMG":
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GuideContent item = (GuideContent) items.get(position);
        // Types 0 and 1 share one text layout but use different holders; only types 1 and 2
        // receive the position, so their bindings depend on the index.
        switch (holder.getItemViewType()) {
            case 0:
                ((GuideWriteViewHolder2) holder).bind(item, editable);
                break;
            case 1:
                GuideWriteViewHolder gw = (GuideWriteViewHolder) holder;
                gw.bindData(item, editable, position);
                gw.setListener(new IntPairCallbackAdapter(this));
                break;
            case 2:
                GuideWriteViewHolder3 gw3 = (GuideWriteViewHolder3) holder;
                gw3.bind(item, editable, position);
                gw3.setListener(new IntPairForwarder(this));
                break;
            case 3:
                WriteViewHolder w = (WriteViewHolder) holder;
                w.bind();
                w.setListener(new ContentAddClickListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(ResourceHelper.getLayoutId(parent.getContext(), "neo_guide_write_item_text"), parent, false);
                return new GuideWriteViewHolder2(itemView);
            case 1:
                itemView = inflater.inflate(ResourceHelper.getLayoutId(parent.getContext(), "neo_guide_write_item_text"), parent, false);
                return new GuideWriteViewHolder(itemView);
            case 2:
                itemView = inflater.inflate(ResourceHelper.getLayoutId(parent.getContext(), "neo_guide_write_item_img"), parent, false);
                return new GuideWriteViewHolder3(itemView);
            case 3:
                itemView = inflater.inflate(ResourceHelper.getLayoutId(parent.getContext(), "neo_guide_write_item_footer"), parent, false);
                return new WriteViewHolder(itemView);
            default:
                // This branch cannot be reached from getItemViewType, which only returns 0 to 3.
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    /**
     * Action values other than 2, 3 and 4 do nothing.
     */
    public final void handleItemAction(int action, int position) {
        if (action == 2) { // delete
            // Out-of-range positions are ignored. After a removal, the rows after the gap are
            // rebound so their positions shift down; with 5 items, deleting index 1 leaves 4 and
            // calls notifyItemRangeChanged(1, 3).
            if (position >= 0 && position < this.items.size()) {
                this.items.remove(position);
                this.notifyItemRemoved(position);
                if (position < this.items.size()) {
                    this.notifyItemRangeChanged(position, this.items.size() - position);
                }
            }
        } else if (action == 3) { // move up
            // Index 1 never moves up, so index 0 is never swapped; for example, position 3 swaps
            // with 2.
            if (position != 1) {
                int destination = position - 1;
                if (position >= 0 && destination >= 0 && position < this.items.size() && destination < this.items.size()) {
                    Collections.swap(this.items, position, destination);
                    this.notifyItemMoved(position, destination);
                    // Both rows are rebound after the move, so the positions captured at bind time
                    // match their new indexes.
                    this.notifyItemChanged(position);
                    this.notifyItemChanged(destination);
                }
            }
        } else if (action == 4) { // move down
            // The second-to-last index never moves down, so the last item stays last; with 6
            // items, position 4 is refused and position 2 swaps with 3.
            if (position != this.items.size() - 2) {
                int destination = position + 1;
                if (position >= 0 && destination >= 0 && position < this.items.size() && destination < this.items.size()) {
                    Collections.swap(this.items, position, destination);
                    this.notifyItemMoved(position, destination);
                    this.notifyItemChanged(position);
                    this.notifyItemChanged(destination);
                }
            }
        }
    }
}
