/*
 * Creates the local SQLite database with School and RecentCity tables. Each table starts with an
 * autoincrement _id, so the data columns begin at index 1. On a version change it drops both
 * tables and recreates them.
 */
package com.valtero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：学校表School，最近访问城市表RecentCity。第0列是自增行号，DTO从第1列读起
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "valtero.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table School(_id integer primary key autoincrement, id integer, locationid integer, name text)");
        db.execSQL("create table RecentCity(_id integer primary key autoincrement, id integer, name text, pinyin text, time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored school and recent city row.
        db.execSQL("drop table if exists School");
        db.execSQL("drop table if exists RecentCity");
        onCreate(db);
    }
}
