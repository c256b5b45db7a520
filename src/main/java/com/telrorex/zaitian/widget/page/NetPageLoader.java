package com.telrorex.zaitian.widget.page;

import com.telrorex.zaitian.App;
import com.telrorex.zaitian.model.EventBookshelf;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads a network book: the chapter list is the book's ShanDianChapter list, a chapter's text is the
 * file the reader stores it in under the book id and the chapter title, and chapters whose text is
 * not stored yet are asked of the page-change listener (the current one first, then the ones after).
 */
public class NetPageLoader extends PageLoader {
    private static final int PRELOAD = 2;

    public NetPageLoader(PageView pageView, CollBookBean collBook) {
        super(pageView, collBook);
    }

    private List<TxtChapter> convertTxtChapter(List<ShanDianChapter> chapters) {
        List<TxtChapter> txtChapters = new ArrayList<>(chapters.size());
        for (int i = 0; i < chapters.size(); i++) {
            ShanDianChapter bean = chapters.get(i);
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(mCollBook.get_id());
            chapter.setId(bean.getId() != null ? bean.getId() : 0);
            chapter.setChapterId(bean.getId() != null ? bean.getId().intValue() : 0);
            chapter.setTitle(bean.getTitle());
            chapter.setChapterNumber(i + 1);
            chapter.setUrl(mCollBook.get_id());
            chapter.setLink(String.valueOf(bean.getId()));
            chapter.setTime(bean.getTime() != null ? bean.getTime() : 0);
            chapter.setIsvip(Boolean.TRUE.equals(bean.getIsvip()));
            txtChapters.add(chapter);
        }
        return txtChapters;
    }

    @Override
    public void refreshChapterList() {
        List<ShanDianChapter> chapters = mCollBook.getShanDianBookChapters();
        if (chapters == null) {
            return;
        }
        mChapterList = convertTxtChapter(chapters);
        if (mCurChapterPos >= mChapterList.size()) {
            mCurChapterPos = Math.max(0, mChapterList.size() - 1);
        }
        isChapterListPrepare = true;
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(new ArrayList<PageChapter>(mChapterList));
        }
        if (!isChapterOpen()) {
            openChapter();
        }
    }

    @Override
    public BufferedReader getChapterReader(TxtChapter chapter) throws Exception {
        File file = ObjectBox.inst().getBookFile(mCollBook.get_id(), chapter.getTitle());
        if (!file.exists()) {
            return null;
        }
        return new BufferedReader(new FileReader(file));
    }

    @Override
    public boolean hasChapterData(TxtChapter chapter) {
        return ObjectBox.inst().isChapterCached(mCollBook.get_id(), chapter.getTitle());
    }

    @Override
    public boolean parseCurChapter() {
        boolean parsed = super.parseCurChapter();
        requestAround(parsed);
        return parsed;
    }

    @Override
    public boolean parsePrevChapter() {
        boolean parsed = super.parsePrevChapter();
        if (!parsed) {
            requestChapters(mCurChapterPos, mCurChapterPos);
        }
        chapterChanged();
        return parsed;
    }

    @Override
    public boolean parseNextChapter() {
        boolean parsed = super.parseNextChapter();
        requestAround(parsed);
        chapterChanged();
        return parsed;
    }

    /** The shelf shows the chapter read: the record is saved and the shelf told to reload. */
    private void chapterChanged() {
        saveRecord();
        App.setIsUpdateBookshelf(true);
        EventBus.getDefault().post(new EventBookshelf());
    }

    /** While loading: the current chapter and the next ones; when shown: the next ones ahead. */
    private void requestAround(boolean parsed) {
        if (mStatus == STATUS_LOADING) {
            requestChapters(mCurChapterPos, mCurChapterPos + PRELOAD);
        } else if (parsed) {
            requestChapters(mCurChapterPos + 1, mCurChapterPos + PRELOAD);
        }
    }

    /** Asks for the chapters begin..end (inclusive, clamped to the list) whose text is not stored. */
    private void requestChapters(int begin, int end) {
        if (mPageChangeListener == null) {
            return;
        }
        begin = Math.max(0, begin);
        end = Math.min(end, mChapterList.size() - 1);
        List<PageChapter> missing = new ArrayList<>();
        for (int i = begin; i <= end; i++) {
            TxtChapter chapter = mChapterList.get(i);
            if (!hasChapterData(chapter)) {
                missing.add(chapter);
            }
        }
        if (!missing.isEmpty()) {
            mPageChangeListener.requestChapters(missing);
        }
    }
}
