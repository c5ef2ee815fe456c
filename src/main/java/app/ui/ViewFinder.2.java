package app.ui;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public abstract class ViewFinder {
  /**
   * Looks the id up by name at runtime. parent must be non-null, and a view not under parent
   * yields null.
   */
  public static View findViewByName(Context context, String name, View parent) {
    return parent.findViewById(ResUtil.getInstance(context).getViewId(name));
  }
}
