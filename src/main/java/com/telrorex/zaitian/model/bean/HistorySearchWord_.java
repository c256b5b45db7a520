/*
 * Describes HistorySearchWord to ObjectBox: a long key, a String word and a long times counter,
 * along with names, entity ID, cursor factory and ID getter. __INSTANCE is initialized before the
 * three Property fields that receive it, and __ALL_PROPERTIES after them, following Java's
 * top-to-bottom static order. HistorySearchWordCursor reads the word and times ids from here when
 * it writes a row.
 */
package com.telrorex.zaitian.model.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties for entity "com.telrorex.zaitian.model.bean.HistorySearchWord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class HistorySearchWord_ implements EntityInfo<HistorySearchWord> {

  public static final String __ENTITY_NAME = "HistorySearchWord";

  public static final String __DB_NAME = "HistorySearchWord";

  public static final int __ENTITY_ID = 11;

  public static final Class<HistorySearchWord> __ENTITY_CLASS = HistorySearchWord.class;

  public static final CursorFactory<HistorySearchWord> __CURSOR_FACTORY = new HistorySearchWordCursor.Factory();

  @Internal
  static final HistorySearchWordIdGetter __ID_GETTER = new HistorySearchWordIdGetter();

  public static final HistorySearchWord_ __INSTANCE = new HistorySearchWord_();

  public static final Property<HistorySearchWord> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * Id 2; the cursor sends it with the string only when getWord() is non-null, otherwise 0 in that
   * slot.
   */
  public static final Property<HistorySearchWord> word = new Property<>(__INSTANCE, 1, 2, String.class, "word");

  /**
   * Stored as a long with id 3; the cursor passes getTimes() paired with id 3 in its first long
   * slot.
   */
  public static final Property<HistorySearchWord> times = new Property<>(__INSTANCE, 2, 3, long.class, "times");

  @SuppressWarnings("unchecked")
  public static final Property<HistorySearchWord>[] __ALL_PROPERTIES = new Property[]{
      id,
      word,
      times
  };

  public static final Property<HistorySearchWord> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<HistorySearchWord> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public CursorFactory<HistorySearchWord> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<HistorySearchWord> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<HistorySearchWord> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<HistorySearchWord>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  /**
   * put stores the new key back through setId, so this getter then returns it.
   */
  @Internal
  public static final class HistorySearchWordIdGetter implements IdGetter<HistorySearchWord> {
    @Override
    public long getId(HistorySearchWord object) {
      return object.getId();
    }
  }
}
