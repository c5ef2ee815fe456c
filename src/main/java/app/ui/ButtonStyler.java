/*
 * Supplies per-game images and text colours for the server and role screens. Images are looked up
 * in an asset folder keyed by the game id, with a shared folder or a default image as fallback.
 * Colours live in static fields that loadServerColors fills once per process, from a per-game JSON
 * asset or from the neoConfig asset. setServerTextColor calls it first, then uses a loaded colour
 * when it is non-empty and otherwise a named colour resource. The background setters draw the
 * found bitmap or, failing that, a colour from the given resource name.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

// 服务器/角色样式工具类
public abstract class ButtonStyler {
    /**
     * Set when loadServerColors ends, even if neither source could be read, so later calls skip
     * all asset reading and the colour fields keep whatever was assigned.
     */
    public static          boolean colorsLoaded = false;
    /**
     * Each colour field holds the raw JSON string, which is empty when the key is absent because
     * optString returns "". The string goes to Color.parseColor, which accepts forms like
     * "#1A2B3C" and throws on text it cannot parse.
     */
    public static          String  titleColor;
    public static          String  checkTextColor;      // 选服文字颜色
    public static          String  checkMrTextColor;    // 选服文字颜色
    public static          String  serverTextColor;     // 服务器名字颜色
    public static          String  idTextColor;         // 服务器id编号颜色
    public static          String  levelTextColor;      // 服务器等级颜色
    public static          String  selectedTextColor;   // 选中状态文字颜色

    public static          String  tipsTitleTextColor;
    public static          String  contentTextColor;
    public static          String  cancelTextColor;
    public static          String  okTextColor;

    public static          String  statusTextColor;

    // 根据图片名字获取
    public static Bitmap getRoleImage(Activity context, String imageName) {
        String gameId = NeoData.getInstance().getGameId();
        // For game id "7" and image "a.png" the path is fenlevo/img/server_7/roleImg/a.png.
        Bitmap bitmap = ResUtil.getBitmap(context, "fenlevo/img/server_" + gameId + "/roleImg/" + imageName);
        if (bitmap == null) {
            NeoLog.w("server game role img is null:" + gameId + "/roleImg/" + imageName);
            // Any missing name falls back to this one shared default role image.
            return ResUtil.getBitmap(context, "roleImg/role1.png");
        } else {
            return bitmap;
        }
    }

    // 根据图片名字获取
    public static Bitmap getServerImage(Activity context, String imageName) {
        String gameId = NeoData.getInstance().getGameId();
        // Tries the game-specific folder first, then the shared fenlevo/img/server folder.
        // Returns null if neither has the image.
        Bitmap bitmap = ResUtil.getBitmap(context, "fenlevo/img/server_" + gameId + "/" + imageName);

        // For game id "7" the shared lookup is fenlevo/img/server/a.png after
        // fenlevo/img/server_7/a.png has failed.
        if (bitmap == null) {
            return ResUtil.getBitmap(context, "fenlevo/img/server/" + imageName);
        } else {
            return bitmap;
        }
    }

    // 设置背景
    public static void setServerBackground(Activity context, View view, String imagePath, String defultColor) {
        Bitmap bitmap = getServerImage(context, imagePath);
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            // With no bitmap and an empty colour name, the view keeps its current background.
            if (!TextUtils.isEmpty(defultColor)) {
                view.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, defultColor), NeoUtils.getColor(context, defultColor), 0, 10));
            }
        }
    }

    // 根据名字设置文字颜色
    public static void setServerTextColor(Activity context, TextView textView, String tagName) {
        // The first call loads the colour overrides, and later calls return at once.
        loadServerColors(context);
        // Each known tag prefers its loaded override. The first six tags and the title tag fall
        // back to a colour resource of the same name. The four tips tags and the status tag fall
        // back to the neo_server_id_text resource instead. Unknown tags go straight to their own
        // resource.
        if ("neo_server_check_text".equals(tagName)) {
            if (!TextUtils.isEmpty(checkTextColor)) {
                textView.setTextColor(Color.parseColor(checkTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, tagName));
            }
        } else if ("neo_server_check_mr_text".equals(tagName)) {
            if (!TextUtils.isEmpty(checkMrTextColor)) {
                textView.setTextColor(Color.parseColor(checkMrTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, tagName));
            }
        } else if ("neo_server_text".equals(tagName)) {
            if (!TextUtils.isEmpty(serverTextColor)) {
                textView.setTextColor(Color.parseColor(serverTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, tagName));
            }
        } else if ("neo_server_id_text".equals(tagName)) {
            if (!TextUtils.isEmpty(idTextColor)) {
                textView.setTextColor(Color.parseColor(idTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, tagName));
            }
        } else if ("neo_server_lv_text".equals(tagName)) {
            if (!TextUtils.isEmpty(levelTextColor)) {
                textView.setTextColor(Color.parseColor(levelTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, tagName));
            }
        } else if ("neo_server_text_slt".equals(tagName)) {
            if (!TextUtils.isEmpty(selectedTextColor)) {
                textView.setTextColor(Color.parseColor(selectedTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, tagName));
            }
        }
        else if ("neo_server_tips_title_text".equals(tagName)) {
            if (!TextUtils.isEmpty(tipsTitleTextColor)) {
                textView.setTextColor(Color.parseColor(tipsTitleTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, "neo_server_id_text"));
            }
        } else if ("neo_server_tips_content_text".equals(tagName)) {
            if (!TextUtils.isEmpty(contentTextColor)) {
                textView.setTextColor(Color.parseColor(contentTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, "neo_server_id_text"));
            }
        } else if ("neo_server_tips_cancel_text".equals(tagName)) {
            if (!TextUtils.isEmpty(cancelTextColor)) {
                textView.setTextColor(Color.parseColor(cancelTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, "neo_server_id_text"));
            }
        } else if ("neo_server_tips_ok_text".equals(tagName)) {
            if (!TextUtils.isEmpty(okTextColor)) {
                textView.setTextColor(Color.parseColor(okTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, "neo_server_id_text"));
            }
        } else if ("neo_server_tilte".equals(tagName)) {
            if (!TextUtils.isEmpty(titleColor)) {
                textView.setTextColor(Color.parseColor(titleColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, tagName));
            }
        } else if ("neo_server_status_text".equals(tagName)) {
            if (!TextUtils.isEmpty(statusTextColor)) {
                textView.setTextColor(Color.parseColor(statusTextColor));
            } else {
                textView.setTextColor(NeoUtils.getColor(context, "neo_server_id_text"));
            }
        } else {
            textView.setTextColor(NeoUtils.getColor(context, tagName));
        }

        textView.getText();
    }

    public static void setServerViewBackground(Activity context, View view, String imageName, String defaultColor) {
        // Unlike setServerBackground, the fallback here is a flat background colour, not a
        // drawable from createRectangleDrawable.
        loadServerColors(context);
        Bitmap bitmap = getServerImage(context, imageName);
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            if (!TextUtils.isEmpty(defaultColor)) {
                view.setBackgroundColor(NeoUtils.getColor(context, defaultColor));
            }
        }
    }

    public static void setServerGroupBackground(Activity context,
                                                ViewGroup v, String imagePath, String defultColor, int addshapepx) {
        Bitmap bitmap;
        // An empty path skips the image lookup entirely, so only the colour fallback can apply.
        if (!TextUtils.isEmpty(imagePath)) {
            bitmap = getServerImage(context, imagePath);
        } else
            bitmap = null;
        if (bitmap != null) {
            v.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            if (!TextUtils.isEmpty(defultColor)) {
                // addshapepx is added to the 10 that setServerBackground passes; for example, 4
                // gives 14.
                v.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(context, defultColor), NeoUtils.getColor(context, defultColor), 0, 10 + addshapepx));
            }
        }
    }


    // 先读游戏目录下的 ServerColor.txt，失败时读 neoConfig 中的 ServerColor
    public static void loadServerColors(Activity mActivity) {
        if (colorsLoaded) return;
        String json;
        try {
            // The first source is a per-game ServerColor.txt whose top-level keys are the tag
            // names. Any failure while reading or parsing it sets json to null, which makes the
            // second block switch source.
            json = NeoUtils.getAssetString2(mActivity, "fenlevo/img/server_" + NeoData.getInstance().getGameId() + "/ServerColor.txt");
            JSONObject jsonObject = new JSONObject(json);

            titleColor = jsonObject.optString("neo_server_tilte");
            checkTextColor = jsonObject.optString("neo_server_check_text");
            checkMrTextColor = jsonObject.optString("neo_server_check_mr_text");
            serverTextColor = jsonObject.optString("neo_server_text");
            idTextColor = jsonObject.optString("neo_server_id_text");
            levelTextColor = jsonObject.optString("neo_server_lv_text");
            selectedTextColor = jsonObject.optString("neo_server_text_slt");
            tipsTitleTextColor = jsonObject.optString("neo_server_tips_title_text");
            contentTextColor = jsonObject.optString("neo_server_tips_content_text");
            cancelTextColor = jsonObject.optString("neo_server_tips_cancel_text");
            okTextColor = jsonObject.optString("neo_server_tips_ok_text");
            statusTextColor = jsonObject.optString("neo_server_status_text");
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }

        // This block runs on both paths. If the per-game file was read, the same JSON is parsed
        // again, and a nested ServerColor object, when present, overrides the values just set.
        // Otherwise the neoConfig asset is used.
        try {
            if (TextUtils.isEmpty(json)) {
                // The neoConfig text is passed through NeoUtils.base64solu, then Base64-decoded
                // and read as UTF-8 JSON.
                json = NeoUtils.base64solu(NeoUtils.getAssetString(mActivity, "neoConfig"));
                byte[] data = Base64.decode(json, Base64.DEFAULT);
                json = new String(data, "UTF-8");
            }

            JSONObject jsonObject = new JSONObject(json);
            // Without a ServerColor key, the fields keep what the first block set, or stay unset.
            if (jsonObject.has("ServerColor")) {
                JSONObject serverColor = jsonObject.getJSONObject("ServerColor");
                titleColor = serverColor.optString("neo_server_tilte");
                checkTextColor = serverColor.optString("neo_server_check_text");
                checkMrTextColor = serverColor.optString("neo_server_check_mr_text");
                serverTextColor = serverColor.optString("neo_server_text");
                idTextColor = serverColor.optString("neo_server_id_text");
                levelTextColor = serverColor.optString("neo_server_lv_text");
                selectedTextColor = serverColor.optString("neo_server_text_slt");
                tipsTitleTextColor = serverColor.optString("neo_server_tips_title_text");
                contentTextColor = serverColor.optString("neo_server_tips_content_text");
                cancelTextColor = serverColor.optString("neo_server_tips_cancel_text");
                okTextColor = serverColor.optString("neo_server_tips_ok_text");
                statusTextColor = serverColor.optString("neo_server_status_text");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set even when both sources fail, so a failed load is never retried. Callers then get the
        // resource fallbacks, because null or empty colours pass the isEmpty checks.
        colorsLoaded = true;
    }

}
