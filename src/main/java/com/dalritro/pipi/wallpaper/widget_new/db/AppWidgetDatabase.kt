/*
 * Declares the Room database holding the WidgetEntity and WidgetInfo tables and exposes one
 * process-wide instance through a synchronized lazy, so every caller shares the database built on
 * first access.
 */
package com.dalritro.pipi.wallpaper.widget_new.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalritro.pipi.wallpaper.MainApplication
import unnamed.RecordDao
import unnamed.StringDecoderFacade
import unnamed.WidgetDao
import unnamed.WidgetEntity
import unnamed.WidgetInfo

@Database(entities = [WidgetEntity::class, WidgetInfo::class], version = 1, exportSchema = true)
abstract class AppWidgetDatabase: RoomDatabase() {

    abstract fun getWidgetDao(): WidgetDao

    abstract fun getWidgetConfigDao(): RecordDao


    companion object {

        private val instanceLazy: Lazy<AppWidgetDatabase> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                // With destructive fallback, a version bump that has no migration wipes the stored
                // widgets instead of failing. Main-thread queries are allowed, so DAO calls from
                // UI code won't throw.
                Room.databaseBuilder(MainApplication.instance, AppWidgetDatabase::class.java, StringDecoderFacade.decodeString(""))
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
            }

        val instance: AppWidgetDatabase
            get() = instanceLazy.value
    }
}
