/*
 * Finds a child view by resource name, using ResourceHelper to map the name to an id through the
 * root view's context.
 */
package app.ui;

import android.content.Context;
import android.view.View;

/**
 * 控件工具类
 */
public abstract class ViewUtil {

    public static View findViewByName(View rootView, String layoutId) {
        Context context = rootView.getContext();
        return rootView.findViewById(ResourceHelper.getViewId(context, layoutId));
    }

}
