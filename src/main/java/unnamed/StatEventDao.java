/*
 * Room data access for cached statistics events in table_stat_event, tracked by two flags:
 * is_upload marks a row as taken for sending, and uploaded marks it as confirmed. Callers read up
 * to 200 rows with is_upload 0 and set is_upload on their session ids. They then either confirm
 * those rows with markConfirmed and later remove them with deleteUploaded, or roll them back with
 * markNotUploaded or resetPendingUploads, which touch only rows not yet confirmed.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

/**
 * Both inserts use REPLACE, so a row that clashes on a unique key overwrites the stored one
 * instead of failing.
 */
@Dao
public interface StatEventDao {
    
    /**
     * 插入统计事件
     * @param stat 统计事件
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Stat stat);

    /**
     * 批量插入统计事件
     * @param stats 统计事件列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Stat> stats);

    /**
     * 获取待上传的统计事件
     * @return 统计事件列表
     */
    @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
    List<Stat> getPendingStats();

    /**
     * 批量标记统计事件为已上传
     * @param stats 会话ID列表
     */
    @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
    void markUploaded(List<String> stats);

    /**
     * 批量标记统计事件为未上传
     * @param stats 会话ID列表
     */
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE session_id IN (:stats) AND is_upload = 1 AND uploaded = 0")
    void markNotUploaded(List<String> stats);

    /**
     * 删除已上传的统计事件
     */
    @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
    void deleteUploaded();

    /**
     * 获取未上传的统计事件数量
     * @return 数量
     */
    @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
    int countNotUploaded();

    /**
     * 标记统计事件为已确认
     * @param stats 会话ID列表
     */
    @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
    void markConfirmed(List<String> stats);

    /**
     * 重置失败的上传标记
     */
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
    void resetPendingUploads();
}
