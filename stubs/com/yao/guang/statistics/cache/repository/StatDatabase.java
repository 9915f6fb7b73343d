// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: StatDatabase, the Room database of
// Stat rows.
package com.yao.guang.statistics.cache.repository;

import androidx.room.RoomDatabase;

public abstract class StatDatabase extends RoomDatabase {
    public abstract unnamed.StatDao statDao();
}
