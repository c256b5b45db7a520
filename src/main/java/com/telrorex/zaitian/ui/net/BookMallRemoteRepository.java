/*
 * Wraps the book mall, category, label and ranking HTTP endpoints behind one lazily created,
 * process-wide instance. Each public method hands its arguments unchanged to the matching method
 * of the nested Retrofit interface Api, adding only the fixed limit "30" where an endpoint takes
 * one. The returned Single sends nothing until it is subscribed, and each subscription issues its
 * own request. Nothing here caches, retries or checks the response code, so callers pick the
 * thread and handle errors themselves.
 */
package com.telrorex.zaitian.ui.net;

import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.bean.BookListBeans;
import com.telrorex.zaitian.model.bean.BookListData;
import com.telrorex.zaitian.model.bean.BookMallBean;
import com.telrorex.zaitian.model.bean.BookMallBeanN;
import com.telrorex.zaitian.model.bean.BookSortModel;
import com.telrorex.zaitian.model.bean.CateDataGenerate;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.ui.net.model.BookMallModel;

import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The book mall (sections, "more" lists), categories and labels, the filtered category list and
 * the rankings, per channel (tap/"gender" "1" boy, "2" girl). Answers carry code 200 on success.
 */
public class BookMallRemoteRepository {
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked first check also sees a
     * fully constructed repository; the double-checked locking in getInstance depends on this.
     */
    private static volatile BookMallRemoteRepository sInstance;

    /**
     * Created once in the constructor; every public method delegates to it.
     */
    private final Api mApi;

    private BookMallRemoteRepository() {
        // Base URL, converters and call adapters all come from NovelRemoteHelper's Retrofit. It
        // needs an RxJava 3 adapter, or no Api method can return Single. Every Api path starts
        // with "/", so Retrofit resolves it against the host root and drops any path part of that
        // base URL.
        mApi = NovelRemoteHelper.getInstance().getRetrofit().create(Api.class);
    }

    public static BookMallRemoteRepository getInstance() {
        // The unlocked first check keeps later calls free of locking once the instance exists.
        if (sInstance == null) {
            synchronized (BookMallRemoteRepository.class) {
                // The second check, made under the lock, stops two threads that both passed the
                // first check from each building a repository.
                if (sInstance == null) {
                    sInstance = new BookMallRemoteRepository();
                }
            }
        }
        return sInstance;
    }

    /** Page 1 of a channel's mall: all sections; v is the cursor the previous answer gave (sent back). */
    public Single<BookMallBean> loadBookMallFirstPage(String tap, String disId, String chan, String nsc, String nci,
                                                      int page, String v) {
        // page is a primitive int and is therefore always sent. A null String argument drops that
        // query parameter from the URL, as Retrofit does for null @Query values.
        return mApi.loadBookMallFirstPage(tap, disId, chan, nsc, nci, page, v);
    }

    /** Page 2, 3, ... of the endless list under the sections, in the order cursor v set. */
    public Single<BookMallBeanN> loadBookMallNextPage(String tap, String disId, String chan, String nsc, String nci,
                                                      int page, String v) {
        return mApi.loadBookMallNextPage(tap, disId, chan, nsc, nci, page, v);
    }

    /** The whole list of the mall section called name ("more"). */
    public Single<BookListBeans> loadAlbumData(String tap, String name, String cid, String chan, String nsc, String nci) {
        // Unlike the category and ranking calls, this sends only these six values, with no common
        // field map and no signature.
        return mApi.loadAlbumData(tap, name, cid, chan, nsc, nci);
    }

    /** Categories and labels of both channels. */
    public Single<CateDataGenerate> getCategoryData2(Map<String, String> deviceInfo) {
        // Uses the same path as getsort; only the converter target differs, so the same response
        // is read into CateDataGenerate here. A null key or value in deviceInfo makes Retrofit
        // fail the request with IllegalArgumentException.
        return mApi.getCategoryData2(deviceInfo);
    }

    /** The same categories in the older screens' form (BookSortModel). */
    public Single<BookSortModel> getCategoryData(Map<String, String> deviceInfo) {
        // Sends exactly the same request as getsort below and returns the same type.
        return mApi.getsort(deviceInfo);
    }

    public Single<BookSortModel> getsort(Map<String, String> deviceInfo) {
        return mApi.getsort(deviceInfo);
    }

    /**
     * Books of a category (cid; -1/-2 = all of the boy/girl channel) in a word-count range
     * ("min,max", already URL-encoded by the caller), of a status (isserial), in an order (sort),
     * 30 from start.
     */
    public Single<BaseBookResp<BookListData>> getClassificationNew(String channel, String cid, String wordcount,
                                                                   String sort, String isserial, String start,
                                                                   String timestamp, String nsc, String nci,
                                                                   String sign, Map<String, String> commonFields) {
        // The limit is fixed, so stepping through pages means passing start "0", "30", "60" and so
        // on.
        return mApi.getClassificationNew(channel, cid, wordcount, sort, isserial, start, "30", timestamp, nsc, nci,
                sign, commonFields);
    }

    /** Books of a label (name = the label's id) in a channel (tap). */
    public Single<BookListBeans> getLabelListData(String chan, String tap, String name, String cid, String nsc,
                                                  String nci) {
        // The parameter order (chan, tap, ...) differs from loadAlbumData (tap, ..., chan). Values
        // are passed by position, so swapping them at a call site sends wrong query values without
        // any error.
        return mApi.getLabelListData(chan, tap, name, cid, nsc, nci);
    }

    /** 30 books of ranking classId from start. */
    public Single<BaseBookResp<BookListData>> loadBillData(String classId, String channel, String disId, String start,
                                                           String nsc, String nci, Map<String, String> commonFields) {
        // Unlike getBill, this sends disId and carries no timestamp or sign.
        return mApi.loadBillData(classId, channel, disId, start, "30", nsc, nci, commonFields);
    }

    /** The older screens' form of getClassificationNew: the same filtered books as BookDetailModel. */
    public Single<BaseBookResp<BookClassificationModel>> getClassification(String channel, String cid, String wordcount,
                                                                           String sort, String isserial, String start,
                                                                           String timestamp, String nsc, String nci,
                                                                           String sign, Map<String, String> commonFields) {
        // Takes the same arguments and fixed limit as getClassificationNew, but the request goes
        // to /a4/cate/detail and its body is parsed as BookClassificationModel.
        return mApi.getClassification(channel, cid, wordcount, sort, isserial, start, "30", timestamp, nsc, nci,
                sign, commonFields);
    }

    /** The older screens' form of loadBillData: 30 books of ranking classId from start as BookDetailModel. */
    public Single<BaseBookResp<BookClassificationModel>> getBill(String classId, String channel, String timestamp,
                                                                 String start, String nsc, String nci, String sign,
                                                                 Map<String, String> commonFields) {
        // The argument order differs from loadBillData: timestamp comes before start here, and
        // sign is sent.
        return mApi.getBill(classId, channel, timestamp, start, "30", nsc, nci, sign, commonFields);
    }

    /**
     * The older mall page of channel gid ("1" boy, "2" girl): banners, recommended books and the
     * sections; page 2, 3, ... carry only the next books of the "recommend" section.
     */
    public Single<BookMallModel> loadBookMallData(String gid, String timestamp, String channel, String nsc, String nci,
                                                  int page, String sign, Map<String, String> commonFields) {
        // page goes through as given, and page 1 and later pages are parsed into the same
        // BookMallModel type, so the caller has to read which parts are present.
        return mApi.loadBookMallData(gid, timestamp, channel, nsc, nci, page, sign, commonFields);
    }

    interface Api {
        @GET("/a4/mall/index")
        Single<BookMallModel> loadBookMallData(@Query("gid") String gid, @Query("timestamp") String timestamp,
                                               @Query("channel") String channel, @Query("nsc") String nsc,
                                               @Query("nci") String nci, @Query("page") int page,
                                               @Query("sign") String sign,
                                               @QueryMap Map<String, String> commonFields);

        @GET("/a4/mall/home")
        Single<BookMallBean> loadBookMallFirstPage(@Query("tap") String tap, @Query("disId") String disId,
                                                   @Query("chan") String chan, @Query("nsc") String nsc,
                                                   @Query("nci") String nci, @Query("page") int page,
                                                   @Query("v") String v);

        @GET("/a4/mall/more")
        Single<BookMallBeanN> loadBookMallNextPage(@Query("tap") String tap, @Query("disId") String disId,
                                                   @Query("chan") String chan, @Query("nsc") String nsc,
                                                   @Query("nci") String nci, @Query("page") int page,
                                                   @Query("v") String v);

        @GET("/a4/mall/album")
        Single<BookListBeans> loadAlbumData(@Query("tap") String tap, @Query("name") String name,
                                            @Query("cid") String cid, @Query("chan") String chan,
                                            @Query("nsc") String nsc, @Query("nci") String nci);

        /**
         * This method and getsort share one path but have different return types; Retrofit treats
         * them as separate methods with their own converter lookup.
         */
        @GET("/a4/cate/list")
        Single<CateDataGenerate> getCategoryData2(@QueryMap Map<String, String> deviceInfo);

        @GET("/a4/cate/list")
        Single<BookSortModel> getsort(@QueryMap Map<String, String> deviceInfo);

        /**
         * Because wordcount is marked encoded, Retrofit inserts it verbatim; an unencoded '&' or
         * space in it would corrupt the query string.
         */
        @GET("/a4/cate/books")
        Single<BaseBookResp<BookListData>> getClassificationNew(@Query("channel") String channel,
                                                                @Query("cid") String cid,
                                                                @Query(value = "wordcount", encoded = true) String wordcount,
                                                                @Query("sort") String sort,
                                                                @Query("isserial") String isserial,
                                                                @Query("start") String start,
                                                                @Query("limit") String limit,
                                                                @Query("timestamp") String timestamp,
                                                                @Query("nsc") String nsc, @Query("nci") String nci,
                                                                @Query("sign") String sign,
                                                                @QueryMap Map<String, String> commonFields);

        @GET("/a4/label/books")
        Single<BookListBeans> getLabelListData(@Query("chan") String chan, @Query("tap") String tap,
                                               @Query("name") String name, @Query("cid") String cid,
                                               @Query("nsc") String nsc, @Query("nci") String nci);

        @GET("/a4/rank/books")
        Single<BaseBookResp<BookListData>> loadBillData(@Query("class_id") String classId,
                                                        @Query("channel") String channel,
                                                        @Query("disId") String disId, @Query("start") String start,
                                                        @Query("limit") String limit,
                                                        @Query("nsc") String nsc, @Query("nci") String nci,
                                                        @QueryMap Map<String, String> commonFields);

        /**
         * Like getClassificationNew, wordcount is inserted without further encoding.
         */
        @GET("/a4/cate/detail")
        Single<BaseBookResp<BookClassificationModel>> getClassification(@Query("channel") String channel,
                                                                        @Query("cid") String cid,
                                                                        @Query(value = "wordcount", encoded = true) String wordcount,
                                                                        @Query("sort") String sort,
                                                                        @Query("isserial") String isserial,
                                                                        @Query("start") String start,
                                                                        @Query("limit") String limit,
                                                                        @Query("timestamp") String timestamp,
                                                                        @Query("nsc") String nsc, @Query("nci") String nci,
                                                                        @Query("sign") String sign,
                                                                        @QueryMap Map<String, String> commonFields);

        /**
         * class_id is sent under that snake-case name, while the Java parameter is classId.
         */
        @GET("/a4/rank/detail")
        Single<BaseBookResp<BookClassificationModel>> getBill(@Query("class_id") String classId,
                                                              @Query("channel") String channel,
                                                              @Query("timestamp") String timestamp,
                                                              @Query("start") String start, @Query("limit") String limit,
                                                              @Query("nsc") String nsc, @Query("nci") String nci,
                                                              @Query("sign") String sign,
                                                              @QueryMap Map<String, String> commonFields);
    }
}
