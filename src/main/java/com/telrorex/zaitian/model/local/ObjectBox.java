/*
 * Stores the reader's local data: book details, reading records, collected books, chapter lists,
 * subscriptions and search words in one ObjectBox store, and the bookshelf as a JSON list under
 * the preference key bookshelfArr. Callers share the instance from inst(). Each Box is fetched on
 * first use into a public field, so init must build the store first; only getBookRecord builds it
 * itself. Most savers upsert: they find the stored row by a string key, copy its id onto the
 * incoming object and put it, so that row is overwritten. Chapter text, crash logs and backup
 * copies go to plain files.
 */
package com.telrorex.zaitian.model.local;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.telrorex.zaitian.App;
import com.telrorex.zaitian.guide.util.LogUtil;
import com.telrorex.zaitian.model.MyObjectBox;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.bean.BookRecordBean_;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.bean.CollBookBean_;
import com.telrorex.zaitian.model.bean.HistorySearchWord;
import com.telrorex.zaitian.model.bean.HistorySearchWord_;
import com.telrorex.zaitian.model.bean.SubscribeBean;
import com.telrorex.zaitian.model.bean.SubscribeBean_;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.model.shandian.BookDetailModel_;
import com.telrorex.zaitian.ui.reader.model.book.BookBean;
import com.telrorex.zaitian.ui.reader.model.chapter.ChapterData;
import com.telrorex.zaitian.ui.reader.model.chapter.ChapterData_;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;
import com.telrorex.zaitian.utils.Constant;
import com.telrorex.zaitian.utils.FileUtil;
import com.telrorex.zaitian.utils.IoUtils;
import com.telrorex.zaitian.utils.FTLogUtils;
import com.telrorex.zaitian.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;
import io.reactivex.rxjava3.core.Single;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Holds only the store and the lazily fetched boxes; callers share one instance through inst(), so
 * every caller sees the same fields.
 */
public class ObjectBox {
    /**
     * Stays null until init runs, and get() returns it as is, so boxFor fails in any method
     * reached before init unless that method builds the store itself.
     */
    public BoxStore boxStore;

    /**
     * Builds the store from the application context rather than the passed one, so the store does
     * not keep an Activity or Service alive.
     */
    public void init(Context cxt) {
        boxStore = MyObjectBox.builder()
                .androidContext(cxt.getApplicationContext())
                .name("fei_long_db")
                .build();
    }

    public BoxStore get() {
        return boxStore;
    }

    /**
     * **************************objects start******************************************************
     */
    public Box<BookDetailModel> mBookDetailBox;

    /**
     * Upserts one detail by its bid in a background transaction. A stored row with the same bid,
     * compared case-insensitively, lends its id, so put overwrites it instead of inserting a
     * second row. A null detail is ignored before any transaction starts. The callback only logs
     * the result and the error, so failures never reach the caller.
     */
    public void saveBookDetail(final BookDetailModel bookDetail) {
        if (bookDetail == null) {
            return;
        }
        get().runInTxAsync(() -> {
            // The box is fetched inside the transaction on first use; later calls reuse the field.
            if (mBookDetailBox == null) {
                mBookDetailBox = get().boxFor(BookDetailModel.class);
            }
            // getBookDetail swallows lookup errors and returns null, so a failed lookup falls
            // through to inserting a new row.
            BookDetailModel bookDetailModel = getBookDetail(bookDetail.getBid());
            if (bookDetailModel != null) {
                bookDetail.setId(bookDetailModel.getId());
            }
            mBookDetailBox.put(bookDetail);

        }, (data, error) -> {
            FTLogUtils.d(data + "\n" + error);
        });
    }

    /**
     * Batch form of saveBookDetail: every item first gets the id of its stored row, then one put
     * writes the whole list in the same transaction. The callback ignores both result and error.
     */
    public void saveBookDetails(final List<BookDetailModel> bookDetails) {
        get().runInTxAsync(() -> {
            if (mBookDetailBox == null) {
                mBookDetailBox = get().boxFor(BookDetailModel.class);
            }


            for (BookDetailModel bookDetail : bookDetails) {
                BookDetailModel bookDetailModel = getBookDetail(bookDetail.getBid());
                if (bookDetailModel != null) {
                    bookDetail.setId(bookDetailModel.getId());
                }
            }
            // Items with no stored match keep the id they came with.
            mBookDetailBox.put(bookDetails);

        }, (data, error) -> {
        });
    }

    /**
     * Returns the single row whose bid matches case-insensitively, so bid AB12 finds a row stored
     * as ab12, or null when none matches. findUnique throws when more than one row matches; the
     * exception is caught here, so duplicates also yield null.
     */
    public BookDetailModel getBookDetail(String bid) {
        if (mBookDetailBox == null) {
            mBookDetailBox = get().boxFor(BookDetailModel.class);
        }
        QueryBuilder<BookDetailModel> bookDetailModelQuery = mBookDetailBox.query();
        BookDetailModel bookDetailModel = null;
        try {
            bookDetailModel = bookDetailModelQuery.equal(BookDetailModel_.bid, bid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
        } catch (Exception ignore) {

        }
        return bookDetailModel;
    }
    /**
     * **************************objects end******************************************************
     */

    /**
     * **************************Record start******************************************************
     */
    public Box<BookRecordBean> mBookRecordBeanBox;

    /**
     * Upserts a reading record by bookId on the caller's thread, unlike the transaction-based
     * savers around it. It first reads the progress string as a number: 0.62 sets the preference
     * is_enter_book_shop to false, while 0.5 leaves it unchanged, because the test is strictly
     * greater than 0.5.
     */
    public void saveBookRecord(final BookRecordBean record) {
        if (null == record) return;
            if (mBookRecordBeanBox == null) {
                mBookRecordBeanBox = get().boxFor(BookRecordBean.class);
            }
            String s = record.getProgress();
            if (!TextUtils.isEmpty(s)) {
                // Double.parseDouble throws NumberFormatException for a non-numeric string, and
                // nothing here catches it, so such a record is not saved.
                double progress = Double.parseDouble(s);
                if (progress > 0.5) {
                    SPUtil.inst().putBoolean("is_enter_book_shop", false);
                }
            }

            // getBookRecord builds the store if needed and returns null on any error, so a failed
            // lookup ends in an insert.
            BookRecordBean record1 = getBookRecord(record.getBookId());
            if (null != record1) {
                record.setId(record1.getId());
            }
            mBookRecordBeanBox.put(record);
    }

    /**
     * Same id copying as saveBookRecord, but for a list and without the progress check; all items
     * go into one put call.
     */
    public void saveBookRecords(final List<BookRecordBean> records) {

        if (mBookRecordBeanBox == null) {
            mBookRecordBeanBox = get().boxFor(BookRecordBean.class);
        }
        for (BookRecordBean record : records) {
            BookRecordBean record1 = getBookRecord(record.getBookId());
            if (null != record1) {
                record.setId(record1.getId());
            }
        }
        mBookRecordBeanBox.put(records);

    }

    /**
     * Builds the store itself when get() is null, using the App instance as the context. Every
     * exception becomes a null result, including the one findUnique raises when two records share
     * a bookId.
     */
    public BookRecordBean getBookRecord(String bookId) {
        BookRecordBean bookRecordBean;
        try {
            if (get() == null) {
                init(App.getInstance());
            }
            if (mBookRecordBeanBox == null) {
                mBookRecordBeanBox = get().boxFor(BookRecordBean.class);
            }
            QueryBuilder<BookRecordBean> query = mBookRecordBeanBox.query();
            bookRecordBean = query.equal(BookRecordBean_.bookId, bookId, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
        } catch (Exception e) {
            bookRecordBean = null;
        }
        return bookRecordBean;
    }

    /**
     * With a null bookId no condition is added, so the query returns every stored record.
     * Otherwise it returns all rows whose bookId matches case-insensitively. Errors give null
     * rather than an empty list.
     */
    public List<BookRecordBean> getBookRecords(String bookId) {
        if (mBookRecordBeanBox == null) {
            mBookRecordBeanBox = get().boxFor(BookRecordBean.class);
        }
        List<BookRecordBean> bookRecordBean;
        try {
            QueryBuilder<BookRecordBean> query = mBookRecordBeanBox.query();
            if (bookId != null) query.equal(BookRecordBean_.bookId, bookId, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            bookRecordBean = query.build().find();
        } catch (Exception e) {
            bookRecordBean = null;
        }
        return bookRecordBean;
    }


    /**
     * **************************Record end******************************************************
     */
    /**
     * **************************CollBookBean start******************************************************
     */
    public Box<CollBookBean> mCollBookBeanBox;

    /**
     * Upserts a collected book by its _id in a background transaction. Each stored row with the
     * same _id, matched case-insensitively, overwrites the id in turn, so the bean takes the id of
     * the last row found: with rows 3 and 7 it is written over row 7, and row 3 stays as it is.
     */
    public void saveCollBook(final CollBookBean bookBean) {
        get().runInTxAsync(() -> {
            if (mCollBookBeanBox == null) {
                mCollBookBeanBox = get().boxFor(CollBookBean.class);
            }
            // This null check runs inside the transaction, so a null bean still opens and closes
            // an empty transaction.
            if (null == bookBean) {
                return;
            }
            List<CollBookBean> collBooks = getCollBooks(bookBean.get_id());
            for (CollBookBean collBook : collBooks) {
                bookBean.setId(collBook.getId());
            }
            mCollBookBeanBox.put(bookBean);

        }, (data, error) -> {
        });
    }

    /**
     * Gives each bean the id of its last stored match, then writes the whole list with one put in
     * the same transaction.
     */
    public void saveCollBooks(final List<CollBookBean> bookBeans) {
        get().runInTxAsync(() -> {
            if (mCollBookBeanBox == null) {
                mCollBookBeanBox = get().boxFor(CollBookBean.class);
            }
            for (CollBookBean collBookBean : bookBeans) {
                List<CollBookBean> collBooks = getCollBooks(collBookBean.get_id());
                for (CollBookBean collBook : collBooks) {
                    collBookBean.setId(collBook.getId());
                }

            }
            mCollBookBeanBox.put(bookBeans);

        }, (data, error) -> {
        });
    }

    /**
     * Returns every row whose _id matches case-insensitively; find gives an empty list, not null,
     * when nothing matches.
     */
    public final List<CollBookBean> getCollBooks(String bookId) {

        if (mCollBookBeanBox == null) {
            mCollBookBeanBox = get().boxFor(CollBookBean.class);
        }
        QueryBuilder<CollBookBean> collBookBeanQueryBuilder = mCollBookBeanBox.query();
        collBookBeanQueryBuilder.equal(CollBookBean_._id, bookId, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return collBookBeanQueryBuilder.build().find();
    }

    /**
     * Unlike getBookDetail, findUnique is not wrapped here, so duplicate _id rows make it throw to
     * the caller. No match returns null.
     */
    public CollBookBean getCollBook(String bookId) {
        if (mCollBookBeanBox == null) {
            mCollBookBeanBox = get().boxFor(CollBookBean.class);
        }

        QueryBuilder<CollBookBean> collBookBeanQueryBuilder = mCollBookBeanBox.query();
        collBookBeanQueryBuilder.equal(CollBookBean_._id, bookId, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return collBookBeanQueryBuilder.build().findUnique();
    }

    /**
     * **************************CollBookBean end******************************************************
     */

    /**
     * **************************ChapterData start******************************************************
     */
    public Box<ChapterData> mChapterBox;

    /**
     * Writes a chapter list in a background transaction. Each incoming chapter first takes the id
     * of the stored chapter with the same chapterId and bookId, so put overwrites that row. The
     * callback runs onSuccessRunnable without looking at error, so it also runs after a failed
     * save or an empty list.
     */
    public void saveChapterList(final List<ChapterData> chapterList, final Runnable onSuccessRunnable) {
        LogUtil.d("存储目录异步 saveShanDianChaptersWithAsync:");
        get().runInTxAsync(() -> {
            if (chapterList == null || chapterList.isEmpty()) {
                return;
            }
            // Stored chapters are loaded only for the first element's bookId, and chapterItemAll
            // matches that bookId case-sensitively.
            List<ChapterData> chapterItems = chapterItemAll(chapterList.get(0).getBookId());
            for (ChapterData chapterItem : chapterList) {
                if (chapterItem == null) {
                    continue;
                }

                // The nested scan compares every incoming chapter with every stored one; 500 new
                // and 500 stored chapters make 250,000 comparisons.
                for (ChapterData item : chapterItems) {
                    if (item != null) {
                        if (item.getChapterId() == chapterItem.getChapterId()) {
                            // Skips the match when this incoming chapter's bookId differs from the
                            // stored row's, which happens when the list mixes books; such chapters
                            // keep their own id.
                            if (!Objects.equals(chapterItem.getBookId(), item.getBookId()))
                                continue;
                            chapterItem.setId(item.getId());
                        }
                    }
                }
            }
            // Fetched after the lookup because chapterItemAll fetches the same box itself when
            // needed.
            if (mChapterBox == null) {
                mChapterBox = get().boxFor(ChapterData.class);
            }
            mChapterBox.put(chapterList);
        }, (data, error) -> {
            if (null != onSuccessRunnable) {
                onSuccessRunnable.run();
            }
            LogUtil.d("存储目录异步  " + data);
        });
    }

    /**
     * Loads a book's chapters when the Single is subscribed. A null bid emits an empty list
     * instead of calling chapterItemAll, which returns null for a null bid.
     */
    public Single<List<ChapterData>> getShanDianBookChaptersInRx(final String bid) {
        return Single.create(emitter -> {
            if (bid == null) {
                emitter.onSuccess(new ArrayList<>());
                return;
            }
            List<ChapterData> chapterItems = chapterItemAll(bid);
            LogUtil.e("根据bid 从数据库获取 目录" + chapterItems.size());
            if (!chapterItems.isEmpty()) {
                LogUtil.e("根据bid 从数据库获取 目录 " + chapterItems.get(0).getTitle());
            }

            emitter.onSuccess(chapterItems);
        });
    }

    /**
     * Returns null for a null bid. Otherwise it returns the rows whose bookId equals bid exactly,
     * case included; the list is empty, not null, when the book has no stored chapters.
     */
    public List<ChapterData> chapterItemAll(String bid) {
        if (bid == null) {
            return null;
        }
        if (mChapterBox == null) {
            mChapterBox = get().boxFor(ChapterData.class);
        }
        QueryBuilder<ChapterData> chapterDataQueryBuilder = mChapterBox.query();
        chapterDataQueryBuilder.equal(ChapterData_.bookId, bid, QueryBuilder.StringOrder.CASE_SENSITIVE);

        List<ChapterData> chapterList = chapterDataQueryBuilder.build().find();
        LogUtil.d("根据bid 从数据库获取 目录" + chapterList.size());
        if (!chapterList.isEmpty()) {
            LogUtil.d("根据bid 从数据库获取 目录 " + chapterList.get(0).getTitle());
        }
        return chapterList;
    }

    /**
     * The reader's chapters (ShanDianChapter) are kept in the ChapterData box, the successor of
     * their old table: the chapter's id is stored as chapterId, so saveChapterList matches rows by
     * chapterId and bookId.
     */
    public void saveBookChapters(List<ShanDianChapter> chapters) {
        // A null id or time becomes 0, and isvip counts as true only when it is Boolean.TRUE.
        // intValue keeps only the low 32 bits of the long id, so an id of 4294967297 is stored as
        // chapterId 1.
        List<ChapterData> list = new ArrayList<>();
        for (ShanDianChapter c : chapters) {
            list.add(new ChapterData(0, c.getId() == null ? 0 : c.getId().intValue(), c.getTitle(),
                    c.getTime() == null ? 0 : c.getTime(), Boolean.TRUE.equals(c.getIsvip()), c.getBookId(), c.getTaskName()));
        }
        // No callback is passed, so callers are not told when the background write finishes.
        saveChapterList(list, null);
    }

    /**
     * Sends one chapter through the batch path, where it is matched and overwritten like any
     * other.
     */
    public void updateChapter(ShanDianChapter chapter) {
        saveBookChapters(Collections.singletonList(chapter));
    }

    /**
     * Reads the stored rows when subscribed and maps each ChapterData back to a ShanDianChapter,
     * widening chapterId to long.
     */
    public Single<List<ShanDianChapter>> getBookChaptersInRx(String bid) {
        return Single.fromCallable(() -> {
            List<ShanDianChapter> list = new ArrayList<>();
            for (ChapterData c : chapterItemAll(bid)) {
                list.add(new ShanDianChapter((long) c.getChapterId(), c.getTitle(), c.getTime(), c.getIsvip(), c.getBookId(), c.getTaskName()));
            }
            return list;
        });
    }

    /**
     * **************************ChapterData end******************************************************
     */

    /**
     * **************************SubscribeBean start******************************************************
     */

    public Box<SubscribeBean> mSubscribeBox;

    /**
     * Upserts subscriptions by pId in a background transaction, copying both the row id and OId
     * from the stored match; items with no match are put as they are. The lookup uses findUnique,
     * so two stored rows with the same pId throw inside the loop, put is never reached, and the
     * empty callback drops the error.
     */
    public void saveSubscribeList(final List<SubscribeBean> subscribeList) {
        get().runInTxAsync(() -> {
            if (mSubscribeBox == null) {
                mSubscribeBox = get().boxFor(SubscribeBean.class);
            }
            for (SubscribeBean subscribeBean : subscribeList) {
                SubscribeBean subscribeBean1 = getSubscribeBean(subscribeBean);
                if (subscribeBean1 == null) continue;

                subscribeBean.setId(subscribeBean1.getId());
                subscribeBean.setOId(subscribeBean1.getOId());

            }
            mSubscribeBox.put(subscribeList);
        }, (data, error) -> {
        });
    }


    /**
     * **************************SubscribeBean end******************************************************
     */

    /**
     * **************************HistorySearchWord start******************************************************
     */

    public Box<HistorySearchWord> mHistorySearchWordBox;

    /**
     * Stamps the word with the current time, removes any stored row with the same text (case
     * ignored) and puts the new object, so getHistorySearchWords lists this word first.
     */
    public void saveHistorySearchWord(final HistorySearchWord word) {
        get().runInTxAsync(() -> {
            if (mHistorySearchWordBox == null) {
                mHistorySearchWordBox = get().boxFor(HistorySearchWord.class);
            }
            // The lookup matches on text only, so setting the time before it does not change which
            // row is found.
            word.setTimes(System.currentTimeMillis());
            HistorySearchWord historySearchWord = historySearchWord(word);
            if (historySearchWord == null) {
                mHistorySearchWordBox.put(word);
            } else {
                deleteHistoryWord(historySearchWord);
                mHistorySearchWordBox.put(word);
            }

        }, (data, error) -> {
        });
    }

    /**
     * Removes each stored row with the same text, then puts all words in one call. Unlike the
     * single form it keeps each word's existing times value. Two entries with the same text in one
     * list are both inserted, because the lookups see only rows stored before this put.
     */
    public void saveHistorySearchWords(final List<HistorySearchWord> words) {
        get().runInTxAsync(() -> {
            if (mHistorySearchWordBox == null) {
                mHistorySearchWordBox = get().boxFor(HistorySearchWord.class);
            }
            for (HistorySearchWord word : words) {
                HistorySearchWord historySearchWord = historySearchWord(word);
                if (historySearchWord != null) deleteHistoryWord(historySearchWord);

            }
            mHistorySearchWordBox.put(words);

        }, (data, error) -> {
        });
    }


    /**
     * Returns every stored word, newest times first; an empty box gives an empty list.
     */
    public List<HistorySearchWord> getHistorySearchWords() {
        if (mHistorySearchWordBox == null) {
            mHistorySearchWordBox = get().boxFor(HistorySearchWord.class);
        }
        QueryBuilder<HistorySearchWord> historySearchWordQueryBuilder = mHistorySearchWordBox.query().orderDesc(HistorySearchWord_.times);
        return historySearchWordQueryBuilder.build().find();
    }

    /**
     * Returns the subscription with the largest pTime, or null when the box is empty or the query
     * fails.
     */
    public SubscribeBean getSubscribeBean() {
        SubscribeBean collBook;
        try {
            if (mSubscribeBox == null) {
                mSubscribeBox = get().boxFor(SubscribeBean.class);
            }
            collBook = mSubscribeBox.query().orderDesc(SubscribeBean_.pTime).build().findFirst();
        } catch (Exception e) {
            collBook = null;
        }
        return collBook;
    }

    /**
     * Finds the stored row with the same pId, case-insensitively; a null argument gives null.
     * findUnique throws when two rows share a pId, and this method does not catch it.
     */
    public final SubscribeBean getSubscribeBean(SubscribeBean subscribeBean) {
        if (mSubscribeBox == null) {
            mSubscribeBox = get().boxFor(SubscribeBean.class);
        }

        if (subscribeBean != null) {
            QueryBuilder<SubscribeBean> query = mSubscribeBox.query();
            return query.equal(SubscribeBean_.pId, subscribeBean.getPId(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
        }
        return null;
    }

    /**
     * Returns null for a null word or null text. Otherwise it returns the stored row whose text
     * matches case-insensitively, so Java finds a stored java.
     */
    public final HistorySearchWord historySearchWord(HistorySearchWord word) {
        if (mHistorySearchWordBox == null) {
            mHistorySearchWordBox = get().boxFor(HistorySearchWord.class);
        }

        if (null == word || word.getWord() == null)
            return null;

        QueryBuilder<HistorySearchWord> query = mHistorySearchWordBox.query();
        return query.equal(HistorySearchWord_.word, word.getWord(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
    }

    /**
     * remove(entity) deletes by the entity's id, so the argument should be a stored row, such as
     * one returned by historySearchWord.
     */
    public void deleteHistoryWord(HistorySearchWord collBook) {
        if (mHistorySearchWordBox == null) {
            mHistorySearchWordBox = get().boxFor(HistorySearchWord.class);
        }

        mHistorySearchWordBox.remove(collBook);
    }

    /**
     * Deletes by the id of the passed subscription, so it must be a stored row.
     */
    public void deleteSubscribeBean(SubscribeBean collBook) {
        if (mSubscribeBox == null) {
            mSubscribeBox = get().boxFor(SubscribeBean.class);
        }

        mSubscribeBox.remove(collBook);
    }

    /**
     * Clears the whole search history in one call.
     */
    public void deleteAllHistoryWords() {
        if (mHistorySearchWordBox == null) {
            mHistorySearchWordBox = get().boxFor(HistorySearchWord.class);
        }
        mHistorySearchWordBox.removeAll();
    }

    /**
     * **************************HistorySearchWord end******************************************************
     */

    public void deleteCollBookInRx(String bid) {
        // Removes a book's cache folder, chapters, collection entry, detail and reading records,
        // in that order, on the caller's thread. The steps do not share a transaction. The first
        // exception stops the rest and is swallowed: a failure while deleting chapters leaves the
        // collection entry, detail and records in place.
        try {
            deleteBook(bid);
            deleteChapterList(bid);
            deleteCollBook(bid);
            deleteBookDetail(bid);
            deleteBookRecord(bid);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the book's folder under the book cache path, the folder getBookFile writes chapter
     * files into; errors are printed, not thrown.
     */
    public final void deleteBook(String bid) {
        try {
            FileUtil.deleteFile(Constant.BOOK_CACHE_PATH() + bid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches bookId case-insensitively, so it also removes rows whose bookId differs from bid
     * only in case.
     */
    public final void deleteChapterList(String bid) {
        if (mChapterBox == null) {
            mChapterBox = get().boxFor(ChapterData.class);
        }
        QueryBuilder<ChapterData> chapterDataQueryBuilder = mChapterBox.query();
        chapterDataQueryBuilder.equal(ChapterData_.bookId, bid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        List<ChapterData> chapterList = chapterDataQueryBuilder.build().find();
        mChapterBox.remove(chapterList);
    }

    public final void deleteCollBook(String bid) {
        if (mCollBookBeanBox == null) {
            mCollBookBeanBox = get().boxFor(CollBookBean.class);
        }
        // getCollBooks returns an empty list when nothing matches, so remove then gets an empty
        // collection.
        List<CollBookBean> collBook = getCollBooks(bid);

        mCollBookBeanBox.remove(collBook);
    }

    public final void deleteBookDetail(String bid) {
        if (mBookDetailBox == null) {
            mBookDetailBox = get().boxFor(BookDetailModel.class);
        }
        BookDetailModel bookDetail = getBookDetail(bid);

        // A book without a cached detail has nothing to remove; remove(null) would throw and
        // stop deleteCollBookInRx before it drops the reading record.
        if (bookDetail != null) mBookDetailBox.remove(bookDetail);
    }

    public final void deleteBookRecord(String bid) {
        // getBookRecords fetches mBookRecordBeanBox before the next line uses it. A null bid makes
        // getBookRecords return every record, so all reading records are removed.
        List<BookRecordBean> bookRecord = getBookRecords(bid);
        mBookRecordBeanBox.remove(bookRecord);

    }

    /**
     * **************************Books File start******************************************************
     */

    public boolean isChapterCached(String bookId, String chapterFileName) {
        // Checks the same path layout getBookFile builds: cache path, book id folder, then the
        // chapter name with the .nb suffix.
        File file = new File(Constant.BOOK_CACHE_PATH() + bookId + File.separator + chapterFileName + ".nb");
        return file.exists();
    }

    /**
     * Writes chapter text to the file from getBookFile, replacing earlier content because
     * FileWriter opens without append. IOExceptions are dropped and the writer is closed quietly,
     * so a failed write leaves a missing or partial file and the caller gets no signal.
     */
    public void saveChapterInfo(String folderName, String fileName, String content) {
        File file = getBookFile(folderName, fileName);
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(content);
            bw.flush();
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(bw);
        }
    }

    /**
     * Joins cache path, folder, separator, file name and .nb; folder 123 and name 7 give the cache
     * path followed by 123/7.nb.
     */
    public final File getBookFile(String folderName, String fileName) {
        return FileUtil.getFile(Constant.BOOK_CACHE_PATH() + folderName
                + File.separator + fileName + ".nb");
    }


    /**
     * **************************Books File end******************************************************
     */

    /**
     * **************************BookShelf File start******************************************************
     */

    public List<BookBean> getInBookShelfData(boolean excludeLocal) {

        // The whole bookshelf is one JSON array under bookshelfArr; an absent or empty string
        // skips parsing.
        String bookJson = SPUtil.inst().getString("bookshelfArr");
        List<BookBean> list = null;
        if (!TextUtils.isEmpty(bookJson)) {
            list = new Gson().fromJson(bookJson, new TypeToken<List<BookBean>>() {
            }.getType());
        }

        // A null or empty parse result is replaced with a new ArrayList, so this method never
        // returns null.
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
        }

        if (excludeLocal) {
            // Walks from the end, so a removal does not shift entries still to be checked: states
            // [1, 0, 1] lose indexes 2 and 0, and the middle entry stays.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (1 == list.get(i).getLocalState()) {
                    list.remove(i);
                }
            }
        }

        return list;
    }

    /**
     * Returns the first shelf entry with this bid whose localState is not 1, passing over entries
     * in state 1; null when none qualifies.
     */
    public BookBean getInBookShelfData(String bookId) {
        List<BookBean> inBookShelfData = getInBookShelfData(false);

        for (BookBean bookBean : inBookShelfData) {
            if (null != bookBean && Objects.equals(bookId, bookBean.getBid())) {
                if (bookBean.getLocalState() != 1) {
                    return bookBean;
                }
            }
        }
        return null;
    }

    /**
     * Same scan, but it accepts any entry with localState 0 or above, state 1 included, and
     * rejects negative states.
     */
    public BookBean getBookShelfData(String bookId) {
        List<BookBean> inBookShelfData = getInBookShelfData(false);

        for (BookBean bookBean : inBookShelfData) {
            if (null != bookBean && Objects.equals(bookId, bookBean.getBid())) {
                if (bookBean.getLocalState() >= 0) {
                    return bookBean;
                }
            }
        }
        return null;
    }



    /**
     * Stores the given text as the whole bookshelf, replacing the previous list; empty text is
     * ignored, so it cannot clear the shelf.
     */
    public void putBookShelfData(String bookJson) {
        try {
            if (TextUtils.isEmpty(bookJson)) {
                return;
            }
            SPUtil.inst().putString("bookshelfArr", bookJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or replaces one book on the shelf. After the two state checks localState always equals
     * state: a bean in state 0 is set to 1, then to state if state differs. Fields from bookDetail
     * override the bean's own, and a bean left without a bid is not saved.
     */
    public void putBookShelfData(BookBean bookBean, BookDetailModel bookDetail, int state) {

        if (bookBean == null) bookBean = new BookBean();

        if (bookBean.getLocalState() == 0)
            bookBean.setLocalState(1);

        if (state != bookBean.getLocalState())
            bookBean.setLocalState(state);

        if (bookDetail != null) {
            bookBean.setBid(bookDetail.getBid());
            bookBean.setCatid(bookDetail.getCid());
            bookBean.setAuthor(bookDetail.getAuthor());
            bookBean.setTitle(bookDetail.getTitle());
            bookBean.setDescription(bookDetail.getDescription());
            bookBean.setThumb(bookDetail.getThumb());
            bookBean.setIsserial(bookDetail.getIsserial());
        }

        if (TextUtils.isEmpty(bookBean.getBid())) {
            return;
        }

        // Goes through inst() rather than this; when this method is called on the singleton, both
        // are the same object.
        List<BookBean> inBookShelfData = inst().getInBookShelfData(false);

        // Removes existing entries with the same bid, walking backward, before the bean is
        // appended at the end.
        for (int i = inBookShelfData.size() - 1; i >= 0; i--) {
            if (Objects.equals(inBookShelfData.get(i).getBid(), bookBean.getBid())) {
                inBookShelfData.remove(inBookShelfData.get(i));
            }
        }
        inBookShelfData.add(bookBean);
        // The list is written back in its toString() form, which getInBookShelfData later parses
        // with Gson.
        inst().putBookShelfData(inBookShelfData.toString());
    }

    /**
     * True only when the shelf has this bid in a state that is 0 or above and not 1; a book found
     * only in state 1, or only in a negative state, gives false.
     */
    public boolean checkBookshelfDataState(String bid) {
        BookBean inBookShelfData = inst().getInBookShelfData(bid);
        if (inBookShelfData == null) {
            return false;
        } else {
            return inBookShelfData.getLocalState() >= 0;
        }
    }

    /**
     * 异常内容保存
     */
    public void saveCrashLog(String folderName, String fileName, String content) {
        // Same write as saveChapterInfo, but under the app cache path from FileUtil; write errors
        // are dropped.
        File file = getCrashFile(folderName, fileName);
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(content);
            bw.flush();
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(bw);
        }
    }

    /**
     * 获取异常日志保存文件
     */
    public File getCrashFile(String folderName, String fileName) {
        // Joins cache path, separator, folder, separator, file name and .nb.
        return FileUtil.getFile(FileUtil.getCachePath(null)
                + File.separator + folderName
                + File.separator + fileName + ".nb");
    }



    /*
     * 将缓存中书架列表记录和阅读记录转存到.bak文件中
     * */

    public void saveRecord() {
        // Copies the shelf JSON, the reading records of the shelf books and the uuid preference
        // into three .bak files under bookcase_json in external storage, recreating each file
        // before writing it. Failures are logged, and the next step still runs.
        String beanJson = SPUtil.inst().getString("bookshelfArr");
        String dir = Environment.getExternalStorageDirectory() + "/bookcase_json/";
        File book_cache_folder_path_name = new File(dir);
        File book_cache_file_path_name = new File(dir + "bookcase_json.bak");
        if (!book_cache_folder_path_name.exists()) {
            try {
                book_cache_folder_path_name.mkdirs();
            } catch (Exception e) {
                FTLogUtils.e(e);
            }
        }
        if (!book_cache_file_path_name.exists()) {
            try {
                book_cache_file_path_name.createNewFile();
            } catch (Exception e) {
                FTLogUtils.e(e);
            }
        }

        // writeUTF stores a two-byte length followed by modified UTF-8. Text that encodes to more
        // than 65535 bytes throws UTFDataFormatException, which is logged and leaves this file
        // empty; the file must be read back with DataInputStream.readUTF.
        DataOutputStream os = null;
        try {
            if (beanJson.length() != 0) {
                // Every occurrence of this fixed prefix string is removed from the shelf JSON
                // before it is saved.
                if (beanJson.contains("https://s1.cdn.example")) {
                    String site = "https://s1.cdn.example";
                    beanJson = beanJson.replace(site, "");
                }
                book_cache_file_path_name.delete();
                book_cache_file_path_name.createNewFile();
            }
            //创建数据流
            os = new DataOutputStream(
                    new FileOutputStream(dir + "bookcase_json.bak"));
            //写入字符串
            os.writeUTF(beanJson);
            //关闭流
            os.close();
        } catch (Exception e) {
            FTLogUtils.e(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    FTLogUtils.e(e);
                }
            }
        }

        File file1 = new File(dir + "bookcase_record_json.bak");
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (Exception e) {
                FTLogUtils.e(e);
            }
        } else {
            file1.delete();
            try {
                file1.createNewFile();
            } catch (IOException e) {
                FTLogUtils.e(e);
            }
        }
        List<BookRecordBean> list = new ArrayList<>();
        // Parses the shelf JSON again, with the prefix already removed. An empty shelf returns
        // here, after the record file was recreated empty and before the uuid file is written.
        ArrayList<BookBean> beans = (ArrayList<BookBean>) new Gson().fromJson(
                beanJson, new TypeToken<List<BookBean>>() {
                }.getType()
        );
        if (beans == null || beans.size() == 0)
            return;
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getBid() != null) {

                String bid = beans.get(i).getBid();

                // Looks up each shelf book's record through getBookRecord; books without a record
                // are left out, so the list can be shorter than the shelf.
                BookRecordBean recordBean = inst().getBookRecord(bid);
                if (recordBean != null) {
                    list.add(recordBean);
                }

            }

        }

        // Records are serialized as a Gson JSON array and written with writeUTF, under the same
        // length limit.
        String recordJson = new Gson().toJson(list);

        DataOutputStream os2 = null;
        try {
            //创建数据流
            os2 = new DataOutputStream(new FileOutputStream(
                    dir + "bookcase_record_json.bak"));
            //写入字符串
            os2.writeUTF(recordJson);
            //关闭流
            os2.close();
        } catch (Exception e) {
            FTLogUtils.e(e);
        } finally {
            if (os2 != null) {
                try {
                    os2.close();
                } catch (IOException e) {
                    FTLogUtils.e(e);
                }
            }

        }
        // The uuid preference is written as raw bytes from getBytes, without the length prefix
        // writeUTF adds, so the whole file is the uuid text.
        File file3 = new File(dir + "uuid.bak");
        if (!file3.exists()) {
            try {
                file3.createNewFile();
            } catch (Exception e) {
                FTLogUtils.e(e);
            }
        } else {
            try {
                file3.delete();
                file3.createNewFile();
            } catch (IOException e) {
                FTLogUtils.e(e);
            }
        }
        String s = SPUtil.inst().getString("uuid");
        OutputStream os5 = null;
        try {
            os5 = new DataOutputStream(new FileOutputStream(
                    dir + "uuid.bak"));
            os5.write(s.getBytes());//将字节数组中的所有数据写入到此流中
        } catch (Exception e) {
            FTLogUtils.e(e);
        } finally {
            if (os5 != null) {
                try {
                    os5.close();//之前先刷新此流，然后强行将它写入已保存的数据，关闭流
                } catch (IOException e) {
                    FTLogUtils.e(e);
                }
            }
        }
    }

    /**
     * Writes only the uuid.bak part of saveRecord, with the same folder, file recreation and raw
     * byte write.
     */
    public void saveRecordSplash() {
        String dir = Environment.getExternalStorageDirectory() + "/bookcase_json/";
        File folder = new File(dir);
        if (!folder.exists()) {
            try {
                folder.mkdirs();
            } catch (Exception e) {
                FTLogUtils.e(e);
            }
        }

        File file3 = new File(dir + "uuid.bak");
        if (!file3.exists()) {
            try {
                file3.createNewFile();
            } catch (Exception e) {
                FTLogUtils.e(e);
            }
        } else {
            try {
                file3.delete();
                file3.createNewFile();
            } catch (IOException e) {
                FTLogUtils.e(e);
            }
        }
        String s = SPUtil.inst().getString("uuid");
        OutputStream os5 = null;
        try {
            os5 = new DataOutputStream(new FileOutputStream(
                    dir + "uuid.bak"));
            os5.write(s.getBytes());//将字节数组中的所有数据写入到此流中
        } catch (Exception e) {
            FTLogUtils.e(e);
        } finally {
            if (os5 != null) {
                try {
                    os5.close();//之前先刷新此流，然后强行将它写入已保存的数据，关闭流
                } catch (IOException e) {
                    FTLogUtils.e(e);
                }
            }
        }
    }

    /**
     * **************************BookShelf File end******************************************************
     */


    /**
     * **************************inner util start******************************************************
     */

    public static class InnerSingleHolder {
        /**
         * Holder class: the JVM initializes it, and so creates the instance, once, when inst()
         * first reads this field.
         */
        public static final ObjectBox instance = new ObjectBox();
    }

    /**
     * Returns the shared instance without calling init, so the store must be built separately
     * before use.
     */
    public static ObjectBox inst() {
        return InnerSingleHolder.instance;
    }

    /**
     * **************************inner util end******************************************************
     */

}
