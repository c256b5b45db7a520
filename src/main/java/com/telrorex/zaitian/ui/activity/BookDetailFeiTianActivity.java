/*
 * Shows one book's detail page and lets the user add it to the bookshelf or open it in the reader.
 * processLogic asks the presenter to load the detail and recommendations for the static mBookId,
 * posts an open-detail log and starts screenshot listening. Results come back through the view
 * callbacks: finishRefresh fills the header, update time and shelf state, finishRecommendBookList
 * fills the grid, and showError, showNull and complete drive the RefreshLayout. The shelf is a
 * Gson list stored in SPUtil under "bookshelfArr" plus an ObjectBox reading record. isCollected
 * ties together the shelf button, the reader launch and the reader's result.
 */
package com.telrorex.zaitian.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.common.adlibrary.adsdk.advertising.AdFactory;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.common.adlibrary.util.AdConfig;
import com.telrorex.zaitian.RxBus;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.network.ApiRepository;
import com.telrorex.zaitian.mvp.ShanDianBookPresenter;
import com.telrorex.zaitian.mvp.contract.RecommendBookListPresenter;
import com.telrorex.zaitian.mvp.contract.RecommendBookListView;
import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.adapter.BookDetailAdapter;
import com.telrorex.zaitian.ui.base.BaseMVPActivity;
import com.telrorex.zaitian.ui.reader.FTReadActivity;
import com.telrorex.zaitian.ui.reader.model.book.ShanDianBook;
import com.telrorex.zaitian.ui.reader.remote.ShanDianRemoteRepository;
import com.telrorex.zaitian.utils.AppConfig;
import com.telrorex.zaitian.utils.BookCacheCleaner;
import com.telrorex.zaitian.utils.ClickUtils;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.Constant;
import com.telrorex.zaitian.utils.DateUtils;
import com.telrorex.zaitian.utils.DebugLog;
import com.telrorex.zaitian.utils.DisplayUtils;
import com.telrorex.zaitian.utils.ImageLoader;
import com.telrorex.zaitian.utils.LanguageUtils;
import com.telrorex.zaitian.utils.ScreenShotHelper;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.StatusBarUtils;
import com.telrorex.zaitian.utils.ToastUtils2;
import com.telrorex.zaitian.widget.AppBarStateChangeListener;
import com.telrorex.zaitian.widget.RefreshLayout;
import com.telrorex.zaitian.widget.stacklabelview.StackLabel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.graphics.drawable.Drawable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * View for the book-detail presenter and listener for the swipe-to-refresh gesture;
 * pull-to-refresh, the error-page reload and the first load all call the same loadRecommendBooks
 * request.
 */
public class BookDetailFeiTianActivity
        extends BaseMVPActivity<RecommendBookListPresenter>
        implements RecommendBookListView ,SwipeRefreshLayout.OnRefreshListener {

    /*****************view */
    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar myToolBar;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Large header image; finishRefresh fills it with a blurred copy of the cover.
     */
    @BindView(R.id.iv_top)
    ImageView ivTopThumb;

    /**
     * Sharp cover thumbnail drawn over the blurred header.
     */
    @BindView(R.id.iv_top_small)
    ImageView ivTopSmallThumb;

    @BindView(R.id.item_bookcase_stacklabelView)
    StackLabel bookStackLabel;

    @BindView(R.id.book_author)
    TextView book_author;

    /**连载 */
    @BindView(R.id.lianzai_tv_fei)
    TextView lianzaiTv;

    /**连载 */
    @BindView(R.id.tv_lianzai)
    TextView tvSerialize;

    @BindView(R.id.tv_lastest_chapter_title)
    TextView tvLastChapterTitle;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_author_wordcount)
    TextView tvAuthorWordCount;

    @BindView(R.id.gv_same_type_recommend)
    GridView gvSameTypeRecommend;

    /**
     * Holds the book description from finishRefresh.
     */
    @BindView(R.id.expandable_textview)
    TextView tvExpandableTextview;

    @BindView(R.id.tv_lastest_chapter_time)
    TextView tvLastChapterTime;

    /**
     * Shown as soon as finishRefresh runs, even for a null model, and hidden again by showError
     * and showNull.
     */
    @BindView(R.id.ll_bottom_view)
    LinearLayout mLlBottomView;

    /**
     * Hidden only by showNull, so an empty result shows the RefreshLayout's empty page without the
     * header.
     */
    @BindView(R.id.frameLayout_head)
    FrameLayout framelayoutHead;

    @BindView(R.id.relayout_lastestchapter_category)
    RelativeLayout rlLastestCategory;

    /**
     * 加入书架 或阅读
     */
    @BindView(R.id.ll_add_book)
    LinearLayout mLinearAddBook;

    @BindView(R.id.tv_chase)
    TextView mTvChase;

    @BindView(R.id.tv_read)
    TextView mTvRead;

    /**
     * Shelf icon, switched to img_yishujia once the book counts as collected.
     */
    @BindView(R.id.iv_addread)
    ImageView ivAddRead;

    /**
     * 推荐书籍适配器
     */
    private BookDetailAdapter mBookListAdapter;
    /**
     * 是否收藏
     */
    private boolean isCollected = false;

    /**
     * 下拉刷新
     */
    private boolean isRefresh = false;

    private boolean isBriefOpen = false;

    /**
     * 进入书籍详情的书籍ID
     */
    public static String mBookId;

    /**
     * Key used both for the launch extra and for the saved instance state.
     */
    public static final String EXTRA_BOOK_ID = "extra_book_id";

    /**
     * Extra read from the reader's result Intent in onActivityResult.
     */
    public final static String RESULT_IS_COLLECTED = "result_is_collected";

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final static int REQUEST_READ = 1;

    /*****************Utils **/
    private ScreenShotHelper mScreenShot = ScreenShotHelper.getInstance();

    /**
     * Created lazily by waitToBookShelf and reused on later calls.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Launch source: onDestroy maps it to AppConfig.currentPage, and postOpenBookDetailLog sends
     * it as the "where" value; a "category" extra overwrites it in initData.
     */
    String ref = "";
    /**
     * Filled from the "cid" extra; startActivity below puts its catId under "category", so that
     * value lands in ref instead.
     */
    String catId = "";

    String position = "", category = "";
    String refer_code = "";
    /**
     * "1" or "0", written in initData and sent with every detail load and with the open-detail
     * log.
     */
    private String vpnState = "";

    /**
     * Stays null until finishRefresh gets a non-null model; addToBookShelf, openBookReader and the
     * collapsed-title listener check it first.
     */
    private BookDetailModel bookDetailModel;
    /**
     * Ad slot from AdFactory; may be null, and cleared in onDestroy when present.
     */
    private AdPosition adPosition;
    FrameLayout bookdetailContainAd;
    /**
     * 是否自动加入书架
     */
    boolean isAutoAdd;

    /**
     * Launch helper that sets the book id, "category" and "position" extras; it sets no "ref" or
     * "cid".
     */
    public static void startActivity(Context context, String bookId,String catId,String position) {
        Intent intent = new Intent(context, BookDetailFeiTianActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra("category", catId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    /**
     * Runs one second after a pull-to-refresh; it stops the spinner, clears the isRefresh guard so
     * the next pull works, and shows the loading page while the presenter reloads.
     */
    private void reloadBookDetail() {
        try {
            // Needed because the call is posted with a delay and the activity may already be
            // closing.
            if (isDestroyed() || isFinishing()) return;
            mSwipeLayout.setRefreshing(false);
            isRefresh = false;
            mRefreshLayout.showLoading();
            mPresenter.loadRecommendBooks(this, mBookId, getDisid(), 0, vpnState, getBasicDeviceInfoMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the "disId" value from SPUtil; it is sent with every detail load.
     */
    protected static String getDisid() {
        return SPUtil.inst().getString("disId");
    }

    /**
     * Sends a fire-and-forget open-detail log; the observer ignores completion and errors, so a
     * failed log never reaches the UI.
     */
    private void postOpenBookDetailLog() {
        String cid=catId;
        String where=ref;
        // The start time is in whole seconds, e.g. 12345678 ms gives "12345".
        String startTime=(System.currentTimeMillis() / 1000)+"";
        // The request runs on the io scheduler and its callbacks come back on the main thread.
        ShanDianRemoteRepository.getInstance()
                .postOpenBookDetailLog(this,mBookId,cid,where,startTime,vpnState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 设置被收藏或者未被收藏的样子
     */
    @SuppressLint("StringFormatInvalid")
    private void setCollectedState(boolean isCollected) {
        // Sets the "added" button text and icon and the read label from the nb_read format; the
        // other branch restores "加入书架" and "开始阅读".
        if (isCollected) {
            mTvChase.setText("已加入");
            Resources resources = getResources();
            ivAddRead.setImageDrawable(resources.getDrawable(R.drawable.img_yishujia));
            mTvRead.setText(getString(R.string.nb_read,
                    LanguageUtils.getLanguageName(this)));
        } else {
            mTvChase.setText("加入书架");
            Resources resources = getResources();
            ivAddRead.setImageDrawable(resources.getDrawable(R.drawable.img));
            mTvRead.setText("开始阅读");
        }
    }

    /**
     * 加入到书架里面去
     */
    private void addToBookShelf(View view) {
        // Without a network the method shows a converted toast and stops before any shelf change.
        if(!NetworkUtils.isConnected()){
            ToastUtils2.showToast(CommonUtils.convertForDisplay("无网络，请稍后再试",this));
            return ;
        }
        // Ignores taps made before a detail has loaded.
        if (bookDetailModel == null) return;
        if (!isCollected) {
            if (NetworkUtils.isConnected()) {
                Gson gson = new Gson();
                List<ShanDianBook> books = new ArrayList<>();
                // The stored shelf is read back as a List of ShanDianBook; an empty string skips
                // the parse.
                String bookshelfString = SPUtil.inst().getString("bookshelfArr");
                List<ShanDianBook> result=null;
                if (!TextUtils.isEmpty(bookshelfString) ) {
                    result= gson.fromJson(bookshelfString
                            , new TypeToken<List<ShanDianBook>>() {
                            }.getType());
                }

                // A missing or empty stored list becomes a new list, so addAll below always gets a
                // non-null list.
                if (result==null||result.size()==0){
                    result=new ArrayList<>();
                }

                // A shelf entry copies the bid, cover, category, title and serial state from the
                // detail; author is set only when it is non-null.
                ShanDianBook book =new ShanDianBook();
                if(bookDetailModel!=null){
                    if(bookDetailModel.getAuthor()!=null){
                        book.setAuthor(bookDetailModel.getAuthor());
                    }
                    book.setBid(bookDetailModel.getBid());
                    book.setThumb(bookDetailModel.getThumb());
                    book.setCatename(bookDetailModel.getCatename());
                    book.setCatid(bookDetailModel.getCid());
                    book.setTitle(bookDetailModel.getTitle());
                    book.setIsserial(bookDetailModel.getIsserial());
                    // The new book goes first and the old entries follow, so the newest addition
                    // heads the shelf; only isCollected guards against adding the same bid twice.
                    books.add(book);
                    books.addAll(result);

                    // Stored as List.toString(), which wraps each ShanDianBook's own toString in
                    // brackets, separated by commas; this key is later parsed with Gson, so it
                    // reads back only if that per-book text is JSON.
                    SPUtil.inst().putString("bookshelfArr", books.toString());

                    //重置书架缓存
                    BookCacheCleaner.reset();

                    // Reuses an existing reading record for this bid or creates one, then resets
                    // it to chapter 0, page 0, local, with a fixed total of 999 chapters.
                    BookRecordBean bookRecordBean = ObjectBox.inst().getBookRecord(bookDetailModel.getBid());
                    if (bookRecordBean == null) {
                        bookRecordBean = new BookRecordBean();
                    }

                    bookRecordBean.setBookId(bookDetailModel.getBid());
                    bookRecordBean.setCurrentChapter(0);
                    bookRecordBean.setPagePos(0);
                    bookRecordBean.setLocal(true);
                    bookRecordBean.setTotalChapterCount(999);

                    //保存阅读记录
                    DebugLog.warn("保存阅读记录");
                    // Saving the record lets the shelf open the book from its start.
                    ObjectBox.inst().saveBookRecord(bookRecordBean);
                }

                // Only the chase text and icon change here; mTvRead keeps its current label.
                isCollected = true;
                mTvChase.setText(CommonUtils.convertForDisplay("已加入",this));
                Resources resources = getResources();
                ivAddRead.setImageDrawable(resources.getDrawable(R.drawable.img_yishujia));

                // Tells bookshelf subscribers on RxBus to reload.
                RxBus.getInstance().post(Constant.UPDATE_BOOK_SHELF, "book");
            }
        }

    }

    private void onReadClick(View view) {
        // Ignores a second tap that comes too soon after the first, so the reader is not opened
        // twice.
        if (ClickUtils.isFastDoubleClick()) return;
        openBookReader(false);
    }

    /**
     * 打开书籍阅读页
     *
     * @param isShowCategory 是否显示目录
     */
    private void openBookReader(boolean isShowCategory) {

        // The reader needs a loaded detail with a non-empty bid; otherwise the tap does nothing.
        CollBookBean collBookBean = new CollBookBean();
        if(bookDetailModel==null|| StringUtils.isEmpty(bookDetailModel.getBid())){
            return ;
        }
        collBookBean.set_id(bookDetailModel.getBid());
        collBookBean.setCatId(bookDetailModel.getCid());
        collBookBean.setAuthor(bookDetailModel.getAuthor());
        collBookBean.setTitle(bookDetailModel.getTitle());
        collBookBean.setShortIntro(bookDetailModel.getDescription());
        collBookBean.setCover(bookDetailModel.getThumb());
        collBookBean.setLocal(false);
        // The reader gets the collected flag, the book and whether to open at the catalog; its
        // result comes back under REQUEST_READ.
        startActivityForResult(new Intent(this, FTReadActivity.class)
                        .putExtra("extra_is_collected", isCollected)
                        .putExtra("extra_coll_book", collBookBean)
                        .putExtra("extra_is_show_category", isShowCategory)
                , REQUEST_READ);
    }

    /**********************************实现类**/

    @Override
    protected RecommendBookListPresenter bindPresenter() {
        // The presenter that backs the RecommendBookListPresenter contract for this page.
        return new ShanDianBookPresenter();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_book_detail_feitian;
    }

    /**
     * Fills the page from a loaded detail, then checks the stored shelf and, when auto-add was
     * requested, adds the book.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void finishRefresh(BookDetailModel bookDetailModel) {
        // The bottom bar is shown before the null check, so it stays visible even when no model
        // arrives.
        mLlBottomView.setVisibility(View.VISIBLE);
        if( bookDetailModel==null ) return;
        this.bookDetailModel=bookDetailModel;

        // Caps the title at 174 dp so it stays clear of the cover thumbnail.
        mTvTitle.setMaxWidth(DisplayUtils.dpToPx(174));

        // 封面模糊处理后作为顶部背景
        Glide.with(this).asBitmap().load(bookDetailModel.getThumb()).into(new ImageViewTarget<Bitmap>(ivTopThumb) {
            @Override
            protected void setResource(Bitmap bitmap) {
                // Glide 4 also calls this with null when the load starts, fails or is cleared.
                if (bitmap == null) return;
                // Blurs the downloaded cover through ImageLoader with radius 10 and sampling 8,
                // and draws the result back into the same header view.
                ImageLoader.Builder builder = ImageLoader.with(BookDetailFeiTianActivity.this);
                builder.setRadius(10);
                builder.setSampling(8);
                builder.enableBlur();
                builder.load(bitmap).into(ivTopThumb);
            }
        });

        // The small cover skips the memory cache and shows the default cover both while loading
        // and on failure.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(bookDetailModel.getThumb());
        requestBuilder.skipMemoryCache(true);
        requestBuilder.placeholder(R.drawable.testcase_default_book_cover);
        requestBuilder.error(R.drawable.testcase_default_book_cover);
        requestBuilder.into(ivTopSmallThumb);

        //是否连载中
    
        String isserial = bookDetailModel.getIsserial();
        List<Integer> viewStatus = new ArrayList<Integer>();
        if (TextUtils.isEmpty(isserial)) {
            tvSerialize.setVisibility(View.GONE);
        } else {
            tvSerialize.setVisibility(View.GONE);
            // tvSerialize is hidden in every branch; lianzaiTv shows 连载 for "1" and 完结 for "2",
            // and any other value leaves its text unchanged.
            if ("1".equals(isserial)) {
                lianzaiTv.setText(CommonUtils.convertForDisplay("连载", this));
            } else if ("2".equals(isserial)) {
                lianzaiTv.setText(CommonUtils.convertForDisplay("完结", this));
            } else {
                tvSerialize.setVisibility(View.GONE);
            }

        }


        // The format resource receives the word count and the category name, in that order.
        String mybookWordcount=String.format(getResources().getString(R.string.nb_catalog_item_wordcount),bookDetailModel.getWordcount(),bookDetailModel.getCatename());

        tvAuthorWordCount.setText(CommonUtils.convertForDisplay(bookDetailModel.getAuthor()+"·"+mybookWordcount,this));
        //标题
        mTvTitle.setText(CommonUtils.convertForDisplay(bookDetailModel.getTitle(), this));
        //简介
        tvExpandableTextview.setText(CommonUtils.convertForDisplay(bookDetailModel.getDescription(), this));
        //最新章节标题
        tvLastChapterTitle.setText(CommonUtils.convertForDisplay
                (TextUtils.isEmpty(bookDetailModel.getLastchaptertitle())?"无": bookDetailModel.getLastchaptertitle(), this));
        // getUpdated must be a numeric string; Long.parseLong throws NumberFormatException
        // otherwise, and only the ParseException below is caught.
        String updated = DateUtils.formatTimestamp(Long.parseLong(bookDetailModel.getUpdated()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println(sdf.format(new Date())); // 当前日期
        String now = sdf.format(new Date());
        int i = 0;
        try {
            // If parsing fails, i stays 0 and the label reads 刚刚.
            i = DateUtils.daysBetween(updated, now);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Day buckets: 0 or 1 gives 刚刚, 2 to 29 gives "N天前", 30 to 364 gives whole months (45 days
        // gives 1个月前), over 365 gives whole years (800 days gives 2年前); exactly 365 falls to the
        // blank branch.
        if (i < 1 || i == 1) {
            tvLastChapterTime.setText("刚刚");
        } else if (1 < i && i < 30) {
            tvLastChapterTime.setText(i + "天前");
        } else if (29 < i && i < 365) {
            tvLastChapterTime.setText(i / 30 + "个月前");
        } else if (365 < i) {
            tvLastChapterTime.setText(i / 365 + "年前");
        } else {
            tvLastChapterTime.setText(" ");
        }

        //加入书架 判断是否加入过

        Gson gson = new Gson();
        // Marks the book as collected when any stored shelf entry has the same bid as mBookId.
        String bookshelfString = SPUtil.inst().getString("bookshelfArr");


        if(!TextUtils.isEmpty(bookshelfString)){
            List<ShanDianBook> mBooks=null;
            // A parse failure here is caught and leaves mBooks null, so the page treats the book
            // as not on the shelf.
            try {
                mBooks= gson.fromJson(bookshelfString
                        , new TypeToken<List<ShanDianBook>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(mBooks!=null&&mBooks.size()>0){
            for(ShanDianBook bookItem:mBooks){
                // mBookId must be non-null here; repeated matches just set the same state again.
                if(mBookId.equals(bookItem.getBid())){
                       isCollected = true;
                       setCollectedState(true);
                    }
                }
            }

        }

        // Writes false to the "isDetail" flag in SPUtil each time a detail loads.
        SPUtil.inst().putBoolean("isDetail", false);
        // The "isAutoAdd" launch extra makes a successful detail load write this book to the shelf
        // when it is not there yet, using the same steps as addToBookShelf.
        if (isAutoAdd && !isCollected) {
            if (NetworkUtils.isConnected()) {
                Gson gson1 = new Gson();
                List<ShanDianBook> books = new ArrayList<>();
                String bookshelfString1 = SPUtil.inst().getString("bookshelfArr");
                List<ShanDianBook> result=null;
                if (!TextUtils.isEmpty(bookshelfString1) ) {
                    result= gson1.fromJson(bookshelfString1
                            , new TypeToken<List<ShanDianBook>>() {
                            }.getType());
                }

                if (result==null||result.size()==0){
                    result=new ArrayList<>();
                }

                ShanDianBook book =new ShanDianBook();
                if(bookDetailModel!=null){
                    if(bookDetailModel.getAuthor()!=null){
                        book.setAuthor(bookDetailModel.getAuthor());
                    }
                    book.setBid(bookDetailModel.getBid());
                    book.setThumb(bookDetailModel.getThumb());
                    book.setCatename(bookDetailModel.getCatename());
                    book.setCatid(bookDetailModel.getCid());
                    book.setTitle(bookDetailModel.getTitle());
                    book.setIsserial(bookDetailModel.getIsserial());
                    books.add(book);
                    books.addAll(result);

                    SPUtil.inst().putString("bookshelfArr", books.toString());

                    //重置书架缓存
                    BookCacheCleaner.reset();

                    BookRecordBean bookRecordBean = ObjectBox.inst().getBookRecord(bookDetailModel.getBid());
                    if (bookRecordBean == null) {
                        bookRecordBean = new BookRecordBean();
                    }

                    bookRecordBean.setBookId(bookDetailModel.getBid());
                    bookRecordBean.setCurrentChapter(0);
                    bookRecordBean.setPagePos(0);
                    bookRecordBean.setLocal(true);
                    bookRecordBean.setTotalChapterCount(999);

                    //保存阅读记录
                    DebugLog.warn("保存阅读记录");
                    ObjectBox.inst().saveBookRecord(bookRecordBean);
                }

                // The auto-add path shows "已加入书架" rather than "已加入" and, like addToBookShelf,
                // leaves mTvRead unchanged.
                isCollected = true;
                mTvChase.setText(CommonUtils.convertForDisplay("已加入书架",this));

                Resources resources = getResources();
                ivAddRead.setImageDrawable(resources.getDrawable(R.drawable.img_yishujia));
                RxBus.getInstance().post(Constant.UPDATE_BOOK_SHELF, "book");
            }
        }

    }

    @Override
    public void finishRecommendBookList(BookClassificationModel bookBean) {
       // A null result leaves the grid as it was.
       if( bookBean==null) return;

        List<BookDetailModel> list = bookBean.getList();
        Gson gson = new Gson();
        // The list goes through JSON so one convertForDisplay call converts every string field of
        // every book, then Gson parses it back into models.
        String data=gson.toJson(list);
       String proData= CommonUtils.convertForDisplay(data,this);
        List<BookDetailModel> mlistBooks = gson.fromJson(proData,new TypeToken<List<BookDetailModel>>() {
        }.getType());
        // Each result gets a new adapter, which replaces the previous grid contents.
        mBookListAdapter = new BookDetailAdapter(this, mlistBooks);
        // Tapping a recommended book opens a new detail page for it.
        mBookListAdapter.setOnBookClickListener(bookClassBean -> openRecommendedBook(bookClassBean));
        gvSameTypeRecommend.setAdapter(mBookListAdapter);
    }

    @Override
    public void showError() {
        // Hides the bottom bar so the shelf and read buttons cannot be used on the error page.
        mLlBottomView.setVisibility(View.GONE);
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
        mRefreshLayout.showFinish();
    }

    @Override
    public void showNull(String errorMsg) {
        // Shows the message on the empty page and hides both the bottom bar and the header.
        mRefreshLayout.showEmpty(errorMsg);
        mLlBottomView.setVisibility(View.GONE);
        framelayoutHead.setVisibility(View.GONE);
    }

    /**
     * Shows a progress dialog titled "正在添加到书架中", created on the first call; errorToBookShelf and
     * succeedToBookShelf dismiss it.
     */
    public void waitToBookShelf() {
        if(mProgressDialog==null){
            mProgressDialog= new ProgressDialog(BookDetailFeiTianActivity.this);
            mProgressDialog.setTitle("正在添加到书架中");
        }
        mProgressDialog.show();

    }

    public void errorToBookShelf() {

        // Guarded because a failure may come before any dialog was made.
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
        ToastUtils2.showToast("加入书架失败，请检查网络");
    }

    public void succeedToBookShelf() {
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
        ToastUtils2.showToast("加入书架成功");
    }

    /*****************************打开书籍详情*/
    private void openRecommendedBook(BookDetailModel book) {
        /*********************记录当前伊始打开的bid*/
        lastid=mBookId;

        // The new page gets only the bid and ref "detail_recommend_search"; its initData
        // overwrites the static mBookId, which is why lastid keeps this page's id for onRestart.
        Intent intent = new Intent(BookDetailFeiTianActivity.this, BookDetailFeiTianActivity.class);
        intent.putExtra("extra_book_id", book.getBid());
        intent.putExtra("ref","detail_recommend_search");
        startActivity(intent);
    }

    /*******************************方法实现*/
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the launch extras and sets up the ad slot and VPN flag before any load.
        super.initData(savedInstanceState);

        if (savedInstanceState != null) {
            // After recreation only the book id is restored; ref, catId and position keep their
            // empty defaults.
            mBookId = savedInstanceState.getString(EXTRA_BOOK_ID);
        } else {
            mBookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
            ref = getIntent().getStringExtra("ref");
            catId=getIntent().getStringExtra("cid");
            if (!StringUtils.isEmpty(getIntent().getStringExtra("position"))) {
                position = getIntent().getStringExtra("position");
            }
            if (!StringUtils.isEmpty(getIntent().getStringExtra("category"))) {
                // A non-empty "category" extra replaces the "ref" value read above.
                ref = getIntent().getStringExtra("category");
            }

        }


        // Read outside the branch, so the flag also applies after recreation, since the Intent is
        // unchanged.
        isAutoAdd = getIntent().getBooleanExtra("isAutoAdd", false);
        // Remembers this page's book id so onRestart can put it back into the shared static field.
        lastid=mBookId;

        //初始化广告
        bookdetailContainAd=findViewById(R.id.bookdetail_contain_ad);
        // In debug the ad container is hidden and no ad is loaded.
        if(AdConfig.isDebug){
            bookdetailContainAd.setVisibility(View.GONE);
        }
        // AdFactory may return null, so the ad load is skipped in that case.
        adPosition= AdFactory.getInstance(this,"adjsonBookDetail");
        if(adPosition!=null&&!AdConfig.isDebug){
            adPosition.adLoad(this,bookdetailContainAd);
        }

        // The VPN state is stored as "1" or "0" and read back into vpnState.
        if (CommonUtils.isVpnActive()) {
            SPUtil.inst().putString("is_vpn", "1");
        } else {
            SPUtil.inst().putString("is_vpn", "0");
        }
        vpnState = SPUtil.inst().getString("is_vpn");
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //android 状态栏颜色
        StatusBarUtils.setImmersive(this);


        // Makes the toolbar the action bar so the home arrow reaches onOptionsItemSelected.
        setSupportActionBar(myToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The RefreshLayout is made non-focusable, and the scroll view is then moved 20 px down.
        mRefreshLayout.setFocusable(false);
        mNestedScrollView.smoothScrollTo(0, 20);
    }

    @Override
    protected void initClick() {
        super.initClick();

        //清空阅读对象数据库
        clearDatabase();

        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多长距离会触发下拉刷新
        mSwipeLayout.setColorSchemeResources(R.color.colorBackground);
        // onRefresh starts the delayed reload when the user pulls down.
        mSwipeLayout.setOnRefreshListener(this);

        collapsingToolbarLayout.setTitle(" ");// 默认标题
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        // Two listeners share the app bar: this one limits pull-to-refresh to the fully expanded
        // state, the next sets the collapsed title.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 只有 verticalOffset >= 0（完全展开）时才允许下拉刷新
                if (mSwipeLayout != null) {
                    mSwipeLayout.setEnabled(verticalOffset >= 0);
                }
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The book title appears only when collapsed and only after a detail has loaded;
                // the other states show a single space.
                if (state == State.EXPANDED) {
                    //EXPANDED，完全展开
                    collapsingToolbarLayout.setTitle(" ");
                } else if (state == State.COLLAPSED) {
                    //COLLAPSED，折叠
                    if (null != bookDetailModel)
                        collapsingToolbarLayout.setTitle(bookDetailModel.getTitle());
                } else {
                    //INTERMEDIATE，中间状态
                    collapsingToolbarLayout.setTitle(" ");
                }
            }
        });

        // The latest-chapter row opens the reader at its catalog.
        rlLastestCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBookReader(true);
            }
        });

        mLinearAddBook.setOnClickListener(v -> {
            addToBookShelf(v);
        });

        mTvRead.setOnClickListener(v -> {
            onReadClick(v);
        });

        // The error page's reload asks for the same detail again; unlike processLogic, it does not
        // call showLoading first.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                //重新加载,再执行一次
                mPresenter.loadRecommendBooks(BookDetailFeiTianActivity.this,mBookId,getDisid(),0,vpnState,getBasicDeviceInfoMap());
            }
        });

    }

    @Override
    protected void processLogic() {
        // Shows the loading page, starts the detail load and the open log, then marks the current
        // page as "detail" before screenshot listening begins.
        super.processLogic();

        //***********************发送请求
        mRefreshLayout.showLoading();
        mPresenter.loadRecommendBooks(BookDetailFeiTianActivity.this,mBookId,getDisid(),0,vpnState,getBasicDeviceInfoMap());
        postOpenBookDetailLog();
        AppConfig.currentPage = "detail";
        screenshots();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the book id, which initData reads back after recreation.
        outState.putString(EXTRA_BOOK_ID, mBookId);
    }

    @Override
    public void onRefresh() {
        // isRefresh stops repeated pulls from queueing several reloads; reloadBookDetail clears
        // it.
        if (!isRefresh) {
            isRefresh = true;
            //延迟一秒，不然动画不好看
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadBookDetail();
                }
            }, 1000);
        }
    }

    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Clears the action bar title so only the collapsing toolbar shows one.
        getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow closes the page.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

   /**
    * Book id of this instance, restored into the static mBookId on restart and used by
    * clearDatabase.
    */
   String lastid="";
    @Override
    protected void onRestart() {
        super.onRestart();
        // Another detail page opened from a recommendation overwrites the static id, so returning
        // here puts this page's id back.
        mBookId = lastid;
    }
    /*****************************ACTVITYRESULT************************/

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppConfig.currentPage = "detail";
        // Only the reader's result is handled; a missing Intent leaves the current state as it is.
        if (requestCode == REQUEST_READ) {
            if (data == null) return;
            // isCollected follows the reader, but only a true value changes the labels; false
            // leaves the old text and icon.
            isCollected = data.getBooleanExtra(RESULT_IS_COLLECTED, false);
            if (isCollected) {
                mTvChase.setText("已加入");
                Resources resources = getResources();
                ivAddRead.setImageDrawable(resources.getDrawable(R.drawable.img_yishujia));

                mTvRead.setText(getString(R.string.nb_read,
                        LanguageUtils.getLanguageName(this)));
            }
        }
    }


    /**
     * Deletes the stored CollBook for lastid on a background thread, so the database work stays
     * off the main thread.
     */
    private void clearDatabase() {
        /*******************清空旧的数据*/
        new Thread(() -> ObjectBox.inst().deleteCollBook(lastid)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ad slot when one was created.
        if(adPosition!=null){
            adPosition.clear();
        }
        // Restores AppConfig.currentPage to the page this detail was opened from; a null or empty
        // ref calls finish() instead.
        if(ref!=null&&!StringUtils.isEmpty(ref)) {
            if (ref.equals("mall")) {
                AppConfig.currentPage = "mall";
            } else if (ref.equals("cate")) {
                AppConfig.currentPage = "cate";
            } else if (ref.equals("top")) {
                AppConfig.currentPage = "top";
            } else if (ref.equals("detail_recommend_search")) {
                AppConfig.currentPage = "detail";
            } else {
                AppConfig.currentPage = "self";
            }
        }else {
            finish();
        }
        // Stops the screenshot listener started in processLogic.
        mScreenShot.stopListen();
    }

    public void screenshots() {
        // On each screenshot, reports the current page and book id through fetchPage; the request
        // runs off the main thread, the result is ignored and errors are only printed.
        mScreenShot.startListen(this, new ScreenShotHelper.ScreenShotCallback() {
            @Override
            public void onScreenShot(String path) {
                LogUtils.d("截屏啦 路径" + AppConfig.currentPage + "   " + "BookDetailActivity" + "   " + mBookId);

                ApiRepository.getInstance().fetchPage(BookDetailFeiTianActivity.this, AppConfig.currentPage, mBookId)
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> { }, Throwable::printStackTrace);
            }
        });
    }
}
