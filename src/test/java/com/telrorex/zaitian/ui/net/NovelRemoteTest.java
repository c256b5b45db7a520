/*
 * Calls the app's Retrofit repositories directly under the plain JUnit runner, against
 * StandInServer started once for the class, and checks the parsed beans. Each call returns an
 * RxJava Single, and blockingGet waits for it. An error code the server puts in the body comes
 * back as an ordinary result read through getCode. A failing HTTP status or a stopped server ends
 * the Single in an IOException instead. The last test stops the server and restarts it in a
 * finally block, so the check after it runs against a live server.
 */
package com.telrorex.zaitian.ui.net;

import static org.junit.Assert.*;

import com.telrorex.zaitian.model.bean.BookListBeans;
import com.telrorex.zaitian.model.bean.BookListData;
import com.telrorex.zaitian.model.bean.BookMallBean;
import com.telrorex.zaitian.model.bean.BookMallBeanN;
import com.telrorex.zaitian.model.bean.BookMallData;
import com.telrorex.zaitian.model.bean.BooksBean;
import com.telrorex.zaitian.model.bean.CateDataGenerate;
import com.telrorex.zaitian.model.search.Search;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.standin.StandInServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Single;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.http.GET;

/** Mall, categories/labels, filtered list, rankings and search through the app's repositories against the stand-in. */
public class NovelRemoteTest {
    /**
     * Passed where a method takes an extra query map, so no extra parameters are sent.
     */
    private static final Map<String, String> NO_PARAMS = Collections.emptyMap();
    private static BookMallRemoteRepository mall;
    private static SearchRemoteRepository search;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // The repositories are fetched only after the server is up.
        mall = BookMallRemoteRepository.getInstance();
        search = SearchRemoteRepository.getInstance();
    }

    private static List<String> titles(List<BooksBean> books) {
        List<String> out = new ArrayList<>();
        for (BooksBean b : books) out.add(b.getTi());
        return out;
    }

    @Test
    public void mallSectionsPerChannelAndTheEndlessListTurnsByCursor() {
        BookMallBean home = mall.loadBookMallFirstPage("2", "1", "gp", "0", "0", 1, "4").blockingGet();
        assertEquals(200, home.getCode());
        assertEquals("5", home.getV());
        List<String> types = new ArrayList<>();
        for (BookMallData d : home.getData()) types.add(d.getType());
        // The first page holds eight sections in this order, with the "x" section last.
        assertEquals(List.of("1111", "8", "14", "4444", "4444", "4444", "4444", "x"), types);
        assertEquals(List.of("无声证词", "凤栖梧桐", "三生石上", "你是我的小确幸"), titles(home.getData().get(0).getBooks()));
        // the hot serial girl books; the "x" list by heat turned by v=5 (of 8)
        assertEquals(List.of("总裁的契约新娘", "锦绣嫡女", "桃花妖娆", "午夜列车"), titles(home.getData().get(1).getBooks()));
        assertEquals("三生石上", home.getData().get(7).getBooks().get(0).getTi());

        // The v cursor from the first page is sent back, and page 2 comes back empty.
        BookMallBeanN more = mall.loadBookMallNextPage("2", "1", "gp", "0", "0", 2, home.getV()).blockingGet();
        assertEquals(200, more.getCode());
        assertTrue(more.getData().getBooks().isEmpty());

        BookListBeans album = mall.loadAlbumData("1", "finished", "1", "gp", "0", "0").blockingGet();
        assertEquals(List.of("问道长生", "逆行的夏天", "万古神尊"), titles(album.getData().getBooks()));
        // 404 arrives as the body's code while the call succeeds; an HTTP error status would have
        // failed with an IOException instead.
        assertEquals(404, mall.loadAlbumData("1", "nope", "1", "gp", "0", "0").blockingGet().getCode());
    }

    @Test
    public void categoriesLabelsAndTheFilteredList() {
        CateDataGenerate cates = mall.getCategoryData2(NO_PARAMS).blockingGet();
        assertEquals("男频", cates.getData().get(0).getGroupname());
        assertEquals("女频", cates.getData().get(1).getGroupname());
        // The first 女频 category has cid 11, and the first 男频 category counts 3 books.
        assertEquals(11, cates.getData().get(1).getCate().get(0).getCid());
        assertEquals(3, cates.getData().get(0).getCate().get(0).getNum());
        assertEquals("甜宠", cates.getData().get(1).getLabels().get(0).getLabelShowname());
        assertEquals("古言", mall.getCategoryData(NO_PARAMS).blockingGet().getData().get(1).getCate().get(0).getName());

        BookListBeans label = mall.getLabelListData("gp", "2", "201", "1", "0", "0").blockingGet();
        assertEquals(List.of("总裁的契约新娘", "你是我的小确幸"), titles(label.getData().getBooks()));

        // 玄幻, under three million words, still serial; the word range comes URL-encoded
        BookListData filtered = mall.getClassificationNew("gp", "1", "0%2C3000000", "hot", "1", "0", "1", "0", "0",
                "sign", NO_PARAMS).blockingGet().getData();
        assertEquals(List.of("星河剑帝", "荒原之主"), titles(filtered.getBooks()));
        BookListData allGirlFinished = mall.getClassificationNew("gp", "-2", "0%2C100000000", "hot", "2", "0", "1",
                "0", "0", "sign", NO_PARAMS).blockingGet().getData();
        // total is 4 for the 女频 query with category -2 and the full word range.
        assertEquals(4, allGirlFinished.getTotal());
    }

    @Test
    public void rankingsSortAndPage() {
        BaseBookResp<BookListData> good = mall.loadBillData("3", "gp", "1", "0", "0", "0", NO_PARAMS).blockingGet();
        assertEquals(List.of("问道长生", "星河剑帝", "逆行的夏天"), titles(good.getData().getBooks()).subList(0, 3));
        BaseBookResp<BookListData> finished = mall.loadBillData("101", "gp", "1", "2", "0", "0", NO_PARAMS).blockingGet();
        // total is 3 while the page carries a single book, so total is not the size of the page.
        assertEquals(3, finished.getData().getTotal());
        assertEquals(List.of("万古神尊"), titles(finished.getData().getBooks()));
        assertEquals(404, mall.loadBillData("77", "gp", "1", "0", "0", "0", NO_PARAMS).blockingGet().getCode());
    }

    @Test
    public void searchHintHotWordsSuggestionsAndResults() {
        assertEquals("星河剑帝", search.getSearchBooksDefault("0", "0", "1", "1", "gp", "s", NO_PARAMS).blockingGet().getData());
        List<String> hot1 = search.getHotWords("0", "0", "1", "1", "gp", "s", NO_PARAMS).blockingGet().getTopquery();
        // Two calls in a row return disjoint sets of eight hot words.
        List<String> hot2 = search.getHotWords("0", "0", "1", "1", "gp", "s", NO_PARAMS).blockingGet().getTopquery();
        assertEquals(8, hot1.size());
        assertTrue(Collections.disjoint(hot1, hot2));
        assertEquals(List.of("星河剑帝", "剑起青云"),
                search.getKeyWords("0", "0", "剑", "1", "1", "gp", "s", NO_PARAMS).blockingGet().getKeyword());
        // 青崖 is not in the title 问道长生, so matching does not rest on titles alone.
        List<Search> found = search.getSearchBooks("0", "0", "青崖", "1", "1", "gp", "s", NO_PARAMS).blockingGet().getSearch();
        assertEquals(1, found.size());
        assertEquals("问道长生", found.get(0).getTitle());
        assertEquals(2100000, found.get(0).getWordcount().intValue());
        assertTrue(search.getSearchBooks("0", "0", "不存在的书", "1", "1", "gp", "s", NO_PARAMS).blockingGet().getSearch().isEmpty());
    }

    /**
     * A path the server does not serve, created from the app's shared Retrofit so the call goes
     * through the same interceptors.
     */
    interface Unknown {
        @GET("/a4/no/such/path")
        Single<BaseBookResp<Object>> call();
    }

    @Test
    public void failedAnswersAreRetriedThenReportedAndADownServerFails() {
        // an HTTP error status: RetryInterceptor tries 3 more times, then gives up with an IOException
        NovelRemoteHelper.getInstance().getRetrofit().create(Unknown.class).call().test()
                .awaitDone(20, TimeUnit.SECONDS)
                .assertError(e -> e instanceof IOException && "All retries failed".equals(e.getMessage()));
        // Stopping the server makes every call fail at connection. The finally block restarts it
        // even when the assertion fails, since @BeforeClass will not run again.
        StandInServer.stop();
        try {
            mall.loadBookMallFirstPage("1", "1", "gp", "0", "0", 1, "").test()
                    .awaitDone(20, TimeUnit.SECONDS).assertError(IOException.class);
        } finally {
            StandInServer.start();
        }
        // After the restart the same request succeeds with 200.
        assertEquals(200, mall.loadBookMallFirstPage("1", "1", "gp", "0", "0", 1, "").blockingGet().getCode());
    }
}
