package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * 异常日志工具类
 * 提供异常信息的格式化记录功能
 */
public abstract class ExceptionLogUtil {
    
    /**
     * 记录异常信息到日志中
     * @param exception 需要记录的异常对象
     * @param stringBuilder 日志字符串构建器，包含异常描述前缀
     */
    public static void logException(Exception exception, StringBuilder stringBuilder) {
        // 获取异常的本地化描述信息并添加到日志构建器中
        String message = exception.getLocalizedMessage();
        // The caller's builder is changed in place, and a null message is appended as the text
        // null.
        stringBuilder.append(message);
        
        // 输出完整的日志信息
        NeoLog.i(stringBuilder.toString());
    }
}
