/*
 * Sets a RelativeLayout's background to the resource id that ResUtil resolves from a resource name
 * and type for the given activity.
 */
package app.ui;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.ResUtil;

public abstract class ResBackgroundUtil {
    public static void setBackgroundByName(Activity ctx, String name, String type, RelativeLayout layout) {
        ResUtil resUtill = ResUtil.getInstance(ctx);
        layout.setBackgroundResource(resUtill.getIdentifier(name, type));
    }
}
