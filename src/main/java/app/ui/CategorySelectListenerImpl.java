/*
 * Result listener that passes the incoming code to the fragment's showCategory. The data argument
 * must be a GuideCategory or null, or the cast throws ClassCastException.
 */
package app.ui;

import com.fenlevo.neosdk.module.guide.data.GuideCategory;

public final class CategorySelectListenerImpl implements ResultCallback {
    public final GuideHomeFragment fragment;

    public CategorySelectListenerImpl(GuideHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int code, Object data) {
        GuideCategory category = (GuideCategory) data;
        fragment.showCategory(code);
    }
}
