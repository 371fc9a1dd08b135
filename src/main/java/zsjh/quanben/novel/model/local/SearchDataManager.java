/*
 * Keeps search records in the search_record table of an SQLite file on the device, reached through
 * one helper built on first use. The helper takes its Context from NovelApplication, so
 * getInstance needs the application's onCreate to have run. saveSearchRecord writes a row,
 * getSearchRecords reads all rows newest first, and clearSearchRecords empties the table.
 */
package zsjh.quanben.novel.model.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import zsjh.quanben.novel.NovelApplication;
import zsjh.quanben.novel.model.bean.SearchRecordBean;

/**
 * Search records kept on the device, one per word: saving a word again replaces its older record.
 */
public class SearchDataManager extends SQLiteOpenHelper {

    private static SearchDataManager instance;

    private SearchDataManager(Context context) {
        super(context, "search.db", null, 1);
    }

    /**
     * Synchronized, so two threads asking at once share one helper instead of building two.
     */
    public static synchronized SearchDataManager getInstance() {
        if (instance == null) {
            instance = new SearchDataManager(NovelApplication.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // content is the primary key, so one text never has two rows: saving alpha, beta, alpha
        // leaves two rows, and alpha holds the later time.
        db.execSQL("CREATE TABLE search_record (content TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveSearchRecord(SearchRecordBean record) {
        ContentValues values = new ContentValues();
        values.put("content", record.getSearchContent());
        values.put("time", record.getTime());
        // replace deletes any row with the same content before inserting, so a repeated word gets
        // the new time and a newer rowid.
        getWritableDatabase().replace("search_record", null, values);
    }

    /**
     * Newest first; records saved in the same millisecond keep the order they were saved in.
     */
    public List<SearchRecordBean> getSearchRecords() {
        List<SearchRecordBean> records = new ArrayList<>();
        // rowid DESC puts the later save first among records of equal time.
        try (Cursor cursor = getReadableDatabase().query("search_record", new String[]{"content", "time"},
                null, null, null, null, "time DESC, rowid DESC")) {
            while (cursor.moveToNext()) {
                SearchRecordBean record = new SearchRecordBean();
                record.setSearchContent(cursor.getString(0));
                record.setTime(cursor.getLong(1));
                records.add(record);
            }
        }
        return records;
    }

    public void clearSearchRecords() {
        getWritableDatabase().delete("search_record", null, null);
    }
}
