/*
 * Describes CollBookBean to ObjectBox with eighteen Property fields: a long key, String fields,
 * ints, booleans, a double and a boxed Boolean, plus names, entity ID, cursor factory and ID
 * getter. The static fields initialize top to bottom, so __INSTANCE comes before the properties
 * that take it and __ALL_PROPERTIES after them. CollBookBeanCursor takes each Property's id to tag
 * values over several collect calls in one put, so the ids here must stay in step with what the
 * cursor passes.
 */
package com.telrorex.zaitian.model.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties for entity "com.telrorex.zaitian.model.bean.CollBookBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CollBookBean_ implements EntityInfo<CollBookBean> {

  public static final String __ENTITY_NAME = "CollBookBean";

  public static final String __DB_NAME = "CollBookBean";

  public static final int __ENTITY_ID = 10;

  public static final Class<CollBookBean> __ENTITY_CLASS = CollBookBean.class;

  public static final CursorFactory<CollBookBean> __CURSOR_FACTORY = new CollBookBeanCursor.Factory();

  /**
   * CollBookBeanCursor.getId delegates to this getter, and put writes the assigned key back with
   * setId.
   */
  @Internal
  static final CollBookBeanIdGetter __ID_GETTER = new CollBookBeanIdGetter();

  /**
   * Declared before every Property because each constructor receives it; declared later, they
   * would capture null.
   */
  public static final CollBookBean_ __INSTANCE = new CollBookBean_();

  /**
   * The long id, marked by the true flag, is the ObjectBox key; it is separate from the String _id
   * below, which is stored as an ordinary property.
   */
  public static final Property<CollBookBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * Ordinal 1, id 2; the cursor sends id 2 with this value only when get_id() is non-null,
   * otherwise 0, and the same null rule holds for each String property.
   */
  public static final Property<CollBookBean> _id = new Property<>(__INSTANCE, 1, 2, String.class, "_id");

  public static final Property<CollBookBean> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

  public static final Property<CollBookBean> author = new Property<>(__INSTANCE, 3, 4, String.class, "author");

  public static final Property<CollBookBean> shortIntro = new Property<>(__INSTANCE, 4, 5, String.class, "shortIntro");

  public static final Property<CollBookBean> cover = new Property<>(__INSTANCE, 5, 6, String.class, "cover");

  public static final Property<CollBookBean> hasCp = new Property<>(__INSTANCE, 6, 7, boolean.class, "hasCp");

  public static final Property<CollBookBean> latelyFollower = new Property<>(__INSTANCE, 7, 8, int.class, "latelyFollower");

  public static final Property<CollBookBean> retentionRatio = new Property<>(__INSTANCE, 8, 9, double.class, "retentionRatio");

  public static final Property<CollBookBean> updated = new Property<>(__INSTANCE, 9, 10, String.class, "updated");

  public static final Property<CollBookBean> lastRead = new Property<>(__INSTANCE, 10, 11, String.class, "lastRead");

  public static final Property<CollBookBean> chaptersCount = new Property<>(__INSTANCE, 11, 12, int.class, "chaptersCount");

  public static final Property<CollBookBean> lastChapter = new Property<>(__INSTANCE, 12, 13, String.class, "lastChapter");

  public static final Property<CollBookBean> isUpdate = new Property<>(__INSTANCE, 13, 14, boolean.class, "isUpdate");

  public static final Property<CollBookBean> isLocal = new Property<>(__INSTANCE, 14, 15, boolean.class, "isLocal");

  public static final Property<CollBookBean> catId = new Property<>(__INSTANCE, 15, 16, String.class, "catId");

  public static final Property<CollBookBean> isFromHistroy = new Property<>(__INSTANCE, 16, 17, boolean.class, "isFromHistroy");

  /**
   * This is the only boxed type here, so it can be null; the cursor writes id 18 with 1 or 0 only
   * when the value is non-null, in the final call that also completes the put with the entity's
   * key.
   */
  public static final Property<CollBookBean> shanDianBookChapterLoaded = new Property<>(__INSTANCE, 17, 18, Boolean.class, "shanDianBookChapterLoaded");

  /**
   * The order follows ordinals 0 to 17, and every Property must already be initialized.
   */
  @SuppressWarnings("unchecked")
  public static final Property<CollBookBean>[] __ALL_PROPERTIES = new Property[]{
      id,
      _id,
      title,
      author,
      shortIntro,
      cover,
      hasCp,
      latelyFollower,
      retentionRatio,
      updated,
      lastRead,
      chaptersCount,
      lastChapter,
      isUpdate,
      isLocal,
      catId,
      isFromHistroy,
      shanDianBookChapterLoaded
  };

  public static final Property<CollBookBean> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<CollBookBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public CursorFactory<CollBookBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<CollBookBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<CollBookBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<CollBookBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  /**
   * Returns the long key, not the String _id.
   */
  @Internal
  public static final class CollBookBeanIdGetter implements IdGetter<CollBookBean> {
    @Override
    public long getId(CollBookBean object) {
      return object.getId();
    }
  }
}
