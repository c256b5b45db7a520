/*
 * Describes the BookRecordBean entity to ObjectBox: its names, numeric entity ID, class, cursor
 * factory, ID getter and one Property per stored field. The static fields are built in textual
 * order, so __INSTANCE exists before each Property that refers to it, and __ALL_PROPERTIES is
 * filled only after every Property. BookRecordBeanCursor reads each Property's id to tag the
 * values it writes and uses __ID_GETTER for the long key, so changing a Property id here changes
 * which stored property a field lands in.
 */
package com.telrorex.zaitian.model.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties for entity "com.telrorex.zaitian.model.bean.BookRecordBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BookRecordBean_ implements EntityInfo<BookRecordBean> {

  public static final String __ENTITY_NAME = "BookRecordBean";

  public static final String __DB_NAME = "BookRecordBean";

  public static final int __ENTITY_ID = 15;

  public static final Class<BookRecordBean> __ENTITY_CLASS = BookRecordBean.class;

  public static final CursorFactory<BookRecordBean> __CURSOR_FACTORY = new BookRecordBeanCursor.Factory();

  /**
   * BookRecordBeanCursor.getId delegates to this getter; it is package-private, so only code in
   * this package can reach it directly.
   */
  @Internal
  static final BookRecordBeanIdGetter __ID_GETTER = new BookRecordBeanIdGetter();

  /**
   * Must stay above the Property fields because static initializers run top to bottom; moved below
   * them, each Property would receive null as its entity.
   */
  public static final BookRecordBean_ __INSTANCE = new BookRecordBean_();

  /**
   * The arguments are ordinal, property id, type, name, the flag marking this as the ID property,
   * and the database name; ordinals start at 0 and ids at 1, so each id here is its ordinal plus
   * one.
   */
  public static final Property<BookRecordBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * For example, bookId has id 2, and BookRecordBeanCursor.put passes 2 with the string only when
   * getBookId() is non-null, otherwise 0 in that slot.
   */
  public static final Property<BookRecordBean> bookId = new Property<>(__INSTANCE, 1, 2, String.class, "bookId");

  public static final Property<BookRecordBean> currentChapter = new Property<>(__INSTANCE, 2, 3, int.class, "currentChapter");

  public static final Property<BookRecordBean> pagePos = new Property<>(__INSTANCE, 3, 4, int.class, "pagePos");

  public static final Property<BookRecordBean> progress = new Property<>(__INSTANCE, 4, 5, String.class, "progress");

  public static final Property<BookRecordBean> totalChapterCount = new Property<>(__INSTANCE, 5, 6, int.class, "totalChapterCount");

  public static final Property<BookRecordBean> isLocal = new Property<>(__INSTANCE, 6, 7, boolean.class, "isLocal");

  /**
   * The order matches ordinals 0 to 6, and the array must come after all seven declarations or it
   * would hold nulls.
   */
  @SuppressWarnings("unchecked")
  public static final Property<BookRecordBean>[] __ALL_PROPERTIES = new Property[]{
      id,
      bookId,
      currentChapter,
      pagePos,
      progress,
      totalChapterCount,
      isLocal
  };

  public static final Property<BookRecordBean> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<BookRecordBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public CursorFactory<BookRecordBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<BookRecordBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<BookRecordBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<BookRecordBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  /**
   * Reads the key straight from getId(); put writes the assigned key back through setId, so the
   * two stay paired.
   */
  @Internal
  public static final class BookRecordBeanIdGetter implements IdGetter<BookRecordBean> {
    @Override
    public long getId(BookRecordBean object) {
      return object.getId();
    }
  }
}
