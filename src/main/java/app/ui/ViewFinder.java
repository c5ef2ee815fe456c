/*
 * Both helpers turn an id name into a numeric id through ResUtil, then search the given view's
 * subtree for that id.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

// Finds a view by its resource id name.
public abstract class ViewFinder {
    public static View findViewByName(View view, String name) {
        return view.findViewById(ResUtil.getInstance(view.getContext()).getViewId(name));
    }

    /**
     * The id is resolved with the supplied context, not the parent's own context.
     */
    public static View findViewByName(Context context, String name, View parent) {
        return parent.findViewById(ResUtil.getInstance(context).getViewId(name));
    }
}
