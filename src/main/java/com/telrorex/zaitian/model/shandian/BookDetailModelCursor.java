/*
 * Writes BookDetailModel objects into ObjectBox. The Factory creates a cursor per transaction. put
 * reads every property and replaces each null string's property id with 0 so that string is
 * skipped. It then sends the values in a fixed series of native collect calls that opens with
 * PUT_FLAG_FIRST and closes with PUT_FLAG_COMPLETE. The id from the last call is written back into
 * the object.
 */
package com.telrorex.zaitian.model.shandian;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "com.telrorex.zaitian.model.shandian.BookDetailModel", written in the shape of the
 * other generated cursors: 29 strings go out four at a time, the last one with viewuser in the
 * completing call, which returns the row id.
 */
public final class BookDetailModelCursor extends Cursor<BookDetailModel> {
  /**
   * ObjectBox calls this to get a cursor bound to a transaction and its native cursor handle.
   */
  @Internal
  public static final class Factory implements CursorFactory<BookDetailModel> {
    @Override
    public Cursor<BookDetailModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new BookDetailModelCursor(tx, cursor, boxStore);
    }
  }

  /**
   * Reads the id field through BookDetailModel_, which both getId and the store use.
   */
  private static final BookDetailModel_.BookDetailModelIdGetter ID_GETTER = BookDetailModel_.__ID_GETTER;

  /**
   * Property ids are fixed at class load from BookDetailModel_. They must match the store's model,
   * or values land in the wrong properties.
   */
  private static final int __ID_bid = BookDetailModel_.bid.id;
  private static final int __ID_title = BookDetailModel_.title.id;
  private static final int __ID_author = BookDetailModel_.author.id;
  private static final int __ID_description = BookDetailModel_.description.id;
  private static final int __ID_thumb = BookDetailModel_.thumb.id;
  private static final int __ID_updated = BookDetailModel_.updated.id;
  private static final int __ID_cid = BookDetailModel_.cid.id;
  private static final int __ID_catename = BookDetailModel_.catename.id;
  private static final int __ID_allfree = BookDetailModel_.allfree.id;
  private static final int __ID_chapterprice = BookDetailModel_.chapterprice.id;
  private static final int __ID_hascopyright = BookDetailModel_.hascopyright.id;
  private static final int __ID_vipchapeterstart = BookDetailModel_.vipchapeterstart.id;
  private static final int __ID_click = BookDetailModel_.click.id;
  private static final int __ID_wordcount = BookDetailModel_.wordcount.id;
  private static final int __ID_press = BookDetailModel_.press.id;
  private static final int __ID_contenttype = BookDetailModel_.contenttype.id;
  private static final int __ID_isserial = BookDetailModel_.isserial.id;
  private static final int __ID_lastchapter = BookDetailModel_.lastchapter.id;
  private static final int __ID_day = BookDetailModel_.day.id;
  private static final int __ID_week = BookDetailModel_.week.id;
  private static final int __ID_month = BookDetailModel_.month.id;
  private static final int __ID_shelf = BookDetailModel_.shelf.id;
  private static final int __ID_retentionrate = BookDetailModel_.retentionrate.id;
  private static final int __ID_toplist = BookDetailModel_.toplist.id;
  private static final int __ID_score = BookDetailModel_.score.id;
  private static final int __ID_scorenumber = BookDetailModel_.scorenumber.id;
  private static final int __ID_lastchaptertitle = BookDetailModel_.lastchaptertitle.id;
  private static final int __ID_toplist_code = BookDetailModel_.toplist_code.id;
  private static final int __ID_label = BookDetailModel_.label.id;
  private static final int __ID_viewuser = BookDetailModel_.viewuser.id;

  public BookDetailModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
    // __INSTANCE supplies the entity's metadata to the base cursor.
    super(tx, cursor, BookDetailModel_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(BookDetailModel entity) {
    // Returns 0 for an object that was never stored.
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(BookDetailModel entity) {
    String bid = entity.getBid();
    // A 0 id tells collect400000 to skip the slot. For example, an object with bid "b1" and a null
    // title sends bid but no title, and the stored row has no title.
    int __id_bid = bid != null ? __ID_bid : 0;
    String title = entity.getTitle();
    int __id_title = title != null ? __ID_title : 0;
    String author = entity.getAuthor();
    int __id_author = author != null ? __ID_author : 0;
    String description = entity.getDescription();
    int __id_description = description != null ? __ID_description : 0;
    String thumb = entity.getThumb();
    int __id_thumb = thumb != null ? __ID_thumb : 0;
    String updated = entity.getUpdated();
    int __id_updated = updated != null ? __ID_updated : 0;
    String cid = entity.getCid();
    int __id_cid = cid != null ? __ID_cid : 0;
    String catename = entity.getCatename();
    int __id_catename = catename != null ? __ID_catename : 0;
    String allfree = entity.getAllfree();
    int __id_allfree = allfree != null ? __ID_allfree : 0;
    String chapterprice = entity.getChapterprice();
    int __id_chapterprice = chapterprice != null ? __ID_chapterprice : 0;
    String hascopyright = entity.getHascopyright();
    int __id_hascopyright = hascopyright != null ? __ID_hascopyright : 0;
    String vipchapeterstart = entity.getVipchapeterstart();
    int __id_vipchapeterstart = vipchapeterstart != null ? __ID_vipchapeterstart : 0;
    String click = entity.getClick();
    int __id_click = click != null ? __ID_click : 0;
    String wordcount = entity.getWordcount();
    int __id_wordcount = wordcount != null ? __ID_wordcount : 0;
    String press = entity.getPress();
    int __id_press = press != null ? __ID_press : 0;
    String contenttype = entity.getContenttype();
    int __id_contenttype = contenttype != null ? __ID_contenttype : 0;
    String isserial = entity.getIsserial();
    int __id_isserial = isserial != null ? __ID_isserial : 0;
    String lastchapter = entity.getLastchapter();
    int __id_lastchapter = lastchapter != null ? __ID_lastchapter : 0;
    String day = entity.getDay();
    int __id_day = day != null ? __ID_day : 0;
    String week = entity.getWeek();
    int __id_week = week != null ? __ID_week : 0;
    String month = entity.getMonth();
    int __id_month = month != null ? __ID_month : 0;
    String shelf = entity.getShelf();
    int __id_shelf = shelf != null ? __ID_shelf : 0;
    String retentionrate = entity.getRetentionrate();
    int __id_retentionrate = retentionrate != null ? __ID_retentionrate : 0;
    String toplist = entity.getToplist();
    int __id_toplist = toplist != null ? __ID_toplist : 0;
    String score = entity.getScore();
    int __id_score = score != null ? __ID_score : 0;
    String scorenumber = entity.getScorenumber();
    int __id_scorenumber = scorenumber != null ? __ID_scorenumber : 0;
    String lastchaptertitle = entity.getLastchaptertitle();
    int __id_lastchaptertitle = lastchaptertitle != null ? __ID_lastchaptertitle : 0;
    String toplist_code = entity.getToplist_code();
    int __id_toplist_code = toplist_code != null ? __ID_toplist_code : 0;
    String label = entity.getLabel();
    int __id_label = label != null ? __ID_label : 0;

    // Each collect400000 call carries up to four id and string pairs. PUT_FLAG_FIRST opens the
    // put, and the middle calls use flag 0 to add to it.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id_bid, bid, __id_title, title, __id_author, author, __id_description, description);
    // The order of the calls does not decide the stored layout; the property ids do.
    collect400000(cursor, 0, 0, __id_thumb, thumb, __id_updated, updated, __id_cid, cid, __id_catename, catename);
    collect400000(cursor, 0, 0, __id_allfree, allfree, __id_chapterprice, chapterprice, __id_hascopyright, hascopyright, __id_vipchapeterstart, vipchapeterstart);
    collect400000(cursor, 0, 0, __id_click, click, __id_wordcount, wordcount, __id_press, press, __id_contenttype, contenttype);
    collect400000(cursor, 0, 0, __id_isserial, isserial, __id_lastchapter, lastchapter, __id_day, day, __id_week, week);
    collect400000(cursor, 0, 0, __id_month, month, __id_shelf, shelf, __id_retentionrate, retentionrate, __id_toplist, toplist);
    // This call ends with toplist_code. The last remaining string, label, goes into the completing
    // call.
    collect400000(cursor, 0, 0, __id_score, score, __id_scorenumber, scorenumber, __id_lastchaptertitle, lastchaptertitle, __id_toplist_code, toplist_code);
    // In collect313311, the slots hold three strings, one byte array, three longs, three ints, one
    // float and one double; a 0 id leaves a slot empty. Only label and viewuser are used. viewuser
    // is passed with its constant id and never checked, because a long cannot be null.
    // entity.getId() of 0 inserts a new row; any other value overwrites that row.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id_label, label, 0, null, 0, null, 0, null,
        __ID_viewuser, entity.getViewuser(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // Writing the id back means a second put of the same object updates its row instead of
    // inserting a duplicate.
    entity.setId(__assignedId);
    return __assignedId;
  }
}
