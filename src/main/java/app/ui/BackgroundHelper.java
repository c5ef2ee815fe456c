/*
 * Resolves a drawable resource id from two name strings through ResUtil for the given activity and
 * sets it as the RelativeLayout's background.
 */
package app.ui;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.ResUtil;

public abstract class BackgroundHelper {

    public static void setBackground(Activity activity, String str, String str2, RelativeLayout relativeLayout) {
        relativeLayout.setBackgroundResource(ResUtil.getInstance(activity).getIdentifier(str, str2));
    }

}
