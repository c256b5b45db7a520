/*
 * Declares the book service's HTTP endpoints as a Retrofit interface, covering home tags and
 * banners, shelf and history sync, comments, account and chapter purchase, payment orders, book
 * detail, chapter lists and content, recommendations, and logging and ad requests.
 * ShanDianRemoteRepository builds its implementation from the Retrofit that ShanDianRemoteHelper
 * provides, and most callers go through that repository. Many form POSTs carry a signature in a
 * sign parameter. The repository computes most signatures from the same values it sends, and for
 * the others the caller passes the signature in. Most responses come wrapped in BaseBookResp, and
 * the rest are parsed straight into their own model types.
 */
package com.telrorex.zaitian.ui.reader.remote;

import com.telrorex.zaitian.model.bean.AdBean;
import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.bean.BookCommentsModel;
import com.telrorex.zaitian.model.bean.BookShopBanner;
import com.telrorex.zaitian.model.bean.BookShopHighScoreModel;
import com.telrorex.zaitian.model.bean.CommentReplyModel;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.model.shandian.GoodPayBean;
import com.telrorex.zaitian.model.shandian.GoodsModel;
import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.model.shandian.WechatPayGoodModel;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianBookChapterModel;
import com.telrorex.zaitian.ui.reader.model.content.ShanDianBookContentModel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ShanDianBookApi {
    /**
     * 首页标签
     */
    @GET("/api/v1/labeltop/list?label_id=2&start=0&limit=0")
    Single<BaseBookResp<Object>> loadTags();


    /**
     * The params map becomes the form body, and sign goes in the query string. In the repository,
     * the sign for this call is the upper-case MD5 of ParamsUtils.joinParams over uuid, uid and
     * timestamp, followed by the secret. The map sent here must therefore be the exact map that
     * was signed, or the server will see different values from the ones the signature covers. The
     * same pattern of a field map plus a sign query is used by the history sync, shelf update,
     * comment posting, reply, vote and getUserInfoA calls below.
     */
    @FormUrlEncoded
    @POST("/api/v1/shelf/get")
    Single<BaseBookResp<Object>> getBookShelfList(@FieldMap Map<String, String> params, @Query("sign") String sign);

    /**
     * 同步书籍阅读历史
     */
    @FormUrlEncoded
    @POST("/api/v1/history/sync")
    Single<BaseBookResp> syncBookHistory(@FieldMap Map<String, String> params, @Query("sign") String sign);

    /**
     * 更新书架书籍
     */
    @FormUrlEncoded
    @POST("/api/v1/shelf/update")
    Single<BaseBookResp<List<Object>>> updateBookShelfList(@FieldMap Map<String, String> params, @Query("sign") String sign);

    /**
     * 首页banner广告位
     */
    @GET("/api/v1/banner")
    Single<BaseBookResp<List<BookShopBanner>>> loadBookShopBanner();

    /**
     * 獲取評論列表
     */
    @GET("/api/v1/comment/chapter/list")
    Single<BaseBookResp<BookCommentsModel<Object>>> getCommentListChapter(@QueryMap Map<String, String> params);

    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("/api/v1/comment/chapter/add")
    Single<BaseBookResp<List>> postCommentChapter(@FieldMap Map<String, String> params, @Query("sign") String sign);

    /**
     * Sends the token as a query parameter on a GET to the account index path. The response is
     * parsed straight into UserInfoModel rather than a BaseBookResp wrapper. getUserInfoA reaches
     * the same path with a signed form POST instead.
     */
    @GET("/api/v1/account/index")
    Single<UserInfoModel> getUserInfo(@Query("token") String token);

    /**
     * Buys the chapter range from start to limited of book bid. The range is sent as the csid and
     * ceid form fields, and the token goes in the query string. Here the sign is a form field
     * rather than a query value. The repository builds it as the lower-case MD5 of bid, start,
     * limited, token and a chapter secret joined with no separators. For bid "12", start 3 and
     * limited 5, for example, the hashed text begins "1235" and then the token follows.
     */
    @FormUrlEncoded
    @POST("/api/v1/account/buychapter")
    Single<BaseBookResp> buyBookChapter(@Query("token") String token,
                                     @Field("bid") String bid,
                                     @Field("csid") long start,
                                     @Field("ceid") long limited,
                                     @Field("sign") String sign);

    /**
     * 提交书籍评论
     */
    @FormUrlEncoded
    @POST("/api/v1/comment/book/add")
    Single<BaseBookResp> addBookComment(@FieldMap Map<String, String> params,
                                     @Query("sign") String sign);

    /**
     * 提交评论回复
     *
     * @param sign      加密字串
     */
    @FormUrlEncoded
    @POST("/api/v1/comment/book/reply/add")
    Single<BaseBookResp> addCommentReply(@FieldMap Map<String, String> params,
                                      @Query("sign") String sign);

    /**
     * 获取评论回复
     *
     * @param start      起始
     * @param limit      限制条数
     */
    @GET("/api/v1/comment/book/reply/list")
    Single<BaseBookResp<BookCommentsModel<CommentReplyModel>>> getCommentDetail(@Query("comment_id") int comment_id,
                                                                             @Query("start") int start,
                                                                             @Query("limit") int limit);

    /**
     * Posts the caller's field map to the same account index path that getUserInfo reads with a
     * GET. The repository passes the sign straight through, so the caller must compute it over
     * exactly this map.
     */
    @FormUrlEncoded
    @POST("/api/v1/account/index")
    Single<UserInfoModel> getUserInfoA(@FieldMap Map<String, String> params,
                                    @Query("sign") String sign);

    /**
     * Sends a follow action on a comment. Only the field map that the repository signed is sent
     * here, and its signature goes in the query string.
     */
    @FormUrlEncoded
    @POST("/api/v1/comment/follow")
    Single<BaseBookResp> vote(@FieldMap Map<String, String> params,
                           @Query("sign") String sign);

    /**
     * 获取版本信息
     */
    @FormUrlEncoded
    @POST("/v3/log/sync")
    Single<UserInfoModel> getVersion(@Field("app") String app,
                                  @Field("pbv") String pbv,
                                  @Field("channel") String channel,
                                  @Field("nsc") String nsc,
                                  @Field("nci") String nci,
                                  @Field("timestamp") String timestamp,
                                  @FieldMap Map<String, String> params,
                                  @Query("sign") String sign);

    /**
     * 高分推荐
     *
     * @param start 起始页
     * @param size  数量
     */
    @GET("/api/v1/book/rand")
    Single<BaseBookResp<BookShopHighScoreModel>> loadHighScoreData(@Query("start") int start,
                                                                @Query("limit") int size);

    /**
     * 书籍详情
     */
    @FormUrlEncoded
    @POST("/v3/book6/detail.api")
    Single<BaseBookResp<BookDetailModel>> getBookDetail(@Field("bid") String bid,
                                                     @Field("timestamp") String timestamp,
                                                     @Field("channel") String channel,
                                                     @Field("nsc") String nsc,
                                                     @Field("nci") String nci,
                                                     @Query("uuid") String uuid,
                                                     @FieldMap Map<String, String> params,
                                                     @Query("sign") String sign,
                                                     @Query("app") String app);


    /**
     * 获取商品
     */
    @GET("/api/v1/account/goods")
    Single<GoodsModel> getGoods();

    /**
     * 生成微信商品订单
     */
    @GET("/api/v1/pay/{payType}")
    Single<BaseBookResp<WechatPayGoodModel>> createWechatGoodOrder(@Path("payType") String payType,
                                                                @Query("gid") String gid, @Query("token") String token);

    /**
     * 生成商品订单
     */
    @GET("/api/v1/pay/{payType}")
    Single<BaseBookResp<GoodPayBean>> createGoodOrder(@Path("payType") String payType,
                                                   @Query("gid") String gid, @Query("token") String token);


    /**
     * 获取书籍章节列表
     */
    @FormUrlEncoded
    @POST("/v3/book/chapter.api")
    Single<ShanDianBookChapterModel> getBookChapterPackage(@FieldMap Map<String, String> params,
                                                        @Field("bid") String bid,
                                                        @Field("nsc") String nsc,
                                                        @Field("nci") String nci,
                                                        @Field("gid") String gid,
                                                        @Field("channel") String channel,
                                                        @Field("timestamp") String timestamp,
                                                        @Query("sign") String sign);

    /**
     * 获取为你推荐的书籍
     *
     * @param start       起始页
     */
    @FormUrlEncoded
    @POST("v3/book6/recommend.api")
    Single<BaseBookResp<BookClassificationModel>> getRecommendLikeBooks(@Field("bid") String bid,
                                                                     @Field("timestamp") String timestamp,
                                                                     @Field("start") int start,
                                                                     @Field("nsc") String nsc,
                                                                     @Field("nci") String nci,
                                                                     @Field("channel") String channel,
                                                                     @Query("sign") String sign,
                                                                     @Query("app") String app,
                                                                     @FieldMap Map<String, String> params);

    /**
     * 获取书籍内容
     */
    @FormUrlEncoded
    @POST("/v3/book/content.api")
    Single<ShanDianBookContentModel> getShanDianBookChapterContent(@FieldMap Map<String, String> params,
                                                                @Field("bid") String bid,
                                                                @Field("chapterid") String chapterid,
                                                                @Field("nsc") String pid,
                                                                @Field("nci") String kingUid,
                                                                @Field("gid") String gid,
                                                                @Field("channel") String channel,
                                                                @Field("timestamp") String timestamp,
                                                                @Query("uuid") String uuid,
                                                                @Query("sign") String sign,
                                                                @Query("app") String app);

    /**
     *  打开书籍详情页统计
     */
    @GET("/v3/log6/detail/?act=open")
    Completable postOpenBookDetailLog(@Query("bid") String bid,
                                    @Query("cid") String cid,
                                    @Query("ref") String ref,
                                    @Query("_t") String ts,
                                    @Query("nsc") String pid,
                                    @Query("nci") String kingUid,
                                    @QueryMap HashMap<String, String> build);

    /**
     *  打开书籍统计
     */
    @GET("/v3/log6/reader/?act=census")
    Completable postReaderTenLog(@Query("bid") String bid,
                               @Query("cid") String cid,
                               @Query("chapterid") String chapterId,
                               @Query("_t") String ts,
                               @Query("nsc") String pid,
                               @Query("nci") String kingUi,
                               @QueryMap HashMap<String, String> build);

    /**
     * 获取广告页json数据
     */
    @GET("/ssp/v3/get6?type=app&act=ssp")
    Single<AdBean> getAdJson(@Query("app") String app,
                          @Query("nsc") String nsc,
                          @Query("nci") String nci,
                          @QueryMap HashMap<String, String> build);

}
