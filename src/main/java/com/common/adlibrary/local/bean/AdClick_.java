/*
 * Describes the AdClick entity to ObjectBox and to queries. Each static Property links a field to
 * its ordinal, its property id, its Java type and its name. AdDbManager builds its query
 * conditions from these properties, AdClickCursor reads their ids when saving, and MyObjectBox
 * registers __INSTANCE with the store builder. The interface methods return the static constants,
 * so the library can look up the name, class, cursor factory and id handling through one object.
 */
package com.common.adlibrary.local.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "AdClick". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AdClick_ implements EntityInfo<AdClick> {
    /**
     * Must equal the entity name that MyObjectBox passes to modelBuilder.entity, "AdClick".
     */
    public static final String __DB_NAME = "AdClick";

    /**
     * Matches the first number in entityBuilder.id(1, ...) in MyObjectBox.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "AdClick";

    public static final Class<AdClick> __ENTITY_CLASS = AdClick.class;

    public static final CursorFactory<AdClick> __CURSOR_FACTORY = new AdClickCursor.Factory();

    @Internal
    static final AdClickIdGetter __ID_GETTER = new AdClickIdGetter();

    /**
     * Declared before the Property fields because static fields initialize in order, and each
     * Property receives __INSTANCE; declared after them, it would still be null.
     */
    public final static AdClick_ __INSTANCE = new AdClick_();

    /**
     * The arguments are ordinal 0, property id 1, the type and the name. The true flag, together
     * with __ID_PROPERTY, marks this property as the id.
     */
    public final static Property<AdClick> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<AdClick> adid = new Property<>(__INSTANCE, 1, 2, String.class, "adid");

    public final static Property<AdClick> position = new Property<>(__INSTANCE, 2, 3, String.class, "position");

    public final static Property<AdClick> adnetwork = new Property<>(__INSTANCE, 3, 4, String.class, "adnetwork");

    public final static Property<AdClick> adtype = new Property<>(__INSTANCE, 4, 5, String.class, "adtype");

    /**
     * Typed as Date, which is what allows the less(date) condition that the 15-day purge uses.
     */
    public final static Property<AdClick> time = new Property<>(__INSTANCE, 5, 6, Date.class, "time");

    public final static Property<AdClick> redundancyone = new Property<>(__INSTANCE, 6, 7, String.class, "redundancyone");

    public final static Property<AdClick> redundancytwo = new Property<>(__INSTANCE, 7, 8, String.class, "redundancytwo");

    public final static Property<AdClick> redundancythree = new Property<>(__INSTANCE, 8, 9, String.class, "redundancythree");

    public final static Property<AdClick> redundancyfour = new Property<>(__INSTANCE, 9, 10, String.class, "redundancyfour");

    public final static Property<AdClick> redundancyfive = new Property<>(__INSTANCE, 10, 11, String.class, "redundancyfive");

    /**
     * Listed in ordinal order, 0 to 10, the same order as the first number of each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<AdClick>[] __ALL_PROPERTIES = new Property[] {
        id,
        adid,
        position,
        adnetwork,
        adtype,
        time,
        redundancyone,
        redundancytwo,
        redundancythree,
        redundancyfour,
        redundancyfive
    };

    public final static Property<AdClick> __ID_PROPERTY = id;

    @Override
    public String getEntityName() { return __ENTITY_NAME; }

    @Override
    public Class<AdClick> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public String getDbName() { return __DB_NAME; }

    @Override
    public int getEntityId() { return __ENTITY_ID; }

    @Override
    public CursorFactory<AdClick> getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public Property<AdClick> getIdProperty() { return __ID_PROPERTY; }

    @Override
    public Property<AdClick>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public IdGetter<AdClick> getIdGetter() { return __ID_GETTER; }

    /**
     * Reads the id straight from the entity; AdClickCursor uses it through ID_GETTER.
     */
    @Internal
    public final static class AdClickIdGetter implements IdGetter<AdClick> {
        @Override
        public long getId(AdClick object) {
            return object.getId();
        }
    }
}
