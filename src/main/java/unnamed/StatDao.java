package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

/**
 * The Room DAO of the stats rows (StatDaoImpl is its Room implementation): rows wait to be uploaded, are taken
 * for an upload (marked uploaded), and are deleted once the upload is confirmed or put back when it failed.
 */
public interface StatDao {
    void insert(Stat stat);

    void insertAll(List<Stat> stats);

    List<Stat> getPendingStats();

    int countNotUploaded();

    void deleteUploaded();

    void markUploaded(List<String> sessionIds);

    void markNotUploaded(List<String> sessionIds);

    void markConfirmed(List<String> sessionIds);

    void resetPendingUploads();
}
