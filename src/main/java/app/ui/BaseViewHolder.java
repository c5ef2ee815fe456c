/*
 * Abstract RecyclerView holder base that keeps the item view and requires every subclass to return
 * a tag string.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract String getTag();
}
