/*
 * Forwards clicks to the callBack the GuideDetailView holds at click time, so a callback set after
 * construction is used. A null callBack makes the click do nothing.
 */
package app.ui;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final GuideDetailView detailView;

    public DelegatingClickListener(GuideDetailView guideDetailView) {
        this.detailView = guideDetailView;
    }

    @Override
    public final void onClick(View view) {
        View.OnClickListener onClickListener = this.detailView.callBack;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
