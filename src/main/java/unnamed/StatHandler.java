/*
 * Queues statistics work onto one handler thread and runs it there through handleMessage. Public
 * request methods only post messages with codes 101 to 104, and dispatchMessage performs the
 * matching DAO work. Stats are inserted one at a time (104). A check or flush (103) counts rows
 * and may take them inside a transaction through call and takeStats, then pass them to the
 * repository. Code 101 either confirms the listed ids or, without data, runs the bulk DAO calls,
 * and 102 marks listed ids as not uploaded. Before each message a one-time wrapper is put around a
 * Room InvalidationTracker runnable, and locked-database failures are re-queued with a delay.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 统计信息处理类，负责将统计数据实时缓存和持久化。
 * 该类基于 Handler 实现异步消息处理机制，并与数据库交互来保存统计数据。
 */
public final class StatHandler implements Handler.Callback, Callable {
    // 消息类型常量
    private static final int MSG_SAVE_BATCH = 101;
    /**
     * Code 102: its obj is a JSONObject, possibly wrapped, whose string list of ids is marked not
     * uploaded.
     */
    private static final int MSG_INSERT_JSON = 102;
    /**
     * Code 103: arg1 is 1 for a forced flush, and obj is the Integer row threshold.
     */
    private static final int MSG_FLUSH = 103;
    /**
     * Code 104: its obj is a single Stat to insert.
     */
    private static final int MSG_INSERT_STAT = 104;

    // 负责与数据库打交道的仓库工具类
    private final StatRepository repository;
    // 工作线程中使用的 Handler
    private final Handler handler;
    // 事件通知机制，例如用于监控数据量等事件
    private final EventSink eventSink;
    // 标记数据库失效回调是否已安装
    private volatile boolean hookInstalled = false;

    /**
     * 构造方法
     *
     * @param jsonCallback 数据转换回调
     * @param eventSink    事件通知接口
     */
    public StatHandler(JsonCallback jsonCallback, EventSink eventSink) {
        // The repository receives each stat list that a successful code 103 takes out of the
        // database.
        this.repository = new StatRepository(jsonCallback);
        this.eventSink = eventSink;
        // 创建 Handler 时传入回调 this，使处理逻辑在单独线程中执行
        this.handler = StatJsonUtils.createHandlerThread(
                StringDecoderFacade.decodeString(""), this);
    }

    /**
     * 消息载体类，用于携带事务类型和其他 payload 数据
     */
    public static class MessagePayload {
        /**
         * Set only to 1 in the shown code, by retryOnLock, to mark a message that has already hit
         * one lock.
         */
        public int type;
        /**
         * Holds the message's original obj so dispatchMessage can unwrap it for codes 102, 103 and
         * 104.
         */
        public Object payload;
    }

    /**
     * 当数据库锁定异常发生时，重试消息处理
     *
     * @param msg 消息对象
     * @param ex  数据库锁定异常
     */
    private void retryOnLock(Message msg, SQLiteDatabaseLockedException ex) {
        final long startTime = System.currentTimeMillis();
        Object wrapper = msg.obj;
        // A raw obj means this message has not been retried yet; a MessagePayload means it has.
        if (wrapper instanceof MessagePayload) {
            MessagePayload payload = (MessagePayload) wrapper;
            // On a repeat lock the current transaction is ended and the same wrapped message is
            // re-queued after 5 seconds; type stays 1, so each further lock repeats this step.
            if (payload.type == 1) {
                // 结束事务后重试
                StatDatabaseHolder.getDatabase().endTransaction();
                Logger3.info(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""));
                // 延时 5 秒后重试
                handler.sendMessageDelayed(msg, 5000L);
            } else {
                // 已重试过的消息不再重试，直接抛出异常
                final long endTime = System.currentTimeMillis();
                final long duration = endTime - startTime;
                if (duration > 1752222041995L){
                    System.out.println(duration + "");
                }
                throw ex;
            }
        } else {
            // 重新包装 Message 对象以携带事务类型信息
            MessagePayload newPayload = new MessagePayload();
            // Wrapping with type 1 sends the next lock on this message down the 5-second branch,
            // while the original object stays in payload.
            newPayload.type = 1;
            newPayload.payload = wrapper;
            msg.obj = newPayload;
            Logger3.info(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""));
            // 延时 3 秒后重试
            handler.sendMessageDelayed(msg, 3000L);
        }
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 发送给定名称和 JSON 数据的统计消息
     *
     * @param eventName 统计事件名称
     * @param jsonData  统计的 JSON 数据
     */
    private void sendStat(String eventName, JSONObject jsonData) {
        final long startTime = System.currentTimeMillis();
        // This runs on a TaskExecutor thread started by sendStatAsync. Only the Stat is built
        // here; the insert itself runs later on the handler thread under code 104.
        Stat stat = StatJsonUtils.createStat(eventName, jsonData);
        Message msg = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(msg);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 处理不同类型的消息，执行相应的业务逻辑
     *
     * @param msg 消息对象
     */
    private void dispatchMessage(Message msg) {
        final long startTime = System.currentTimeMillis();
        Object obj = msg.obj;
        switch (msg.what) {
            case MSG_SAVE_BATCH:
                JSONObject data = null;
                // A JSONObject obj has its listed ids marked confirmed; any other obj, including
                // the none sent by requestSave, takes the bulk branch.
                if (obj instanceof JSONObject) {
                    data = (JSONObject) obj;
                }
                if (data != null) {
                    // 根据请求中的会话 ID 删除相关数据
                    List<String> sessionIds = StatJsonUtils.parseStringList(data);
                    StatDatabaseHolder.getDao().markConfirmed(sessionIds);
                } else {
                    // 清空全部数据并启动事务
                    StatDatabaseHolder.getDao().deleteUploaded();
                    StatDatabaseHolder.getDao().resetPendingUploads();
                }
                StatJsonUtils.logMessage(StringDecoderFacade.decodeString(""));
                break;
            case MSG_INSERT_JSON:
                JSONObject wrappedData = null;
                // Accepts a raw JSONObject or one wrapped by retryOnLock; any other payload type
                // throws ClassCastException here.
                if (obj instanceof MessagePayload) {
                    wrappedData = (JSONObject) ((MessagePayload) obj).payload;
                } else {
                    wrappedData = (JSONObject) obj;
                }
                List<String> recordIds = StatJsonUtils.parseStringList(wrappedData);
                // A null or empty id list skips both the DAO call and the log line.
                if (recordIds != null && !recordIds.isEmpty()) {
                    StatDatabaseHolder.getDao().markNotUploaded(recordIds);
                    StatJsonUtils.logMessage(StringDecoderFacade.decodeString("") + recordIds);
                }
                break;
            case MSG_FLUSH:
                // arg1 is 1 only when the message came from scheduleFlush; scheduleCheck leaves it
                // at 0.
                boolean forceSave = (msg.arg1 == 1);
                int threshold = 0;
                if (obj instanceof MessagePayload) {
                    // Unboxes the Integer that scheduleCheck or scheduleFlush boxed, whether it
                    // arrives raw or inside a retry wrapper.
                    threshold = (int) ((MessagePayload) obj).payload;
                } else {
                    threshold = (int) obj;
                }
                int dbSize = 0;
                try {
                    // A failed count is logged and leaves dbSize at 0, which makes a non-forced
                    // check stop below.
                    dbSize = StatDatabaseHolder.getDao().countNotUploaded();
                } catch (Exception e) {
                    Logger3.error(StringDecoderFacade.decodeString(""), e);
                }
                // 通知数据增长事件
                if (eventSink != null && dbSize != 0) {
                    // Event 3 marks a forced flush and 2 a threshold check; no event is sent while
                    // the count is 0.
                    int eventType = forceSave ? 3 : 2;
                    eventSink.notifyCount(eventType);
                }
                // Worked example: with threshold 50 and 30 counted rows, a check stops here while
                // a forced flush continues. With threshold 0, a check continues whenever at least
                // one row is counted.
                if (!forceSave && (dbSize == 0 || dbSize < threshold)) {
                    break;
                }
                AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
                // Even a forced flush stops here when the config disables saving, and nothing is
                // taken from the database.
                if (config.isStatSaveDisabled()) {
                    StatJsonUtils.logMessage(StringDecoderFacade.decodeString(""));
                    break;
                }
                try {
                    // runInTransaction calls this object's call(), so takeStats reads and marks
                    // rows inside one transaction. The list reaches the repository only after
                    // runInTransaction returns.
                    List<Stat> statList = (List<Stat>) StatDatabaseHolder.getDatabase().runInTransaction(this);
                    repository.save(statList);
                    StatJsonUtils.logMessage(StringDecoderFacade.decodeString("") + statList);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;
            case MSG_INSERT_STAT:
                Stat stat;
                // Stats from sendStat arrive raw; after a lock retry they arrive wrapped.
                if (obj instanceof MessagePayload) {
                    stat = (Stat) ((MessagePayload) obj).payload;
                } else {
                    stat = (Stat) obj;
                }
                try {
                    // If the disk is full the stat is not stored, but it is still logged below.
                    StatDatabaseHolder.getDao().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatJsonUtils.logMessage(StringDecoderFacade.decodeString("") + stat);
                break;
            default:
                break;
        }
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 安装数据库失效回调，防止数据库在消息处理期间出现异常
     * 通过反射修改 hook 回调包装，以捕获可能的异常
     */
    private void installInvalidationHook() {
        final long startTime = System.currentTimeMillis();
        // hookInstalled becomes true only after a successful swap. If the field is null or
        // reflection fails, every later message tries again.
        if (hookInstalled) {
            final long endTime = System.currentTimeMillis();
            final long duration = endTime - startTime;
            if (duration > 1752222041995L){
                System.out.println(duration + "");
            }
            return;
        }
        try {
            InvalidationTracker tracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
            // 反射获取内部变量，用于获取原始的 hook 回调
            Field hooksField = tracker.getClass().getDeclaredField(StringDecoderFacade.decodeString(""));
            hooksField.setAccessible(true);
            final Runnable originalRunnable = (Runnable) hooksField.get(tracker);
            if (originalRunnable != null) {
                // 使用包装类包裹原始回调，捕捉可能的异常并记录日志
                Runnable wrappedRunnable = new Runnable() {
                    @Override
                    public void run() {
                        final long runStart = System.currentTimeMillis();
                        try {
                            originalRunnable.run();
                        } catch (Exception e) {
                            Logger3.error(StringDecoderFacade.decodeString(""), e);
                        }
                        final long runEnd = System.currentTimeMillis();
                        final long runDuration = runEnd - runStart;
                        if (runDuration > 1752222041994L){
                            System.out.println(runDuration + "");
                        }
                    }
                };
                // After the field is replaced, the tracker runs the wrapper wherever it used to
                // read and run the original.
                hooksField.set(tracker, wrappedRunnable);
                hookInstalled = true;
            }
        } catch (Exception e) {
            Logger3.error(StringDecoderFacade.decodeString(""), e);
        }
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 由于实现了 Callable 接口，这里返回当前数据库中所有的统计数据
     */
    @Override
    public Object call() throws Exception {
        // Invoked by runInTransaction in the code 103 branch; it returns takeStats' list
        // unchanged.
        final long startTime = System.currentTimeMillis();
        List<Stat> result = takeStats();
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final long startTime = System.currentTimeMillis();
        // A null message is ignored and does no database work.
        if (msg == null) {
            final long endTime = System.currentTimeMillis();
            final long duration = endTime - startTime;
            if (duration > 1752222041995L){
                System.out.println(duration + "");
            }
            return false;
        }
        // 安装 Room 数据库失效监听回调，捕获潜在数据库异常
        installInvalidationHook();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException ex) {
            // 数据库锁异常时实现重试机制
            retryOnLock(Message.obtain(msg), ex);
        } catch (SQLiteFullException ex) {
            // Full-disk and disk I/O errors are printed and the message is dropped. Any other
            // exception propagates to the looper.
            ex.printStackTrace();
        } catch (SQLiteDiskIOException ex) {
            ex.printStackTrace();
        }
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
        // Returning false tells the Handler to also run its own handleMessage for this message.
        return false;
    }

    /**
     * 获取当前数据库中所有统计数据，并在获取后按会话 ID 删除对应记录
     *
     * @return 统计数据列表
     * @throws Exception 可能抛出异常
     */
    public List<Stat> takeStats() throws Exception {
        final long startTime = System.currentTimeMillis();
        StatDatabaseHolder.getDao().resetPendingUploads();
        List<String> sessionIds;
        List<Stat> listStats;
        try {
            // A failed read is logged and treated as an empty list, so the caller gets no stats
            // rather than an exception.
            listStats = StatDatabaseHolder.getDao().getPendingStats();
        } catch (Exception e) {
            listStats = new ArrayList<>();
            Logger3.error(StringDecoderFacade.decodeString(""), e);
        }
        sessionIds = new ArrayList<>();
        // With no rows, markUploaded is never called.
        if (listStats.isEmpty()) {
            final long endTime = System.currentTimeMillis();
            final long duration = endTime - startTime;
            if (duration > 1752222041995L){
                System.out.println(duration + "");
            }
            return listStats;
        }
        // 收集所有数据的会话 ID
        for (Stat stat : listStats) {
            // One id is collected per stat, in read order, and duplicates are kept.
            String sessionId = stat.sessionId;
            sessionIds.add(sessionId);
        }
        // When reached through call(), this runs inside the same transaction as the read, so an
        // exception here rolls back both.
        StatDatabaseHolder.getDao().markUploaded(sessionIds);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
        return listStats;
    }

    // 以下为发送各种消息请求的公共接口

    /**
     * 保存数据：向工作 Handler 发送保存请求消息
     */
    public void requestSave() {
        final long startTime = System.currentTimeMillis();
        // Sends no obj, so dispatchMessage takes the branch without ids, calling deleteUploaded
        // and then resetPendingUploads.
        Message msg = handler.obtainMessage(MSG_SAVE_BATCH);
        handler.sendMessage(msg);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 立即刷新数据库到持久化存储中
     */
    public void flushImmediately() {
        final long startTime = System.currentTimeMillis();
        // Forces a flush with threshold 0, so only a disabled config stops it.
        scheduleFlush(0);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 保存 JSON 数据请求
     *
     * @param data 待保存的 JSON 数据
     */
    public void requestSaveJson(JSONObject data) {
        final long startTime = System.currentTimeMillis();
        // A null data behaves exactly like requestSave, since dispatchMessage then takes the
        // branch without ids.
        Message msg = handler.obtainMessage(MSG_SAVE_BATCH, data);
        handler.sendMessage(msg);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 触发定时检查请求：检查数据库数据量并视情况保存
     *
     * @param threshold 数据条数阈值
     */
    public void scheduleCheck(int threshold) {
        final long startTime = System.currentTimeMillis();
        // arg1 stays 0, so this is a non-forced check that stops while fewer rows than threshold
        // are counted.
        Message msg = handler.obtainMessage(MSG_FLUSH, threshold);
        handler.sendMessage(msg);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 异步插入 JSON 数据请求，通过 DeviceInfoHelper 处理数据后插入数据库
     *
     * @param jsonData 原始 JSON 数据
     */
    public void requestInsertJson(JSONObject jsonData) {
        final long startTime = System.currentTimeMillis();
        // 将原始数据传递给 DeviceInfoHelper 处理后得到最终的 JSON 数据
        JSONObject statData = DeviceInfoHelper.getNestedObject(jsonData);
        Message msg = handler.obtainMessage(MSG_INSERT_JSON, statData);
        handler.sendMessage(msg);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 异步发送统计请求，将统计事件名称和 JSON 数据发送到数据库保存
     *
     * @param eventName 统计事件名称
     * @param jsonData  统计的 JSON 数据
     */
    public void sendStatAsync(String eventName, JSONObject jsonData) {
        final long startTime = System.currentTimeMillis();
        // 交给后台任务执行统计操作，避免阻塞当前线程
        TaskExecutor.execute(() -> sendStat(eventName, jsonData));
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 定时刷新请求：向工作线程发送消息触发数据保存逻辑
     *
     * @param threshold 数据条数阈值
     */
    public void scheduleFlush(int threshold) {
        final long startTime = System.currentTimeMillis();
        // With arg1 set to 1, the threshold is carried but never stops the flush; only a disabled
        // config does.
        Message msg = handler.obtainMessage(MSG_FLUSH, 1, 0, threshold);
        handler.sendMessage(msg);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }

    /**
     * 立即触发数据库检查操作
     */
    public void checkImmediately() {
        final long startTime = System.currentTimeMillis();
        // With threshold 0, the check goes on to take rows whenever the count is non-zero.
        scheduleCheck(0);
        final long endTime = System.currentTimeMillis();
        final long duration = endTime - startTime;
        if (duration > 1752222041995L){
            System.out.println(duration + "");
        }
    }
}
