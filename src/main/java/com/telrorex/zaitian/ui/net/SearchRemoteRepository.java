/*
 * Wraps the novel server's search endpoints as RxJava Singles. A lazily built singleton creates a
 * Retrofit proxy of Api from NovelRemoteHelper's shared Retrofit, and each public method passes
 * its arguments straight through to the matching Api method. Callers compute the signed fields and
 * the sign before calling, because nothing is signed, checked or changed here. The device map is
 * expanded into extra query parameters after the named ones.
 */
package com.telrorex.zaitian.ui.net;

import com.telrorex.zaitian.model.bean.BookHotKeyWord;
import com.telrorex.zaitian.model.search.BookSearchKeyWordModel;
import com.telrorex.zaitian.model.shandian.BaseSearchResp;

import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Search: the hint keyword, hot words, suggestions while typing and results. Every call sends the
 * signed fields (timestamp, channel, gid = channel "1"/"2", nsc, nci[, query]), their sign and the
 * device parameters.
 */
public class SearchRemoteRepository {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile SearchRemoteRepository sInstance;

    private final Api mApi;

    private SearchRemoteRepository() {
        // The proxy is built once, so every search call reuses the shared client with its
        // RetryInterceptor(3) and its 30-second connect and read timeouts.
        mApi = NovelRemoteHelper.getInstance().getRetrofit().create(Api.class);
    }

    public static SearchRemoteRepository getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two repositories.
        if (sInstance == null) {
            synchronized (SearchRemoteRepository.class) {
                if (sInstance == null) {
                    sInstance = new SearchRemoteRepository();
                }
            }
        }
        return sInstance;
    }

    /** The hint of the empty search box (in data). */
    public Single<BaseSearchResp> getSearchBooksDefault(String nsc, String nci, String timestamp, String gid,
                                                        String channel, String sign, Map<String, String> device) {
        return mApi.getSearchBooksDefault(nsc, nci, timestamp, gid, channel, sign, device);
    }

    public Single<BookHotKeyWord> getHotWords(String nsc, String nci, String timestamp, String gid, String channel,
                                              String sign, Map<String, String> device) {
        return mApi.getHotWords(nsc, nci, timestamp, gid, channel, sign, device);
    }

    /** Suggestions for what is typed so far (in keyword). */
    public Single<BaseSearchResp> getKeyWords(String nsc, String nci, String query, String timestamp, String gid,
                                              String channel, String sign, Map<String, String> device) {
        return mApi.getKeyWords(nsc, nci, query, timestamp, gid, channel, sign, device);
    }

    public Single<BookSearchKeyWordModel> getSearchBooks(String nsc, String nci, String query, String timestamp,
                                                         String gid, String channel, String sign,
                                                         Map<String, String> device) {
        // Retrofit URL-encodes a plain @Query value itself, so text that was already passed
        // through urlEncode would be encoded twice. A null query leaves the parameter out of the
        // URL.
        return mApi.getSearchBooks(nsc, nci, query, timestamp, gid, channel, sign, device);
    }

    /**
     * The paths begin with a slash, so Retrofit resolves them against the root of the base URL's
     * host and drops any path the base URL carries.
     */
    interface Api {
        @GET("/a4/search/default")
        Single<BaseSearchResp> getSearchBooksDefault(@Query("nsc") String nsc, @Query("nci") String nci,
                                                     @Query("timestamp") String timestamp, @Query("gid") String gid,
                                                     @Query("channel") String channel, @Query("sign") String sign,
                                                     @QueryMap Map<String, String> device);

        @GET("/a4/search/hot")
        Single<BookHotKeyWord> getHotWords(@Query("nsc") String nsc, @Query("nci") String nci,
                                           @Query("timestamp") String timestamp, @Query("gid") String gid,
                                           @Query("channel") String channel, @Query("sign") String sign,
                                           @QueryMap Map<String, String> device);

        @GET("/a4/search/keyword")
        Single<BaseSearchResp> getKeyWords(@Query("nsc") String nsc, @Query("nci") String nci,
                                           @Query("query") String query, @Query("timestamp") String timestamp,
                                           @Query("gid") String gid, @Query("channel") String channel,
                                           @Query("sign") String sign, @QueryMap Map<String, String> device);

        @GET("/a4/search/books")
        Single<BookSearchKeyWordModel> getSearchBooks(@Query("nsc") String nsc, @Query("nci") String nci,
                                                      @Query("query") String query,
                                                      @Query("timestamp") String timestamp, @Query("gid") String gid,
                                                      @Query("channel") String channel, @Query("sign") String sign,
                                                      @QueryMap Map<String, String> device);
    }
}
