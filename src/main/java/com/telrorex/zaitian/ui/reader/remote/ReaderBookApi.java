/*
 * Declares the reader's HTTP endpoints as a Retrofit service: a book's chapter list and chapter
 * content, two book-detail calls, recommended books, the account's user info and goods, and two
 * logging requests. Form-encoded POSTs send book and channel fields in the body, while sign, uuid
 * and app go in the query string. Each @QueryMap merges a caller-built map of extra query
 * parameters into the URL. The two logging calls are GETs whose paths already hold a fixed act
 * parameter, and Retrofit appends their @Query values after it. ReaderRemoteRepository supplies
 * the derived values such as Ts, uuid and app.
 */
package com.telrorex.zaitian.ui.reader.remote;

import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.model.shandian.GoodsModel;
import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.ui.reader.model.chapter.BookChapterModel;
import com.telrorex.zaitian.ui.reader.model.content.ShanDianBookContentModel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime. With the RxJava 3 call adapter, each returned
 * Single or Completable is lazy: no request goes out until it is subscribed, and each new
 * subscription sends a new request. Paths that begin with "/" are resolved from the host of the
 * base URL, which drops any path the base URL carries.
 */
public interface ReaderBookApi {
    /**
     * 获取图书章节
     */
    @FormUrlEncoded
    @POST("/v2/book/chapter_v3.api")
    Single<BookChapterModel> getBookChapterList2(@Header("Ts") String ts,
                                                @QueryMap Map<String, String> maps,
                                                @Field("bid") String bid,
                                                @Field("nsc") String nsc,
                                                @Field("nci") String nci,
                                                @Field("gid") String gid,
                                                @Field("channel") String channel,
                                                @Field("timestamp") String timestamp,
                                                @Query("sign") String sign);


    /**
     * This is the only endpoint here that takes no parameters, so it is a bare GET of this path
     * with no Ts header, sign or query map. The fully qualified Single is the same type as the
     * imported one.
     */
    @GET("/api/v1/account/goods")
    io.reactivex.rxjava3.core.Single<GoodsModel> getGoods();





    //---------------------------------------------阅读界面----------------------------------------------------
    /*获取章节内容*/
    @FormUrlEncoded
    @POST("/v2/book/content_v3.api")
    Single<ShanDianBookContentModel> getBookChapterContent(@Header("Ts") String ts,
                                                           @QueryMap Map<String, String> maps,
                                                           @Field("bid") String bid, //小说id
                                                           @Field("chapterid") String chapterid, //章节id
                                                           @Field("nsc") String nsc,
                                                           @Field("nci") String nci,
                                                           @Field("gid") String gid,
                                                           @Field("channel") String channel,
                                                           @Field("timestamp") String timestamp,
                                                           @Query("uuid") String uuid,
                                                           @Query("sign") String sign,
                                                           @Query("app") String app);

    /* 获取单本书信息 */
    @FormUrlEncoded
    @POST("/v3/book6/detail.api")
    Single<BaseBookResp<BookDetailModel>> getBookDetail(@Field("bid") String bid,
                                                               @Field("timestamp") String timestamp,
                                                               @Field("channel") String channel,
                                                               @Field("nsc") String nsc,
                                                               @Field("nci") String nci,
                                                               @Query("uuid") String uuid,
                                                               @QueryMap Map<String, String> maps,
                                                               @Query("sign") String sign,
                                                               @Query("app") String app);

    /**
     * start is an int, so Retrofit writes its decimal text into the form body; for example, 20
     * becomes start=20. Retrofit adds query parameters in the order they are declared, so here the
     * URL carries sign and app before the map's entries. The other signed calls place their query
     * map ahead of sign.
     */
    @FormUrlEncoded
    @POST("/a4/fetch/recommend")
    Single<BaseBookResp<BookClassificationModel>> getRecommendLikeBooks(@Header("Ts") String ts,
                                                                        @Field("bid") String bid,
                                                                        @Field("timestamp") String timestamp,
                                                                        @Field("start") int start,
                                                                        @Field("nsc") String nsc,
                                                                        @Field("nci") String nci,
                                                                        @Field("channel") String channel,
                                                                        @Query("sign") String sign,
                                                                        @Query("app") String app,
                                                                        @QueryMap Map<String, String> maps);

    /* 获取单本书信息 */
    @FormUrlEncoded
    @POST("/a4/fetch/detail")
    Single<BaseBookResp<BookDetailModel>> getBookDetailNew(@Header("Ts") String ts,
                                                           @Field("bid") String bid,
                                                           @Field("timestamp") String timestamp,
                                                           @Field("channel") String channel,
                                                           @Field("nsc") String nsc,
                                                           @Field("nci") String nci,
                                                           @Query("uuid") String uuid,
                                                           @QueryMap Map<String, String> maps,
                                                           @Query("sign") String sign,
                                                           @Query("app") String app);

    //获取用户信息
    @FormUrlEncoded
    @POST("/api/v1/account/index")
    Single<UserInfoModel> getUserInfoA(@Header("Ts") String ts,
                                      @FieldMap Map<String, String> fieldMap,
                                      @Query("sign") String sign);

    /**
     * 记录日志
     */
    @GET("/v3/log6/reader/?act=census")//记录阅读器十分钟的阅读
    Completable postReaderTenLog(@Query("bid") String bid,
                                  @Query("cid") String cid,
                                  @Query("chapterid") String chapterid,
                                  @Query("_t") String t,
                                  @Query("nsc") String nsc,
                                  @Query("nci") String nci,
                                  @QueryMap Map<String, String> maps);

    /**
     * 记录日志
     */
    @GET("/v3/log6/detail/?act=open")//记录书籍打开时的详细信息
    Completable postOpenBookDetailLog(@Query("bid") String bid,
                                       @Query("cid") String cid,
                                       @Query("ref") String ref,
                                       @Query("_t") String t,
                                       @Query("nsc") String nsc,
                                       @Query("nci") String nci,
                                       @QueryMap Map<String, String> maps);
}
