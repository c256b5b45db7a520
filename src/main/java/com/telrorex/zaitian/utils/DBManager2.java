/*
 * Opens an existing SQLite file and reads its rows back into app model objects, using Android's
 * SQLiteOpenHelper only as a way to get the database handle. Callers normally take the shared
 * helper from getInstance; each query method then reads all rows of one fixed table into a list of
 * beans, or returns null if anything throws. Because onCreate and onUpgrade are empty, the helper
 * never builds a schema, so these reads succeed only on tables already present in the file.
 * getTablesName and getColumnNames report what is there, and deleteTable drops a table by name.
 */
package com.telrorex.zaitian.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.bean.HistorySearchWord;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.reader.model.chapter.ChapterData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBManager2 extends SQLiteOpenHelper {
    /**
     * Name of the database file; a different value opens, or creates empty, a different file,
     * whose tables the query methods would then not find.
     */
    public final static String DB_NAME = "IReader_DB_feitian";

    /**
     * Table names read by the query methods; each must match a table already in the file, because
     * nothing here creates them.
     */
    public final static String NAME_COLL = "COLL_BOOK_BEAN";
    public final static String NAME_HISTORY = "HISTORY_SEARCH_WORD";
    public final static String NAME_CHAPTER = "SHAN_DIAN_CHAPTER";
    public final static String NAME_DETAIL = "BOOK_DETAIL_MODEL";
    public final static String NAME_RECORD = "BOOK_RECORD_BEAN";

    /**
     * Shared helper created on first use by getInstance and kept for the life of the process.
     */
    private static DBManager2 instance;

    /**
     * Version 1 is passed to the parent; with empty create and upgrade callbacks, raising it would
     * run onUpgrade but change no tables.
     */
    public DBManager2(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Lazy creation: only the first context passed is used, and later calls return the same object
     * whatever context they pass.
     */
    public static DBManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager2(context);
        }
        return instance;
    }


    /**
     * Left empty, so a newly created file has no tables; the query methods then fail inside their
     * try blocks and return null.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Reads table names from sqlite_master and drops the two SQLite and Android bookkeeping
     * tables, compared without regard to case; an empty database gives an empty list.
     */
    @SuppressLint("Range")
    public List<String> getTablesName() {
        List<String> nameList = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table'", null);
        // moveToFirst returns false when there are no rows, which skips the loop entirely.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // 取出表名，跳过系统表
                String tableName = cursor.getString(cursor.getColumnIndex("name"));
                if (!"android_metadata".equalsIgnoreCase(tableName) && !"sqlite_sequence".equalsIgnoreCase(tableName)) {
                    nameList.add(tableName);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return nameList;
    }

    /**
     * Queries every row only to get the cursor's column names; any failure, such as a missing
     * table, is printed and yields an empty list rather than null, unlike the query methods.
     */
    public List<String> getColumnNames(String tableName) {
        List<String> names = new ArrayList<String>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.query(tableName, null, null, null, null, null, null);
            names.addAll(Arrays.asList(cursor.getColumnNames()));
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Runs a plain query with no filter, order or limit, so rows come back in storage order; each
     * row becomes one BookDetailModel. Any missing column makes getColumnIndexOrThrow throw, and
     * the catch then returns null for the whole call, not a partial list.
     */
    @SuppressLint("Range")
    public List<BookDetailModel> queryBookDetailModel() {
        List<BookDetailModel> list = new ArrayList<BookDetailModel>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Arguments: not distinct, all columns, no selection, grouping, having, ordering or
            // limit.
            cursor = db.query(false, NAME_DETAIL, null, null, null, null, null, null, null);
            while (cursor.moveToNext()) { //循环取出游标指向的每条记录
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String BID = cursor.getString(cursor.getColumnIndexOrThrow("BID"));
                String TITLE = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"));
                String AUTHOR = cursor.getString(cursor.getColumnIndexOrThrow("AUTHOR"));
                String DESCRIPTION = cursor.getString(cursor.getColumnIndexOrThrow("DESCRIPTION"));
                String THUMB = cursor.getString(cursor.getColumnIndexOrThrow("THUMB"));
                String UPDATED = cursor.getString(cursor.getColumnIndexOrThrow("UPDATED"));
                String CID = cursor.getString(cursor.getColumnIndexOrThrow("CID"));
                String CATENAME = cursor.getString(cursor.getColumnIndexOrThrow("CATENAME"));
                String ALLFREE = cursor.getString(cursor.getColumnIndexOrThrow("ALLFREE"));
                String CHAPTERPRICE = cursor.getString(cursor.getColumnIndexOrThrow("CHAPTERPRICE"));
                String HASCOPYRIGHT = cursor.getString(cursor.getColumnIndexOrThrow("HASCOPYRIGHT"));
                String VIPCHAPETERSTART = cursor.getString(cursor.getColumnIndexOrThrow("VIPCHAPETERSTART"));
                String CLICK = cursor.getString(cursor.getColumnIndexOrThrow("CLICK"));
                String WORDCOUNT = cursor.getString(cursor.getColumnIndexOrThrow("WORDCOUNT"));
                String PRESS = cursor.getString(cursor.getColumnIndexOrThrow("PRESS"));
                String CONTENTTYPE = cursor.getString(cursor.getColumnIndexOrThrow("CONTENTTYPE"));
                String ISSERIAL = cursor.getString(cursor.getColumnIndexOrThrow("ISSERIAL"));
                String LASTCHAPTER = cursor.getString(cursor.getColumnIndexOrThrow("LASTCHAPTER"));
                String DAY = cursor.getString(cursor.getColumnIndexOrThrow("DAY"));
                String WEEK = cursor.getString(cursor.getColumnIndexOrThrow("WEEK"));
                String MONTH = cursor.getString(cursor.getColumnIndexOrThrow("MONTH"));
                String SHELF = cursor.getString(cursor.getColumnIndexOrThrow("SHELF"));
                String RETENTIONRATE = cursor.getString(cursor.getColumnIndexOrThrow("RETENTIONRATE"));
                String TOPLIST = cursor.getString(cursor.getColumnIndexOrThrow("TOPLIST"));
                String SCORE = cursor.getString(cursor.getColumnIndexOrThrow("SCORE"));
                String SCORENUMBER = cursor.getString(cursor.getColumnIndexOrThrow("SCORENUMBER"));
                String LASTCHAPTERTITLE = cursor.getString(cursor.getColumnIndexOrThrow("LASTCHAPTERTITLE"));
                // VIEWUSER is read as an int while the other copied fields are read as strings,
                // matching the setter types.
                int VIEWUSER = cursor.getInt(cursor.getColumnIndexOrThrow("VIEWUSER"));
                String TOPLIST_CODE = cursor.getString(cursor.getColumnIndexOrThrow("TOPLIST_CODE"));

                BookDetailModel entity = new BookDetailModel();
                entity.setBid(BID);
                entity.setTitle(TITLE);
                entity.setAuthor(AUTHOR);
                entity.setDescription(DESCRIPTION);
                entity.setThumb(THUMB);
                entity.setUpdated(UPDATED);
                entity.setCid(CID);
                entity.setCatename(CATENAME);
                entity.setAllfree(ALLFREE);
                entity.setChapterprice(CHAPTERPRICE);
                entity.setHascopyright(HASCOPYRIGHT);
                entity.setVipchapeterstart(VIPCHAPETERSTART);
                entity.setClick(CLICK);
                entity.setWordcount(WORDCOUNT);
                entity.setPress(PRESS);
                entity.setContenttype(CONTENTTYPE);
                entity.setIsserial(ISSERIAL);
                entity.setLastchapter(LASTCHAPTER);
                entity.setDay(DAY);
                entity.setWeek(WEEK);
                entity.setMonth(MONTH);
                entity.setShelf(SHELF);
                entity.setRetentionrate(RETENTIONRATE);
                entity.setToplist(TOPLIST);
                entity.setScore(SCORE);
                entity.setScorenumber(SCORENUMBER);
                entity.setLastchaptertitle(LASTCHAPTERTITLE);
                entity.setViewuser(VIEWUSER);
                entity.setToplist_code(TOPLIST_CODE);

                list.add(entity);
            }
            // The success path closes here and the catch closes on failure, so the cursor is
            // released either way before returning.
            cursor.close();//最后一定要关闭游标
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        return list;
    }


    /**
     * Same pattern as the detail query: every row of the collection table becomes a CollBookBean,
     * and any exception returns null. The id column is named _ID here and read as a string.
     */
    @SuppressLint("Range")
    public List<CollBookBean> queryCollBookBean() {
        List<CollBookBean> list = new ArrayList<CollBookBean>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.query(false, NAME_COLL, null, null, null, null, null, null, null);
            while (cursor.moveToNext()) { //循环取出游标指向的每条记录
                String _id = cursor.getString(cursor.getColumnIndexOrThrow("_ID"));
                String TITLE = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"));
                String AUTHOR = cursor.getString(cursor.getColumnIndexOrThrow("AUTHOR"));
                String SHORT_INTRO = cursor.getString(cursor.getColumnIndexOrThrow("SHORT_INTRO"));
                String COVER = cursor.getString(cursor.getColumnIndexOrThrow("COVER"));
                int HAS_CP = cursor.getInt(cursor.getColumnIndexOrThrow("HAS_CP"));
                int LATELY_FOLLOWER = cursor.getInt(cursor.getColumnIndexOrThrow("LATELY_FOLLOWER"));
                // Read as a double because the bean stores a fractional ratio.
                double RETENTION_RATIO = cursor.getDouble(cursor.getColumnIndexOrThrow("RETENTION_RATIO"));
                String UPDATED = cursor.getString(cursor.getColumnIndexOrThrow("UPDATED"));
                String LAST_READ = cursor.getString(cursor.getColumnIndexOrThrow("LAST_READ"));
                int CHAPTERS_COUNT = cursor.getInt(cursor.getColumnIndexOrThrow("CHAPTERS_COUNT"));
                String LAST_CHAPTER = cursor.getString(cursor.getColumnIndexOrThrow("LAST_CHAPTER"));
                int IS_UPDATE = cursor.getInt(cursor.getColumnIndexOrThrow("IS_UPDATE"));
                int IS_LOCAL = cursor.getInt(cursor.getColumnIndexOrThrow("IS_LOCAL"));
                String CAT_ID = cursor.getString(cursor.getColumnIndexOrThrow("CAT_ID"));
                int IS_FROM_HISTROY = cursor.getInt(cursor.getColumnIndexOrThrow("IS_FROM_HISTROY"));

                CollBookBean entity = new CollBookBean();
                entity.set_id(_id);
                entity.setTitle(TITLE);
                entity.setAuthor(AUTHOR);
                entity.setShortIntro(SHORT_INTRO);
                entity.setCover(COVER);
                // Integer flags become booleans by testing for exactly 1: a stored 1 gives true,
                // while 0, 2 or any other value gives false.
                entity.setHasCp(HAS_CP == 1);
                entity.setLatelyFollower(LATELY_FOLLOWER);
                entity.setRetentionRatio(RETENTION_RATIO);
                entity.setUpdated(UPDATED);
                entity.setLastRead(LAST_READ);
                entity.setChaptersCount(CHAPTERS_COUNT);
                entity.setLastChapter(LAST_CHAPTER);
                entity.setIsUpdate(IS_UPDATE == 1);
                entity.setIsLocal(IS_LOCAL == 1);
                entity.setCatId(CAT_ID);
                entity.setIsFromHistroy(IS_FROM_HISTROY == 1);

                list.add(entity);
            }
            cursor.close();//最后一定要关闭游标
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        return list;
    }

    /**
     * Only WORD is copied into each HistorySearchWord; with no ordering clause the words come back
     * in storage order.
     */
    @SuppressLint("Range")
    public List<HistorySearchWord> queryHistorySearchWord() {
        List<HistorySearchWord> list = new ArrayList<HistorySearchWord>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.query(false, NAME_HISTORY, null, null, null, null, null, null, null);
            while (cursor.moveToNext()) { //循环取出游标指向的每条记录
                long _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String WORD = cursor.getString(cursor.getColumnIndexOrThrow("WORD"));
                HistorySearchWord entity = new HistorySearchWord();
                entity.setWord(WORD);
                list.add(entity);
            }
            cursor.close();//最后一定要关闭游标
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        return list;
    }


    /**
     * Each chapter row becomes a ChapterData whose chapter id comes from the row's _id; as in the
     * other queries, an empty table gives an empty list and any exception gives null.
     */
    @SuppressLint("Range")
    public List<ChapterData> queryShanDianChapter() {
        List<ChapterData> list = new ArrayList<ChapterData>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.query(false, NAME_CHAPTER, null, null, null, null, null, null, null);
            while (cursor.moveToNext()) { //循环取出游标指向的每条记录
                long _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String TITLE = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"));
                int TIME = cursor.getInt(cursor.getColumnIndexOrThrow("TIME"));
                int ISVIP = cursor.getInt(cursor.getColumnIndexOrThrow("ISVIP"));
                String Book_Id = cursor.getString(cursor.getColumnIndexOrThrow("BOOK_ID"));
                String TASK_NAME = cursor.getString(cursor.getColumnIndexOrThrow("TASK_NAME"));
                ChapterData entity = new ChapterData();
                // The long id is narrowed to int; values above Integer.MAX_VALUE wrap, e.g.
                // 2147483648 becomes -2147483648.
                entity.setChapterId((int) _id);
                entity.setTitle(TITLE);
                entity.setTime(TIME);
                // ISVIP follows the same rule as the other flags: only a stored 1 means true.
                entity.setIsvip(ISVIP == 1);
                entity.setBookId(Book_Id);
                entity.setTaskName(TASK_NAME);
                list.add(entity);
            }
            cursor.close();//最后一定要关闭游标
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        return list;
    }

    /**
     * Each reading-position row becomes a BookRecordBean; PROGRESS is kept as a string as stored,
     * and IS_LOCAL becomes true only when it equals 1.
     */
    @SuppressLint("Range")
    public List<BookRecordBean> queryBookRecordBean() {
        List<BookRecordBean> list = new ArrayList<BookRecordBean>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.query(false, NAME_RECORD, null, null, null, null, null, null, null);
            while (cursor.moveToNext()) { //循环取出游标指向的每条记录
                String Book_Id = cursor.getString(cursor.getColumnIndexOrThrow("BOOK_ID"));
                int Current_chapter = cursor.getInt(cursor.getColumnIndexOrThrow("CURRENT_CHAPTER"));
                int Page_Pos = cursor.getInt(cursor.getColumnIndexOrThrow("PAGE_POS"));
                String Progress = cursor.getString(cursor.getColumnIndexOrThrow("PROGRESS"));
                int Total_chapter_count = cursor.getInt(cursor.getColumnIndexOrThrow("TOTAL_CHAPTER_COUNT"));
                int IS_LOCAL = cursor.getInt(cursor.getColumnIndexOrThrow("IS_LOCAL"));
                BookRecordBean entity = new BookRecordBean();

                entity.setBookId(Book_Id);
                entity.setCurrentChapter(Current_chapter);
                entity.setPagePos(Page_Pos);
                entity.setProgress(Progress);
                entity.setTotalChapterCount(Total_chapter_count);
                entity.setLocal(IS_LOCAL == 1);
                list.add(entity);
            }
            cursor.close();//最后一定要关闭游标
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        return list;
    }

    /**
     * Drops the named table and all its rows; a failure, such as a table that does not exist, is
     * printed and not passed to the caller, so the caller cannot tell whether the drop happened.
     */
    public void deleteTable(String TableName) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The name is inserted as is, so it must be a valid table identifier; for example
            // NAME_COLL produces drop table COLL_BOOK_BEAN.
            String delete_sql = "drop table "+TableName;
            db.execSQL(delete_sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
