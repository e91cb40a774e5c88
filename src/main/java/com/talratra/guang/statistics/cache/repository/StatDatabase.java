package com.talratra.guang.statistics.cache.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.StatDao;

/**
 * Room database of the statistics events (one file per process, see StatDatabaseManager).
 */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatDatabase extends RoomDatabase {

    // Version 1 with no migrations: a schema change needs a version bump.
    public abstract StatDao statDao();
}
