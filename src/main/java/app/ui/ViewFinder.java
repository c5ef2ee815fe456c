package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

// Finds a view by its resource id name.
public abstract class ViewFinder {
    public static View findViewByName(View view, String name) {
        return view.findViewById(ResUtil.getInstance(view.getContext()).getViewId(name));
    }
}
