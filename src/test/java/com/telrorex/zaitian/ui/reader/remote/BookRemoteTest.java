/*
 * Calls ShanDianRemoteRepository and ReaderRemoteRepository directly against StandInServer's
 * catalogue, blocking on their Rx results. It covers book detail including the not-found case,
 * recommendations, chapter lists and chapter text, and two log posts. Books are looked up by title
 * through bid, so no ids are written into the tests. startServer runs StandInServer.start before
 * each test.
 */
package com.telrorex.zaitian.ui.reader.remote;

import static org.junit.Assert.*;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.standin.Catalogue;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.ui.reader.model.chapter.ChapterData;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Book detail, recommendations, chapter list and chapter text through the reader repositories against the stand-in. */
@RunWith(AppTestRunner.class)
public class BookRemoteTest {
    /**
     * Left empty in every call.
     */
    private final Map<String, String> params = new HashMap<>();
    private ShanDianRemoteRepository shanDian;

    @Before
    public void startServer() {
        StandInServer.start();
        shanDian = ShanDianRemoteRepository.getInstance();
    }

    /**
     * Linear scan of the catalogue; an unknown title fails the test with that title as the
     * message.
     */
    private static String bid(String title) {
        for (Catalogue.Book b : StandInServer.catalogue.books) if (b.title.equals(title)) return b.bid;
        throw new AssertionError(title);
    }

    @Test
    public void detailAndRecommendationsOfABook() {
        BaseBookResp<BookDetailModel> detail = shanDian.getShanDianBookDetail(bid("问道长生"), "1", "0", "0", "gp", params, "s").blockingGet();
        assertEquals(200, detail.getCode());
        assertEquals("云中鹤", detail.getData().getAuthor());
        assertEquals("2", detail.getData().getIsserial());
        assertEquals("第四章 青崖山之夜", detail.getData().getLastchaptertitle());
        assertTrue(Long.parseLong(detail.getData().getUpdated()) > 0);
        // An unknown id comes back as a normal response with code 404 and null data, not as a
        // stream error.
        BaseBookResp<BookDetailModel> unknown = shanDian.getShanDianBookDetail("no-such-book", "1", "0", "0", "gp", params, "s").blockingGet();
        assertEquals(404, unknown.getCode());
        assertNull(unknown.getData());

        BookClassificationModel like = shanDian.getRecommendLikeBooks(bid("问道长生"), "1", 0, "0", "0", "gp", "s", params).blockingGet().getData();
        assertEquals("剑起青云", like.getList().get(0).getTitle()); // the other 仙侠 book first
        // The book itself never appears among its own recommendations.
        for (BookDetailModel m : like.getList()) assertNotEquals(bid("问道长生"), m.getBid());
        BookDetailModel readerDetail = ReaderRemoteRepository.getInstance()
                .getShanDianBookDetailNew("1", bid("午夜列车"), "1", "0", "0", "gp", params, "s").blockingGet().getData();
        assertEquals("夜行者", readerDetail.getAuthor());
    }

    @Test
    public void chaptersAndTheirText() {
        List<ShanDianChapter> chapters = shanDian.getShanDianBookChapters(params, bid("星河剑帝"), "0", "0", "1", "gp", "1", "s").blockingGet();
        assertEquals(3, chapters.size());
        // Index 1 holds id 2, so chapter ids here are one more than their list position.
        assertEquals(2L, chapters.get(1).getId().longValue());
        assertEquals("第二章 林霄的抉择", chapters.get(1).getTitle());
        // Asks for chapter id "2", which is the second chapter listed above.
        String body = shanDian.getShanDianChapterInfo(params, bid("星河剑帝"), "2", "0", "0", "1", "gp", "1", "s").blockingGet().getBody();
        assertTrue(body.contains("林霄"));

        ReaderRemoteRepository reader = ReaderRemoteRepository.getInstance();
        List<ChapterData> readerChapters = reader.getBookChapters2(params, bid("凤栖梧桐"), "0", "0", "2", "gp", "1", "s").blockingGet();
        assertEquals(4, readerChapters.size());
        assertEquals("第一章 初入大晟皇城", reader.getChapterInfo(params, bid("凤栖梧桐"), "1", "0", "0", "2", "gp", "1", "s")
                .blockingGet().getTitle());
        // a chapter the book does not have: the answer has no data, the stream fails
        reader.getChapterInfo(params, bid("凤栖梧桐"), "9", "0", "0", "2", "gp", "1", "s").test()
                .awaitDone(5, TimeUnit.SECONDS).assertError(NullPointerException.class);
    }

    @Test
    public void openAndReadingLogsAreReceived() {
        // received keeps growing across tests, so the counts are taken relative to its size at
        // this point.
        int before = StandInServer.received.size();
        shanDian.postOpenBookDetailLog(RuntimeEnvironment.getApplication(), bid("无声证词"), "14", "search", "1", "0")
                .test().awaitDone(5, TimeUnit.SECONDS).assertComplete();
        shanDian.postReaderTenLog(RuntimeEnvironment.getApplication(), bid("无声证词"), "14", "3", "1", "0")
                .test().awaitDone(5, TimeUnit.SECONDS).assertComplete();
        assertEquals(before + 2, StandInServer.received.size());
        // Requests are recorded in arrival order: the open log first, then the reading log.
        assertEquals("search", StandInServer.received.get(before).get("ref"));
        assertEquals("3", StandInServer.received.get(before + 1).get("chapterid"));
    }
}
