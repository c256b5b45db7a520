/*
 * Saves AdClick objects through the ObjectBox native cursor. put reads each field and pairs each
 * nullable value with its property id, or with 0 when the value is null so that slot is skipped.
 * It then sends the values in three collect calls that must run in order: first, middle, complete.
 * The last call returns the id the store assigned, and put writes that id back into the entity.
 * The nested Factory lets the store create this cursor for a transaction.
 */
package com.common.adlibrary.local.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * ObjectBox cursor for {@link AdClick} entity. Implements creating an ID for a new entity object and various "put" operations.
 */
public final class AdClickCursor extends Cursor<AdClick> {
    /**
     * Cached once so that getId does not look up AdClick_ on every call.
     */
    private final static AdClick_.AdClickIdGetter ID_GETTER = AdClick_.__ID_GETTER;

    /**
     * These property ids are read once from AdClick_ and match the ids in the model that
     * MyObjectBox builds; for example, adid is 2 in both.
     */
    private final static int __ID_adid = AdClick_.adid.id;
    private final static int __ID_position = AdClick_.position.id;
    private final static int __ID_adnetwork = AdClick_.adnetwork.id;
    private final static int __ID_adtype = AdClick_.adtype.id;
    private final static int __ID_time = AdClick_.time.id;
    private final static int __ID_redundancyone = AdClick_.redundancyone.id;
    private final static int __ID_redundancytwo = AdClick_.redundancytwo.id;
    private final static int __ID_redundancythree = AdClick_.redundancythree.id;
    private final static int __ID_redundancyfour = AdClick_.redundancyfour.id;
    private final static int __ID_redundancyfive = AdClick_.redundancyfive.id;

    public AdClickCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AdClick_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AdClick entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     * 
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(AdClick entity) {
        String adid = entity.getAdid();
        // Passing 0 instead of the property id tells the collect call to ignore the paired value,
        // so a null string is never written.
        int __id2 = adid != null ? __ID_adid : 0;
        String position = entity.getPosition();
        int __id3 = position != null ? __ID_position : 0;
        String adnetwork = entity.getAdnetwork();
        int __id4 = adnetwork != null ? __ID_adnetwork : 0;
        String adtype = entity.getAdtype();
        int __id5 = adtype != null ? __ID_adtype : 0;
        Date time = entity.getTime();
        int __id6 = time != null ? __ID_time : 0;
        String redundancyone = entity.getRedundancyone();
        int __id7 = redundancyone != null ? __ID_redundancyone : 0;
        String redundancytwo = entity.getRedundancytwo();
        int __id8 = redundancytwo != null ? __ID_redundancytwo : 0;
        String redundancythree = entity.getRedundancythree();
        int __id9 = redundancythree != null ? __ID_redundancythree : 0;
        String redundancyfour = entity.getRedundancyfour();
        int __id10 = redundancyfour != null ? __ID_redundancyfour : 0;
        String redundancyfive = entity.getRedundancyfive();
        int __id11 = redundancyfive != null ? __ID_redundancyfive : 0;

        // The first batch carries four strings and is marked PUT_FLAG_FIRST. Its id argument is 0
        // because the real id is sent only in the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, adid, __id3, position, __id4, adnetwork, __id5, adtype);
        // The second batch has no flag, so the put stays open for the remaining values.
        collect400000(cursor, 0, 0,
                __id7, redundancyone, __id8, redundancytwo, __id9, redundancythree, __id10, redundancyfour);
        // The final call takes the ninth string and the time as epoch milliseconds from
        // Date.getTime, plus the entity's current id (0 for a new object). PUT_FLAG_COMPLETE ends
        // the put. Nine strings need batches of 4, 4 and 1, and unused slots are filled with id 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id11, redundancyfive, 0, null, 0, null, 0, null,
                __id6, __id6 != 0 ? time.getTime() : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back makes a later put of the same object update its row instead of
        // adding a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<AdClick> {
        @Override
        public Cursor<AdClick> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AdClickCursor(tx, cursor, boxStore);
        }
    }
}
