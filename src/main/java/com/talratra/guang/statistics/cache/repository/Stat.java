/*
 * Room entity for one cached statistics event, each public field a column of table_stat_event.
 */
package com.talratra.guang.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One statistics event waiting for upload: a row of table_stat_event.
 */
@Entity(tableName = "table_stat_event")
public class Stat {

    /**
     * Room assigns the id on insert when it is left at 0, and AUTOINCREMENT keeps ids from being
     * reused.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    public String eventName;

    public String content;

    public long statCacheTime;

    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;
}
