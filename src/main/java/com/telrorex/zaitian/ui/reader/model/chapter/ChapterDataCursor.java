/*
 * Writes ChapterData objects into ObjectBox by gathering all non-id properties into one native
 * call and copying the resulting id back into the entity. Property ids come from ChapterData_ and
 * are cached in static fields. The nested Factory lets ChapterData_ create cursors without
 * reflection.
 */
package com.telrorex.zaitian.ui.reader.model.chapter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "ChapterData".
 */
public final class ChapterDataCursor extends Cursor<ChapterData> {
    
    
    private static final ChapterData_.ChapterDataIdGetter ID_GETTER = ChapterData_.__ID_GETTER;
    
    private static final int __ID_chapterId = ChapterData_.chapterId.id;
    private static final int __ID_title = ChapterData_.title.id;
    private static final int __ID_time = ChapterData_.time.id;
    private static final int __ID_isvip = ChapterData_.isvip.id;
    private static final int __ID_bookId = ChapterData_.bookId.id;
    private static final int __ID_taskName = ChapterData_.taskName.id;
    
    
    public ChapterDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChapterData_.__INSTANCE, boxStore);
    }
    
    @Override
    public long getId(ChapterData entity) {
        return ID_GETTER.getId(entity);
    }
    
    
    @Override
    public long put(ChapterData entity) {
        String title = entity.getTitle();
        // A null string is paired with property id 0, so the collect call skips it and leaves that
        // property out of the stored record.
        int __id3 = title != null ? __ID_title : 0;
        String bookId = entity.getBookId();
        int __id7 = bookId != null ? __ID_bookId : 0;
        String taskName = entity.getTaskName();
        int __id8 = taskName != null ? __ID_taskName : 0;
        
        // One call carries every property, hence both the FIRST and COMPLETE flags. The unused
        // string-array and trailing numeric slots are passed as 0 and null, and isvip is stored as
        // 1 or 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id3, title,
                __id7, bookId,
                __id8, taskName,
                0, null, // do not collect TYPE_STRING_ARRAY
                __ID_chapterId, entity.getChapterId(),
                __ID_time, entity.getTime(),
                __ID_isvip, entity.getIsvip() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        
        
        // Writing the assigned id back means a later put of the same object updates that record
        // rather than adding a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }
    
    /**
     * To avoid reflection, use a factory to create cursors.
     */
    @Internal
    public static final class Factory implements CursorFactory<ChapterData> {
        @Override
        public Cursor<ChapterData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChapterDataCursor(tx, cursor, boxStore);
        }
    }
    
    
}
