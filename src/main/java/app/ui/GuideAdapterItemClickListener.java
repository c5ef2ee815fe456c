package app.ui;

/**
 * Item clicks on the guide grid's own adapter open that guide's detail, the same way clicks on
 * the wrapping list adapter do.
 */
public final class GuideAdapterItemClickListener implements ResultCallback {
    public final GuideFragment fragment;

    public GuideAdapterItemClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int position, Object item) {
        new GuideItemClickListener5(this.fragment).onItemClick(null, position);
    }
}
