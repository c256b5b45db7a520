/*
 * ObjectBox metadata for the Punish entity: its names, entity id, cursor factory, id getter and
 * one Property per stored field. AdDbManager builds its queries from these properties, for example
 * ordering by Punish_.resume_time. Each Property takes its position in __ALL_PROPERTIES and then
 * the model's property id, so these two numbers and the array order must stay in step with the
 * model.
 */
package com.common.adlibrary.local.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Punish", in the shape of AdClick_. Entity id 2 and the property ids 1 to 10
 * are those of the model in MyObjectBox.
 */
public final class Punish_ implements EntityInfo<Punish> {

    public static final String __DB_NAME = "Punish";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "Punish";

    public static final Class<Punish> __ENTITY_CLASS = Punish.class;

    /**
     * Creates the PunishCursor that ObjectBox uses to read and write Punish objects.
     */
    public static final CursorFactory<Punish> __CURSOR_FACTORY = new PunishCursor.Factory();

    /**
     * Shared by getIdGetter.
     */
    @Internal
    static final PunishIdGetter __ID_GETTER = new PunishIdGetter();

    public final static Punish_ __INSTANCE = new Punish_();

    /**
     * The true flag marks this as the id property; position 0, property id 1.
     */
    public final static Property<Punish> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<Punish> punish_time = new Property<>(__INSTANCE, 1, 2, int.class, "punish_time");
    public final static Property<Punish> keep_time = new Property<>(__INSTANCE, 2, 3, int.class, "keep_time");
    /**
     * Stored as int seconds, which is what AdDbManager writes and sorts on.
     */
    public final static Property<Punish> resume_time = new Property<>(__INSTANCE, 3, 4, int.class, "resume_time");
    public final static Property<Punish> punish_type = new Property<>(__INSTANCE, 4, 5, String.class, "punish_type");
    public final static Property<Punish> redundancyone = new Property<>(__INSTANCE, 5, 6, String.class, "redundancyone");
    public final static Property<Punish> redundancytwo = new Property<>(__INSTANCE, 6, 7, String.class, "redundancytwo");
    public final static Property<Punish> redundancythree = new Property<>(__INSTANCE, 7, 8, String.class, "redundancythree");
    public final static Property<Punish> redundancyfour = new Property<>(__INSTANCE, 8, 9, String.class, "redundancyfour");
    public final static Property<Punish> redundancyfive = new Property<>(__INSTANCE, 9, 10, String.class, "redundancyfive");

    /**
     * The order must match the positions 0 to 9 passed to the properties above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Punish>[] __ALL_PROPERTIES = new Property[] {
        id,
        punish_time,
        keep_time,
        resume_time,
        punish_type,
        redundancyone,
        redundancytwo,
        redundancythree,
        redundancyfour,
        redundancyfive
    };

    /**
     * The same object as id, handed out by getIdProperty.
     */
    public final static Property<Punish> __ID_PROPERTY = id;

    @Override
    public String getEntityName() { return __ENTITY_NAME; }

    @Override
    public Class<Punish> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public String getDbName() { return __DB_NAME; }

    @Override
    public int getEntityId() { return __ENTITY_ID; }

    @Override
    public CursorFactory<Punish> getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public Property<Punish> getIdProperty() { return __ID_PROPERTY; }

    @Override
    public Property<Punish>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public IdGetter<Punish> getIdGetter() { return __ID_GETTER; }

    @Internal
    public final static class PunishIdGetter implements IdGetter<Punish> {
        /**
         * ObjectBox reads the id through this; an id of 0 marks an object not yet stored.
         */
        @Override
        public long getId(Punish object) {
            return object.getId();
        }
    }
}
