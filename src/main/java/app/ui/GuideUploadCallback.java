/*
 * Handles the OkHttp reply to a guide image upload. On failure it logs the error and closes the
 * shared progress dialog. On success it parses a JSON envelope of code, msg and data; when code is
 * 0, data is decrypted with aesKey and aesIv into a JSON array of images. That array goes to a
 * GuideWriteTask on a background thread, together with the guide name, category id and category
 * list. Any other code closes the dialog and shows msg as a toast.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GuideUploadCallback implements Callback {
   public final String aesKey;
   public final String aesIv;
   public final Context context;
   public final String guideName;
   public final int categoryId;
   public final List categoryList;

   public GuideUploadCallback(String aesKey, String aesIv, Context context, String guideName, int categoryId, List categoryList) {
      this.aesKey = aesKey;
      this.aesIv = aesIv;
      this.context = context;
      this.guideName = guideName;
      this.categoryId = categoryId;
      this.categoryList = categoryList;
   }

   @Override
   public final void onFailure(Call call, IOException e) {
      NeoLog.e("uploadGuideImg file  http error! exception:", e);
      com.fenlevo.neosdk.base.ProgressUtil.getInstance().closeProgressDialog();
   }

   @Override
   public final void onResponse(Call call, final Response response) throws IOException {
      // string() reads and consumes the body, so it can be read only once; it sits outside the
      // try, so an IOException here propagates out of onResponse instead of closing the dialog.
      String responseBody = response.body().string();
      NeoLog.d("file 接口返回 :" + responseBody);
      try {
         JSONObject responseJson = new JSONObject(responseBody);
         int code = responseJson.getInt("code");
         String msg = responseJson.getString("msg");
         // Only code 0 counts as success; msg has already been read with getString, so a reply
         // without msg fails even when code is 0.
         if (code == 0) {
            String dataStr = responseJson.getString("data");
            // Line breaks are stripped before parsing, so decrypted text such as "[\r\n{...}\n]"
            // becomes "[{...}]".
            String decryptedData = NeoUtils.decryptFromBase64(dataStr, this.aesKey, this.aesIv).replaceAll("\r\n|\r|\n", "");
            final JSONArray imgArray = new JSONArray(decryptedData);
            NeoLog.i("uploadGuideImg", "imgArray:", imgArray.toString());
            List categoryList = this.categoryList;
            Context context = this.context;
            String guideName = this.guideName;
            int categoryId = this.categoryId;
            NeoLog.i("toWriteGuide", "get category list", "");
            // The progress dialog stays open on this path while GuideWriteTask continues on a
            // background thread.
            ThreadUtil.runInSubThread(new GuideWriteTask(categoryId, context, guideName, categoryList, imgArray));
         } else {
            com.fenlevo.neosdk.base.ProgressUtil.getInstance().closeProgressDialog();
            ToastHelper.toast(this.context, msg);
         }
      } catch (Exception e) {
         e.printStackTrace();
         com.fenlevo.neosdk.base.ProgressUtil.getInstance().closeProgressDialog();
         NeoLog.e("uploadGuideImg file  http error! exception:", e);
      }

   }
}
