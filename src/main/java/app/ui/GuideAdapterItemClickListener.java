package app.ui;

/**
 * Item clicks on the guide grid's own adapter open that guide's detail, the same way clicks on
 * the wrapping list adapter do. Position -1 asks for the list to reload.
 */
public final class GuideAdapterItemClickListener implements ResultCallback {
    public final GuideFragment fragment;

    public GuideAdapterItemClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int position, Object item) {
        // -1 comes from the write dialog once an edited guide is submitted: the list reloads.
        if (position == -1) {
            this.fragment.detailList.refresh();
            return;
        }
        new GuideItemClickListener5(this.fragment).onItemClick(null, position);
    }
}
