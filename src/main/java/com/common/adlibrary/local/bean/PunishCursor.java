/*
 * Saves Punish objects through the ObjectBox native cursor. put pairs each string with its
 * property id, or with 0 when it is null so the slot is skipped, and always sends the three int
 * fields with their ids. The values go to the native cursor in two calls, first and complete. put
 * stores the id returned by the final call back into the entity, and the nested Factory creates
 * this cursor for the store.
 */
package com.common.adlibrary.local.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link Punish} entity. Implements creating an ID for a new entity object and various "put" operations.
 */
public final class PunishCursor extends Cursor<Punish> {
    private final static Punish_.PunishIdGetter ID_GETTER = Punish_.__ID_GETTER;

    /**
     * These property ids are read once from Punish_ when the class loads.
     */
    private final static int __ID_punish_time = Punish_.punish_time.id;
    private final static int __ID_keep_time = Punish_.keep_time.id;
    private final static int __ID_resume_time = Punish_.resume_time.id;
    private final static int __ID_punish_type = Punish_.punish_type.id;
    private final static int __ID_redundancyone = Punish_.redundancyone.id;
    private final static int __ID_redundancytwo = Punish_.redundancytwo.id;
    private final static int __ID_redundancythree = Punish_.redundancythree.id;
    private final static int __ID_redundancyfour = Punish_.redundancyfour.id;
    private final static int __ID_redundancyfive = Punish_.redundancyfive.id;

    public PunishCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Punish_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Punish entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     * 
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(Punish entity) {
        String punish_type = entity.getPunish_type();
        // A null string gets id 0, which tells the collect call to skip the value.
        int __id5 = punish_type != null ? __ID_punish_type : 0;
        String redundancyone = entity.getRedundancyone();
        int __id6 = redundancyone != null ? __ID_redundancyone : 0;
        String redundancytwo = entity.getRedundancytwo();
        int __id7 = redundancytwo != null ? __ID_redundancytwo : 0;
        String redundancythree = entity.getRedundancythree();
        int __id8 = redundancythree != null ? __ID_redundancythree : 0;
        String redundancyfour = entity.getRedundancyfour();
        int __id9 = redundancyfour != null ? __ID_redundancyfour : 0;
        String redundancyfive = entity.getRedundancyfive();
        int __id10 = redundancyfive != null ? __ID_redundancyfive : 0;

        // The first batch holds four of the six strings and is marked PUT_FLAG_FIRST; its id
        // argument is 0 because the real id is sent in the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id5, punish_type, __id6, redundancyone, __id7, redundancytwo, __id8, redundancythree);

        // The final call sends the last two strings, the three int times with their ids and the
        // entity's current id (0 for a new object); PUT_FLAG_COMPLETE ends the put. The int times
        // can never be null, so their ids are never replaced by 0, and unused slots carry id 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id9, redundancyfour, __id10, redundancyfive, 0, null, 0, null,
                __ID_punish_time, entity.getPunish_time(), __ID_keep_time, entity.getKeep_time(), __ID_resume_time, entity.getResume_time(),
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The written-back id makes the next put of the same object update its row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<Punish> {
        @Override
        public Cursor<Punish> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PunishCursor(tx, cursor, boxStore);
        }
    }
}
