/*
 * Describes ChapterData to ObjectBox: its name, entity id, class, seven property descriptors, id
 * getter and cursor factory, each returned by the EntityInfo getters below. Queries use the public
 * Property constants, and ChapterDataCursor reads their ids when it writes records.
 */
package com.telrorex.zaitian.ui.reader.model.chapter;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ChapterData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ChapterData_ implements EntityInfo<ChapterData> {
    
    public static final String __DB_NAME = "ChapterData";
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "ChapterData";
    public static final Class<ChapterData> __ENTITY_CLASS = ChapterData.class;
    /**
     * getCursorFactory returns this shared factory, which builds a ChapterDataCursor for each
     * transaction and native cursor handle.
     */
    public static final CursorFactory<ChapterData> __CURSOR_FACTORY = new ChapterDataCursor.Factory();
    @Internal
    static final ChapterDataIdGetter __ID_GETTER = new ChapterDataIdGetter();
    /**
     * Static fields are initialized in text order, so __INSTANCE must come before the Property
     * fields below, which receive it as their entity. If it were moved after them, they would
     * receive null.
     */
    public final static ChapterData_ __INSTANCE = new ChapterData_();
    
    /**
     * After the entity come the ordinal, the property id that ChapterDataCursor reads, the Java
     * type and the name. Only id is flagged as the id property and given a database name.
     */
    public final static io.objectbox.Property<ChapterData> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static io.objectbox.Property<ChapterData> chapterId = new io.objectbox.Property<>(__INSTANCE, 1, 8, int.class, "chapterId");
    public final static io.objectbox.Property<ChapterData> title = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "title");
    public final static io.objectbox.Property<ChapterData> time = new io.objectbox.Property<>(__INSTANCE, 3, 4, int.class, "time");
    public final static io.objectbox.Property<ChapterData> isvip = new io.objectbox.Property<>(__INSTANCE, 4, 5, boolean.class, "isvip");
    public final static io.objectbox.Property<ChapterData> bookId = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "bookId");
    public final static io.objectbox.Property<ChapterData> taskName = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "taskName");
    
    /**
     * Each Property's ordinal, 0 through 6, matches its position in this array.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ChapterData>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            chapterId,
            title,
            time,
            isvip,
            bookId,
            taskName
    };
    
    public final static io.objectbox.Property<ChapterData> __ID_PROPERTY = id;
    
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    
    @Override
    public Class<ChapterData> getEntityClass() {
        return __ENTITY_CLASS;
    }
    
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    
    @Override
    public io.objectbox.Property<ChapterData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    
    @Override
    public io.objectbox.Property<ChapterData> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<ChapterData> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<ChapterData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    /**
     * Used by ChapterDataCursor.getId to read the key straight from the entity's getter, with no
     * reflection.
     */
    @Internal
    public static final class ChapterDataIdGetter implements IdGetter<ChapterData> {
        @Override
        public long getId(ChapterData object) {
            return object.getId();
        }
    }
    
    
}
