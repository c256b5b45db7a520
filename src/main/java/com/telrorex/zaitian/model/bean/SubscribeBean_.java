/*
 * Describes the SubscribeBean entity to ObjectBox through one shared instance, which returns the
 * entity and database names, the entity id, seven Property descriptors, the id property, an id
 * getter and a cursor factory. The static Property fields also act as handles for building
 * queries.
 */
package com.telrorex.zaitian.model.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SubscribeBean_ implements EntityInfo<SubscribeBean> {

    public static final Class<SubscribeBean> __ENTITY_CLASS = SubscribeBean.class;
    public static final String __DB_NAME = "SubscribeBean";
    public static final int __ENTITY_ID = 17;
    public static final String __ENTITY_NAME = "SubscribeBean";
    public static final CursorFactory<SubscribeBean> __CURSOR_FACTORY = new SubscribeBeanCursor.Factory();
    @Internal
    static final SubscribeBeanIdGetter __ID_GETTER = new SubscribeBeanIdGetter();
    /**
     * This must be declared before the Property fields, because static fields initialize in
     * textual order and each Property below receives this instance, which would otherwise still be
     * null.
     */
    public static final SubscribeBean_ __INSTANCE = new SubscribeBean_();

    /**
     * Each Property takes the entity info, its index in __ALL_PROPERTIES, its model property id,
     * its Java type and its name, so for pId these are index 0 and id 1.
     */
    public static final Property<SubscribeBean> pId = new Property<>(__INSTANCE, 0, 1, String.class, "pId");

    public static final Property<SubscribeBean> pTime = new Property<>(__INSTANCE, 1, 2, long.class, "pTime");

    public static final Property<SubscribeBean> oId = new Property<>(__INSTANCE, 2, 3, String.class, "oId");

    public static final Property<SubscribeBean> token = new Property<>(__INSTANCE, 3, 4, String.class, "token");

    /**
     * Here the index and id differ: acknowledged sits at index 4 of __ALL_PROPERTIES but carries
     * property id 7, so the two numbers are not interchangeable.
     */
    public static final Property<SubscribeBean> acknowledged = new Property<>(__INSTANCE, 4, 7, boolean.class, "acknowledged");

    public static final Property<SubscribeBean> from = new Property<>(__INSTANCE, 5, 5, int.class, "from");

    /**
     * The trailing true marks this long field as the id property, which is also exposed as
     * __ID_PROPERTY.
     */
    public static final Property<SubscribeBean> id = new Property<>(__INSTANCE, 6, 6, long.class, "id", true, "id");

    @SuppressWarnings("unchecked")
    public static final Property<SubscribeBean>[] __ALL_PROPERTIES = new Property[]{
            pId,
            pTime,
            oId,
            token,
            acknowledged,
            from,
            id
    };
    public static final Property<SubscribeBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<SubscribeBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<SubscribeBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SubscribeBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SubscribeBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SubscribeBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    public static final class SubscribeBeanIdGetter implements IdGetter<SubscribeBean> {
        @Override
        public long getId(SubscribeBean object) {
            return object.getId();
        }
    }

}
