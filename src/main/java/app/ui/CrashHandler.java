/*
 * Turns an uncaught exception's stack trace into text and hands it to LogUploader from a
 * background thread. It then passes the exception on to the handler that was the default when this
 * object was built.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 自定义未捕获异常处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static CrashHandler instance;
	/**
	 * Captured in the constructor. It is null when no default handler was installed, and then
	 * uncaughtException only starts the upload.
	 */
	public final Thread.UncaughtExceptionHandler defaultHandler;


	public CrashHandler(Context context) {
		context.getApplicationContext();
		// 获取默认的异常处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static void saveCrashLog(Throwable throwable) {
		// 将异常信息转换为字符串
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		String crashLog = sw.toString();
		// 使用LogUploader上传日志
		LogUploader.uploadLogAsync(crashLog,"","","","neoCrash",
				1,"", -1);
	}

	public static void saveCrashLogAsync(Throwable throwable) {
		ThreadUtil.runInSubThread(() -> saveCrashLog(throwable));
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		try {
			// The upload is only started here. The default handler called next usually ends the
			// process, so the upload may not complete.
			saveCrashLogAsync(throwable);
		} catch (Exception e) {
			NeoLog.e("CrashHandler", "保存崩溃日志失败", e);
		} finally {
			// 让默认的异常处理器处理
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, throwable);
			}
		}
	}
}
