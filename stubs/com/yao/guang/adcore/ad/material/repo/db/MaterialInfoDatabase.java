// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: MaterialInfoDatabase, the Room
// database of MaterialInfo rows.
package com.yao.guang.adcore.ad.material.repo.db;

import androidx.room.RoomDatabase;

public abstract class MaterialInfoDatabase extends RoomDatabase {
    public abstract unnamed.MaterialDao materialDao();
}
