/*
 * Static helpers that gather app-integrity values used as request parameters. getKeyHash and
 * getSignMd5 read the first signing certificate through a reflective package-info call and digest
 * it: getKeyHash returns Base64, and getSignMd5 returns lowercase hex. The APK is opened as a zip
 * to collect the byte count of each .dex or .so entry. getSignatureSummary turns these counts into
 * a JSON summary, caches it and guards it with two volatile fields. Most methods log errors and
 * return null, "" or a partial list; digestToHex throws NoSuchAlgorithmException to its caller.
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
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public abstract class SignUtil {

    /**
     * Holds the summary JSON; once non-empty, it is returned without rescanning for the life of
     * the process.
     */
    public static volatile String cachedSignature;
    /**
     * Set while a summary is being built; a call that sees it set returns "" instead of starting
     * another scan.
     */
    public static volatile boolean computing;

    /**
     * Returns, in zip entry order, the uncompressed byte count of each entry ending in .dex as a
     * decimal string. On an error, whatever was collected so far is returned.
     */
    public static ArrayList calculateDexHashes(Context context) {
        ArrayList hashes = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0
            );
            String apkPath = appInfo.sourceDir;
            ZipFile zipFile = new ZipFile(apkPath);
            Enumeration entries = zipFile.entries();
            List entryList = Collections.list(entries);

            for (Object entry : entryList) {
                ZipEntry zipEntry = (ZipEntry) entry;

                if (zipEntry.getName().endsWith(".dex")) {
                    // A read failure yields "", so that entry still adds an empty string to the
                    // list.
                    String size = readEntrySize(zipEntry, zipFile);
                    hashes.add(size);
                }
            }

            zipFile.close();
        } catch (Exception e) {
            NeoLog.e("Failed to calculateD d Exception:", e);
        }
        return hashes;
    }

    /**
     * A class, a method and a field are resolved by names held as Base64 text. The method is
     * invoked on the PackageManager with the package name and GET_SIGNATURES, and the field is
     * read as a Signature array. The first signature is digested with an algorithm whose name is
     * also Base64 text. The result is null when the array is empty or any step throws.
     */
    public static String getKeyHash(Context context) {
        String keyhash = null;
        try {
            String encodedClassName = "YW5kcm9pZC5jb250ZW50LnBtLlBhY2thZ2VNYW5hZ2Vy";
            String className = new String(Base64.decode(encodedClassName, Base64.DEFAULT));

            String encodedMethodName = "Z2V0UGFja2FnZUluZm8=";
            String methodName = new String(Base64.decode(encodedMethodName, Base64.DEFAULT));

            String encodedFieldName = "c2lnbmF0dXJlcw==";
            String fieldName = new String(Base64.decode(encodedFieldName, Base64.DEFAULT));

            Class loadedClass = context.getClassLoader().loadClass(className);
            Method method = loadedClass.getMethod(methodName, String.class, int.class);

            PackageManager packageManager = context.getPackageManager();
            Object invokeResult = method.invoke(packageManager, context.getPackageName(), PackageManager.GET_SIGNATURES);

            Class resultClass = invokeResult.getClass();
            Field field = resultClass.getField(fieldName);

            Signature[] sigs = (Signature[]) field.get(invokeResult);

            if (sigs.length > 0) {
                Signature signature = sigs[0];
                String encodedAlgorithm = "U0hB";
                String algorithm = new String(Base64.decode(encodedAlgorithm, Base64.DEFAULT));
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(signature.toByteArray());
                // trim drops the trailing newline that Base64.DEFAULT appends.
                return Base64.encodeToString(md.digest(), Base64.DEFAULT).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("getKeyHash", "keyhash error", e);
        }
        return keyhash;
    }

    /**
     * Digests the bytes with the algorithm named by DeviceUtil.getDecodedText3() and writes each
     * digest byte as two lowercase hex digits.
     */
    public static String digestToHex(byte[] signature) throws NoSuchAlgorithmException {
        String mdAlgorithm = DeviceUtil.getDecodedText3();
        MessageDigest md = MessageDigest.getInstance(mdAlgorithm);
        md.update(signature);
        byte[] digest = md.digest();

        if (digest == null) {
            return null;
        }

        StringBuilder hex = new StringBuilder(digest.length * 2);

        for (int i = 0; i < digest.length; i++) {
            String str = Integer.toString(digest[i] & 0xff, 16);
            // Example: byte 0x0A becomes "a" and is padded to "0a"; byte -1 is masked with 0xff to
            // 255, which becomes "ff".
            if (str.length() == 1) {
                str = "0" + str;
            }
            hex.append(str);
        }

        return hex.toString();
    }


    /**
     * A cached non-empty summary is returned at once. Otherwise, unless another call is computing,
     * it stores the .dex count under both "listD" and "listDSize" and the .so count under
     * "listSSize", then caches and returns the JSON. If building fails, the earlier value, null at
     * first, is returned.
     */
    public static String getSignatureSummary(Context context) {
        NeoLog.privacy("to getSignM ");
        if (!TextUtils.isEmpty(cachedSignature)) {
            if (cachedSignature.length() != 0) {
                NeoLog.privacy("has getSignM getSignature:" + cachedSignature);
                return cachedSignature;
            }
        } else {
            if (computing) {
                return "";
            }
            computing = true;
            try {
                JSONObject result = new JSONObject();

                ArrayList dSizes = calculateDexHashes(context);
                int dCount = dSizes.size();

                String dCombined = "";
                for (Object item : dSizes) {
                    dCombined += item;
                }
                result.put("listD", dCount);

                result.put("listDSize", dSizes.size());

                ArrayList soSizes = calculateSoHashes(context);
                int soCount = soSizes.size();
                result.put("listSSize", soCount);

                cachedSignature = result.toString();

                NeoLog.privacy("to put getSignM getSignature:" + cachedSignature);
            } catch (Exception e) {
                NeoLog.e("getSignM Exception:", e);
            }

            // Cleared after the try/catch, so a caught exception does not leave later calls stuck
            // returning "".
            computing = false;
        }
        return cachedSignature;
    }

    /**
     * Reads the first signing certificate through a reflective getPackageInfo call and returns its
     * digestToHex form. An empty signatures array, a missing algorithm or any other exception is
     * logged and yields null.
     */
    public static String getSignMd5(Context context) {
        byte[] certificateBytes;
        try {
            Class<?> packageManagerClass = context.getClassLoader()
                    .loadClass("android.content.pm.PackageManager");
            Method getPackageInfo = packageManagerClass.getMethod("getPackageInfo"
                    , String.class, int.class);
            Signature[] signatures = ((PackageInfo) getPackageInfo.invoke(context.getPackageManager()
                    , context.getPackageName(), PackageManager.GET_SIGNATURES)).signatures;
            certificateBytes = signatures[0].toByteArray();
            return digestToHex(certificateBytes);
        } catch (Exception e) {
            NeoLog.e("getSignMD5", "getSignMD5 error", e);
            return null;
        }
    }

    /**
     * Same scan as calculateDexHashes, but it collects the byte counts of entries ending in .so.
     */
    public static ArrayList calculateSoHashes(Context context) {
        ArrayList hashedSo = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0
            );
            String apkPath = appInfo.sourceDir;
            ZipFile zipFile = new ZipFile(apkPath);
            Enumeration entries = zipFile.entries();
            List entryList = Collections.list(entries);

            for (Object entry : entryList) {
                ZipEntry zipEntry = (ZipEntry) entry;

                if (zipEntry.getName().endsWith(".so")) {
                    String size = readEntrySize(zipEntry, zipFile);
                    hashedSo.add(size);
                }
            }

            zipFile.close();
        } catch (Exception e) {
            NeoLog.e("Failed to calculateS Exception:", e);
        }
        return hashedSo;
    }

    /**
     * Hex digest that pads by adding 256 to each masked byte and dropping the first of the three
     * hex digits. Example: 0x0a gives 266, which is "10a" and becomes "0a". Returns null if the
     * algorithm is unavailable.
     */
    public static String hashToHex(byte[] input) {
        try {
            String mdAlgorithm = DeviceUtil.getDecodedText3();
            MessageDigest md = MessageDigest.getInstance(mdAlgorithm);
            md.update(input);
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                hexString.append(Integer.toString((b & 255) + 256, 16).substring(1));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            NeoLog.e(" to calculate Exception byte:", e);
            return null;
        }
    }

    /**
     * Reads the entry to its end through the zip stream and returns the total number of bytes read
     * as a decimal string, or "" if opening or reading fails. The data itself is discarded.
     */
    public static String readEntrySize(ZipEntry entry, ZipFile zipFile) {
        try {
            InputStream inputStream = zipFile.getInputStream(entry);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            int sum = 0;

            // For example, a 10000-byte entry might arrive as 4096, 4096 and 1808 bytes, summing
            // to "10000"; a single read may return less than the buffer size.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                sum += bytesRead;
            }
            outputStream.close();
            inputStream.close();

            return sum + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
