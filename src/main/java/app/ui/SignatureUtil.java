/*
 * Derives identifying values for the installed app: hex and Base64 digests of its first signing
 * certificate, and a JSON summary built from the entries of its APK file. getSignatureInfo caches
 * that JSON in a static field and stores counts of the .dex and .so entries found by
 * collectDexSizes and collectSoSizes. Those two methods open the APK at sourceDir and measure each
 * matching entry through entrySize. The computing flag makes a call arriving during a scan return
 * an empty string. Most failures are logged and become null, empty strings or partial lists rather
 * than exceptions.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public abstract class SignatureUtil {
    /**
     * Holds the last JSON summary; once it is non-empty, getSignatureInfo returns it without
     * rescanning the APK.
     */
    public static volatile String cachedSignature;
    /**
     * Calls getPackageInfo reflectively with GET_SIGNATURES and digests the first signature
     * through toHexDigest; any exception, including an empty signature array, is logged and yields
     * null.
     */
    public static String getSignatureMd5(Context context) {
        try {
            Class packageManagerClz = context.getClassLoader().loadClass("android.content.pm.PackageManager");
            PackageManager packageManager = context.getPackageManager();
            Method getPackageInfoMethod = packageManagerClz.getMethod("getPackageInfo", String.class, int.class);
            PackageInfo packageInfo = (PackageInfo) getPackageInfoMethod.invoke(packageManager, context.getPackageName(), PackageManager.GET_SIGNATURES);
            return toHexDigest(packageInfo.signatures[0].toByteArray());
        }catch (Exception e) {
            // 捕获异常，不影响正常运行
            NeoLog.e("getSignMD5", "getSignMD5 error", e);
        }
        return null;
    }

    /**
     * Hex-encodes the digest of cert using the algorithm DeviceUtil.getDecodedText3 names. Every
     * byte yields exactly two characters, so the result is twice the digest length.
     */
    public static String toHexDigest(byte[] cert) throws NoSuchAlgorithmException {
        MessageDigest digestSHA = MessageDigest.getInstance(DeviceUtil.getDecodedText3());
        digestSHA.update(cert);
        byte[] digest = digestSHA.digest();
        if (digest == null) {
            return null;
        }
        StringBuilder hexString = new StringBuilder(digest.length * 2);
        for (byte aDigest : digest) {
            // Integer.toString drops leading zeros, so a byte 0x0a gives "a", which is padded to
            // "0a" to keep exactly two characters per byte.
            String str = Integer.toString((aDigest) & 0xFF, 16);
            if (str.length() == 1) {
                str = "0".concat(str);
            }
            hexString.append(str);
        }
        return hexString.toString();
    }

    /**
     * Follows the same lookup as getSignatureMd5, but the class, method and field names are
     * Base64-decoded at runtime and the signatures are read through reflection on the field.
     */
    public static String getKeyHash(Context context) {
        try {
            String keyHash = null;
            ClassLoader clzLoader = context.getClassLoader();
            Class packageMgrClz = clzLoader.loadClass(new String(Base64.decode("YW5kcm9pZC5jb250ZW50LnBtLlBhY2thZ2VNYW5hZ2Vy", Base64.DEFAULT)));
            PackageManager packageManager = context.getPackageManager();
            Method method = packageMgrClz.getMethod(new String(Base64.decode("Z2V0UGFja2FnZUluZm8=", Base64.DEFAULT)), String.class, int.class);
            Object packageInfoObj = method.invoke(packageManager, context.getPackageName(), PackageManager.GET_SIGNATURES);
            Class packageInfoObjCls = packageInfoObj.getClass();
            Field signatureField = packageInfoObjCls.getField(new String(Base64.decode("c2lnbmF0dXJlcw==", Base64.DEFAULT)));
            Signature[] signatures = (Signature[]) signatureField.get(packageInfoObj);

            // With no signatures the result stays null; otherwise only the first one is digested.
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest messageDigest = MessageDigest.getInstance(new String(Base64.decode("U0hB", Base64.DEFAULT)));
                messageDigest.update(signature.toByteArray());
                // Base64.DEFAULT appends a line break, which trim removes so the hash is a single
                // token.
                keyHash = Base64.encodeToString(
                        messageDigest.digest(), Base64.DEFAULT
                ).trim();
            }
            return keyHash;
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("getKeyHash", "keyhash error", e);
            return null;
        }
    }

    /**
     * True while getSignatureInfo builds its summary, so a concurrent or re-entrant call gets ""
     * instead of starting a second scan.
     */
    public static volatile boolean computing;
    public static String getSignatureInfo(Context context) {
        NeoLog.privacy("to getSignM ");
        // A null or empty cache falls through to a fresh scan.
        if (!TextUtils.isEmpty(cachedSignature) && cachedSignature.length() != 0){
            NeoLog.privacy("has getSignM getSignature:"+cachedSignature);
            return cachedSignature;
        }else {
            if (computing) {
                return "";
            }

            computing = true;
            try {
                JSONObject json = new JSONObject();

                // Only entry counts reach the JSON; for example, two .dex entries put 2 under both
                // listD and listDSize.
                ArrayList<String> dexSizes = collectDexSizes(context);
                json.put("listD", dexSizes.size());
                StringBuilder dSB = new StringBuilder("");
                for (String size : dexSizes) {
                    dSB.append(size);
                }

                json.put("listDSize", dexSizes.size());

                ArrayList<String> soSizes = collectSoSizes(context);
                json.put("listSSize", soSizes.size());

                // An exception before this line leaves the cache unchanged, so the first call can
                // return null and the next call retries.
                cachedSignature = json.toString();
                NeoLog.privacy("to put getSignM getSignature:" + cachedSignature);
            } catch (Exception e) {
                NeoLog.e("getSignM Exception:", e);
            }

            // Cleared after both success and failure so later calls can compute again.
            computing = false;
        }
        return cachedSignature;
    }

    /**
     * Uses the same digest as toHexDigest with different padding: adding 0x100 forces three hex
     * digits, and substring(1) drops the leading 1, so 0x0a becomes "10a" and then "0a". A missing
     * algorithm is logged and gives null instead of throwing.
     */
    public static String toHexString(byte[] cert) {
        try {
            MessageDigest digestSHA = MessageDigest.getInstance(DeviceUtil.getDecodedText3());
            digestSHA.update(cert);
            byte[] digest = digestSHA.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                hexString.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            NeoLog.e(" to calculate Exception byte:", e);
        }
        return null;
    }

    /**
     * Measures an entry by reading its decompressed stream to the end in 4096-byte chunks and
     * summing the read counts. It returns the total as a decimal string, or "" on any exception.
     */
    public static String entrySize(ZipEntry entry, ZipFile file) {
        try {
            InputStream inputStream = file.getInputStream(entry);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            int calSize = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                calSize += length;
            }
            byteArrayOutputStream.close();
            inputStream.close();
            return "" + calSize;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the installed APK at sourceDir and adds the entrySize string of each entry whose name
     * ends in .so, in zip order; an unreadable entry adds "", and a failure partway is logged and
     * returns what was collected.
     */
    public static ArrayList collectSoSizes(Context context) {
        ArrayList list = new ArrayList();

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), 0);
            String src = app.sourceDir;

            ZipFile zipFile = new ZipFile(src);
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();

            for (ZipEntry entry : Collections.list(enumeration)) {
                String name = entry.getName();

                if (name.endsWith(".so")) {
                    String size = entrySize(entry, zipFile);
                    list.add(size);
                }
            }
            zipFile.close();
        } catch (Exception e) {
            NeoLog.e("Failed to calculateS Exception:", e);
        }

        return list;
    }

    /**
     * Mirrors collectSoSizes for names ending in .dex; for example, classes.dex and classes2.dex
     * give two strings.
     */
    public static ArrayList collectDexSizes(Context context) {
        ArrayList list = new ArrayList();
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), 0);
            String src = app.sourceDir;

            ZipFile zipFile = new ZipFile(src);
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();

            for (ZipEntry entry : Collections.list(enumeration)) {
                String name = entry.getName();

                if (name.endsWith(".dex")) {
                    String size = entrySize(entry, zipFile);
                    list.add(size);
                }
            }
            zipFile.close();
        } catch (Exception e) {
            NeoLog.e("Failed to calculateD d Exception:", e);
        }
        return list;
    }
}
