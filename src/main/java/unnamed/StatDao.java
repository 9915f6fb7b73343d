package unnamed;

import androidx.room.Dao;

/** The DAO of the statistics rows under the name its Room implementation (StatDaoImpl) and database use. */
@Dao
public interface StatDao extends StatEventDao {
}
