/*
 * Maps ShanDianChapter objects to the SHAN_DIAN_CHAPTER table through greenDAO's AbstractDao,
 * keyed by Long id. Column order is fixed by the Properties ordinals 0 to 5. The same order
 * appears in createTable, in both bindValues overloads as 1-based bind indexes, and in both
 * readEntity methods as offsets from the cursor start, so a column change must be made in all of
 * them together. Two lazily built, cached queries list the chapters that share a given bookId or
 * taskName.
 */
package com.telrorex.zaitian.ui.reader.model.chapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrorex.zaitian.model.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class ShanDianChapterDao extends AbstractDao<ShanDianChapter, Long> {

    /**
     * Must match the name written out literally in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "SHAN_DIAN_CHAPTER";

    /**
     * Properties of entity ShanDianChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id. Each ordinal equals the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Title = new org.greenrobot.greendao.Property(1, String.class, "title", false, "TITLE");
        public final static org.greenrobot.greendao.Property Time = new org.greenrobot.greendao.Property(2, Integer.class, "time", false, "TIME");
        /**
         * Declared as Boolean but kept in an INTEGER column as 1 or 0.
         */
        public final static org.greenrobot.greendao.Property Isvip = new org.greenrobot.greendao.Property(3, Boolean.class, "isvip", false, "ISVIP");
        public final static org.greenrobot.greendao.Property BookId = new org.greenrobot.greendao.Property(4, String.class, "bookId", false, "BOOK_ID");
        public final static org.greenrobot.greendao.Property TaskName = new org.greenrobot.greendao.Property(5, String.class, "taskName", false, "TASK_NAME");
    }

    /**
     * Compiled query for chapters by bookId, built on first use and reused after that.
     */
    private Query<ShanDianChapter> collBookBean_ShanDianBookChapterListQuery;

    public ShanDianChapterDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ShanDianChapterDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements accept an existing
        // object, so repeated calls succeed. With false, a second call fails in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias for the SQLite rowid, so a row inserted without
        // an id gets a new rowid, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"SHAN_DIAN_CHAPTER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TIME\" INTEGER," + // 2: time
                "\"ISVIP\" INTEGER," + // 3: isvip
                "\"BOOK_ID\" TEXT," + // 4: bookId
                "\"TASK_NAME\" TEXT);"); // 5: taskName
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SHAN_DIAN_CHAPTER_BOOK_ID" + " ON \"SHAN_DIAN_CHAPTER\"" + " (\"BOOK_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table also removes its BOOK_ID index in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHAN_DIAN_CHAPTER\"";
        db.execSQL(sql);
    }

    /**
     * Binds the fields to positions 1 to 6 in column order. clearBindings comes first because the
     * statement is reused: a field that is null now gets no bind, and without the clear it would
     * keep the previous entity's value instead of becoming NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShanDianChapter entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving slot 1 NULL lets SQLite pick the rowid; for example, if the largest _id is 41,
        // the new row usually gets 42.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        Boolean isvip = entity.getIsvip();
        if (isvip != null) {
            // true is stored as 1 and false as 0; readEntity reverses this with != 0.
            stmt.bindLong(4, isvip ? 1L : 0L);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }

        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(6, taskName);
        }
    }

    /**
     * Same binding for greenDAO's own statement type; it must stay identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShanDianChapter entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        Boolean isvip = entity.getIsvip();
        if (isvip != null) {
            stmt.bindLong(4, isvip ? 1L : 0L);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }

        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(6, taskName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, read at offset itself; a NULL _id gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ShanDianChapter readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns starting at offset, so with offset 6, _id comes from
        // column 6 and taskName from column 11. Each column is checked with isNull first, because
        // getLong or getInt would not return null for a NULL value.
        return new ShanDianChapter(
                // id
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                // title
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                // time
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                // isvip
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0,
                // bookId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                // taskName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ShanDianChapter entity, int offset) {
        // Refills an existing entity in place, with the same offsets and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsvip(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setBookId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTaskName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ShanDianChapter entity, long rowId) {
        // Copies the assigned rowid into the entity, so getKey and hasKey report it after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ShanDianChapter entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ShanDianChapter entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query for the chapters of a CollBookBean, matched by book id.
     */
    public List<ShanDianChapter> _queryCollBookBean_ShanDianBookChapterList(String bookId) {
        // The lock keeps concurrent first calls from both building the query. eq(null) creates a
        // placeholder parameter 0, which setParameter fills on each call.
        synchronized (this) {
            if (collBookBean_ShanDianBookChapterListQuery == null) {
                QueryBuilder<ShanDianChapter> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.BookId.eq(null));
                collBookBean_ShanDianBookChapterListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy tied to the calling thread, so setting the parameter
        // here does not disturb other threads using the cached query.
        Query<ShanDianChapter> query = collBookBean_ShanDianBookChapterListQuery.forCurrentThread();
        query.setParameter(0, bookId);
        return query.list();
    }

    /**
     * Internal query for the chapters of a DownloadTaskBean, matched by task name.
     */
    public List<ShanDianChapter> _queryDownloadTaskBean_ShanDianBookChapterList(String taskName) {
        // Same build-once-and-cache pattern as the bookId query, but with its own field and
        // matching on TASK_NAME.
        synchronized (this) {
            if (downloadTaskBean_ShanDianBookChapterListQuery == null) {
                QueryBuilder<ShanDianChapter> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TaskName.eq(null));
                downloadTaskBean_ShanDianBookChapterListQuery = queryBuilder.build();
            }
        }
        Query<ShanDianChapter> query = downloadTaskBean_ShanDianBookChapterListQuery.forCurrentThread();
        query.setParameter(0, taskName);
        return query.list();
    }

    /**
     * Cache for the task-name query; being declared below the method that uses it makes no
     * difference for an instance field.
     */
    private Query<ShanDianChapter> downloadTaskBean_ShanDianBookChapterListQuery;

}
