/*
 * Static helpers for guide editing: picking a gallery image, uploading a guide's local images and
 * removing the SAVE_GUIDE entry from the NEO_GUIDE preferences. uploadGuideImages opens a progress
 * dialog and gathers local IMG files, compressing each one to JPEG at a quality chosen by size.
 * When there is nothing to upload, it starts a GuideWriteTask directly. Otherwise it starts an
 * ImageUploadTask with an ImageUploadCallback that carries the key, IV, category, guide id and
 * content list.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class GuideUtils {
    public static void pickImage(AppCompatActivity activity) {
        String permissionsNeeded;
        int SDK_INT = Build.VERSION.SDK_INT;
        // Android 13 (API 33) and later use the READ_MEDIA_IMAGES permission; older releases use
        // READ_EXTERNAL_STORAGE.
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsNeeded = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permissionsNeeded = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if (ContextCompat.checkSelfPermission(activity, permissionsNeeded) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The pick result comes back to the activity's onActivityResult under request code 1.
            activity.startActivityForResult(intent, 1);
        } else {
            // When the system wants a rationale shown, only a toast appears and no request is
            // made, so the user must tap again after reading it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionsNeeded)) {
                ToastHelper.toast(activity, NeoLanguageData.getInstance().getString("Neo_guide_photo_tip"));
            } else {
                // The permission answer arrives in the activity's onRequestPermissionsResult with
                // code 1010; the picker is not opened automatically.
                ActivityCompat.requestPermissions(activity, new String[]{permissionsNeeded}, 1010);
            }
        }
    }

    public static void uploadGuideImages(Context context, String categoryId, int guideId, List contentList) {
        // The context must be an Activity, because it is cast here for the progress dialog.
        ProgressUtil.getInstance().openProgressDialog((Activity) context);
        ArrayList compressedFiles = new ArrayList();

        for (int i = 0; i < contentList.size(); i++) {
            File file = null;
            GuideContent content = (GuideContent) contentList.get(i);
            // Only IMG entries with a non-empty content that doesn't start with http: or https:
            // are treated as local file paths; remote images are not uploaded again.
            if (content.getType().equals("IMG") && !TextUtils.isEmpty(content.getContent()) && !content.getContent().startsWith("https:") && !content.getContent().startsWith("http:")) {
                file = new File(content.getContent());
                if (file.exists()) {
                    // Integer division gives whole megabytes. A 10.9 MB file gives 10, so quality
                    // 50; an 11 MB file gives 11, so quality 30; a 4.9 MB file gives 4, so quality
                    // 80.
                    long fileSizeInMB = file.length() / (1024 * 1024);
                    try {
                        int quality;
                        if (fileSizeInMB > 10) {
                            quality = 30;
                        } else if (fileSizeInMB >= 5) {
                            quality = 50;
                        } else {
                            quality = 80;
                        }
                        if (quality < 100) {
                            // A file that cannot be decoded fails at compress; the catch then
                            // keeps the original file for upload.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                            // The compressed copy is written next to the original with a
                            // neo_compressed_ prefix, replacing any earlier copy, and the original
                            // stays on disk.
                            File tmpFile = new File(file.getParent(), "neo_compressed_" + file.getName());
                            try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
                                fos.write(stream.toByteArray());
                            }
                            bitmap.recycle();
                            // file is switched to the copy only after the write and recycle
                            // succeed, so any earlier failure leaves the original path for upload.
                            file = tmpFile;
                        }
                    } catch (Exception e) {
                        NeoLog.d("compress failed, uploading original:" + file.getAbsolutePath() + ", " + e);
                    }
                } else {
                    // A path that no longer exists is dropped from the upload list.
                    file = null;
                }
                if (file != null) {
                    compressedFiles.add(file);
                }
            }
        }

        if (compressedFiles.size() == 0) {
            NeoLog.i("toWriteGuide", "get category list", "");
            // With no local files, the guide is written straight away, with null as the last
            // argument.
            ThreadUtil.runInSubThread(new GuideWriteTask(guideId, context, categoryId, contentList,
                    null));
        } else {
            // This loop only logs each file's existence and size; missing files still stay in the
            // list passed to the upload task.
            for (int i = 0; i < compressedFiles.size(); i++) {
                File file = (File) compressedFiles.get(i);
                if (!file.exists() || !file.isFile()) {
                    NeoLog.d("file not exists:" + file.getAbsolutePath());
                } else {
                    NeoLog.d("file:" + file.getAbsolutePath() + ", size:" + file.length());
                }
            }

            // Line breaks are stripped from the key and IV before they go to the upload task and
            // its callback, as the bind request does.
            String aesKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String aesIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            ImageUploadCallback listener = new ImageUploadCallback(aesKey, aesIV,
                    context, categoryId, guideId, contentList);
            String header = HttpHelper.userAgent;
            NeoLog.log("upload", "uploadGuideImg file");
            try {
                NeoUtils.getTimes(false);
                // If starting the task throws, the stack trace is printed and no upload starts.
                ThreadUtil.runInSubThread(new ImageUploadTask(context, aesKey, aesIV, compressedFiles, listener));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearSavedGuide(Context context) {
        // Synchronizing on PrefsUtil.class excludes any other code that locks the same class
        // object. commit writes synchronously before the lock is released.
        synchronized (PrefsUtil.class) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    "NEO_GUIDE", Context.MODE_PRIVATE).edit();
            editor.remove("SAVE_GUIDE");
            editor.commit();
        }
    }
}
