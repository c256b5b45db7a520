/*
 * Wraps ReaderBookApi in a lazily created, process-wide singleton that callers use for chapter
 * lists, chapter text, book details, recommendations, user info, goods and reading logs. The
 * constructor takes the shared Retrofit from ReaderRemoteHelper and creates the API proxy once,
 * and after that the object holds no changing state. Methods fill in values callers do not pass: a
 * Ts header built from the clock in seconds where the repository computes it, uuid and is_san read
 * from SPUtil, the fixed app value "FTNovel", and common log fields from FTLogUtils. The chapter
 * calls map the response envelope down to its payload.
 */
package com.telrorex.zaitian.ui.reader.remote;

import android.content.Context;

import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.model.shandian.GoodsModel;
import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.ui.reader.model.chapter.BookChapterModel;
import com.telrorex.zaitian.ui.reader.model.chapter.ChapterData;
import com.telrorex.zaitian.ui.reader.model.content.ChapterBody;
import com.telrorex.zaitian.ui.reader.model.content.ShanDianBookContentModel;
import com.telrorex.zaitian.utils.FTLogUtils;
import com.telrorex.zaitian.utils.SPUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class ReaderRemoteRepository {
    /**
     * Both fields are set once in the constructor and are not reassigned anywhere in this class,
     * so every method shares the same Retrofit instance and proxy.
     */
    private Retrofit mRetrofit;
    private ReaderBookApi readerBookApi;

    /**
     * The constructor is private, so the holder's instance is the only one. On a new object both
     * fields start as null, so both checks pass and both fields get assigned.
     */
    private ReaderRemoteRepository(){
        if (mRetrofit == null) {
            // ReaderRemoteHelper must be able to supply its Retrofit when the holder class first
            // loads. An exception here fails class initialization, and every later getInstance
            // call then fails as well.
            mRetrofit = ReaderRemoteHelper.getInstance().getRetrofit();
        }
        if (readerBookApi == null) {
            readerBookApi = mRetrofit.create(ReaderBookApi.class);
        }
    }

    /**
     * The JVM initializes SInstanceHolder only once, on first access, so the constructor runs a
     * single time without any explicit locking.
     */
    public static ReaderRemoteRepository getInstance() {
        return ReaderRemoteRepository.SInstanceHolder.sInstance;
    }

    public Single<List<ChapterData>> getBookChapters2(Map<String, String> map,
                                                      String bid,
                                                      String nsc,
                                                      String nci,
                                                      String gid,
                                                      String channel,
                                                      String timestamp,
                                                      String sign) {
        // Integer division truncates milliseconds to whole seconds; for example, 12345678 ms
        // becomes "12345". The value is computed on each call, at the time the Single is built,
        // not when it is subscribed.
        String ts = "" + System.currentTimeMillis() / 1000;
        // The caller's timestamp goes into the form body and ts goes into the Ts header, so one
        // request carries two separately produced times.
        return readerBookApi.getBookChapterList2(ts,
                map,
                bid,
                nsc,
                nci,
                gid,
                channel,
                timestamp,
                sign)
                .map(new io.reactivex.rxjava3.functions.Function<BookChapterModel, List<ChapterData>>() {
                    @Override
                    public List<ChapterData> apply(BookChapterModel bookChapterModel) throws Throwable {
                        // RxJava 3 does not allow map to return null, so a null chapter list is
                        // replaced with an empty list and subscribers receive a list rather than
                        // an error. If getData() itself is null, this line throws and the Single
                        // ends with that error.
                        if(bookChapterModel.getData().getChapters()==null)
                            return new ArrayList<ChapterData>(1);
                        // The model's own list is passed on as is, without a copy.
                        return bookChapterModel.getData().getChapters();
                    }
                });
    }

    /**
     * The caller passes nsc, nci, channel, but the API declares channel, nsc, nci, so this method
     * reorders them. No Ts header is sent, and uuid is read from SPUtil each time the method is
     * called.
     */
    public Single<BaseBookResp<BookDetailModel>> getShanDianBookDetail(String bid,
                                                                       String timestamp,
                                                                       String nsc,
                                                                       String nci,
                                                                       String channel,
                                                                       Map<String, String> maps,
                                                                       String sign) {
        String token = SPUtil.inst().getString("uuid");
        return readerBookApi.getBookDetail(bid,
                timestamp,
                channel,
                nsc,
                nci,
                token,
                maps,
                sign,
                "FTNovel");
    }

    /**
     * Unlike the other calls, the Ts header comes from the caller instead of being computed here,
     * so the caller can match it to whatever went into sign.
     */
    public Single<BaseBookResp<BookDetailModel>> getShanDianBookDetailNew(String Ts,
                                                                       String bid,
                                                                       String timestamp,
                                                                       String nsc,
                                                                       String nci,
                                                                       String channel,
                                                                       Map<String, String> maps,
                                                                       String sign) {
        String token = SPUtil.inst().getString("uuid");
        return readerBookApi.getBookDetailNew(Ts,
                bid,
                timestamp,
                channel,
                nsc,
                nci,
                token,
                maps,
                sign,
                "FTNovel");
    }

    public Single<ChapterBody> getChapterInfo(Map<String, String> map,
                                              String bid,
                                              String chapterid,
                                              String nsc,
                                              String nci,
                                              String gid,
                                              String channel,
                                              String timestamp,
                                              String sign) {
        // The same seconds-based Ts as in getBookChapters2. The uuid query value is also read from
        // SPUtil at this point.
        String ts = "" + System.currentTimeMillis() / 1000;
        return  readerBookApi.getBookChapterContent(ts,
                map,
                bid,
                chapterid,
                nsc,
                nci,
                gid,
                channel,
                timestamp,
                SPUtil.inst().getString("uuid"),
                sign,
                "FTNovel").map(new io.reactivex.rxjava3.functions.Function<ShanDianBookContentModel, ChapterBody>() {
            @Override
            public ChapterBody apply(ShanDianBookContentModel chapterDownloadState) throws Throwable {
                // Only the data payload reaches subscribers. If getData() returns null, RxJava
                // turns that into a NullPointerException error on the Single.
                return chapterDownloadState.getData();
            }
        });
    }

    //获取用户信息A
    public Single<UserInfoModel> getUserInfoA(Map<String,String> map, String sign) {
        // The map is sent as form fields through @FieldMap, and only the Ts header is added here.
        String ts = "" + System.currentTimeMillis() / 1000;
        return readerBookApi.getUserInfoA(ts, map, sign);
    }

    public Single<GoodsModel> getGoods() {

        // This is a direct pass-through to the API, with no header, sign or extra parameters
        // added.
        return readerBookApi.getGoods();
    }


    //获取推荐书籍
    public Single<BaseBookResp<BookClassificationModel>> getRecommendLikeBooks(String bid,
                                                                           String timestamp,
                                                                           int start,
                                                                           String nsc,
                                                                           String nci,
                                                                           String channel,
                                                                           String sign,
                                                                           Map<String, String> deviceMap
    ) {
        // Ts is computed the same way as in the chapter calls. deviceMap becomes the query map,
        // whose entries Retrofit appends after sign and app.
        String ts = "" + System.currentTimeMillis() / 1000;
        return readerBookApi.getRecommendLikeBooks(ts,
                bid,
                timestamp,
                start,
                nsc,
                nci,
                channel,
                sign,
                "FTNovel",
                deviceMap);
    }

    public Completable postOpenBookDetailLog(Context context,
                                              String bid,
                                              String cid,
                                              String ref,
                                              String timestamp,
                                              String nsc) {
        // The timestamp argument becomes the _t query value, nci comes from the stored "is_san"
        // preference, and the context is used only to build the common log fields.
        return readerBookApi.postOpenBookDetailLog(bid,
                cid,
                ref,
                timestamp,
                nsc,
                SPUtil.inst().getString("is_san"),
                FTLogUtils.getLogCommonFields(context));

    }

    public Completable postReaderTenLog(Context context,
                                         String bid,
                                         String cid,
                                         String chapterid,
                                         String timestamp,
                                         String nsc) {
        // This call is built the same way as postOpenBookDetailLog, but sends chapterid in place
        // of ref. Nothing is sent until the returned Completable is subscribed.
        return readerBookApi.postReaderTenLog(bid,
                cid,
                chapterid,
                timestamp,
                nsc,
                SPUtil.inst().getString("is_san"),
                FTLogUtils.getLogCommonFields(context));
    }

    public static final class SInstanceHolder {
        /**
         * The field is assigned when the holder class is initialized. Because the field is public,
         * code can also reach it directly without calling getInstance.
         */
        public static final ReaderRemoteRepository sInstance = new ReaderRemoteRepository();
    }
}
