/*
 * Records which ad materials were seen, keyed by a unique id from MaterialInfo, in a
 * ConcurrentHashMap backed by a Room database. Each add method writes the map at once and
 * schedules the database insert on TaskExecutor, so in-memory lookups never wait for storage.
 * loadToday copies rows for today's day of year into the map, and purgeExpired removes entries and
 * rows for any other day. containsSession reads only the map. All database access goes through
 * getDao and then the singleton, so getInstance must be able to build the database first, which
 * needs ServiceLocator to supply AppConfig2.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.room.Room;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;
import com.yao.guang.adcore.ad.material.repo.db.MaterialInfoDatabase;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialInfoRepository {
    private final MaterialInfoDatabase database;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * repository to other threads.
     */
    private volatile static MaterialInfoRepository instance;
    /**
     * A concurrent map, because add methods can run on any caller thread while purgeExpired
     * iterates and removes on a worker thread.
     */
    private final Map<String, MaterialInfo> materialInfoMap = new ConcurrentHashMap<>();

    /**
     * The process name comes from reflection, or from the package name when that returns null. It
     * is rewritten by two regex replacements and then embedded in the database file name.
     */
    private MaterialInfoRepository() {
        Context appCtx = ServiceLocator.get(AppConfig2.class).getContext();
        String procName = AppPackageHelper.getProcessNameViaReflection();
        if (procName == null) {
            procName = appCtx.getPackageName();
        }
        procName = procName.replaceAll(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        procName = procName.replaceAll(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        database = Room
                .databaseBuilder(appCtx, MaterialInfoDatabase.class, StringDecoderFacade.decodeString("") + procName + StringDecoderFacade.decodeString(""))
                .build();
    }

    /**
     * The first null check skips the lock once the instance exists. The second check inside the
     * lock stops two racing threads from each building a database.
     */
    public static MaterialInfoRepository getInstance() {
        long bitMax = System.currentTimeMillis();
        if (instance == null) {
            synchronized (MaterialInfoRepository.class) {
                if (instance == null) {
                    instance = new MaterialInfoRepository();
                }
            }
        }
        MaterialInfoRepository ret = instance;
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
        return ret;
    }

    /**
     * Scheduled by addInfoForDay. The day has already been written into info, so a plain save
     * persists it.
     */
    private void saveInfoWithDay(MaterialInfo materialInfo) {
        long bitMax = System.currentTimeMillis();
        saveInfo(materialInfo);
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
    }

    /**
     * Scheduled by addInfoWithTime. The timestamp is already inside info when this runs.
     */
    private void saveInfoAsync(MaterialInfo materialInfo) {
        long bitMax = System.currentTimeMillis();
        saveInfo(materialInfo);
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
    }

    /**
     * A failed insert is printed and swallowed, so the entry stays in the map even though it was
     * never persisted.
     */
    @WorkerThread
    private void saveInfo(MaterialInfo materialInfo) {
        long bitMax = System.currentTimeMillis();
        try {
            getDao().insertMaterial(materialInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
    }

    /**
     * Goes through getInstance, so static callers construct the repository and its database if
     * that has not happened yet.
     */
    private static MaterialInfoDatabase getDatabase() {
        long bitMax = System.currentTimeMillis();
        MaterialInfoDatabase ret = getInstance().database;
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
        return ret;
    }

    /**
     * Scheduled by addInfo to run on the TaskExecutor thread.
     */
    private void saveInfoLater(MaterialInfo materialInfo) {
        long bitMax = System.currentTimeMillis();
        saveInfo(materialInfo);
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
    }

    @Deprecated
    public static MaterialDao getDao() {
        long bitMax = System.currentTimeMillis();
        MaterialDao ret = getDatabase().materialDao();
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
        return ret;
    }

    /**
     * 添加物料信息
     */
    public void addInfo(String pageId, String adId, String adQuery) {
        // The map is updated before the async save, so containsSession sees the entry immediately.
        // A repeated unique id replaces the earlier map entry.
        long bitMax = System.currentTimeMillis();
        // The factory takes adQuery before adId, the reverse of this method's parameter order.
        MaterialInfo info = MaterialInfo.createInstance(pageId, adQuery, adId);
        materialInfoMap.put(info.getUniqueId(), info);
        TaskExecutor.runAsync(() -> saveInfoLater(info));
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
    }

    @WorkerThread
    public int purgeExpired() {
        long bitMax = System.currentTimeMillis();
        long timestamp = TimeProvider.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        for (Iterator<Map.Entry<String, MaterialInfo>> iterator = materialInfoMap.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, MaterialInfo> entry = iterator.next();
            if (entry.getValue().insertDayInYear != dayOfYear) {
                iterator.remove();
            }
        }
        // Stays 0 if the delete throws; otherwise it is whatever deleteExpired returns.
        int ret = 0;
        try {
            ret = getDao().deleteExpired(dayOfYear);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
        return ret;
    }

    /**
     * getSessionId must build the same string as getUniqueId for a hit. Rows persisted earlier are
     * not visible here until loadToday has put them in the map.
     */
    public boolean containsSession(String pageId, String adQuery) {
        long bitMax = System.currentTimeMillis();
        String uniqueId = MaterialInfo.getSessionId(adQuery, pageId);
        boolean ret = materialInfoMap.containsKey(uniqueId);
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
        return ret;
    }

    @WorkerThread
    public void loadToday() {
        long bitMax = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeProvider.currentTimeMillis());
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // A null list, which queryByDay returns when the query throws, leaves the map unchanged.
        // Loaded rows overwrite map entries with the same id, and no entries are removed.
        List<MaterialInfo> list = getInstance().queryByDay(dayOfYear);
        if (list != null) {
            for (MaterialInfo item : list) {
                materialInfoMap.put(item.getUniqueId(), item);
            }
        }
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
    }

    /**
     * 添加物料信息
     */
    public void addInfoWithTime(String pageId, String adId, String adQuery, long timestamp) {
        // Same as addInfo, except that the given timestamp is passed to the factory.
        long bitMax = System.currentTimeMillis();
        MaterialInfo info = MaterialInfo.createInstance(pageId, adQuery, adId, timestamp);
        materialInfoMap.put(info.getUniqueId(), info);
        TaskExecutor.runAsync(() -> saveInfoAsync(info));
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
    }

    /**
     * 添加物料信息
     */
    public void addInfoForDay(String pageId, String adId, String adQuery, int insertDayInYear) {
        long bitMax = System.currentTimeMillis();
        MaterialInfo info = MaterialInfo.createInstance(pageId, adQuery, adId);
        // Set before the map put and before the async save captures info, so both the map and the
        // stored row carry this day. purgeExpired drops the entry on its next run unless this day
        // is today's day.
        info.insertDayInYear = insertDayInYear;
        materialInfoMap.put(info.getUniqueId(), info);
        TaskExecutor.runAsync(() -> saveInfoWithDay(info));
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
    }

    /**
     * @param day 天
     * @return 返回某天的物料信息
     */
    @WorkerThread
    public List<MaterialInfo> queryByDay(int day) {
        // Returns null, not an empty list, when the query throws, so callers must check for null
        // as loadToday does.
        long bitMax = System.currentTimeMillis();
        List<MaterialInfo> ret = null;
        try {
            ret = getDao().getByInsertDayInYear(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043303L) {
            System.out.println(bitCurrent + "");
        }
        return ret;
    }
}
