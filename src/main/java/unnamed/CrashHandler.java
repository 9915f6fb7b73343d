/*
 * Installs itself as the process-wide default uncaught-exception handler and passes uncaught
 * throwables to a CrashListener. init must run first to record the context, the listener and the
 * previously installed handler.
 */
package unnamed;

import android.content.Context;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private CrashListener crashListener;
    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    /**
     * 单例
     */
    private volatile static CrashHandler instance = null;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理异常
     */
    private boolean handleException(Throwable ex) {
        // Only a null throwable counts as unhandled; any other returns true, even when no listener
        // is set.
        if (ex == null) {
            return false;
        } else {
            if(crashListener != null){
                crashListener.onException(ex);
            }
            return true;
        }
    }

    /**
     * 异常处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // For a non-null throwable the listener gets onException and then onUncaughtException, and
        // the earlier handler is not called. That handler runs only for a null throwable.
        if(!this.handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else if(crashListener != null){
            crashListener.onUncaughtException(context, thread, ex);
        }
    }

    public void init(Context context, CrashListener crashCatchListener) {
        this.context = context;
        this.crashListener = crashCatchListener;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public interface CrashListener {
        void onException(Throwable e);

        void onUncaughtException(Context context, Thread thread, Throwable e);
    }
}
