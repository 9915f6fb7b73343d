package unnamed;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/** The Room DAO of the ad materials (MaterialDaoImpl is its Room implementation). */
public interface MaterialDao {
    int countBySessionId(String sessionId);

    List<MaterialInfo> getBySessionId(String sessionId);

    int countByPlacementId(String placementId);

    List<MaterialInfo> getByInsertDayInYear(int days);

    void insertMaterial(MaterialInfo materialInfo);

    void insertAll(List<MaterialInfo> list);

    List<MaterialInfo> getAll();

    int deleteById(int id);

    /** Deletes the materials not inserted on the given day of the year; answers how many went. */
    default int deleteExpired(int dayOfYear) {
        int deleted = 0;
        for (MaterialInfo info : getAll()) {
            if (info.insertDayInYear != dayOfYear) deleted += deleteById(info.id);
        }
        return deleted;
    }
}
