/*
 * Static helpers for dp-to-pixel conversion and for mapping indexes in a looping list.
 */
package app.ui;

import android.content.res.Resources;
import android.util.TypedValue;

public  abstract class DisplayUtil {
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics()
        );
    }
    /**
     * With enable, index 0 maps to the last item, itemCount+1 to 0, others shift down by one; e.g.
     * itemCount 5: 0→4, 6→0, 3→2.
     */
    public static int cycleIndex(int idx, int itemCount, boolean enable) {
        if (!enable) return idx;
        if (idx == 0) return itemCount - 1;
        if (idx == itemCount + 1) return 0;
        return idx - 1;
    }
}
