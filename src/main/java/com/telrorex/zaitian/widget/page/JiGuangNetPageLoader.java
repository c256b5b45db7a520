/*
 * Page loader for a book whose chapter list comes from the local ObjectBox store and whose chapter
 * text is read from cached "c_<chapterId>.nb" files in the book's cache folder. refreshChapterList
 * turns the stored ChapterData into TxtChapter items, clamps the current position, reports the
 * catalog to the page-change listener and opens a chapter if none is open. After each previous,
 * current or next chapter parse, a small window of indices near the current chapter goes to
 * requestChapters, which passes to the listener only the chapters without cached text. Chapter
 * moves also flag the bookshelf for update and post EventBookshelf.
 */
package com.telrorex.zaitian.widget.page;

import com.common.adlibrary.utils.LogUtil;
import com.telrorex.zaitian.App;
import com.telrorex.zaitian.model.EventBookshelf;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.ui.reader.model.chapter.ChapterData;
import com.telrorex.zaitian.utils.Constant;
import com.telrorex.zaitian.utils.NetworkUtils;
import com.telrorex.zaitian.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JiGuangNetPageLoader extends PageLoader {
    public JiGuangNetPageLoader(PageView pageView, CollBookBean collBookBean) {
        super(pageView, collBookBean);
    }

    /**
     * Copies bookId, title, chapterId, time and isvip from each ChapterData into a new TxtChapter,
     * keeping the list order; other TxtChapter fields keep their defaults.
     */
    public final List<TxtChapter> convertTxtChapter(List<ChapterData> chapters) {
        List<TxtChapter> txtChapters = new ArrayList<>(chapters.size());
        for (ChapterData bean : chapters) {
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(bean.getBookId());
            chapter.setTitle(bean.getTitle());
            chapter.setChapterId(bean.getChapterId());
            chapter.setTime(bean.getTime());
            chapter.setIsvip(bean.getIsvip());
            txtChapters.add(chapter);
        }
        return txtChapters;
    }

    @Override
    public void refreshChapterList() {
        // Runs only when the store returns a list; otherwise the chapter list stays as it was and
        // nothing is reported or opened.
        if (ObjectBox.inst().chapterItemAll(mCollBook.get_id())!=null){
            mChapterList = convertTxtChapter(ObjectBox.inst().chapterItemAll(mCollBook.get_id()));
            // Keeps the position inside a list that may have shrunk, e.g. position 10 with 8
            // chapters becomes 7.
            if (mCurChapterPos >= mChapterList.size()) {
                mCurChapterPos = mChapterList.size() - 1;
            }
            // This flag also lets saveRecord persist the book's last-read data.
            isChapterListPrepare = true;

            if (mPageChangeListener != null) {
                mPageChangeListener.onCategoryFinish(new ArrayList<PageChapter>(mChapterList));
            }

            // 如果章节未打开
            if (!isChapterOpen()) {
               openChapter();
            }
        }

    }

    @Override
    public BufferedReader getChapterReader(TxtChapter chapter) throws Exception{
        // Example path: cache path + bookId + "/c_12.nb" for chapter 12; the "c_" + id name must
        // match the key hasChapterData checks.
        File file = new File(Constant.BOOK_CACHE_PATH() +mCollBook.get_id()
                + File.separator + "c_" +
                chapter.getChapterId() + ".nb");
        // A null reader means the chapter text is not downloaded yet.
        if (!file.exists()) return null;
        FileReader reader = new FileReader(file);
        return new BufferedReader(reader);
    }

    @Override
    public boolean hasChapterData(TxtChapter chapter) {
        return ObjectBox.inst().isChapterCached(mCollBook.get_id(),
                "c_"+chapter.getChapterId());
    }

    @Override
    public boolean parsePrevChapter() {
        boolean isPrev = super.parsePrevChapter();
        // STATUS_FINISH fetches the chapters behind the current one; STATUS_LOADING fetches around it.
        if (mStatus == STATUS_FINISH){
            loadPrevChapter();
        }else if (mStatus == STATUS_LOADING){
            loadCurrentChapter();
        }
        // The bookshelf is flagged for update and EventBookshelf is posted after every
        // previous-chapter parse, whatever it returned.
        App.setIsUpdateBookshelf(true);
        EventBus.getDefault().post(new EventBookshelf());
        return isPrev;
    }

    @Override
    public boolean parseCurChapter() {
        boolean isCurrentChapter = super.parseCurChapter();
        if (mStatus == STATUS_LOADING) {
            loadCurrentChapter();
        }
        return isCurrentChapter;
    }

    @Override
    public boolean parseNextChapter() {
        boolean isNext = super.parseNextChapter();
        //加载下一章。
        if (mStatus == STATUS_FINISH) {
            loadNextChapter();
        }
        else if (mStatus == STATUS_LOADING) {
            loadCurrentChapter();
        }
        // Calls PageLoader's own saveRecord, not this class's override, so the book's lastRead is
        // not stamped here.
        super.saveRecord();
        LogUtil.LOGW("开始更新");
        App.setIsUpdateBookshelf(true);
        EventBus.getDefault().post(new EventBookshelf());
        return isNext;
    }

    public final void loadPrevChapter() {
        if (mPageChangeListener != null) {
            // Requests up to two chapters before the current one plus the current one, e.g.
            // position 5 gives 3..5 and position 1 gives 0..1.
            int end = mCurChapterPos;
            int begin = end - 2;
            if (begin < 0) {
                begin = 0;
            }

            requestChapters(begin, end);
        }
    }

    public final void loadCurrentChapter() {
        if (mPageChangeListener != null) {
            int download = 2;
            // Example with 20 chapters at position 5: end 7, begin 4, so 4..7 is requested; at
            // position 0 the range is 0..2, since begin is only lowered when it is not 0.
            int begin = mCurChapterPos;

            int end;
            if (mCurChapterPos < mChapterList.size()) {
                NetworkUtils.isWifiConnected(mContext);
                end = begin + download;
                if (end >= mChapterList.size()) {
                    end = mChapterList.size() - 1;
                }
            } else {
                // With a position past the list, only the one chapter before it ends up requested
                // once requestChapters clamps end.
                end = begin;
            }
            if (begin != 0) {
                begin -= 1;
                if (begin < 0) {
                    begin = 0;
                }
            }
            requestChapters(begin, end);
        }
    }

    public final void loadNextChapter() {
        App.setIsUpdateBookshelf(true);
        EventBus.getDefault().post(new EventBookshelf());
        NetworkUtils.isWifiConnected(mContext);
        if (mPageChangeListener != null) {
            // Skips the current and next chapter, e.g. position 5 asks for 7..9, and nothing is
            // asked when 7 is past the list.
            int begin = mCurChapterPos + 2;
            int end = begin + 2;
            if (begin < mChapterList.size()) {

                if (end > mChapterList.size()) {
                    end = mChapterList.size() - 1;
                }
                requestChapters(begin, end);
            }
        }
    }


    /**
     * Inclusive range, clamped to the list; only chapters without cached data are sent, and none
     * if all are cached. It uses mPageChangeListener without checking it, so the load methods
     * check it before calling.
     */
    public final void requestChapters(int begin, int end) {
        LogUtil.LOGD("requestChapters start:" + begin + " end:" + end);

        if (begin < 0) {
            begin = 0;
        }
        if (end >= mChapterList.size()) {
            end = mChapterList.size() - 1;
        }

        List<PageChapter> bookChapterList = new ArrayList<>();
        for (int i = begin; i <= end; i++) {
            TxtChapter bookChapterBean = mChapterList.get(i);
            if (!hasChapterData(bookChapterBean)) {
                bookChapterList.add(bookChapterBean);
            }
        }

        LogUtil.LOGD("requestChapters start:" + begin + " end:" + end);

        if (!bookChapterList.isEmpty()) {
            mPageChangeListener.requestChapters(bookChapterList);
        }
    }

    /**
     * After the base record save, once the list is ready, the book's update flag is cleared and
     * lastRead gets the current time as "yyyy-MM-dd'T'HH:mm:ss" before the book is stored in
     * ObjectBox.
     */
    @Override
    public void saveRecord() {
        super.saveRecord();
        if (mCollBook != null && isChapterListPrepare) {
            mCollBook.setIsUpdate(false);
            mCollBook.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
            ObjectBox.inst().saveCollBook(mCollBook);
        }
    }
}
