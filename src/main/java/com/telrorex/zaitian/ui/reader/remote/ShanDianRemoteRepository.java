/*
 * Wraps ShanDianBookApi for the reader screens as a lazily created singleton. For many calls it
 * first builds the request's signature, mostly as an upper-case MD5 of the joined form values
 * followed by a secret, and then passes the same values and the sign to the API. Other calls
 * forward a sign the caller computed, or use no sign at all. A few methods unwrap the response,
 * returning the chapter list, chapter content data or comment data instead of the whole reply. The
 * device uuid and the "is_san" value are read from SPUtil each time a call is made, not cached.
 */
package com.telrorex.zaitian.ui.reader.remote;

import android.content.Context;
import android.text.TextUtils;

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
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;
import com.telrorex.zaitian.ui.reader.model.content.ShanDianBookContentModel;
import com.telrorex.zaitian.ui.reader.model.content.ShanDianContentData;
import com.telrorex.zaitian.utils.IoUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.ParamsUtils;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.DebugLog;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import retrofit2.Retrofit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanDianRemoteRepository {
    private static final String TAG = "TransferRemoteRepository";
    private Retrofit mRetrofit;
    private ShanDianBookApi mShanDianBookApi;
    private static volatile ShanDianRemoteRepository sInstance = null;

    public static ShanDianRemoteRepository getInstance() {
        if (sInstance == null) {
            // The lock is the ShanDianRemoteHelper class object, the same one the helper's
            // getInstance uses. The constructor calls that getInstance while still holding this
            // lock, which works because Java monitors are reentrant.
            synchronized (ShanDianRemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new ShanDianRemoteRepository();
                }
            }
        }
        return sInstance;
    }


    private ShanDianRemoteRepository() {
        // Reusing the helper's Retrofit means every call shares its timeouts, URL logging, Gson
        // converter and Rx adapter.
        mRetrofit = ShanDianRemoteHelper.getInstance().getRetrofit();
        mShanDianBookApi = mRetrofit.create(ShanDianBookApi.class);
    }


    /**
     * 书籍章节列表
     *
     * @param bid 图书id
     */
    public Single<List<ShanDianChapter>> getShanDianBookChapters(Map<String, String> params,
                                                              String bid, String nsc,
                                                              String nci, String gid,
                                                              String channel,
                                                              String timestamp,
                                                              String sign) {
        // The caller supplies the signature, so it must match the exact fields passed here.
        return mShanDianBookApi.getBookChapterPackage(params, bid, nsc,
                nci, gid, channel, timestamp, sign).map(model -> {
            // A missing chapters array becomes an empty list, so subscribers never receive null.
            // If getData() itself is null, the lambda throws, and the Single fails with that error
            // instead.
            if (model.getData().getChapters() == null) {
                return new ArrayList<>(1);
            }
            return model.getData().getChapters();
        });
    }

    /**
     * 图书详情相关页面
     */
    public Single<BaseBookResp<BookDetailModel>> getShanDianBookDetail(String bid,
                                                                    String timestamp,
                                                                    String nsc,
                                                                    String nci,
                                                                    String channel,
                                                                    Map<String, String> params,
                                                                    String sign) {
        // The arguments are reordered to the API's order, which puts channel before nsc and nci.
        // The uuid query comes from the "uuid" value stored in SPUtil.
        return mShanDianBookApi.getBookDetail(bid, timestamp, channel, nsc,
                nci, SPUtil.inst().getString("uuid"), params, sign, "YOUR_APP_ID");
    }

    /**
     * 章节内容
     */
    public Single<ShanDianContentData> getShanDianChapterInfo(Map<String, String> params,
                                                           String bid, String chapterid,
                                                           String nsc, String nci,
                                                           String gid, String channel,
                                                           String timestamp, String sign) {
        // The result is the inner data object. If getData() returns null, RxJava 3's map fails the
        // Single with a NullPointerException rather than emitting null.
        return mShanDianBookApi.getShanDianBookChapterContent(params, bid, chapterid,
                nsc, nci, gid, channel, timestamp, SPUtil.inst().
                        getString("uuid"), sign, "YOUR_APP_ID")
                .map(ShanDianBookContentModel::getData);
    }

    /**
     * 同步书籍阅读历史
     */
    public Single<BaseBookResp> syncBookHistory(String bid, int chapterId, String chapterTitle,
                                             String uuid, String uid, long timestamp) {

        // The chapter id and timestamp become decimal strings, so a chapter id of 42 is sent as
        // "42". The same map is both signed and sent as the form body.
        Map<String, String> param = new HashMap<>();
        param.put("bid", bid);
        param.put("chapter_id", chapterId + "");
        try {
            param.put("chapter_title", chapterTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("uuid", uuid);

        // An empty or null uid is left out of the map entirely, so it is missing from both the
        // signature and the request.
        if (!TextUtils.isEmpty(uid)) {
            param.put("uid", uid);
        }
        param.put("timestamp", timestamp + "");
        StringBuilder paramsBuilder = new StringBuilder();
        String stringSignTemp = paramsBuilder.append(ParamsUtils.joinParams(param)).
                append("&secret=YOUR_SECRET").toString();
        // The sign is the upper-case MD5 hex of the joined parameters followed by "&secret=" and
        // the secret.
        String sign = IoUtils.md5(stringSignTemp).toUpperCase();
        return mShanDianBookApi.syncBookHistory(param, sign);
    }


    public Single<BaseBookResp<List<BookShopBanner>>> getBookShopBanner() {
        return mShanDianBookApi.loadBookShopBanner();
    }


    /**
     * 提交书籍评论
     */
    public Single<BaseBookResp> addBookComment(Map<String, String> params) {
        // A null map returns null instead of a Single, so callers must check for null before they
        // subscribe.
        if (params == null) {
            return null;
        }
        String data = ParamsUtils.joinParams(params);
        String stringSignTemp = data + "&secret=YOUR_SECRET";
        String sign = IoUtils.md5(stringSignTemp).toUpperCase();
        // The log line contains the joined form data, not the secret or the sign.
        DebugLog.debug("addBookComment data=" + data);
        return mShanDianBookApi.addBookComment(params, sign);
    }

    /**
     * 提交评论回复
     *
     * @param content   评论内容
     * @param commentId 评论id
     * @param uid       uid
     */
    public Single<BaseBookResp> addCommentReply(String content, int commentId, String uid) {
        // content, comment_id and uid are signed together, and that same map is posted with its
        // sign in the query string.
        HashMap<String, String> param = new HashMap<>();
        param.put("content", content);
        param.put("comment_id", commentId + "");
        param.put("uid", uid);
        StringBuilder paramsBuilder = new StringBuilder();
        String stringSignTemp = paramsBuilder.append(ParamsUtils.joinParams(param))
                .append("&secret=YOUR_SECRET").toString();
        String sign = IoUtils.md5(stringSignTemp).toUpperCase();
        return mShanDianBookApi.addCommentReply(param, sign);
    }

    public Single<BaseBookResp<Object>> getBookShelfList(String uid, String uuid, String timestamp) {
        Map<String, String> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("uid", uid);
        param.put("timestamp", timestamp);
        StringBuilder paramsBuilder = new StringBuilder();
        String stringSignTemp = paramsBuilder.append(ParamsUtils.joinParams(param)).
                append("&secret=YOUR_SECRET").toString();
        String sign = IoUtils.md5(stringSignTemp).toUpperCase();
        return mShanDianBookApi.getBookShelfList(param, sign);
    }

    /**
     * The map and sign are forwarded unchanged, so the caller is responsible for a signature that
     * matches this map.
     */
    public Single<BaseBookResp<List<Object>>> updateBookShelfList(Map<String, String> param,
                                                               String sign) {
        return mShanDianBookApi.updateBookShelfList(param, sign);
    }

    public Single<UserInfoModel> getUserInfoA(Map<String, String> param,
                                           String sign) {
        return mShanDianBookApi.getUserInfoA(param, sign);
    }

    /**
     * Only param1 is signed and sent. If param1 is null, the method returns null rather than a
     * Single.
     */
    public Single<BaseBookResp> vote(Map<String, String> param,
                                  Map<String, String> param1) {
        StringBuilder paramsBuilder = new StringBuilder();
        if (param1 == null) {
            return null;
        }
        String stringSignTemp = paramsBuilder.append(ParamsUtils.joinParams(param1))
                .append("&secret=YOUR_SECRET").toString();
        String sign = IoUtils.md5(stringSignTemp).toUpperCase();
        return mShanDianBookApi.vote(param1, sign);
    }


    public Single<UserInfoModel> getUserInfo(String token) {
        return mShanDianBookApi.getUserInfo(token);
    }

    public Single<BaseBookResp> buyBookChapter(String token, String bid, long start, long limited) {
        StringBuilder paramsBuilder = new StringBuilder();
        // The values are concatenated with no separators, and the hash is left in lower case,
        // unlike the other signs in this class.
        String stringSignTemp = paramsBuilder.append(bid).
                append(start).append(limited).append(token).append("YOUR_CHAPTER_SECRET").toString();
        String sign = IoUtils.md5(stringSignTemp);
        return mShanDianBookApi.buyBookChapter(token, bid, start, limited, sign);
    }

    public Single<UserInfoModel> getVersion(String app, String pbv, String channel,
                                         String nsc, String nci, Map<String, String> param) {
        // The timestamp is taken once, so the same millisecond value appears in the signed text
        // and in the timestamp form field.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> param1 = new HashMap<>();
        param1.put("app", app);
        param1.put("pbv", pbv);
        param1.put("channel", channel);
        param1.put("nsc", nsc);
        param1.put("nci", nci);
        param1.put("timestamp", timestamp);
        StringBuilder paramsBuilder = new StringBuilder();
        // Only the six named values are signed. The entries in param are added to the form body
        // but are not covered by the signature.
        String stringSignTemp = paramsBuilder.append(ParamsUtils.joinParams(param1))
                .append("&secret=YOUR_SECRET").toString();
        String sign = IoUtils.md5(stringSignTemp).toUpperCase();
        return mShanDianBookApi.getVersion(app, pbv, channel, nsc, nci,
                timestamp, param, sign);
    }

    /**
     * 書籍商品
     */
    public Single<GoodsModel> getGoods() {
        return mShanDianBookApi.getGoods();
    }

    /**
     * 生成書籍商品訂單
     */
    public Single<BaseBookResp<GoodPayBean>> createGoodOrder(String payType, String gid, String token) {
        return mShanDianBookApi.createGoodOrder(payType, gid, token);
    }

    /**
     * 生成微信支付商品訂單
     */
    public Single<BaseBookResp<WechatPayGoodModel>> createWechatGoodOrder(String payType, String gid, String token) {
        return mShanDianBookApi.createWechatGoodOrder(payType, gid, token);
    }

    /**
     * 獲取書籍評論
     */
    public Single<BookCommentsModel<Object>> getCommentList(final HashMap<String, String> param) {

        // The result is the data of the reply. A null data makes map fail the Single with a
        // NullPointerException.
        return mShanDianBookApi.getCommentListChapter(param)
                .map(BaseBookResp::getData);
    }

    /**
     * 獲取書籍評論詳情
     */
    public Single<BaseBookResp<BookCommentsModel<CommentReplyModel>>> getCommentsDetail(int comment_id, int start, int limit) {

        return mShanDianBookApi.getCommentDetail(comment_id, start, limit);
    }

    /**
     * 高分推荐
     */
    public Single<BaseBookResp<BookShopHighScoreModel>> loadHighScoreBooks(int start, int limit) {
        return mShanDianBookApi.loadHighScoreData(start, limit);

    }


    /**
     * 首页标签
     */
    public Single<BaseBookResp<Object>> loadTags() {
        return mShanDianBookApi.loadTags();

    }


    public Single<BaseBookResp<BookClassificationModel>> getRecommendLikeBooks(
            String bid,
            String timestamp,
            int start,
            String nsc,
            String nci,
            String channel,
            String sign,
            Map<String, String> params) {
        // The caller's sign is forwarded, and the fixed app id fills the app query. The params map
        // is passed last to match the API's parameter order.
        return mShanDianBookApi.getRecommendLikeBooks(bid,
                timestamp,
                start,
                nsc,
                nci,
                channel,
                sign,
                "YOUR_APP_ID",
                params);
    }

    /**
     * 提交評論
     */
    public Single<BaseBookResp<List>> postCommentChapter(final Map<String, String> params) {
        StringBuilder paramsBuilder = new StringBuilder();
        if (params == null) {
            return null;
        }
        // The signed text is built by hand in the fixed order bid, chapter_id, content, uid. A
        // missing key appends the text "null".
        String bid = params.get("bid");
        String chapter_id = params.get("chapter_id");
        String uid = params.get("uid");

        String content = params.get("content");
        try {
            // Only the signed copy of content is URL-encoded in UTF-8. For example, "a b" becomes
            // "a+b". params itself is sent unchanged, and Retrofit form-encodes it. A null content
            // makes encode throw a NullPointerException, which this catch does not handle.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String data = paramsBuilder.append("bid=").append(bid).append("&chapter_id=")
                .append(chapter_id).append("&content=").append(content).append("&uid=").append(uid)
                .toString();
        String stringSignTemp = data + "&secret=YOUR_SECRET";
        String sign = IoUtils.md5(stringSignTemp).toUpperCase();
        DebugLog.debug("postCommentChapter data=" + data);
        return mShanDianBookApi.postCommentChapter(params, sign);
    }


    /**
     * 打开书籍详情页统计
     */
    public Completable postOpenBookDetailLog(Context context, String bid, String cid, String ref, String s1, String s2) {

        // s1 fills the _t query and s2 fills nsc. The stored "is_san" value fills nci, and
        // LogUtils.buildCommonParams adds its own query entries. The Completable only reports
        // whether the request succeeded.
        return mShanDianBookApi.postOpenBookDetailLog(bid,
                cid,
                ref,
                s1,
                s2,
                SPUtil.inst().getString("is_san"),
                LogUtils.buildCommonParams(context));
    }

    /**
     * 打开书籍统计
     */
    public Completable postReaderTenLog(Context context, String bid, String cid, String chapterId, String s1, String s2) {

        // The argument mapping is the same as for postOpenBookDetailLog, with chapterId sent as
        // the chapterid query.
        return mShanDianBookApi.postReaderTenLog(bid,
                cid,
                chapterId,
                s1,
                s2,
                SPUtil.inst().getString("is_san"),
                LogUtils.buildCommonParams(context));
    }

    public Single<AdBean> getAdJson(Context context, String pid, String kingUid) {

        // The fixed app id, pid as nsc, kingUid as nci and the common LogUtils parameters make up
        // the ad request's query.
        return mShanDianBookApi.getAdJson("YOUR_APP_ID", pid, kingUid,
                LogUtils.buildCommonParams(context));
    }
}
