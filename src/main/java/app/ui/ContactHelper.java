package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.util.RouterUtil;

/**
 * Opens the contact and community pages. NeoManager creates the instance once before the first
 * call; the methods themselves are static.
 */
public final class ContactHelper {
    public static ContactHelper instance;

    /**
     * The contact page from the VIP check opens in the SDK's web screen. Returns false when there
     * is no Activity or no URL.
     */
    public static boolean openContactUrl(Activity activity, String url) {
        NeoLog.i("contactUs", "openContactUrl url:" + url, "");
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        RouterUtil.goWebview(activity, url, "", null);
        return true;
    }

    /**
     * ZD games open the contact page in an outside browser.
     */
    public static boolean openZdUrl(Activity activity, String url) {
        NeoLog.i("contactUs", "openZdUrl url:" + url, "");
        return openLink(activity, url);
    }

    /**
     * Opens the URL in whichever outside app handles it. Returns false when that fails or there is
     * no Activity.
     */
    public static boolean openLink(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            NeoLog.e("openLink", "action.VIEW is not enabled!", e);
            return false;
        }
    }
}
