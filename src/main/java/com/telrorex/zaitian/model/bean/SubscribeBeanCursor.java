package com.telrorex.zaitian.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "com.telrorex.zaitian.model.bean.SubscribeBean".
 *
 * @generated
 */
public final class SubscribeBeanCursor extends Cursor<SubscribeBean> {
  @Internal
  public static final class Factory implements CursorFactory<SubscribeBean> {
    @Override
    public Cursor<SubscribeBean> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      return new SubscribeBeanCursor(tx, cursor, boxStore);
    }
  }

  private static final SubscribeBean_.SubscribeBeanIdGetter ID_GETTER = SubscribeBean_.__ID_GETTER;

  private static final int __ID_pId = SubscribeBean_.pId.id;
  private static final int __ID_pTime = SubscribeBean_.pTime.id;
  private static final int __ID_oId = SubscribeBean_.oId.id;
  private static final int __ID_token = SubscribeBean_.token.id;
  private static final int __ID_acknowledged = SubscribeBean_.acknowledged.id;
  private static final int __ID_from = SubscribeBean_.from.id;

  public SubscribeBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, SubscribeBean_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(SubscribeBean entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database and ensures its ID property gets set to the new row's ID.
   *
   * @return The ID of the object within its database.
   */
  @Override
  public long put(SubscribeBean entity) {
    String pId = entity.getPId();
    int __id1 = pId != null ? __ID_pId : 0;
    String oId = entity.getOId();
    int __id4 = oId != null ? __ID_oId : 0;
    String token = entity.getToken();
    int __id5 = token != null ? __ID_token : 0;

    long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, pId, __id4, oId, __id5, token, 0, null, __ID_pTime, entity.getPTime(), __ID_from, entity.getFrom(), __ID_acknowledged, entity.getAcknowledged() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }
}
