/*
 * Adds a view to a RelativeLayout with the given params and returns new LayoutParams of the
 * requested width and height, not attached to any view.
 */
package app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ViewLayoutHelper {

    public static RelativeLayout.LayoutParams addViewWithParams(RelativeLayout layout, TextView view,
                                                                RelativeLayout.LayoutParams params, int width, int height) {
        layout.addView(view, params);
        return new RelativeLayout.LayoutParams(width, height);
    }

}
