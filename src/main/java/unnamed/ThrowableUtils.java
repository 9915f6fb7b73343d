package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 可抛出工具
 * 管理异常相关工具
 * 包含异常处理和转换
 */
public final class ThrowableUtils {

    private ThrowableUtils() {
        // 禁止外部实例化
    }

    private static final String TAG = "sx3";

    /**
     * 获取异常信息，优先返回 cause 上的信息
     *
     * @param throwable 异常
     * @return 消息
     */
    public static String toStackTraceString(final Throwable throwable) {
        return describeThrowable(throwable, "error(null)");
    }

    /**
     * 获取异常堆栈信息
     *
     * @param throwable    异常
     * @param defaultValue 默认返回值
     * @return 堆栈信息
     */
    public static String printStackTraceToString(final Throwable throwable, final String defaultValue) {
        if (throwable != null) {
            StringWriter stringWriter = null;
            PrintWriter printWriter = null;
            try {
                stringWriter = new StringWriter();
                printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                return stringWriter.toString();
            } catch (Exception ex) {
                ErrorLogger.logError(TAG, ex, "getThrowableStackTrace");
                return ex.toString();
            } finally {
                com.blankj.utilcode.util.CloseUtils.closeIOQuietly(printWriter);
            }
        }
        return defaultValue;
    }

    /**
     * 获取异常堆栈信息
     *
     * @param throwable 异常
     * @return 堆栈信息
     */
    public static String printStackTraceToString(final Throwable throwable) {
        return printStackTraceToString(throwable, "error(null)");
    }

    /**
     * 获取异常信息
     * 优先返回 cause 上的信息
     *
     * @param throwable    异常
     * @param defaultValue 默认值
     * @return 消息
     */
    public static String describeThrowable(final Throwable throwable, final String defaultValue) {
        if (throwable != null) {
            //如果cause不为空，优先返回cause上的错误信息
            final Throwable throwable1 = throwable.getCause();
            return throwable1 != null ? throwable1.toString() : throwable.toString();
        }
        return defaultValue;
    }
}
