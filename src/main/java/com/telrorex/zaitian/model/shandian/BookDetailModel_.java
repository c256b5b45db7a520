/*
 * Describes the BookDetailModel entity to the ObjectBox database: its names, its numeric entity
 * id, one Property per stored field, which property is the id, a cursor factory and an id getter.
 * ObjectBox reads these through the EntityInfo getters below. The static Property fields are also
 * the handles that query conditions take to name a field. All state is static and final, so the
 * one __INSTANCE is shared by every user of this entity.
 */
package com.telrorex.zaitian.model.shandian;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookDetailModel_ implements EntityInfo<BookDetailModel> {

    /**
     * The database name equals the entity name here, so getDbName and getEntityName return the
     * same text.
     */
    public static final String __DB_NAME = "BookDetailModel";

    /**
     * Returned by getEntityId as this entity's numeric id in the store's model.
     */
    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "BookDetailModel";

    public static final Class<BookDetailModel> __ENTITY_CLASS = BookDetailModel.class;

    /**
     * The factory produces BookDetailModelCursor objects, which ObjectBox uses to read and write
     * BookDetailModel rows.
     */
    public static final CursorFactory<BookDetailModel> __CURSOR_FACTORY = new BookDetailModelCursor.Factory();

    /**
     * One shared getter is enough because it holds no state of its own.
     */
    @Internal
    static final BookDetailModelIdGetter __ID_GETTER = new BookDetailModelIdGetter();

    /**
     * Must stay above the Property fields. Static initializers run in source order, and each
     * Property takes __INSTANCE as its owner, so moving this line below them would hand every
     * Property a null owner.
     */
    public final static BookDetailModel_ __INSTANCE = new BookDetailModel_();

    /**
     * Arguments are owner, ordinal 0, property id 1, Java type long, field name, the true flag
     * that marks it as the id property, and database name "id".
     */
    public static final io.objectbox.Property<BookDetailModel> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The remaining properties use the shorter constructor without the id flag. Ordinals run from
     * 0 to 30, and each property id is its ordinal plus one; for example, bid has ordinal 1 and
     * property id 2.
     */
    public static final io.objectbox.Property<BookDetailModel> bid = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "bid");

    public static final io.objectbox.Property<BookDetailModel> title = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "title");

    public static final io.objectbox.Property<BookDetailModel> author = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "author");

    public static final io.objectbox.Property<BookDetailModel> description = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "description");

    public static final io.objectbox.Property<BookDetailModel> thumb = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "thumb");

    public static final io.objectbox.Property<BookDetailModel> updated = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "updated");

    public static final io.objectbox.Property<BookDetailModel> cid = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "cid");

    public static final io.objectbox.Property<BookDetailModel> catename = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "catename");

    public static final io.objectbox.Property<BookDetailModel> allfree = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "allfree");

    public static final io.objectbox.Property<BookDetailModel> chapterprice = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "chapterprice");

    public static final io.objectbox.Property<BookDetailModel> hascopyright = new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "hascopyright");

    public static final io.objectbox.Property<BookDetailModel> vipchapeterstart = new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "vipchapeterstart");

    public static final io.objectbox.Property<BookDetailModel> click = new io.objectbox.Property<>(__INSTANCE, 13, 14, String.class, "click");

    public static final io.objectbox.Property<BookDetailModel> wordcount = new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "wordcount");

    public static final io.objectbox.Property<BookDetailModel> press = new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "press");

    public static final io.objectbox.Property<BookDetailModel> contenttype = new io.objectbox.Property<>(__INSTANCE, 16, 17, String.class, "contenttype");

    public static final io.objectbox.Property<BookDetailModel> isserial = new io.objectbox.Property<>(__INSTANCE, 17, 18, String.class, "isserial");

    public static final io.objectbox.Property<BookDetailModel> lastchapter = new io.objectbox.Property<>(__INSTANCE, 18, 19, String.class, "lastchapter");

    public static final io.objectbox.Property<BookDetailModel> day = new io.objectbox.Property<>(__INSTANCE, 19, 20, String.class, "day");

    public static final io.objectbox.Property<BookDetailModel> week = new io.objectbox.Property<>(__INSTANCE, 20, 21, String.class, "week");

    public static final io.objectbox.Property<BookDetailModel> month = new io.objectbox.Property<>(__INSTANCE, 21, 22, String.class, "month");

    public static final io.objectbox.Property<BookDetailModel> shelf = new io.objectbox.Property<>(__INSTANCE, 22, 23, String.class, "shelf");

    public static final io.objectbox.Property<BookDetailModel> retentionrate = new io.objectbox.Property<>(__INSTANCE, 23, 24, String.class, "retentionrate");

    public static final io.objectbox.Property<BookDetailModel> toplist = new io.objectbox.Property<>(__INSTANCE, 24, 25, String.class, "toplist");

    public static final io.objectbox.Property<BookDetailModel> score = new io.objectbox.Property<>(__INSTANCE, 25, 26, String.class, "score");

    public static final io.objectbox.Property<BookDetailModel> scorenumber = new io.objectbox.Property<>(__INSTANCE, 26, 27, String.class, "scorenumber");

    public static final io.objectbox.Property<BookDetailModel> lastchaptertitle = new io.objectbox.Property<>(__INSTANCE, 27, 28, String.class, "lastchaptertitle");

    /**
     * Apart from id, viewuser is the only property typed long; every other field is a String.
     */
    public static final io.objectbox.Property<BookDetailModel> viewuser = new io.objectbox.Property<>(__INSTANCE, 28, 29, long.class, "viewuser");

    public static final io.objectbox.Property<BookDetailModel> toplist_code = new io.objectbox.Property<>(__INSTANCE, 29, 30, String.class, "toplist_code");

    public static final io.objectbox.Property<BookDetailModel> label = new io.objectbox.Property<>(__INSTANCE, 30, 31, String.class, "label");

    /**
     * Index i holds the property whose ordinal is i, for 31 entries. The array must be declared
     * after the Property fields, or it would capture nulls. A raw Property array is created
     * because Java forbids generic array creation, which is why the unchecked warning is
     * suppressed.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<BookDetailModel>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            bid,
            title,
            author,
            description,
            thumb,
            updated,
            cid,
            catename,
            allfree,
            chapterprice,
            hascopyright,
            vipchapeterstart,
            click,
            wordcount,
            press,
            contenttype,
            isserial,
            lastchapter,
            day,
            week,
            month,
            shelf,
            retentionrate,
            toplist,
            score,
            scorenumber,
            lastchaptertitle,
            viewuser,
            toplist_code,
            label
    };

    /**
     * Points at the same object as id, so getIdProperty and __ALL_PROPERTIES[0] agree.
     */
    public static final io.objectbox.Property<BookDetailModel> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<BookDetailModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the shared static array itself, so a caller that wrote into it would change what
     * every other caller sees.
     */
    @Override
    public io.objectbox.Property<BookDetailModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<BookDetailModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BookDetailModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BookDetailModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Pulls the long id off an entity so ObjectBox can tell whether an object is new or already
     * stored.
     */
    @Internal
    public static final class BookDetailModelIdGetter implements IdGetter<BookDetailModel> {
        @Override
        public long getId(BookDetailModel object) {
            return object.getId();
        }
    }
}
