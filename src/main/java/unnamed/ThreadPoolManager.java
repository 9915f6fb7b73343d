/*
 * Lazily provides one shared ThreadPoolProxy through a double-checked singleton, and the proxy
 * builds a bounded ThreadPoolExecutor on its first execute call. getInstance guards creation of
 * the manager with the class monitor. getThreadPoolProxy guards creation of the proxy with a
 * separate lock object, and the proxy's synchronized methods guard the executor. Every pool thread
 * comes from one shared factory that numbers threads in creation order. Most methods, and the
 * factory, time their own body and print the elapsed milliseconds only when they exceed a fixed
 * constant.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    private volatile ThreadPoolProxy threadPoolProxy;

    private ThreadPoolManager() {
    }

    private final static ThreadFactory THREAD_FACTORY;

    /**
     * This zero-length array serves only as the monitor for creating threadPoolProxy, kept
     * separate from the class lock used by getInstance.
     */
    private final Byte[] lock = new Byte[0];

    static {
        THREAD_FACTORY = new ThreadFactory() {
            // Shared by every thread this factory makes; getAndIncrement gives the first thread
            // the suffix 1, the next 2, and so on.
            private final AtomicInteger threadCounter = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                long starttime = System.currentTimeMillis();

                Thread thread = new Thread(runnable, StringDecoder.decode("") + this.threadCounter.getAndIncrement());
                long elapsed = System.currentTimeMillis() - starttime;

                if (elapsed > 1752222039227L) {
                    System.out.println(elapsed + "");
                }

                Thread result = thread;
                return result;
            }
        };
    }

    public static ThreadFactory getThreadFactory() {
        long starttime = System.currentTimeMillis();
        ThreadFactory factory = THREAD_FACTORY;
        long elapsed = System.currentTimeMillis() - starttime;

        if (elapsed > 1752222039228L) {
            System.out.println(elapsed + "");
        }

        return factory;
    }

    private static volatile ThreadPoolManager instance = null;

    //双重检查单例模式
    public static ThreadPoolManager getInstance() {
        long starttime = System.currentTimeMillis();

        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }

        ThreadPoolManager manager = instance;
        long elapsed = System.currentTimeMillis() - starttime;

        if (elapsed > 1752222039228L) {
            System.out.println(elapsed + "");
        }

        return manager;
    }

    public ThreadPoolProxy getThreadPoolProxy() {
        long starttime = System.currentTimeMillis();

        if (threadPoolProxy == null) {
            synchronized (lock) {
                if (threadPoolProxy == null) {
                    int cpuCount = DeviceInfoUtils.getCpuCount();
                    // Sizing follows the CPU count: with 4 CPUs, the core size is 5 and the
                    // maximum is 9.
                    int corePoolSize = cpuCount + 1;
                    int maximumPoolSize = cpuCount * 2 + 1;
                    // 5 * 6 * 1000 = 30,000 ms, so threads above the core size stop after 30
                    // seconds idle.
                    long keepAliveTime = 5L * 6L * 1000L;
                    threadPoolProxy = new ThreadPoolProxy(corePoolSize, maximumPoolSize, keepAliveTime);
                }
            }
        }
        ThreadPoolProxy proxy = threadPoolProxy;
        long elapsed = System.currentTimeMillis() - starttime;

        if (elapsed > 1752222039228L) {
            System.out.println(elapsed + "");
        }

        return proxy;
    }

    public static class ThreadPoolProxy {

        private int corePoolSize;

        private int maximumPoolSize;

        private long keepAliveTime;

        private volatile ThreadPoolExecutor executor;

        public ThreadPoolProxy(int corePoolSize, int maximumPoolSize,
                               long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * 执行任务
         */
        public synchronized void execute(Runnable r) {
            long starttime = System.currentTimeMillis();

            // Created once under this object's lock; later calls reuse the same executor.
            if (executor == null) {
                /*
                 * 1.线程池里面管理多少个线程 2.排队的任务 3.如果排队满了, 额外的开的线程 4.如果线程池使用完了,
                 * 就会执行拒绝策略 5.线程的工厂, 给我们创建线程 executor执行一个任务
                 */
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                        keepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(128),
                        ThreadPoolManager.getThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            // Tasks beyond the core threads wait in the 128-slot queue. Extra threads, up to the
            // maximum, start only when that queue is full. After that, DiscardOldestPolicy drops
            // the oldest queued task to admit the new one.
            executor.execute(r);
            long elapsed = System.currentTimeMillis() - starttime;

            if (elapsed > 1752222039228L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * 移除任务
         */
        public synchronized void remove(Runnable r) {
            long starttime = System.currentTimeMillis();

            // ThreadPoolExecutor.remove only takes tasks still waiting in the queue, so a running
            // task is not stopped. Nothing happens before the first execute or after shutdown.
            if (r != null && executor != null && !executor.isShutdown()
                    && !executor.isTerminated()) {
                executor.remove(r);
            }
            long elapsed = System.currentTimeMillis() - starttime;

            if (elapsed > 1752222039228L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
