package com.telrorex.zaitian.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "com.telrorex.zaitian.model.bean.CollBookBean".
 *
 * @generated
 */
public final class CollBookBeanCursor extends Cursor<CollBookBean> {
  @Internal
  public static final class Factory implements CursorFactory<CollBookBean> {
    @Override
    public Cursor<CollBookBean> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      return new CollBookBeanCursor(tx, cursor, boxStore);
    }
  }

  private static final CollBookBean_.CollBookBeanIdGetter ID_GETTER = CollBookBean_.__ID_GETTER;

  private static final int __ID__id = CollBookBean_._id.id;
  private static final int __ID_title = CollBookBean_.title.id;
  private static final int __ID_author = CollBookBean_.author.id;
  private static final int __ID_shortIntro = CollBookBean_.shortIntro.id;
  private static final int __ID_cover = CollBookBean_.cover.id;
  private static final int __ID_hasCp = CollBookBean_.hasCp.id;
  private static final int __ID_latelyFollower = CollBookBean_.latelyFollower.id;
  private static final int __ID_retentionRatio = CollBookBean_.retentionRatio.id;
  private static final int __ID_updated = CollBookBean_.updated.id;
  private static final int __ID_lastRead = CollBookBean_.lastRead.id;
  private static final int __ID_chaptersCount = CollBookBean_.chaptersCount.id;
  private static final int __ID_lastChapter = CollBookBean_.lastChapter.id;
  private static final int __ID_isUpdate = CollBookBean_.isUpdate.id;
  private static final int __ID_isLocal = CollBookBean_.isLocal.id;
  private static final int __ID_catId = CollBookBean_.catId.id;
  private static final int __ID_isFromHistroy = CollBookBean_.isFromHistroy.id;
  private static final int __ID_shanDianBookChapterLoaded = CollBookBean_.shanDianBookChapterLoaded.id;

  public CollBookBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CollBookBean_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(CollBookBean entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database and ensures its ID property gets set to the new row's ID.
   *
   * @return The ID of the object within its database.
   */
  @Override
  public long put(CollBookBean entity) {
    String _id = entity.get_id();
    int __id1 = _id != null ? __ID__id : 0;
    String title = entity.getTitle();
    int __id2 = title != null ? __ID_title : 0;
    String author = entity.getAuthor();
    int __id3 = author != null ? __ID_author : 0;
    String shortIntro = entity.getShortIntro();
    int __id4 = shortIntro != null ? __ID_shortIntro : 0;
    String cover = entity.getCover();
    int __id5 = cover != null ? __ID_cover : 0;
    String updated = entity.getUpdated();
    int __id10 = updated != null ? __ID_updated : 0;
    String lastRead = entity.getLastRead();
    int __id11 = lastRead != null ? __ID_lastRead : 0;
    String lastChapter = entity.getLastChapter();
    int __id13 = lastChapter != null ? __ID_lastChapter : 0;
    String catId = entity.getCatId();
    int __id16 = catId != null ? __ID_catId : 0;

    // first partial put (flag 1), followed by partial puts and a final completing put (flag 2)
    collect400000(cursor, 0, 1, __id1, _id, __id2, title, __id3, author, __id4, shortIntro);
    collect400000(cursor, 0, 0, __id5, cover, __id10, updated, __id11, lastRead, __id13, lastChapter);
    collect313311(cursor, 0, 0, __id16, catId, 0, null, 0, null, 0, null, __ID_latelyFollower, entity.getLatelyFollower(), __ID_chaptersCount, entity.getChaptersCount(), __ID_hasCp, entity.isHasCp() ? 1 : 0, __ID_isUpdate, entity.isUpdate() ? 1 : 0, __ID_isLocal, entity.isLocal() ? 1 : 0, __ID_isFromHistroy, entity.isFromHistroy() ? 1 : 0, 0, 0, __ID_retentionRatio, entity.getRetentionRatio());
    Boolean shanDianBookChapterLoaded = entity.getShanDianBookChapterLoaded();
    int __id18 = shanDianBookChapterLoaded != null ? __ID_shanDianBookChapterLoaded : 0;

    long __assignedId = collect004000(cursor, entity.getId(), 2, __id18, __id18 != 0 && shanDianBookChapterLoaded ? 1 : 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }
}
