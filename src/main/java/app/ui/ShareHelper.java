/*
 * Holds a lazily created shared instance with an optional share callback, and offers a static way
 * to send an image file to one given app.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.NeoShareCallBack;

import java.io.File;

public final class ShareHelper {
    public NeoShareCallBack shareCallBack = null;

    public static ShareHelper instance;

    public static synchronized ShareHelper getInstance() {
        if(instance == null){
            instance = new ShareHelper();
        }
        return instance;
    };

    /***
     * 自定义分享回调
     * @param shareCallBack
     */
    public void setShareCallBack(NeoShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }


    /**
     * setPackage limits the share to packageName, so the chooser offers only that app's matching
     * targets.
     */
    public static void shareImageToApp(Activity act, String filepath, String packageName) {
        NeoLog.s("createImgIntent", "Share For packageName:", packageName);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setPackage(packageName);
        shareIntent.setType("image/*");

        File media = new File(filepath);
        NeoLog.i("createImgIntent","media:" + media, "");
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the app package plus .fileProvider and must match a declared
        // FileProvider whose paths cover the file, or getUriForFile throws; the read-permission
        // flag lets the receiving app open the content URI.
        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(act, act.getPackageName() + ".fileProvider", media));
        NeoLog.i("createImgIntent", "share to :", shareIntent.getDataString());

        act.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }
}
