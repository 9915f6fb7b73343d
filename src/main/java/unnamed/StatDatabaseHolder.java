/*
 * Lazily creates one Room StatDatabase and hands out its DAO. The first getDatabase call builds
 * the holder under a class lock using double-checked locking; the volatile instance field makes
 * the finished holder visible to other threads. The constructor takes its context from
 * HostAppService when ServiceLocator supplies one, else from StatCacheManager. It names the
 * database after the process name, falling back to the package name.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.yao.guang.statistics.cache.StatCacheManager;
import com.yao.guang.statistics.cache.repository.StatDatabase;

public class StatDatabaseHolder {
    private static volatile StatDatabaseHolder instance;
    private final StatDatabase database;

    private StatDatabaseHolder() {
        Context context;
        HostAppService service = ServiceLocator.get(HostAppService.class);
        if (service != null) {
            context = service.getContext();
        } else {
            context = StatCacheManager.getApplicationContext();
        }
        // Database name is a prefix plus the cleaned-up process name, or the package name as fallback
        String pkg = AppPackageHelper.getProcessNameViaReflection();
        // After this fallback pkg is non-null, so the replaceAll calls below cannot fail on null.
        pkg = null == pkg ? context.getPackageName() : pkg;
        // The two replaceAll calls take regular-expression patterns. They rewrite the name before
        // it becomes part of the database name.
        String name = pkg.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")).replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
        database = Room.databaseBuilder(context, StatDatabase.class, StringDecoder.decode("")+name).build();
    }

    /**
     * 获取统计 DAO
     */
    public static StatDao getDao() {
        long l = System.currentTimeMillis();
        // Each call goes through getDatabase, so the first DAO request also triggers database
        // creation.
        StatDao defaultDao = getDatabase().statDao();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1752222042003L) {
            System.out.println(l1 + "");
        }
        return defaultDao;
    }

    public static StatDatabase getDatabase() {
        long l = System.currentTimeMillis();
        if (instance == null) {
            synchronized (StatDatabaseHolder.class) {
                try {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a database.
                    if (instance == null) {
                        instance = new StatDatabaseHolder();
                    }
                    // Returning inside try still runs the finally block before the value leaves
                    // the method.
                    return instance.database;
                } finally {
                    long l1 = System.currentTimeMillis() - l;
                    if (l1 > 1752222042003L) {
                        System.out.println(l1 + "");
                    }
                }
            }
        }
        StatDatabase database = instance.database;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1752222042003L) {
            System.out.println(l1 + "");
        }
        return database;
    }
}
