package com.telrorex.zaitian.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "com.telrorex.zaitian.model.bean.HistorySearchWord".
 *
 * @generated
 */
public final class HistorySearchWordCursor extends Cursor<HistorySearchWord> {
  @Internal
  public static final class Factory implements CursorFactory<HistorySearchWord> {
    @Override
    public Cursor<HistorySearchWord> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      return new HistorySearchWordCursor(tx, cursor, boxStore);
    }
  }

  private static final HistorySearchWord_.HistorySearchWordIdGetter ID_GETTER = HistorySearchWord_.__ID_GETTER;

  private static final int __ID_word = HistorySearchWord_.word.id;
  private static final int __ID_times = HistorySearchWord_.times.id;

  public HistorySearchWordCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, HistorySearchWord_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(HistorySearchWord entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database and ensures its ID property gets set to the new row's ID.
   *
   * @return The ID of the object within its database.
   */
  @Override
  public long put(HistorySearchWord entity) {
    String word = entity.getWord();
    int __id1 = word != null ? __ID_word : 0;

    long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, word, 0, null, 0, null, 0, null, __ID_times, entity.getTimes(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }
}
