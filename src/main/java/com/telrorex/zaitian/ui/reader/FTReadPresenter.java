/*
 * Loads book detail, the chapter list and chapter contents through signed requests, and reorders
 * the bookshelf list kept in preferences. Each request puts its parameters in a map, builds a
 * query string, appends the secret suffix and uses the uppercased MD5 as sign. Results go to
 * mView. Chapter contents download one after another and are saved to ObjectBox under their
 * titles. A running download is cancelled when a new batch starts or the view detaches.
 */
package com.telrorex.zaitian.ui.reader;

import android.content.Context;
import android.text.TextUtils;

import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.mvp.contract.BookDetailPresenter;
import com.telrorex.zaitian.mvp.contract.BookDetailView;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.base.BasePresenter;
import com.telrorex.zaitian.ui.reader.model.book.ShanDianBook;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;
import com.telrorex.zaitian.ui.reader.model.content.ShanDianContentData;
import com.telrorex.zaitian.ui.reader.remote.ShanDianRemoteRepository;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.DebugLog;
import com.telrorex.zaitian.utils.IoUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.ParamsUtils;
import com.telrorex.zaitian.utils.RxUtils;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.ToastUtils2;
import com.telrorex.zaitian.widget.page.PageChapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FTReadPresenter extends BasePresenter<BookDetailView> implements BookDetailPresenter {
  /**
   * Subscription of the running chapter batch, set in onSubscribe and cancelled by loadChapter and
   * detachView.
   */
  private Subscription mChapterSub;
  /**
   * Read once when the presenter is created and sent as nci in every request. In loadCategory and
   * loadChapter a parameter of the same name is sent as nsc, hence this.sanFlag there.
   */
  String sanFlag = SPUtil.inst().getString("is_san");
  @Override
  public void loadBookDetail(String bid,String appVersion,Context context) {
    // The same times value goes into the signed map and into the request, so the signed timestamp
    // matches the one sent.
    String times = String.valueOf(System.currentTimeMillis());
    Map<String,String> tmpRequestMap = new HashMap<>();
    tmpRequestMap.put("channel", AppInfoUtils.getChannel(context));
    tmpRequestMap.put("timestamp", times);
    tmpRequestMap.put("bid", bid);
    tmpRequestMap.put("nsc",appVersion);
    tmpRequestMap.put("nci",sanFlag);
    String builderStr = ParamsUtils.buildQueryString(tmpRequestMap);
    String key = "&secret=YOUR_SIGN_SECRET";
    String sign= IoUtils.md5(builderStr+key).toUpperCase();

    addDisposable(ShanDianRemoteRepository.getInstance()
            .getShanDianBookDetail(bid, times, appVersion, sanFlag,
                    AppInfoUtils.getChannel(context),
              tmpRequestMap, sign) .doOnSuccess((resp) -> {})
            .compose(RxUtils::applySchedulers)
            .subscribe(resp -> onBookDetailLoaded(resp),error -> onBookDetailError(error)));
  }

  /**
   * Only code 200 reaches the view, and the data is cast to BookDetailModel; any other code is
   * dropped without feedback.
   */
  private void onBookDetailLoaded(BaseBookResp resp) throws Exception {
    if (resp.getCode() == 200){
      mView.showBookDetailUI((BookDetailModel) resp.getData());
    }
  }

  /**
   * A failed detail request shows the same error state as a chapter failure, plus a toast.
   */
  private void onBookDetailError(Throwable throwable) throws Exception {
      mView.errorShanDianChapter();
    ToastUtils2.showToast("当前网络状态不好,请检查网络");
  }

  @Override
  public void loadCategory(Context context, Map<String, String> request,
                           String bid, String sanFlag,
                           String gid) {
    // Here nsc carries the sanFlag parameter and nci carries the field; the request map is passed
    // through but is not signed.
    String times = String.valueOf(System.currentTimeMillis());
    String channel = AppInfoUtils.getChannel(context);
    Map<String,String> tmpRequestMap = new HashMap<>();
    tmpRequestMap.put("bid", bid);
    tmpRequestMap.put("nsc",sanFlag);
    tmpRequestMap.put("nci",this.sanFlag);
    tmpRequestMap.put("gid", gid);
    tmpRequestMap.put("channel", channel);
    tmpRequestMap.put("timestamp", times);
    String builderStr = ParamsUtils.buildQueryString(tmpRequestMap);
    String key = "&secret=YOUR_SIGN_SECRET";
    String sign= IoUtils.md5(builderStr+key).toUpperCase();

    addDisposable(
        ShanDianRemoteRepository.getInstance()
            .getShanDianBookChapters(request, bid,sanFlag, this.sanFlag, gid, channel, times, sign)
            .doOnSuccess(shanDianChapters -> {
              // Each chapter is tagged with the book id before the list reaches onCategoryLoaded.
              for (ShanDianChapter shanDianChapter : shanDianChapters) {
                shanDianChapter.setBookId(bid);
              }
            })
            .compose(RxUtils::applySchedulers)
            .subscribe(shanDianChapters -> onCategoryLoaded(shanDianChapters),throwable -> {
              LogUtils.logError(throwable);
              mView.errorShanDianChapter();
            })

    );  }

  private void onCategoryLoaded(List<ShanDianChapter> shanDianChapters) throws Exception {
    mView.showShanDianCategory(shanDianChapters);
  }

  @Override
  public void loadChapter(Context context, Map<String, String> request,final String bookId, String sanFlag, String gid,
                          final List<PageChapter> bookChapters) {
    final int size = bookChapters.size();

    DebugLog.debug("loadChapter size：" + size);

    // A previous batch that is still running is cancelled, so its remaining chapters stop
    // downloading.
    if (mChapterSub != null) {
      DebugLog.debug("loadChapter mChapterSub cancel");
      mChapterSub.cancel();
    }

    List<Single<ShanDianContentData>> chapterFlowableList = new ArrayList<>(bookChapters.size());
    final ArrayDeque<String> titles = new ArrayDeque<>(bookChapters.size());

    String times = String.valueOf(System.currentTimeMillis());
    String channel = AppInfoUtils.getChannel(context);

    for (int i = 0; i < size; i++) {
      PageChapter bookChapter = bookChapters.get(i);
      String url = bookChapter.getUrl();
      String chapterId = bookChapter.getId()+"";
      Map<String,String> tmpRequestMap = new HashMap<>();
      tmpRequestMap.put("bid", bookId);
      tmpRequestMap.put("chapterid", chapterId);
      tmpRequestMap.put("nsc",sanFlag);
      tmpRequestMap.put("nci",this.sanFlag);
      tmpRequestMap.put("gid", gid);
      tmpRequestMap.put("channel", channel);
      tmpRequestMap.put("timestamp", times);
      String builderStr = ParamsUtils.buildQueryString(tmpRequestMap);
      String key = "&secret=YOUR_SIGN_SECRET";
      String sign= IoUtils.md5(builderStr+key).toUpperCase();

      // Unsigned parameter map for the repository. Unlike the signed map, it leaves out nsc and
      // nci, which are passed as separate arguments.
      Map<String,String> ddd= new HashMap<>();
      ddd.put("bid", bookId);
      ddd.put("chapterid", chapterId);
      ddd.put("gid", gid);
      ddd.put("channel", channel);
      ddd.put("timestamp", times);

      chapterFlowableList.add(ShanDianRemoteRepository.getInstance()
              .getShanDianChapterInfo(ddd,url,chapterId, sanFlag, this.sanFlag, gid, channel, times, sign));
      // Titles are queued in the same order as the requests, so the n-th result pairs with the
      // n-th title.
      titles.add(bookChapter.getTitle());
    }

    // concat subscribes to the next Single only after the previous one succeeds, so chapters
    // download in order, one at a time, on the io scheduler. The first failure ends the batch.
    Single.concat(chapterFlowableList)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ShanDianContentData>() {
          // Holds the title of the chapter whose result comes next. For chapters A, B, C it starts
          // as A; after A is saved it becomes B, then C, then null.
          private String title = titles.poll();

          @Override
          public void onSubscribe(Subscription s) {
            s.request(Integer.MAX_VALUE);
            mChapterSub = s;
          }

          @Override
          public void onNext(ShanDianContentData data) {
            final String content = data.getBody();
            ObjectBox.inst().saveChapterInfo(bookId, title, content);
            mView.finishShanDianChapter();
            title = titles.poll();
          }

          @Override
          public void onError(Throwable t) {
            // title still names the chapter that failed. Only a failure of the first chapter shows
            // the error state; later failures are only logged.
            if (bookChapters.get(0).getTitle().equals(title)) {
              //首章加载错误
              mView.errorShanDianChapter();
            }
            DebugLog.debug("loadChapter error");
            LogUtils.logError(t);
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Also cancels a running chapter batch, so further results are not delivered.
   */
  @Override
  public void detachView() {
    super.detachView();
    if (mChapterSub != null) {
      mChapterSub.cancel();
    }
  }

  /**
   * 添加书架
   */
  @Override
  public void addBookShelf(String bookId) {
    // The bookshelf is read as a JSON list of ShanDianBook under bookshelfArr. An empty value
    // skips parsing and reports the book as to be added.
    String categoryListStr = SPUtil.inst().getString("bookshelfArr");
    String uid = SPUtil.inst().getString("uid");
    boolean isAdd=false;
    if(!TextUtils.isEmpty(categoryListStr)){
      List<ShanDianBook> checkStringList = new Gson().fromJson(categoryListStr, new TypeToken<List<ShanDianBook>>() {}.getType());
      boolean isExistItem=false;
      if(checkStringList!=null && checkStringList.size()>0){
        for (int i = 0; i < checkStringList.size(); i++) {
          // A found book is moved to the front while the others keep their order. For [A, B, C]
          // and bookId C: removing gives [A, B], reversing gives [B, A], appending gives [B, A,
          // C], and reversing again gives [C, A, B].
          if(bookId.equals(checkStringList.get(i).getBid())){
            ShanDianBook item = checkStringList.get(i);
            checkStringList.remove(i);
            Collections.reverse(checkStringList);
            checkStringList.add(item);
            Collections.reverse(checkStringList);
            SPUtil.inst().putString("bookshelfArr", checkStringList.toString());
            isExistItem=true;
          }
        }
      }
      DebugLog.error("addBookShelf isExistItem:"+isExistItem);
      if(isExistItem==true){
        isAdd=false;
      }else{
        isAdd=true;
      }

      // The first argument is whether a uid is stored. isAdd is true only when the book was not
      // found, and in that case nothing is written back.
      mView.exitAndCheckAddedBookShelf(TextUtils.isEmpty(uid)?false:true,isAdd,checkStringList);
    }else{
      mView.exitAndCheckAddedBookShelf(TextUtils.isEmpty(uid)?false:true,true,null);
    }
  }
}
