package com.telrorex.zaitian.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "com.telrorex.zaitian.model.bean.BookRecordBean".
 *
 * @generated
 */
public final class BookRecordBeanCursor extends Cursor<BookRecordBean> {
  @Internal
  public static final class Factory implements CursorFactory<BookRecordBean> {
    @Override
    public Cursor<BookRecordBean> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      return new BookRecordBeanCursor(tx, cursor, boxStore);
    }
  }

  private static final BookRecordBean_.BookRecordBeanIdGetter ID_GETTER = BookRecordBean_.__ID_GETTER;

  private static final int __ID_bookId = BookRecordBean_.bookId.id;
  private static final int __ID_currentChapter = BookRecordBean_.currentChapter.id;
  private static final int __ID_pagePos = BookRecordBean_.pagePos.id;
  private static final int __ID_progress = BookRecordBean_.progress.id;
  private static final int __ID_totalChapterCount = BookRecordBean_.totalChapterCount.id;
  private static final int __ID_isLocal = BookRecordBean_.isLocal.id;

  public BookRecordBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, BookRecordBean_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(BookRecordBean entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database and ensures its ID property gets set to the new row's ID.
   *
   * @return The ID of the object within its database.
   */
  @Override
  public long put(BookRecordBean entity) {
    String bookId = entity.getBookId();
    int __id1 = bookId != null ? __ID_bookId : 0;
    String progress = entity.getProgress();
    int __id5 = progress != null ? __ID_progress : 0;

    long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, bookId, __id5,
        progress, 0, null, 0, null, __ID_currentChapter, entity.getCurrentChapter(), __ID_pagePos,
        entity.getPagePos(), __ID_totalChapterCount, entity.getTotalChapterCount(), __ID_isLocal,
        entity.isLocal() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }
}
