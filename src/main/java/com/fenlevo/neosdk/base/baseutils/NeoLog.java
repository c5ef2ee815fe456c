/*
 * Static logging facade for the SDK. The level methods d, i, w, v and e write to Logcat under a
 * tag built from the calling frame, queue a timestamped line on the StorageUtil writer that init
 * creates, and call logFile. The three-argument variants reach Logcat and the file only while
 * isOpenlog is set, and setDebugLog decides that flag. aMI and aMO format method-call and result
 * traces and hand them to UdpMsgUtil. They use the immediate path when NeoData holds a public key.
 * Until init runs, writeLog drops every line and getLogFilePath returns null.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenlevo.neosdk.InnerInjector;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.ui.FileUtils;
import app.ui.SdkInitializer;
import app.ui.SpHelperClient;
import app.ui.StorageUtil;

public class NeoLog {

    /*log方法接入埋点*/
    public static void aMI(String methodMethod, String fromMethod, Object... methodParam) {
        try {
            // Two incoming event names are replaced before anything is logged or sent, so Logcat
            // and UdpMsgUtil both see the replacement name.
            if ("dc_neo_sdk_gamedata_service".equals(
                    methodMethod)) {
                methodMethod = "neosdk_set_service";
            } else if ("dc_neo_sdk_new_login_method".equals(methodMethod)) {
                methodMethod = "neosdk_login_method_click";
            }
            // Example: aMI("x", "", 1, "a") builds "call the method====>:x args==1,a,". Every
            // argument gets a trailing comma, a null argument prints as "null", and with no
            // varargs the args part is omitted.
            StringBuffer message = new StringBuffer();
            message.append("call the method====>:");
            message.append(methodMethod);
            if (methodParam != null && methodParam.length > 0) {
                message.append(" args==");
                for (int i = 0; i < methodParam.length; i++) {
                    message.append(methodParam[i]).append(",");
                }
            }

            log(methodMethod, message.toString());
            // With a public key the trace goes through sendMsgNow with the current timestamp;
            // otherwise it goes through sendMsg. Any exception in the whole method is printed and
            // swallowed.
            if (sendNow(methodMethod)) {
                UdpMsgUtil.sendMsgNow(methodMethod, message.toString(), NeoUtils.getTimestamp());
            } else {
                UdpMsgUtil.sendMsg(methodMethod, message.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*log方法接入埋点*/
    public static void aMO(String methodMethod, String fromMethod, Object... methodResult) {
        try {
            // Same pipeline as aMI, but with a result prefix and no event-name rewriting.
            StringBuffer message = new StringBuffer();
            message.append("call the result====>:");
            message.append(methodMethod);
            if (methodResult != null && methodResult.length > 0) {
                message.append(" args==");
                for (int i = 0; i < methodResult.length; i++) {
                    message.append(methodResult[i]).append(",");
                }
            }
            log(methodMethod, message.toString());

            if (sendNow(methodMethod)) {
                UdpMsgUtil.sendMsgNow(methodMethod, message.toString(), NeoUtils.getTimestamp());
            } else {
                UdpMsgUtil.sendMsg(methodMethod, message.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String control(StackTraceElement stackElement) {
        if (stackElement == null) {
            return "no ele";
        }
        // Produces ": Class.method(L:line)". After TAG this gives, for example, "NeoSDK:
        // com.a.Foo.bar(L:42)".
        String methodFullName = ": " + stackElement.getClassName() + "." + stackElement.getMethodName() + "(L:" + stackElement.getLineNumber() + ")";
        methodFullName = new StringBuffer().append(methodFullName)
                .toString();
        return methodFullName;
    }


    public static void d(String content) {
        if (content == null) {
            content = "msg is empty";
        }
        // isOpenlog does not gate this Logcat output. genTag(false) returns an empty tag, so the
        // file line reads "<time> ->  : D :<content>".
        Log.d(genTag(true), content);
        writeLog(genTag(false), "D :" + content);
        logFile(genTag(false), content);
    }

    public static void e(String content) {
        if (content == null) {
            content = "msg is empty";
        }
        // Unlike d, this reuses the caller tag for the file line, so error lines in the file name
        // their caller.
        String tag = genTag(true);
        Log.e(tag, content);
        writeLog(tag, "E :" + content);
        logFile(genTag(false), content);
    }

    /**
     * The caller is two frames above genTag, which assumes genTag is called directly from a public
     * NeoLog method. Counted from genTag's own frame: ART has two frames below it (VMStack,
     * Thread), a JVM one.
     */
    private static String genTag(boolean isneo) {
        StackTraceElement[] stackEles = Thread.currentThread().getStackTrace();
        // Example on ART: the loop stops at self = 2, so the caller is stackEles[4], the frame
        // that called d, i, w or e.
        int self = 0;
        while (!"genTag".equals(stackEles[self].getMethodName())) self++;
        StackTraceElement caller = stackEles[self + 2];
        StringBuffer tag = (isneo) ? new StringBuffer(TAG) : new StringBuffer();
        String desc = control(caller);
        if (isneo) {
            tag.append(desc);
        } else {
            tag.append("");
        }
        // With isneo false the result is always the empty string, whatever the caller.
        return (isneo) ? tag.toString() : "";
    }

    private static void logFile(String tag, String content) {
    }

    /**
     * 获取当前日志文件
     *
     * @return 返回logFile的地址
     */
    public static String getLogFilePath() {
        if (logWriter != null) {
            return logWriter.filePath;
        } else {
            return null;
        }
    }

    public static void http(String content) {
        // Routed through log, so the Logcat tag becomes "NeoSDKLogHttp".
        log("Http", content);
    }

    public static void i(String content) {
        if (content == null) {
            content = "msg is empty";
        }

        Log.i(genTag(true), content);
        writeLog(genTag(false), "I :" + content);
        logFile(genTag(false), content);
    }

    /**
     * Log files go in "neologW" under FileUtils.getFilesDirPath. If that lookup throws, the writer is
     * still created, with a null directory.
     */
    public static void init(Context ct) {
        File dir = null;
        try {
            String path = FileUtils.getFilesDirPath(ct);
            dir = new File(path, "neologW");

            if (!dir.exists()) {
                // mkdir creates only the last path segment, and its result is not checked.
                dir.mkdir();
            }
        } catch (Exception e) {
            dir = null;
        }


        // Each call replaces the writer, so later lines go to the new instance's queue.
        logWriter = new StorageUtil(dir);
    }

    public static void log(String TAG_LOG, String content) {
        // The Logcat tag is "NeoSDKLog" plus TAG_LOG, while the file line uses TAG_LOG itself as
        // its tag. Nothing here checks isOpenlog or null content.
        String neoTag = "NeoSDKLog" + TAG_LOG;
        Log.d(neoTag, content);
        writeLog(TAG_LOG, "D :" + content);
        logFile(genTag(false), TAG_LOG + ":" + content);
    }


    public static void logOne(String pName, String pVal) {
        try {

            // Output happens only for a first value or a changed value, and only when isOpenlog is
            // set. A null name or value makes the map call or equals throw. The catch swallows
            // that and leaves the map unchanged.
            if (dataMap.containsKey(pName)) {
                String oV = dataMap.get(pName);

                if (!pVal.equals(oV)) {

                    dataMap.put(pName, pVal);
                    if (isOpenlog) {
                        Log.d(TAG, "set " + pName + " value = " + pVal + " oldValue=" + oV);
                    }
                }
            } else {
                dataMap.put(pName, pVal);
                if (isOpenlog) {
                    Log.d(TAG, "set " + pName + " value = " + pVal);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void mI(String call, String errorMsg, String... args) {
        // Forwards to aMI only when InnerInjector.isAspectSuccess() returns false, with an empty
        // fromMethod.
        if (!InnerInjector.isAspectSuccess()) {
            aMI(call, "", args);
        }
    }

    public static void mO(String result, String errorMsg, Object... args) {
        // Result counterpart of mI, forwarding to aMO under the same condition.
        if (!InnerInjector.isAspectSuccess()) {
            aMO(result, "", args);
        }
    }

    public static void n(String content) {
        if (content == null) {
            content = "msg is empty";
        }

        // Logs to Logcat only, regardless of isOpenlog; nothing is queued for the file.
        Log.i(genTag(true), content);
    }

    public static void privacy(String content) {
        if (content == null) {
            content = "msg is empty";
        }

        // Both outputs depend on isOpenlog, and logFile is not called.
        if (isOpenlog) {
            Log.i(genTag(true), content);
            writeLog(genTag(false), "I :" + content);
        }
    }


    public static void s(String TAG, String content, String arg) {
        if (content == null) {
            content = "msg is empty";
        }
        // The postfix appears only for a non-empty arg. s("Pay", "start", "7") gives "Pay:start
        // arg:7", and a null arg gives "Pay:start".
        String postfix = TextUtils.isEmpty(arg) ? "" : " arg:" + arg;
        if (isOpenlog) {
            Log.d(genTag(true), TAG + ":" + content + (postfix));
            writeLog(genTag(false), "S :" + TAG + ":" + content + postfix);
        }
        logFile(genTag(false), TAG + ":" + content + postfix);
    }

    /**
     * Holds the last value that logOne recorded for each name.
     */
    private static ConcurrentHashMap<String, String> dataMap = new ConcurrentHashMap<>();
    /**
     * Created by init; while null, writeLog queues nothing and getLogFilePath returns null.
     */
    private static StorageUtil logWriter;
    /**
     * Gates logOne, privacy, s, upload's Logcat line and the three-argument level methods; only
     * setDebugLog assigns it.
     */
    private static boolean isOpenlog = false;
    private static String TAG = "NeoSDK";
    private static int logFileNum = 25;
    private static int deleteFileSize = 3;
    private static boolean uploadError = false;

    public static boolean sendNow(String fromMethod) {
        // The result depends only on NeoData's public key being non-empty.
        String publicKey = NeoData.getInstance().getPublicKey();
        return !TextUtils.isEmpty(publicKey);
    }

    public static void setDebugLog(boolean b) {
        // PC mode "1" forces logging on and returns before the stored setting is read, so b has no
        // effect in that mode.
        if (SdkInitializer.getInstance().googlePcMode.equals("1")) {
            isOpenlog = true;
            return;
        } else {
            isOpenlog = b;
        }
        try {
            // A stored value overrides b unless it is empty or the literal "null"; "true" turns
            // logging on and any other text turns it off. Example: b = true with stored "false"
            // ends false. If reading throws, the value from b stays.
            String neodebug = SpHelperClient.getDebugLogType();
            if (!TextUtils.isEmpty(neodebug) && !neodebug.equals("null")) {
                isOpenlog = neodebug.equals("true");
                Log.i("NEOSDK", "set neodebug log isOpenlog:" + isOpenlog);
            } else {
                Log.i("NEOSDK", "set neodebug log isOpenlog is null:" + isOpenlog);
            }
        } catch (Exception e) {
            Log.e("NEOSDK", "set neodebug log isOpenlog Exception:" + e.getLocalizedMessage());
        }
    }

    public static void upload(String content, String args, String arg) {
        // Here content serves as the method name for sendWarnMsg and args as the text. The warning
        // is sent whether or not isOpenlog is set.
        if (args == null) {
            args = "msg is empty";
        }
        String postfix = TextUtils.isEmpty(arg) ? "" : " arg:" + arg;
        if (isOpenlog) {
            Log.d(genTag(true), content + ":" + args + postfix);
        }
        logFile(genTag(false), content + ":" + args + postfix);
        UdpMsgUtil.sendWarnMsg(content, content + ":" + args + postfix);
    }

    public static void v(String content) {
        if (content == null) {
            content = "msg is empty";
        }
        // Unlike the other levels, this Logcat tag also comes from genTag(false), so verbose lines
        // appear with an empty tag.
        Log.v(genTag(false), content);
        writeLog(genTag(false), "V :" + content);
        logFile(genTag(false), content);
    }

    public static void w(String content) {
        if (content == null) {
            content = "msg is empty";
        }
        Log.w(genTag(true), content);
        writeLog(genTag(false), "W :" + content);
        logFile(genTag(false), content);
    }

    private static void writeLog(String tag, String content) {
        // Lines are queued only after init and only when the writer has a file; otherwise the
        // entry is dropped without notice.
        if (logWriter != null) {
            // format: "<date> -> <tag> : <content>"
            if (logWriter.file == null) {
                return;
            }
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat dateformat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            String date = dateformat.format(new Date());
            StringBuffer result = new StringBuffer();
            result.append(date).append(" -> ").append(tag).append(" : ")
                    .append(content);
            // Nothing is written to disk here; the line is only offered to the writer's queue.
            logWriter.queue.offer(result.toString());


        }

    }

    public static void d(String TAG_MSG, String info, String arg) {
        if (info == null) {
            info = "msg is empty";
        }
        // Example: d("Pay", "start", "42") logs "Pay:start arg:42". Everything except logFile
        // requires isOpenlog.
        String postfix = TextUtils.isEmpty(arg) ? "" : " arg:" + arg;
        if (isOpenlog) {
            Log.d(genTag(true), TAG_MSG + ":" + info + postfix);
            writeLog(genTag(false), "D :" + TAG_MSG + ":" + info + postfix);
        }
        logFile(genTag(false), TAG_MSG + ":" + info + postfix);
    }


    public static void e(String TAG_MSG, Throwable e) {
        // The tag and message are joined with no separator, so "Net" and "timeout" give
        // "Nettimeout". Because e(String) is called from here, genTag's caller frame is this
        // method, not the outside caller.
        e(TAG_MSG + e.getLocalizedMessage());
        writeLog(TAG_MSG, e);
    }

    public static void i(String TAG_MSG, String info, String arg) {
        if (info == null) {
            info = "msg is empty";
        }
        String postfix = TextUtils.isEmpty(arg) ? "" : " arg:" + arg;
        if (isOpenlog) {
            Log.i(genTag(true), TAG_MSG + ":" + info + postfix);
            writeLog(genTag(false), "I :" + TAG_MSG + ":" + info + postfix);
        }
        logFile(genTag(false), TAG_MSG + ":" + info + postfix);
    }

    public static void w(String TAG_MSG, String info, String arg) {
        if (info == null) {
            info = "msg is empty";
        }
        String postfix = TextUtils.isEmpty(arg) ? "" : " arg:" + arg;
        if (isOpenlog) {
            Log.w(genTag(true), TAG_MSG + ":" + info + postfix);
            writeLog(genTag(false), "W :" + TAG_MSG + ":" + info + postfix);
        }
        logFile(genTag(false), TAG_MSG + ":" + info + postfix);
    }


    public static void e(String TAG_MSG, String info, String arg) {
        if (info == null) {
            info = "msg is empty";
        }
        String postfix = TextUtils.isEmpty(arg) ? "" : " arg:" + arg;
        if (isOpenlog) {
            // Only Logcat is gated. The file line (tagged with the caller through genTag(true)),
            // logFile and the sendWarnMsg upload always happen.
            Log.e(genTag(true), TAG_MSG + ":" + info + postfix);
        }
        writeLog(genTag(true), "E :" + TAG_MSG + ":" + info + postfix);
        logFile(genTag(false), TAG_MSG + ":" + info + postfix);
        UdpMsgUtil.sendWarnMsg(TAG_MSG, TAG_MSG + ":" + info + postfix);
    }


    private static void writeLog(String TAG_MSG, Throwable e) {
        if (logWriter != null) {
            StringBuffer result = new StringBuffer();

            // Only the throwable's own frames are written, one per line; its message and any cause
            // are not included.
            for (int i = 0; i < e.getStackTrace().length; i++) {
                result.append(e.getStackTrace()[i].toString()).append("\n");
            }
            // Goes through the string overload, so the whole trace becomes one timestamped queue
            // entry under the same init and file checks.
            NeoLog.writeLog(TAG_MSG, result.toString());

        }

    }


    public static void e(String TAG_MSG, String e, Throwable throwable) {
        // The throwable's localized message becomes the arg; when it is null or empty, the " arg:"
        // postfix is left out.
        e(TAG_MSG, e, throwable.getLocalizedMessage());
        writeLog(TAG_MSG, throwable);
    }

}
