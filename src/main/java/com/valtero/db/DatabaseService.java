/*
 * Stores schools and recently used cities in a local SQLite database reached through
 * DatabaseHelper. Each method opens its own database handle, runs one query or write, and closes
 * the handle in a finally block before it returns. The read methods return null if opening or
 * querying throws, since the exception is only printed; otherwise they return a list, which may be
 * empty. RecentCity rows carry a time column: saveOrUpdateCity inserts a row or refreshes its
 * time, and findRecentCitys sorts on that time to return the latest six.
 */
package com.valtero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valtero.http.entity.LocationDto;
import com.valtero.http.entity.SchoolDto;
import com.valtero.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 数据库Service层
 *
 */
public class DatabaseService {

    /**
     * Opener shared by every method to get a database; it is built once, in the constructor.
     */
    private DatabaseHelper helper;

    private Context context;

    public DatabaseService(Context context) {
        this.context = context;
        this.helper = new DatabaseHelper(this.context);
    }

    /**
     * 查询学校集合请求，返回查询到的数据
     * @param locationId 城市id
     */
    public List<SchoolDto> findSchoolByLocation(int locationId) {
        SQLiteDatabase db = null;
        // Stays null if getReadableDatabase or rawQuery throws, so callers must handle null as
        // well as an empty list.
        List<SchoolDto> schoolList = null;
        try {
            db = helper.getReadableDatabase();
            // locationId is an int, so the concatenated text is only a number; for example, 5
            // gives "where locationid = 5 order by id asc".
            Cursor schoolCursor = db.rawQuery("select * from School where locationid = " + locationId + " order by id asc", null);
            if (schoolCursor != null){
                schoolList = new ArrayList<>();
                while (schoolCursor.moveToNext()){
                    SchoolDto schoolDto = new SchoolDto();
                    // The cursor starts before the first row, and moveToNext advances it before
                    // each fromCursor read.
                    schoolDto.fromCursor(schoolCursor);
                    schoolList.add(schoolDto);
                }
                schoolCursor.close();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Closing in finally releases the handle whether the query succeeded or threw.
            if (db != null){
                db.close();
            }
        }
        return schoolList;
    }

    /**
     * 保存学校集合数据
     */
    public void saveSchoolList(List<SchoolDto> schools){
        // An empty list does nothing here, so the School rows already saved are kept rather than
        // wiped.
        if (!ListUtils.isEmpty(schools)){
            SQLiteDatabase db = null;
            if (schools != null){
                try {
                    db = helper.getWritableDatabase();
                    // The delete and all inserts share one transaction. If any insert throws,
                    // setTransactionSuccessful is skipped and the old rows come back.
                    db.beginTransaction();
                    try {
                        // Clears every school for every location, so the table afterwards holds
                        // exactly the rows of this list.
                        db.execSQL("delete from School");
                        for (int i = 0; i < schools.size(); i++) {
                            SchoolDto schoolDto = schools.get(i);
                            db.execSQL("Insert into School(id,locationid,name) values(?,?,?)", new Object[]{schoolDto.getId(), schoolDto.getLocationId(),
                                    schoolDto.getName()});
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        // Commits only if setTransactionSuccessful ran; otherwise it rolls back
                        // the delete and any inserts.
                        db.endTransaction();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
    }

    /**
     * 查询最近访问城市表中前六条
     */
    public List<LocationDto> findRecentCitys(){
        SQLiteDatabase db = null;
        List<LocationDto> locationlList = null;
        try {
            db = helper.getReadableDatabase();
            // Newest time first, cut to six rows, so the six cities touched most recently by
            // saveOrUpdateCity are returned.
            Cursor locationCursor = db.rawQuery("select * from RecentCity order by time desc limit 6", null);
            if (locationCursor != null){
                locationlList = new ArrayList<>();
                while (locationCursor.moveToNext()){
                    LocationDto locationDto= new LocationDto();
                    locationDto.fromCursor(locationCursor);
                    locationlList.add(locationDto);
                }
                locationCursor.close();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            if (db != null){
                db.close();
            }
        }
        return locationlList;
    }

    /**
     * Inserts without checking whether the id is already present.
     */
    public void insertIntoRecent(LocationDto locationDto){
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // Writes only id, name and a fixed pinyin string; the time column is left to whatever
            // the table supplies.
            db.execSQL("Insert into RecentCity(id,name,pinyin) values(?,?,?)", new Object[]{locationDto.getId(),locationDto.getName(), "lishisousuo"});
        }catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null){
                db.close();
            }
        }
    }

    /**
     * 判断当前查询城市是否存在城市表中，存在更新时间，不存在创建
     * @param locationDto
     */
    public void saveOrUpdateCity(LocationDto locationDto){
        SQLiteDatabase db = null;
        try {
            LocationDto tempDto = null;
            db = helper.getReadableDatabase();
            // Looks up an existing row by id, with the id bound as a string argument.
            Cursor locationCursor = db.rawQuery("select * from RecentCity where id = ?", new String[]{String.valueOf(locationDto.getId())});
            // moveToFirst is false when no row matches, so tempDto stays null and the insert
            // branch runs.
            if (locationCursor != null && locationCursor.moveToFirst()){
                tempDto = new LocationDto();
                tempDto.fromCursor(locationCursor);
            }
            if (locationCursor != null){
                locationCursor.close();
            }
            // For example, if id 12 is absent, a row is inserted with the current millis. If it is
            // present, only its time is changed and the stored name is left as it was.
            if (tempDto == null){
                db.execSQL("Insert into RecentCity(id,name,pinyin,time) values(?,?,?,?)", new Object[]{locationDto.getId(), locationDto.getName(),
                        "lishisousuo", System.currentTimeMillis()});
            }else {
                db.execSQL("update RecentCity set time = " + System.currentTimeMillis() + " where id = " + locationDto.getId());
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null){
                db.close();
            }
        }
    }
}
