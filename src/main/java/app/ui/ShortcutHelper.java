/*
 * Builds the app's dynamic launcher shortcuts from the "neo_touch" array in the "ext" JSON of the
 * SDK init data. setupShortcuts replaces the whole dynamic set with what buildShortcuts returns.
 * It removes all dynamic shortcuts when ext or neo_touch is missing, when ext fails to parse, or
 * when no shortcut was built. buildShortcuts maps each entry's numeric type to one shortcut with a
 * fixed id, a label from NeoLanguageData and a bundled icon. For app-backed types it targets that
 * app when its package is installed, and a browsable view intent otherwise.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShortcutHelper {

    /**
     * With null initData the method returns without touching existing dynamic shortcuts.
     * ShortcutManager is only available from API 25.
     */
    public static void setupShortcuts(Activity activity) {
        Map<String, Object> initData = SdkInitializer.getInstance().initData;
        ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
        if (initData != null) {
            if (!initData.containsKey("ext")) {
                shortcutManager.removeAllDynamicShortcuts();
                return;
            }
            // toString lets ext be stored as a JSON string or as any object whose text form is
            // JSON.
            String extStr = initData.get("ext").toString();
            try {
                JSONObject extJson = new JSONObject(extStr);
                if (extJson.has("neo_touch")) {
                    ArrayList<ShortcutInfo> shortcutList = buildShortcuts(activity,extJson.getJSONArray("neo_touch"));
                    // setDynamicShortcuts replaces every existing dynamic shortcut, so types that
                    // vanished from the config are dropped as well.
                    if (!shortcutList.isEmpty()) {
                        shortcutManager.setDynamicShortcuts(shortcutList);
                        return;
                    }
                    // An empty list clears the set rather than keeping old shortcuts. It comes
                    // from an empty array, from entries that all have unknown types, or from a
                    // failure on the first entry.
                    shortcutManager.removeAllDynamicShortcuts();
                    return;
                }
                shortcutManager.removeAllDynamicShortcuts();
            } catch (JSONException ignored) {
                shortcutManager.removeAllDynamicShortcuts();
            }
        }
    }

    /**
     * Never returns null. An exception in any entry stops the loop, so only shortcuts built before
     * it are returned; e.g. if entry 1 of 3 lacks its link key, only entry 0's shortcut comes
     * back.
     */
    public static ArrayList<ShortcutInfo> buildShortcuts(Activity activity,JSONArray neo_touch) {
        ArrayList<ShortcutInfo> shortcutList = new ArrayList<>();
        if (neo_touch != null) {
            try {
                for (int i = 0; i < neo_touch.length(); i++) {
                    JSONObject jsonObject = neo_touch.getJSONObject(i);
                    // A missing type throws and ends the loop; an unknown type such as 7 is
                    // skipped with no shortcut and no log.
                    int type = jsonObject.getInt("type");
                    if (type == 1) {
                        // The link and the label use the same key name, but one is read from the
                        // entry and the other from the language table.
                        String neoFacebookTouch = jsonObject.getString("Neo_facebook_touch");
                        String facebookName = NeoLanguageData.getInstance().getString("Neo_facebook_touch");
                        PackageManager packageManager = activity.getPackageManager();
                        boolean facebookInstalled = false;
                        try {
                            // NameNotFoundException is the only thing that leaves the flag false;
                            // the returned info itself is not used.
                            packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
                            facebookInstalled = true;
                        } catch (PackageManager.NameNotFoundException ignored) {

                        }
                        Intent intent;
                        if (facebookInstalled) {
                            // With the app installed, the trimmed link is appended as is after
                            // href= in an app-specific URI instead of being opened directly.
                            Uri uri = Uri.parse("fb://facewebmodal/f?href=" + neoFacebookTouch.trim());
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(neoFacebookTouch.trim()));
                            // Without the app, CATEGORY_BROWSABLE limits the intent to activities
                            // that accept links from a browser.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        }

                        // Short and long labels are the same translated text, and the id is
                        // constant for this type.
                        ShortcutInfo facebookShortcut = new ShortcutInfo.Builder(activity, "shortcut-facebook")
                                .setShortLabel(facebookName)
                                .setLongLabel(facebookName)
                                .setIcon(Icon.createWithBitmap(ResUtil.getBitmap(activity, "fenlevo/img/facebook_touch")))
                                .setIntent(intent)
                                .build();
                        shortcutList.add(facebookShortcut);
                    } else if (type == 2) {
                        String neoDiscordTouch = jsonObject.getString("Neo_discord_touch");
                        String discordName = NeoLanguageData.getInstance().getString("Neo_discord_touch");
                        PackageManager packageManager = activity.getPackageManager();
                        boolean discordInstalled = false;
                        try {
                            packageManager.getPackageInfo("com.discord", PackageManager.GET_ACTIVITIES);
                            discordInstalled = true;
                        } catch (PackageManager.NameNotFoundException ignored) {

                        }
                        Intent intent;
                        if (discordInstalled) {
                            Uri uri = Uri.parse(neoDiscordTouch.trim());
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            // With the app installed, setPackage pins the intent to that package,
                            // so only that app is considered to handle the link.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage("com.discord");
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(neoDiscordTouch.trim()));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        }
                        ShortcutInfo discordShortcut = new ShortcutInfo.Builder(activity, "shortcut-discord")
                                .setShortLabel(discordName)
                                .setLongLabel(discordName)
                                .setIcon(Icon.createWithBitmap(ResUtil.getBitmap(activity, "fenlevo/img/discord_touch")))
                                .setIntent(intent)
                                .build();
                        shortcutList.add(discordShortcut);
                    } else if (type == 3) {
                        String neoXTouch = jsonObject.getString("Neo_X_touch");
                        String xName = NeoLanguageData.getInstance().getString("Neo_X_touch");
                        PackageManager packageManager = activity.getPackageManager();
                        boolean xInstalled = false;
                        try {
                            packageManager.getPackageInfo("com.twitter.android", PackageManager.GET_ACTIVITIES);
                            xInstalled = true;
                        } catch (PackageManager.NameNotFoundException ignored) {

                        }
                        Intent intent;
                        if (xInstalled) {
                            // Same pattern as type 2: the trimmed link goes to the installed app
                            // by package, otherwise to any browsable handler.
                            Uri uri = Uri.parse(neoXTouch.trim());
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage("com.twitter.android");
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(neoXTouch.trim()));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        }
                        ShortcutInfo xShortcut = new ShortcutInfo.Builder(activity, "shortcut-twitter")
                                .setShortLabel(xName)
                                .setLongLabel(xName)
                                .setIcon(Icon.createWithBitmap(ResUtil.getBitmap(activity, "fenlevo/img/x_touch")))
                                .setIntent(intent)
                                .build();
                        shortcutList.add(xShortcut);
                    } else if (type == 4) {
                        String neoWebsiteTouch = jsonObject.getString("Neo_website_touch");
                        String websiteName = NeoLanguageData.getInstance().getString("Neo_website_touch");
                        // Type 4 has no install check and always opens the trimmed link as a
                        // browsable view.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(neoWebsiteTouch.trim()));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        ShortcutInfo websiteShortcut = new ShortcutInfo.Builder(activity, "shortcut-browser")
                                .setShortLabel(websiteName)
                                .setLongLabel(websiteName)
                                .setIcon(Icon.createWithBitmap(ResUtil.getBitmap(activity, "fenlevo/img/web_touch")))
                                .setIntent(intent)
                                .build();
                        shortcutList.add(websiteShortcut);
                    } else if (type == 5) {
                        // the configured value is read (and must exist) but the link below is fixed
                        jsonObject.getString("Neo_vk_touch");
                        String vkName = NeoLanguageData.getInstance().getString("Neo_vk_touch");
                        PackageManager packageManager = activity.getPackageManager();
                        boolean vkInstalled = false;
                        try {
                            packageManager.getPackageInfo("com.vkontakte.android", PackageManager.GET_ACTIVITIES);
                            vkInstalled = true;
                        } catch (PackageManager.NameNotFoundException ignored) {

                        }
                        Intent intent;
                        if (vkInstalled) {
                            // Both branches use the same fixed URI; they differ only in the
                            // package pin and the new-task flag.
                            Uri uri = Uri.parse("vk://vk.com/100000001");
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage("com.vkontakte.android");
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vk://vk.com/100000001"));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        }
                        ShortcutInfo vkShortcut = new ShortcutInfo.Builder(activity, "shortcut-vk")
                                .setShortLabel(vkName)
                                .setLongLabel(vkName)
                                .setIcon(Icon.createWithBitmap(ResUtil.getBitmap(activity, "fenlevo/img/vk_touch")))
                                .setIntent(intent)
                                .build();
                        shortcutList.add(vkShortcut);
                    } else if (type == 6) {
                        String neoSupportMailTouch = jsonObject.getString("Neo_support_mail_touch");
                        // The label key here is Neo_support_touch, while the entry key is
                        // Neo_support_mail_touch.
                        String supportName = NeoLanguageData.getInstance().getString("Neo_support_touch");
                        // fromParts takes the trimmed address as the scheme-specific part and
                        // encodes it, rather than parsing it as a full URI.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", neoSupportMailTouch.trim(), null));
                        // Empty subject and body extras are set explicitly.
                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        ShortcutInfo supportShortcut = new ShortcutInfo.Builder(activity, "shortcut-support")
                                .setShortLabel(supportName)
                                .setLongLabel(supportName)
                                .setIcon(Icon.createWithBitmap(ResUtil.getBitmap(activity, "fenlevo/img/support_touch")))
                                .setIntent(intent)
                                .build();
                        shortcutList.add(supportShortcut);
                    }
                }
            } catch (Exception e) {
                // Logged only; the list built so far is still returned.
                NeoLog.e("createShortcutList",e);
            }
        }
        return shortcutList;
    }
}
