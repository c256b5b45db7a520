/*
 * Turns one book's chapter list into laid-out pages and drives what PageView draws. Chapters are
 * held as three page lists (previous, current and next), so a turn across a chapter border can
 * reuse an already laid-out neighbour instead of reading its text again. mStatus says whether the
 * current chapter is loading, finished, empty or failed, and drawing and page turns branch on it.
 * openChapter records the request and waits until both the view's size and the chapter list are
 * ready; prepareDisplay replays it once the size is known. Each turn saves the prior state so
 * PageView can cancel it, and saveRecord writes the chapter and page back to the ObjectBox record
 * the constructor read.
 */
package com.telrorex.zaitian.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.local.ReadSettingManager;
import com.telrorex.zaitian.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The reader's page engine. It holds the chapter list of one book, lays the text of the current
 * chapter (and of its neighbours, when their text is at hand) out into pages for the view's size
 * and the reader settings, turns pages and chapters for {@link PageView}, draws a page with its
 * header (chapter title) and footer (page number, battery, time), reports chapter and page changes
 * to a {@link PageChangeListener}, and keeps the reading position in the book's record.
 * Subclasses say where the chapter list and the chapter text come from.
 */
public abstract class PageLoader {
    /**
     * Values of mStatus: drawContent shows a message for every one but STATUS_FINISH, and
     * canTurnPage refuses turns while loading or when the catalogue is empty.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_CATEGORY_EMPTY = 5;

    /**
     * Two ideographic spaces put in front of every paragraph as its first-line indent.
     */
    private static final String INDENT = "\u3000\u3000";
    private static final float DEFAULT_SPACING = 0.5f;
    /**
     * Characters that breakLines keeps from starting a line, full-width and ASCII closing
     * punctuation alike.
     */
    private static final String CLOSING_MARKS = "，。、；：！？）》」』”’,.;:!?)";

    protected List<TxtChapter> mChapterList;
    protected CollBookBean mCollBook;
    protected PageChangeListener mPageChangeListener;
    protected Context mContext;
    /**
     * Read from the saved record before the list is loaded, so getCurrentChapterId and drawTips
     * check it against the list's range.
     */
    protected int mCurChapterPos;
    protected int mStatus = STATUS_LOADING;
    /**
     * Set by subclasses once mChapterList is filled; page turns, chapter skips, skipToPage and the
     * header title all wait for it.
     */
    protected boolean isChapterListPrepare;

    private final PageView mPageView;
    private BookRecordBean mBookRecord;
    /**
     * Pages of the previous, current and next chapter; null means not laid out (text not at hand,
     * failed or discarded), while an empty list means the chapter had no text lines.
     */
    private List<PageItem> mPrePageList;
    private List<PageItem> mCurPageList;
    private List<PageItem> mNextPageList;
    private PageItem mCurPage;
    /** Page to show when the current chapter opens: the saved one at first, then 0. */
    private int mOpenPagePos;
    /**
     * True once the current chapter was laid out with text; prepareDisplay then lays it out again
     * instead of opening, and saveRecord takes the shown page.
     */
    private boolean isChapterOpen;
    /**
     * Remembers an openChapter call made before the view had its size, so prepareDisplay can
     * repeat it.
     */
    private boolean isOpenRequested;
    /**
     * Set by closeBook; from then on openChapter returns early and canTurnPage is false.
     */
    private boolean isClose;

    // State before the last page turn, put back when the view cancels the turn.
    private PageItem mCancelPage;
    private int mCancelChapterPos;
    private int mCancelStatus;
    private List<PageItem> mCancelPre;
    private List<PageItem> mCancelCur;
    private List<PageItem> mCancelNext;

    private PageMode mPageMode;
    private PageStyle mPageStyle;
    private boolean isNightMode;
    private float mLineSpacing;
    private int mTextSize;
    private int mTitleSize;
    private int mTextInterval;
    private int mTitleInterval;
    private int mTextPara;
    private int mTitlePara;
    private int mTipSize;
    private int mTextColor;
    private int mBgColor;

    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mMarginWidth;
    private int mMarginHeight;
    /**
     * Text area: the display less a margin on each side, never below 1, so breakText and the
     * layout get a positive width.
     */
    private int mVisibleWidth;
    private int mVisibleHeight;

    /**
     * Percent; drawTips clamps it to 0..100 when filling the battery.
     */
    private int mBatteryLevel = 100;
    private String mTime;

    private TextPaint mTextPaint;
    private TextPaint mTitlePaint;
    private TextPaint mTipPaint;
    private Paint mBatteryPaint;

    public PageLoader(PageView pageView, CollBookBean collBook) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mCollBook = collBook;
        mChapterList = new ArrayList<>(1);
        // Settings come first because initPaint applies the text sizes and colours that initData
        // chose.
        initData();
        initPaint();
        prepareBook();
    }

    private void initData() {
        ReadSettingManager settings = ReadSettingManager.getInstance();
        mPageMode = settings.getPageMode();
        mPageStyle = settings.getPageStyle();
        isNightMode = settings.isNightMode();
        mLineSpacing = settings.getPageJianju();
        mMarginWidth = dp(15);
        mMarginHeight = dp(28);
        mTipSize = sp(12);
        setUpTextParams(settings.getTextSize());
        mTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /** Title, intervals and paragraph spacing all follow the text size and the line spacing. */
    private void setUpTextParams(int textSize) {
        // A size of 0 or below becomes 1.
        mTextSize = Math.max(1, textSize);
        mTitleSize = mTextSize + sp(4);
        float spacing = mLineSpacing > 0 ? mLineSpacing : DEFAULT_SPACING;
        // With text size 40, sp(4) = 8 and spacing 1: line gap 20, paragraph gap 20, title size
        // 48, title line gap 24 and 48 after the title block. A spacing of 0 or below uses 0.5,
        // which halves the gaps.
        mTextInterval = (int) (mTextSize * spacing / 2);
        mTitleInterval = (int) (mTitleSize * spacing / 2);
        mTextPara = mTextSize / 2;
        mTitlePara = mTitleSize;
    }

    private void initPaint() {
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextSize(mTipSize);
        mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatteryPaint.setStrokeWidth(1);
        applyTextSize();
        applyColors();
    }

    private void applyTextSize() {
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
    }

    private void applyColors() {
        // Night mode overrides the chosen style for colours only; mPageStyle keeps the day choice.
        PageStyle style = isNightMode ? PageStyle.NIGHT : mPageStyle;
        mTextColor = ContextCompat.getColor(mContext, style.getFontColor());
        mBgColor = ContextCompat.getColor(mContext, style.getBgColor());
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTipPaint.setColor(mTextColor);
        // Header and footer tips and the battery use the text colour at alpha 180, lighter than
        // the text.
        mTipPaint.setAlpha(180);
        mBatteryPaint.setColor(mTextColor);
        mBatteryPaint.setAlpha(180);
    }

    private void prepareBook() {
        // With no saved record a fresh bean is used, so its default chapter and page apply.
        mBookRecord = ObjectBox.inst().getBookRecord(mCollBook.get_id());
        if (mBookRecord == null) {
            mBookRecord = new BookRecordBean();
        }
        mCurChapterPos = mBookRecord.getCurrentChapter();
        // Applied by the first successful openChapter and then reset to 0.
        mOpenPagePos = mBookRecord.getPagePos();
    }

    // ---------------------------------------------------------------- subclasses

    /** Reads the book's chapter list into mChapterList and opens the current chapter. */
    public abstract void refreshChapterList();

    /** The chapter's text, or null while it is not at hand. */
    public abstract BufferedReader getChapterReader(TxtChapter chapter) throws Exception;

    /**
     * False makes loadPageList return null, which leaves the chapter in STATUS_LOADING rather than
     * STATUS_ERROR.
     */
    public abstract boolean hasChapterData(TxtChapter chapter);

    // ---------------------------------------------------------------- public API

    public void setOnPageChangeListener(PageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public CollBookBean getCollBook() {
        return mCollBook;
    }

    public int getPageStatus() {
        return mStatus;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public int getPagePos() {
        return mCurPage == null ? 0 : mCurPage.position;
    }

    public List<PageItem> getCurPageList() {
        return mCurPageList;
    }

    /** The id of the chapter being read, or "" before the chapter list is there. */
    public String getCurrentChapterId() {
        if (mCurChapterPos < 0 || mCurChapterPos >= mChapterList.size()) {
            return "";
        }
        return String.valueOf(mChapterList.get(mCurChapterPos).getId());
    }

    public boolean isChapterOpen() {
        return isChapterOpen;
    }

    /** Lays out and shows the current chapter; waits for the view's size and the chapter list. */
    public void openChapter() {
        isOpenRequested = true;
        // A closed book is never opened again; an unprepared view leaves the request for
        // prepareDisplay.
        if (isClose || !mPageView.isPrepare()) {
            return;
        }
        // The catalogue is not ready yet, so only the loading message is drawn until openChapter
        // is called again.
        if (!isChapterListPrepare) {
            mStatus = STATUS_LOADING;
            mPageView.drawCurPage(false);
            return;
        }
        if (mChapterList.isEmpty()) {
            mStatus = STATUS_CATEGORY_EMPTY;
            mPageView.drawCurPage(false);
            return;
        }
        // The saved page is used only when the text was at hand; otherwise mOpenPagePos is kept
        // and an empty page shows the loading or error status until a later openChapter.
        if (parseCurChapter()) {
            mCurPage = getCurPage(mOpenPagePos);
            mOpenPagePos = 0;
            isChapterOpen = true;
        } else {
            mCurPage = new PageItem();
        }
        mPageView.drawCurPage(false);
        pageChange();
    }

    public void chapterError() {
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage(false);
    }

    public void skipToChapter(int pos) {
        if (pos < 0 || pos >= mChapterList.size()) {
            return;
        }
        // Neighbour lists belong to the old position and are dropped; the target opens at its
        // first page.
        mCurChapterPos = pos;
        mPrePageList = null;
        mNextPageList = null;
        mOpenPagePos = 0;
        openChapter();
    }

    public boolean skipToPage(int pos) {
        // An out-of-range pos is clamped by getCurPage to the first or last page.
        if (!isChapterListPrepare || mCurPageList == null) {
            return false;
        }
        mCurPage = getCurPage(pos);
        mPageView.drawCurPage(false);
        pageChange();
        return true;
    }

    public boolean skipPreChapter() {
        if (!hasPrevChapter()) {
            return false;
        }
        // A chapter whose text is not laid out gets an empty page, so the status message is drawn.
        mCurPage = parsePrevChapter() ? getCurPage(0) : new PageItem();
        mPageView.drawCurPage(false);
        pageChange();
        return true;
    }

    public boolean skipNextChapter() {
        if (!hasNextChapter()) {
            return false;
        }
        mCurPage = parseNextChapter() ? getCurPage(0) : new PageItem();
        mPageView.drawCurPage(false);
        pageChange();
        return true;
    }

    public boolean skipToPrePage() {
        return mPageView.autoPrevPage();
    }

    public boolean skipToNextPage() {
        return mPageView.autoNextPage();
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        mPageView.drawCurPage(true);
    }

    public void updateTime() {
        mTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        mPageView.drawCurPage(true);
    }

    /**
     * The whole current chapter is laid out again, because every line height depends on the text
     * size.
     */
    public void setTextSize(int textSize) {
        setUpTextParams(textSize);
        applyTextSize();
        ReadSettingManager.getInstance().setTextSize(textSize);
        relayout();
    }

    /** Line spacing as a factor of half the text size: 0.5 close, 1 normal, 2 wide. */
    public void setHangjianju(float spacing) {
        mLineSpacing = spacing;
        setUpTextParams(mTextSize);
        ReadSettingManager.getInstance().setPageJianju(spacing);
        relayout();
    }

    public void setPageStyle(PageStyle pageStyle) {
        // Passing NIGHT only redraws with the current colours; night colours come from
        // setNightMode.
        if (pageStyle != PageStyle.NIGHT) {
            mPageStyle = pageStyle;
            ReadSettingManager.getInstance().setPageStyle(pageStyle);
        }
        applyColors();
        mPageView.drawCurPage(false);
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
        ReadSettingManager.getInstance().setNightMode(nightMode);
        applyColors();
        mPageView.drawCurPage(false);
    }

    public void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        ReadSettingManager.getInstance().setPageMode(pageMode);
        mPageView.setPageMode(pageMode);
        mPageView.drawCurPage(false);
    }

    public PageMode getPageMode() {
        return mPageMode;
    }

    /** Lays the chapters out again after the simplified/traditional setting changed. */
    public void switchChineseConversion() {
        relayout();
    }

    public void saveRecord() {
        // Nothing is saved before the chapter list is known, so an early close does not overwrite
        // the stored position.
        if (mChapterList.isEmpty() || mCurChapterPos < 0) {
            return;
        }
        mBookRecord.setBookId(mCollBook.get_id());
        mBookRecord.setCurrentChapter(mCurChapterPos);
        // While the chapter is not open, the page still waiting in mOpenPagePos is kept rather
        // than page 0.
        mBookRecord.setPagePos(isChapterOpen && mCurPage != null ? mCurPage.position : mOpenPagePos);
        mBookRecord.setTotalChapterCount(mChapterList.size());
        // Progress is the fraction of chapters reached, counting the current one: index 4 of 10
        // chapters stores 0.5.
        mBookRecord.setProgress(String.valueOf((mCurChapterPos + 1f) / mChapterList.size()));
        ObjectBox.inst().saveBookRecord(mBookRecord);
    }

    public void closeBook() {
        // The lists are dropped so a late layout or turn finds nothing to show.
        isClose = true;
        isChapterListPrepare = false;
        isChapterOpen = false;
        mPrePageList = null;
        mCurPageList = null;
        mNextPageList = null;
        mCurPage = null;
        mCancelPage = null;
    }

    // ---------------------------------------------------------------- chapters

    private boolean hasPrevChapter() {
        return isChapterListPrepare && mCurChapterPos - 1 >= 0;
    }

    private boolean hasNextChapter() {
        return isChapterListPrepare && mCurChapterPos + 1 < mChapterList.size();
    }

    /** Lays out the current chapter; false while its text is not at hand. */
    public boolean parseCurChapter() {
        // dealLoadPageList sets the list and status and notifies the listener; the next chapter is
        // then laid out ahead so a forward move can reuse it.
        dealLoadPageList(mCurChapterPos);
        preLoadNextChapter();
        return mCurPageList != null;
    }

    /** Moves to the previous chapter; false while its text is not at hand. */
    public boolean parsePrevChapter() {
        // Callers check hasPrevChapter first; the position moves even when the text is not at
        // hand, so the status then shows loading or error for the new chapter.
        int prevChapter = mCurChapterPos - 1;
        mCurChapterPos = prevChapter;
        // The chapter being left becomes the next list, so turning forward again reuses it.
        mNextPageList = mCurPageList;
        if (mPrePageList != null) {
            mCurPageList = mPrePageList;
            mPrePageList = null;
            // Reusing the cached list skips dealLoadPageList, so status and callback are set here
            // in its place.
            mStatus = mCurPageList.isEmpty() ? STATUS_EMPTY : STATUS_FINISH;
            chapterChangeCallback();
        } else {
            dealLoadPageList(prevChapter);
        }
        return mCurPageList != null;
    }

    /** Moves to the next chapter; false while its text is not at hand. */
    public boolean parseNextChapter() {
        int nextChapter = mCurChapterPos + 1;
        mCurChapterPos = nextChapter;
        // The chapter being left becomes the previous list for a turn back.
        mPrePageList = mCurPageList;
        if (mNextPageList != null) {
            mCurPageList = mNextPageList;
            mNextPageList = null;
            mStatus = mCurPageList.isEmpty() ? STATUS_EMPTY : STATUS_FINISH;
            chapterChangeCallback();
        } else {
            dealLoadPageList(nextChapter);
        }
        // Keeps one chapter ahead laid out after every forward move.
        preLoadNextChapter();
        return mCurPageList != null;
    }

    private void dealLoadPageList(int chapterPos) {
        try {
            mCurPageList = loadPageList(chapterPos);
            if (mCurPageList == null) {
                // Text not at hand yet counts as loading, not as an error.
                mStatus = STATUS_LOADING;
            } else {
                mStatus = mCurPageList.isEmpty() ? STATUS_EMPTY : STATUS_FINISH;
            }
        } catch (Exception e) {
            // Any failure reading or laying out the text becomes STATUS_ERROR with no pages.
            mCurPageList = null;
            mStatus = STATUS_ERROR;
        }
        // Fired in every case, with a page count of 0 when the list is null.
        chapterChangeCallback();
    }

    private void preLoadNextChapter() {
        int nextChapter = mCurChapterPos + 1;
        // An existing next list is kept, and the last chapter has no next one to load.
        if (mNextPageList != null || nextChapter >= mChapterList.size()) {
            return;
        }
        try {
            mNextPageList = loadPageList(nextChapter);
        } catch (Exception e) {
            // A failed preload leaves no list; the chapter is laid out again when it becomes
            // current.
            mNextPageList = null;
        }
    }

    private void chapterChangeCallback() {
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterPos);
            mPageChangeListener.onPageCountChange(mCurPageList != null ? mCurPageList.size() : 0);
        }
    }

    private void pageChange() {
        if (mPageChangeListener != null && mCurPage != null) {
            int count = mCurPageList != null ? mCurPageList.size() : 0;
            mPageChangeListener.onPageChange(mCurPage.position, count);
        }
    }

    /** Lays the current chapter out again, staying on the same page number where it still exists. */
    private void relayout() {
        mPrePageList = null;
        mNextPageList = null;
        // Only a finished chapter is laid out again; a loading, empty or failed one keeps its
        // status and is just redrawn.
        if (isChapterListPrepare && mPageView.isPrepare() && mStatus == STATUS_FINISH) {
            // The page index from before the relayout: page 12 of a chapter that now has 9 pages
            // lands on page 9 (index 8).
            int pos = getPagePos();
            dealLoadPageList(mCurChapterPos);
            preLoadNextChapter();
            mCurPage = getCurPage(pos);
        }
        mPageView.drawCurPage(false);
        pageChange();
    }

    private PageItem getCurPage(int pos) {
        if (mCurPageList == null || mCurPageList.isEmpty()) {
            return new PageItem();
        }
        // Clamps pos into 0..size-1, so -1 gives the first page and a too-large index the last.
        return mCurPageList.get(Math.max(0, Math.min(pos, mCurPageList.size() - 1)));
    }

    // ---------------------------------------------------------------- page turns (PageView)

    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        // With 15 dp margins at density 2 (30 px a side), a 1080 px wide view leaves a 1020 px
        // text area.
        mVisibleWidth = Math.max(1, width - mMarginWidth * 2);
        mVisibleHeight = Math.max(1, height - mMarginHeight * 2);
        mPageView.setPageMode(mPageMode);
        // An open chapter is laid out again for the new size; a request made while the view was
        // unprepared is replayed.
        if (isChapterOpen) {
            relayout();
        } else if (isOpenRequested) {
            openChapter();
        } else {
            mPageView.drawCurPage(false);
        }
    }

    boolean prev() {
        if (!canTurnPage()) {
            return false;
        }
        // Inside a finished chapter, go back one page; at its first page, or in any other status,
        // move to the previous chapter instead.
        if (mStatus == STATUS_FINISH && mCurPage != null && mCurPage.position > 0
                && mCurPage.position - 1 < mCurPageList.size()) {
            // State is saved before anything changes, so pageCancel can undo the move.
            keepCancelState();
            mCurPage = mCurPageList.get(mCurPage.position - 1);
        } else if (hasPrevChapter()) {
            keepCancelState();
            // Entering the previous chapter lands on its last page.
            mCurPage = parsePrevChapter() ? getCurPage(mCurPageList.size() - 1) : new PageItem();
        } else {
            return false;
        }
        mPageView.drawNextPage();
        pageChange();
        return true;
    }

    boolean next() {
        if (!canTurnPage()) {
            return false;
        }
        // Forward within a finished chapter unless this is its last page: index 8 of 9 pages moves
        // on to the next chapter's page 0.
        if (mStatus == STATUS_FINISH && mCurPage != null && mCurPage.position + 1 < mCurPageList.size()) {
            keepCancelState();
            mCurPage = mCurPageList.get(mCurPage.position + 1);
        } else if (hasNextChapter()) {
            keepCancelState();
            mCurPage = parseNextChapter() ? getCurPage(0) : new PageItem();
        } else {
            // No state is touched and false is returned.
            return false;
        }
        mPageView.drawNextPage();
        pageChange();
        return true;
    }

    /** Puts back the page and chapter the last turn left. */
    void pageCancel() {
        if (mCancelPage == null) {
            return;
        }
        // The listener hears about the chapter only when the cancelled turn had crossed a chapter
        // border.
        boolean chapterChanged = mCancelChapterPos != mCurChapterPos;
        mCurChapterPos = mCancelChapterPos;
        mStatus = mCancelStatus;
        mPrePageList = mCancelPre;
        mCurPageList = mCancelCur;
        mNextPageList = mCancelNext;
        mCurPage = mCancelPage;
        // Cleared so a second cancel without a new turn does nothing.
        mCancelPage = null;
        if (chapterChanged) {
            chapterChangeCallback();
        }
        pageChange();
    }

    private void keepCancelState() {
        // Never stored as null, because pageCancel takes null to mean there is nothing to undo.
        mCancelPage = mCurPage != null ? mCurPage : new PageItem();
        mCancelChapterPos = mCurChapterPos;
        mCancelStatus = mStatus;
        mCancelPre = mPrePageList;
        mCancelCur = mCurPageList;
        mCancelNext = mNextPageList;
    }

    private boolean canTurnPage() {
        // Error and empty chapters still allow turns, so the reader can move past them.
        return isChapterListPrepare && !isClose && mStatus != STATUS_LOADING
                && mStatus != STATUS_CATEGORY_EMPTY;
    }

    // ---------------------------------------------------------------- layout

    private List<PageItem> loadPageList(int chapterPos) throws Exception {
        TxtChapter chapter = mChapterList.get(chapterPos);
        // null, not an empty list, means the text is not at hand, which callers treat as loading.
        if (!hasChapterData(chapter)) {
            return null;
        }
        BufferedReader reader = getChapterReader(chapter);
        if (reader == null) {
            return null;
        }
        try {
            return loadPages(chapter, reader);
        } finally {
            reader.close();
        }
    }

    /**
     * Breaks the title and every paragraph into lines by measured width and fills pages down to
     * the visible height: each title line takes its size plus the title interval, the title block
     * is followed by the title spacing; each text line takes the text size plus the line interval,
     * and a paragraph end adds the paragraph spacing. A line that does not fit starts a new page.
     */
    private List<PageItem> loadPages(TxtChapter chapter, BufferedReader reader) throws IOException {
        List<PageItem> pages = new ArrayList<>();
        String title = convert(chapter.getTitle());
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float used = 0;
        for (String line : breakLines(title, mTitlePaint)) {
            // A title longer than the page spills onto a new page; a line is added to an empty
            // page without this check, so an oversized line cannot loop.
            if (used + mTitleSize > mVisibleHeight && !lines.isEmpty()) {
                pages.add(newPage(pages.size(), title, lines, titleLines));
                lines = new ArrayList<>();
                titleLines = 0;
                used = 0;
            }
            lines.add(line);
            titleLines++;
            used += mTitleSize + mTitleInterval;
        }
        // The last title line's gap is replaced by the title spacing, matching lineTops.
        used += mTitlePara - mTitleInterval;
        String paragraph;
        while ((paragraph = reader.readLine()) != null) {
            // Leading and trailing whitespace, ideographic spaces included, is dropped and blank
            // lines are skipped; INDENT is added afresh.
            paragraph = trim(paragraph);
            if (paragraph.isEmpty()) {
                continue;
            }
            // Conversion runs before breaking, so lines are measured as they will be drawn.
            List<String> paraLines = breakLines(INDENT + convert(paragraph), mTextPaint);
            for (int i = 0; i < paraLines.size(); i++) {
                // Only the text size itself must fit, not the gap after it, so the last line on a
                // page may leave its gap past the bottom.
                if (used + mTextSize > mVisibleHeight && !lines.isEmpty()) {
                    pages.add(newPage(pages.size(), title, lines, titleLines));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    used = 0;
                }
                boolean paraEnd = i == paraLines.size() - 1;
                // A trailing newline marks a paragraph's last line; lineTops adds the paragraph
                // spacing for it and drawContent strips it.
                lines.add(paraEnd ? paraLines.get(i) + "\n" : paraLines.get(i));
                used += mTextSize + mTextInterval + (paraEnd ? mTextPara : 0);
            }
        }
        // A page holding only title lines is not added, so a chapter with a title and no text
        // yields no pages and shows STATUS_EMPTY.
        if (!lines.isEmpty() && lines.size() > titleLines) {
            pages.add(newPage(pages.size(), title, lines, titleLines));
        }
        return pages;
    }

    private PageItem newPage(int position, String title, List<String> lines, int titleLines) {
        PageItem page = new PageItem();
        page.position = position;
        page.title = title;
        page.lines = lines;
        page.titleLines = titleLines;
        page.contentTop = mMarginHeight;
        return page;
    }

    /**
     * Lines as wide as the text area allows, by measured width; a closing mark does not begin a
     * line (the character before it moves down with it) and a Latin word is not cut.
     */
    private List<String> breakLines(String text, Paint paint) {
        List<String> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            // breakText counts the characters that fit mVisibleWidth; at least one is taken so a
            // character wider than the area still advances.
            int end = start + Math.max(1, paint.breakText(text, start, text.length(), true, mVisibleWidth, null));
            if (end < text.length()) {
                // When a full stop would start the next line, end steps back one so the character
                // before it moves down with it; a one-character line is left alone.
                if (end - start > 1 && CLOSING_MARKS.indexOf(text.charAt(end)) >= 0) {
                    end--;
                } else if (isWordChar(text.charAt(end - 1)) && isWordChar(text.charAt(end))) {
                    // Inside a Latin word, the line breaks after the last space on it; a word with
                    // no space before it on the line is cut where the width ran out.
                    int space = text.lastIndexOf(' ', end - 1);
                    if (space > start) {
                        end = space + 1;
                    }
                }
            }
            lines.add(text.substring(start, end));
            start = end;
        }
        return lines;
    }

    private static boolean isWordChar(char c) {
        // Only ASCII letters and digits count, so CJK text may break between any two characters.
        return c < 128 && Character.isLetterOrDigit(c);
    }

    private static String trim(String text) {
        int start = 0;
        int end = text.length();
        while (start < end && (Character.isWhitespace(text.charAt(start)) || text.charAt(start) == '\u3000')) {
            start++;
        }
        while (end > start && (Character.isWhitespace(text.charAt(end - 1)) || text.charAt(end - 1) == '\u3000')) {
            end--;
        }
        return text.substring(start, end);
    }

    private String convert(String text) {
        // A null title becomes an empty string; StringUtils.convertCC applies the
        // simplified/traditional setting.
        return text == null ? "" : StringUtils.convertCC(text, mContext);
    }

    /** Top of each line of the page, from the top of the text area; the same steps loadPages counts. */
    float[] lineTops(PageItem page) {
        float[] tops = new float[page.lines.size()];
        float top = 0;
        for (int i = 0; i < tops.length; i++) {
            // Two title lines at size 48 with gap 24 and title spacing 48 put the first text line
            // at 72 + 72 + 24 = 168.
            tops[i] = top;
            if (i < page.titleLines) {
                top += mTitleSize + mTitleInterval;
                if (i == page.titleLines - 1) {
                    top += mTitlePara - mTitleInterval;
                }
            } else {
                top += mTextSize + mTextInterval + (page.lines.get(i).endsWith("\n") ? mTextPara : 0);
            }
        }
        return tops;
    }

    int getVisibleHeight() {
        return mVisibleHeight;
    }

    int getLineHeight(PageItem page, int line) {
        return line < page.titleLines ? mTitleSize : mTextSize;
    }

    // ---------------------------------------------------------------- drawing

    /** Draws the current page (background, header, footer, text or status) into the bitmap. */
    void drawPage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mBgColor);
        drawTips(canvas);
        drawContent(canvas);
    }

    private void drawTips(Canvas canvas) {
        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        // Centres the tip text vertically in the top margin; the footer below mirrors it in the
        // bottom margin.
        float tipTop = (mMarginHeight - (fm.bottom - fm.top)) / 2f;
        if (isChapterListPrepare && mCurChapterPos >= 0 && mCurChapterPos < mChapterList.size()) {
            String title = convert(mChapterList.get(mCurChapterPos).getTitle());
            // The title is cut to what fits the text width rather than wrapped.
            int count = mTipPaint.breakText(title, true, mVisibleWidth, null);
            canvas.drawText(title, 0, count, mMarginWidth, tipTop - fm.top, mTipPaint);
        }
        float tipBaseline = mDisplayHeight - tipTop - fm.bottom;
        if (mStatus == STATUS_FINISH && mCurPageList != null && mCurPage != null) {
            canvas.drawText((mCurPage.position + 1) + "/" + mCurPageList.size(), mMarginWidth, tipBaseline, mTipPaint);
        }
        // Battery: an outlined body with a cap, filled to the level; the time to its left.
        int batteryHeight = dp(10);
        int batteryWidth = dp(20);
        float right = mDisplayWidth - mMarginWidth;
        float bottom = tipBaseline;
        float top = bottom - batteryHeight;
        // The cap is 2 dp wide and half the body's height, centred on it, at the right margin; the
        // body sits to its left on the footer baseline.
        RectF cap = new RectF(right - dp(2), top + batteryHeight / 4f, right, bottom - batteryHeight / 4f);
        RectF body = new RectF(cap.left - batteryWidth, top, cap.left, bottom);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(cap, mBatteryPaint);
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(body, mBatteryPaint);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        float inner = dp(2);
        // Level clamped to 0..100; at 50 the fill covers half the body's inside width after a 2 dp
        // inset on each side.
        float level = Math.max(0, Math.min(100, mBatteryLevel)) / 100f;
        canvas.drawRect(body.left + inner, body.top + inner,
                body.left + inner + (body.width() - inner * 2) * level, body.bottom - inner, mBatteryPaint);
        float timeWidth = mTipPaint.measureText(mTime);
        // The time ends 6 dp left of the battery body.
        canvas.drawText(mTime, body.left - dp(6) - timeWidth, tipBaseline, mTipPaint);
    }

    private void drawContent(Canvas canvas) {
        // A page without lines, such as the empty page used while a chapter is not at hand, also
        // shows the status message.
        if (mStatus != STATUS_FINISH || mCurPage == null || mCurPage.lines == null) {
            String tip;
            switch (mStatus) {
                case STATUS_ERROR:
                    tip = "加载失败";
                    break;
                case STATUS_EMPTY:
                    tip = "文章内容为空";
                    break;
                case STATUS_CATEGORY_EMPTY:
                    tip = "目录列表为空";
                    break;
                // Any other status, STATUS_LOADING included, falls to the default message.
                default:
                    tip = "正在拼命加载中...";
                    break;
            }
            tip = convert(tip);
            float x = (mDisplayWidth - mTextPaint.measureText(tip)) / 2;
            // The message is centred horizontally with its baseline at mid-height.
            canvas.drawText(tip, x, mDisplayHeight / 2f, mTextPaint);
            return;
        }
        float[] tops = lineTops(mCurPage);
        for (int i = 0; i < tops.length; i++) {
            String line = mCurPage.lines.get(i);
            if (line.endsWith("\n")) {
                line = line.substring(0, line.length() - 1);
            }
            boolean isTitle = i < mCurPage.titleLines;
            Paint paint = isTitle ? mTitlePaint : mTextPaint;
            float x = mMarginWidth;
            if (isTitle) {
                // Title lines are centred in the text area; body lines start at the left margin.
                x += (mVisibleWidth - paint.measureText(line)) / 2;
            }
            // lineTops gives each line's top and adding its size gives the baseline: a text line
            // with top 168 and size 40 is drawn at the margin plus 208.
            canvas.drawText(line, x, mMarginHeight + tops[i] + (isTitle ? mTitleSize : mTextSize), paint);
        }
    }

    /**
     * Pixel sizes are truncated toward zero.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Each chapter layout or switch fires onChapterChange then onPageCountChange; onPageChange
     * follows each page that is shown.
     */
    public interface PageChangeListener {
        /** The chapter at this position became the current one. */
        void onChapterChange(int pos);

        /** These chapters' text is needed; fetch and store it, then call openChapter() if loading. */
        void requestChapters(List<PageChapter> requestChapters);

        /** The chapter list is ready. */
        void onCategoryFinish(List<PageChapter> chapters);

        /** The current chapter was laid out into this many pages (0 while not at hand). */
        void onPageCountChange(int count);

        /** Page pos (0-based) of pageCount is shown. */
        void onPageChange(int pos, int pageCount);
    }
}
