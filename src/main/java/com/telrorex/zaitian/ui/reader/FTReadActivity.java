/*
 * Runs the book reader screen. It takes a book from the intent, builds a PageLoader on the page
 * view, and gets the chapter list either from the local ObjectBox store (for collected books) or
 * through the presenter, whose callbacks fill the category drawer and open the chapter the loader
 * is waiting on. Page, chapter and seek-bar events pass between the loader, the drawer list and
 * the bottom menu. Two worker threads post ticks to a main-looper Handler that refreshes the
 * banner ad, adds reading time and sends periodic activity reports, and the shared isCycling flag
 * pauses those ticks from onPause/onStop until onResume. Back presses end in the presenter's shelf
 * check, and onDestroy stops the threads, closes the book and clears the ad positions and this
 * book's cache folder.
 */
package com.telrorex.zaitian.ui.reader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.adlibrary.adsdk.advertising.AdFactory;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.common.adlibrary.util.AdConfig;
import com.telrorex.zaitian.App;
import com.telrorex.zaitian.RxBus;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.ReadSettingManager;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.network.ApiRepository;
import com.telrorex.zaitian.mvp.contract.BookDetailPresenter;
import com.telrorex.zaitian.mvp.contract.BookDetailView;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.bean.DownloadTaskBean;
import com.telrorex.zaitian.model.bean.HistoryModel;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.ui.activity.FeedbackActivity;
import com.telrorex.zaitian.ui.adapter.BookDetailListAdapter;
import com.telrorex.zaitian.ui.base.BaseMVPActivity;
import com.telrorex.zaitian.ui.dialog.ReadBrightnessSettingDialog;
import com.telrorex.zaitian.ui.dialog.ReadSettingDialog;
import com.telrorex.zaitian.ui.reader.model.book.ShanDianBook;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;
import com.telrorex.zaitian.ui.reader.remote.ShanDianRemoteRepository;
import com.telrorex.zaitian.utils.AppConfig;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.BookCacheCleaner;
import com.telrorex.zaitian.utils.BrightnessUtils;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.Constant;
import com.telrorex.zaitian.utils.DebugLog;
import com.telrorex.zaitian.utils.DensityUtils;
import com.telrorex.zaitian.utils.DisplayUtils;
import com.telrorex.zaitian.utils.FileUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.NetworkUtils2;
import com.telrorex.zaitian.utils.RxUtils;
import com.telrorex.zaitian.utils.ScreenShotHelper;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.SystemUiUtils;
import com.telrorex.zaitian.utils.buy.BuyChapterDialog;
import com.telrorex.zaitian.utils.buy.RechargeDialog;
import com.telrorex.zaitian.widget.page.NetPageLoader;
import com.telrorex.zaitian.widget.page.PageChapter;
import com.telrorex.zaitian.widget.page.PageItem;
import com.telrorex.zaitian.widget.page.PageLoader;
import com.telrorex.zaitian.widget.page.PageView;
import com.telrorex.zaitian.support.factory.GuideFactory;
import com.telrorex.zaitian.support.listener.GuideListener;
import com.telrorex.zaitian.support.style.GuideStyle;
import com.telrorex.zaitian.support.util.StatusBarUtils;
import com.telrorex.zaitian.guide.core.Guide;
import com.telrorex.zaitian.guide.core.GuideBuilder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mopub.common.MoPub;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * View half of the reader's MVP pair: bindPresenter supplies the presenter, and the BookDetailView
 * callbacks below receive book details, chapter lists and chapter results from it. The class also
 * handles its own header clicks for the simplified/traditional toggle.
 */
public class FTReadActivity extends BaseMVPActivity<BookDetailPresenter> implements BookDetailView, View.OnClickListener {

    private static final String TAG = "ReadActivity";
    /**
     * Intent keys read back in initData; every startActivity overload below sets both of them.
     */
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    private static final String IS_HISTORY = "is_history";
    private static final String EXTRA_HISTORY = "extra_history";
    /**
     * Handler message codes. The ad tick and the activity report use the literal codes 110 and
     * 101, so any new code must avoid all four values.
     */
    private static final int WHAT_CATEGORY = 1;
    private static final int WHAT_CHAPTER = 2;
    /**
     * Request code checked in onActivityResult, where the full-screen setting is read again.
     */
    public static final int REQUEST_MORE_SETTING = 1;
    //章节总数
    public static int chapterCount = 1;
    @BindView(R.id.tv_book_category_title)
    TextView tvBookCategoryTitle;
    @BindView(R.id.tv_category_book_author)
    TextView tvCategoryBookAuthor;
    @BindView(R.id.tv_category_book_progress)
    TextView tvCategoryBookProgress;
    @BindView(R.id.tv_book_read_record)
    TextView tvBookReadRecord;
    @BindView(R.id.iv_book_category)
    ImageView ivBookCategory;
    @BindView(R.id.rl_book_read_head_bg)
    RelativeLayout rl_book_read_head_bg;
    @BindView(R.id.read_book_jianfan)
    TextView read_book_jianfan;
    @BindView(R.id.ivBlackBack)
    ImageView ivBlackBack;
    /**
     * The banner views are looked up by hand in initWidget rather than bound, so they stay null
     * until then; pressColor4BannerBg and the 110 tick check for null before using them.
     */
    FrameLayout bannerFL;
    FrameLayout bannerLL;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;

    @BindView(R.id.dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_al_top_menu)
    AppBarLayout mAblTopMenu;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.read_tv_category)
    ImageView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    ImageView mTvNightMode;
    @BindView(R.id.read_tv_setting)
    ImageView mTvSetting;
    @BindView(R.id.read_tv_brightness)
    ImageView mTvBrightNess;
    @BindView(R.id.lv_category)
    ListView mLvCategory;
    @BindView(R.id.ll_category_list)
    LinearLayout mLlCategoryList;

    @BindView(R.id.tv_page_tip)
    TextView mTvPageTip;
    //广播接收者
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A battery change refreshes the level the page loader draws, and the minute tick
            // refreshes its clock. Both branches use mPageLoader, which is why initWidget
            // registers this receiver only after the loader exists and onDestroy unregisters it
            // before the loader is dropped.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Raw level extra, 0 when absent; it is passed to the loader without scaling.
                int level = intent.getIntExtra("level", 0);
                //获取当前电量
                mPageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            }
        }
    };

    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    private CollBookBean mCollBook;
    /**
     * Cached book detail from ObjectBox, loaded in setUpAdapter and retried in handPayChapter;
     * chapter jumps from the drawer need it to be non-null.
     */
    private BookDetailModel bookDetail;
    private String mBookId;
    private BookDetailListAdapter mCategoryAdapter;
    private PageLoader mPageLoader;
    /**
     * Dim wake lock, created in initWidget and held from onResume to onPause so the screen does
     * not sleep while reading.
     */
    private PowerManager.WakeLock mWakeLock;
    private final Uri BRIGHTNESS_MODE_URI = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    /**
     * Unlike the two URIs above, this one is looked up by a raw settings name; the observer reacts
     * to it only while automatic brightness is on.
     */
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System
            .getUriFor("screen_auto_brightness_adj");

    private ShanDianRemoteRepository shanDianRemoteRepository;
    /**
     * Keeps the window brightness in step with system changes while both brightness dialogs are
     * set to follow the system. It is registered in onStart and removed in onStop through the
     * isRegistered guard.
     */
    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            // Forwards with a null uri, which matches none of the three URIs, so such calls only
            // reach the final log branch.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);

            // Changes made by this app itself are ignored. In manual mode the current system value
            // is copied to the window; in automatic mode the window goes back to the default
            // brightness; a mode change alone is only logged.
            if (!selfChange && mSettingDialog.isBrightFollowSystem() && mSettingBrightNessDialog.isBrightFollowSystem()) {
                if (BRIGHTNESS_MODE_URI.equals(uri)) {
                    Log.d(TAG, "亮度模式改变");
                } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtils.isAutoBrightness(FTReadActivity.this)) {
                    Log.d(TAG, "亮度模式为手动模式 值改变");
                    BrightnessUtils.setBrightness(FTReadActivity.this, BrightnessUtils.getScreenBrightness(FTReadActivity.this));
                } else if (BRIGHTNESS_ADJ_URI.equals(uri) && BrightnessUtils.isAutoBrightness(FTReadActivity.this)) {
                    Log.d(TAG, "亮度模式为自动模式 值改变");
                    BrightnessUtils.setDefaultBrightness(FTReadActivity.this);
                } else {
                    Log.d(TAG, "亮度调整 其他");
                }
            }

        }
    };

    /**
     * Decides in processLogic whether chapters come from ObjectBox or the network and whether
     * fetched chapter lists are saved; set true when the book joins the shelf on exit and returned
     * as result_is_collected.
     */
    private boolean isCollected = false;
    /**
     * When true the screen opens straight into the full-width category drawer, skips the guide,
     * and the back key simply finishes.
     */
    private boolean isShowCategory;
    private boolean isNightMode = false;
    private boolean isFullScreen = false;//防止状态拦遮挡
    /**
     * Keeps registerBrightObserver and unregisterBrightObserver paired across repeated onStart and
     * onStop calls.
     */
    private boolean isRegistered = false;

    private ReadSettingDialog mSettingDialog;
    private ReadBrightnessSettingDialog mSettingBrightNessDialog;
    //阅读器内推单页
    public static FrameLayout framelayoutInsertAd;

    /**
     * These static views and mActivity let static helpers such as setNativeAdMarginTop reach the
     * current reader; they are assigned in initWidget and initData.
     */
    public static FrameLayout framelayout_quanping;
    public static TextView framelayout_quanpingTv;

    public static FTReadActivity mActivity;
    //广告循环处理
    private boolean isCycling = true;
    //动画
    private Animation mTopInAnim;
    /**
     * The four menu animations are loaded once by initMenuAnim on the first toggleMenu call;
     * mTopInAnim being non-null marks them as loaded.
     */
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    //处理目录定位、章节加载、广告刷新和活跃上报
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main looper, so both worker threads can post here while the ad, list and
            // loader calls below run on the UI thread.
            switch (msg.what) {
                case WHAT_CATEGORY:
                    // Scrolls the drawer list to the chapter the loader is currently on.
                    mLvCategory.setSelection(mPageLoader.getChapterPos());
                    break;

                case WHAT_CHAPTER:
                    //加载章节
                    mPageLoader.openChapter();
                    break;
                case 110:
                    try {
                        // The banner reloads on every 5-second tick while cycling; in debug ad
                        // mode the banner area is hidden in initWidget and never loaded.
                        if (bannerPosition != null && !AdConfig.isDebug && bannerLL != null) {
                            bannerPosition.adLoad(FTReadActivity.this, bannerLL);
                        }
                        // Refreshed on every tick, so Close_App holds the time of the most recent
                        // tick while the reader is active.
                        Close_App = System.currentTimeMillis();
                        //计算阅读时间
                        long Total_reader_time = SPUtil.inst().getLong("Total_reader_time", 0L);
                        // Adds 5 per tick to match the 5-second sleep in MyThread: one minute of
                        // reading gives 12 ticks and adds 60 to the stored total.
                        Total_reader_time += 5;
                        SPUtil.inst().putLong("Total_reader_time", Total_reader_time);
                    } catch (Exception e) {
                    }
                    break;
                case 101:
                    // The first 101 after isFirstSendLog becomes true is swallowed, so the first
                    // "active" report goes out on the second tick, ten minutes after start.
                    // checkAppBackground sets the flag again when the app goes to the background,
                    // so the same delay applies after every return.
                    if (!isFirstSendLog) {
                        sendActiveLog("active");
                    }
                    isFirstSendLog = false;
                    break;
                default:
                    break;

            }
        }
    };
    private String[] drawables = {"#ffeeeeee", "#ffdfecd5", "#ffd9e8ec", "#ffefe0b4", "#ff3e4f5f"};
    //数据
    String nsc = "";
    /**
     * nsc holds the "1"/"0" VPN flag and gid the stored gender, both filled in processLogic; they
     * go out with the category, chapter and reading-log requests.
     */
    String gid = "1";

    /**
     * Read from the "isfromcase" extra; when set, onDestroy marks the shelf as the current page.
     */
    boolean isfromcase = false;
    //广告
    private AdPosition readerNativePosition = null;
    private AdPosition bannerPosition = null;
    private AdPosition readerFullPosition = null;
    /**
     * Request counter mirrored in the "qianbashi" preference and bumped by one on each
     * requestChapters call.
     */
    int loadedChapterSize = 0;

    //打开关闭时间
    public long Open_App = 0;
    public long Close_App = 0;
    /**
     * Starts true, so the first 101 tick after launch is swallowed by the handler.
     */
    boolean isFirstSendLog = true;
    /**
     * Shared helper taken in the constructor; listening starts in onStart and stops in onDestroy.
     */
    private ScreenShotHelper mScreenShot;

    public static void startActivity(Context context, CollBookBean collBookBean, boolean isCollected) {
        context.startActivity(new Intent(context, FTReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected)
                .putExtra(EXTRA_COLL_BOOK, collBookBean));
    }

    /**
     * Builds a minimal non-local book from a history entry: only id, title and the entry's chapter
     * id (stored as catId) are filled, and the book is always opened as not collected.
     */
    public static void startActivity(Context context, HistoryModel book) {
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(book.getBid());
        collBookBean.setTitle(book.getTitle());
        collBookBean.setCatId(book.getChapterId());
        collBookBean.setIsLocal(false);
        collBookBean.setFromHistroy(true);
        context.startActivity(new Intent(context, FTReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, false)
                .putExtra(IS_HISTORY, true)
                .putExtra(EXTRA_COLL_BOOK, collBookBean)
        );
    }

    /** A book of a list screen (mall, rankings, categories, member), not collected; ref names the screen. */
    public static void startActivity(android.app.Activity activity, com.telrorex.zaitian.model.bean.BooksBean book, String ref) {
        // The cover URL is built from the book id by StringUtils.url rather than taken from the
        // list item.
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(book.getBid());
        collBookBean.setTitle(book.getTi());
        collBookBean.setAuthor(book.getAu());
        collBookBean.setShortIntro(book.getDe());
        collBookBean.setCover(com.telrorex.zaitian.utils.StringUtils.url(book.getBid()));
        collBookBean.setIsLocal(false);
        activity.startActivity(new Intent(activity, FTReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, false)
                .putExtra(EXTRA_COLL_BOOK, collBookBean)
                .putExtra(com.telrorex.zaitian.utils.Constant.EXTRA_FROM_REF, ref));
    }

    /** A book of the shelf: collected, opened from the case. */
    public static void startActivity(android.app.Activity activity, com.telrorex.zaitian.ui.reader.model.book.BookBean book) {
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(book.getBid());
        collBookBean.setTitle(book.getTitle());
        collBookBean.setAuthor(book.getAuthor());
        collBookBean.setShortIntro(book.getDescription());
        collBookBean.setCover(book.getThumb());
        // Shelf books are sent as collected, so processLogic reads their chapter list from
        // ObjectBox before anything else.
        collBookBean.setIsLocal(false);
        activity.startActivity(new Intent(activity, FTReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, true)
                .putExtra(com.telrorex.zaitian.utils.Constant.EXTRA_IS_FROM_CASE, true)
                .putExtra(EXTRA_COLL_BOOK, collBookBean));
    }

    /**
     * The screenshot helper is fetched at construction, before any lifecycle callback runs.
     */
    public FTReadActivity() {
        mScreenShot = ScreenShotHelper.getInstance();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_read;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //接收书本对象
        mCollBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);

        isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        isfromcase = getIntent().getBooleanExtra("isfromcase", false);
        isShowCategory = getIntent().getBooleanExtra("extra_is_show_category", false);
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        isFullScreen = ReadSettingManager.getInstance().isFullScreen();

        // mCollBook is null when the caller left out the extra; mBookId then stays null.
        if (mCollBook != null) {
            mBookId = mCollBook.get_id();
        }
        // Starts the mobile ads SDK without waiting on it; the empty callback only satisfies the
        // API.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        //广告
        myThread = new Thread(new MyThread());//创建线程
        // The ad tick thread starts here and the activity-report thread starts in onCreate;
        // onDestroy interrupts both.
        myThread.start();//开启线程
        // setNativeAdMarginTop reads this static for density conversion, so it only works once
        // initData has run.
        mActivity = this;

        isCycling = true;

    }

    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    @Override
    protected void initWidget() {
        getWindow().getDecorView();
        framelayoutInsertAd = findViewById(R.id.framelayout_insertAd);
        framelayout_quanping = findViewById(R.id.framelayout_quanping);
        framelayout_quanpingTv = findViewById(R.id.framelayout_quanping_detail);
        framelayout_quanpingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.blankj.utilcode.util.LogUtils.d(".......");
            }
        });

        bannerLL = findViewById(R.id.bannerLL);
        bannerFL = findViewById(R.id.bannerFL);

        // In debug ad mode the banner area is hidden and the page view gets new wrap-content
        // params with zero margins in place of its layout params.
        if (AdConfig.isDebug) {
            //隐藏广告
            bannerFL.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relParam.setMargins(0, 0, 0, 0);
            mPvPage.setLayoutParams(relParam);
        }
        super.initWidget();
        //设置状态栏
        if (StatusBarUtils.hasNotch(this)) {
            StatusBarUtils.fitNotch(this);
        }

        // The first-use guide is skipped when the screen opens straight into the category drawer.
        if (!isShowCategory) {
            //引导层
            initGuide();
        }
        rl_book_read_head_bg.setOnClickListener(this);
        //显示章节
        ivBookCategory.setOnClickListener(this);
        //页面设置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //4.3以下 && 3.0以上版本
            mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The loader must exist before the two dialogs, the adapter setup and the receiver below,
        // all of which use it; the battery broadcast is sticky, so onReceive can run right after
        // registerReceiver.
        mPageLoader = mPvPage.initPageLoader(mCollBook);

        //禁用滑动展示DrawerLayout
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // With the drawer locked closed, it opens only from code (onCategoryClick or the
        // isShowCategory path) and never from an edge swipe.
        mDlSlide.setFocusableInTouchMode(false);

        mSettingDialog = new ReadSettingDialog(this, mPageLoader);
        mSettingBrightNessDialog = new ReadBrightnessSettingDialog(this, mPageLoader);
        //初始化目录adapter
        setUpAdapter();
        // Applies the saved night flag read in initData to the menu colours and icons.
        toggleNightMode();

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, intentFilter);
        //初始化屏幕亮度等级

        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            // Auto mode uses the default window brightness; otherwise the brightness saved in the
            // reader settings is applied.
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only created here; it is acquired in onResume and released in onPause.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");
        // Posted so the immersive call runs once the page view is attached, after this setup
        // finishes.
        mPvPage.post(() -> hideSystemBar());
        //初始化TopMenu
        initTopMenu();
        //初始化bottomMenu
        initBottomMenu();
        // Category-only entry: the drawer opens full width with the back arrow shown.
        if (isShowCategory) {
            openFullScreen(true);
            mDlSlide.openDrawer(Gravity.START);
        }

        // Ad positions are looked up by config key and each may be null; most helpers below check
        // for that, while showFullAdNow relies on its catch.
        readerNativePosition = AdFactory.getInstance(FTReadActivity.this, "adjsonReaderNative");
        bannerPosition = AdFactory.getInstance(FTReadActivity.this, "adjsonBanner");
        readerFullPosition = AdFactory.getInstance(FTReadActivity.this, "adjsonReaderFull");

    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }

    public static void hideBottomUI(View view) {
        view.setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5894 : 1799);
    }

    /**
     * Immersive mode is entered every time; the bars are hidden outright only when the full-screen
     * reading setting is on.
     */
    private void hideSystemBar() {
        SystemUiUtils.enterImmersiveMode(this);
        if (isFullScreen) {
            SystemUiUtils.hideSystemUi(this);
        }
    }

    /**
     * Counterpart of hideSystemBar: the status bar always returns, the navigation bar only in
     * full-screen mode.
     */
    private void showSystemBar() {
        SystemUiUtils.showStatusBar(this);
        if (isFullScreen) {
            SystemUiUtils.showNavigationBar(this);
        }
    }

    protected void setActivityActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            PageLoader pageLoader = mPvPage.getPageLoader();
            if (pageLoader != null) {
                // Past the first chapter (position greater than 0) the title is blanked; at
                // position 0, or before a loader exists, the book title is shown.
                if (pageLoader.getChapterPos() > 0) {
                    actionBar.setTitle("");
                } else {
                    actionBar.setTitle(title);
                }
            } else {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // With no book the toolbar keeps only the base setup and gets no navigation handler.
        if (mCollBook == null) {
            return;
        }
        setActivityActionBarTitle(mCollBook.getTitle());
        // Toolbar navigation runs the same shelf check as the back key instead of finishing
        // directly.
        toolbar.setNavigationOnClickListener(view -> onRefreshClick(view));
    }

    private void onRefreshClick(View view) {
        mPresenter.addBookShelf(mBookId);
    }

    @Override
    public void finishShanDianChapter() {
        // STATUS_LOADING is the waiting state that errorShanDianChapter also checks. A page already
        // loaded is not reopened. The open goes through mHandler so it runs on the main looper
        // after this callback returns.
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            mHandler.sendEmptyMessage(WHAT_CHAPTER);
        }
        mCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showShanDianCategory(List<ShanDianChapter> chapters) {
        // Stores the fetched list on the loader's book and lets the loader rebuild from it before
        // the labels and drawer are updated.
        mPageLoader.getCollBook().setShanDianBookChapters(chapters);
        mPageLoader.refreshChapterList();
        // For a 120-chapter list the label reads 共120章.
        tvCategoryBookProgress.setText(String.format("共%d章", chapters.size()));
        chapterCount = chapters.size();
        // Only collected books keep their chapter list in ObjectBox, which is where processLogic
        // reads it on the next open.
        if (isCollected) {
            ObjectBox.inst().saveBookChapters(chapters);
        }
        mLvCategory.setSelection(mPageLoader.getChapterPos());
    }

    @Override
    public void exitAndCheckAddedBookShelf(boolean hasAdded, boolean hasAddBookShelf, List<ShanDianBook> shanDianBooks) {
        // When hasAddBookShelf is false the exit goes ahead at once: the shelf screens are told to
        // refresh and the result reports the book as collected. Otherwise the user is asked first.
        if (!hasAddBookShelf) {
            RxBus.getInstance().post(Constant.UPDATE_BOOK_SHELF, "book");
            isCollected = true;
            exit();
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(CommonUtils.convertForDisplay("加入书架", this))
                .setMessage(CommonUtils.convertForDisplay("喜欢本书就加入书架吧", this))
                .setPositiveButton("确定", (dialog, which) -> addBookToShelfAndExit(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> exitWithoutShelf(dialog, which))
                .create()
                .show();
    }

    private void addBookToShelfAndExit(DialogInterface dialog, int which) {
        // The new entry is built first and the stored entries are appended after it, so the newest
        // book heads the list; a missing or empty stored list leaves just this book.
        List<ShanDianBook> books = new ArrayList<>();
        ShanDianBook book = new ShanDianBook();
        BookDetailModel model = ObjectBox.inst().getBookDetail(mBookId);

        // Without a cached detail the entry carries only the book id.
        if (model != null) {
            book.setThumb(model.getThumb());
            book.setTitle(model.getTitle());
            book.setCatid(model.getCid());
            book.setIsserial(model.getIsserial());
        }

        book.setBid(mBookId);
        books.add(book);
        String bookshelfArr = SPUtil.inst().getString("bookshelfArr");
        Gson gson = new Gson();
        Type beanType = new TypeToken<List<ShanDianBook>>() {
        }.getType();
        List<ShanDianBook> existingBooks = gson.fromJson(bookshelfArr, beanType);

        if (existingBooks == null || existingBooks.size() == 0) {
            existingBooks = new ArrayList<>();
        }

        books.addAll(existingBooks);

        //add to sharedPrefs
        SPUtil.inst().putString("bookshelfArr", books.toString());
        BookCacheCleaner.clean();
        // Set before exit() so the result extra reports the book as collected.
        isCollected = true;

        RxBus.getInstance().post(Constant.UPDATE_BOOK_SHELF, "book");
        exit();
    }

    private void exitWithoutShelf(DialogInterface dialog, int which) {
        exit();
    }

    private void exit() {
        // Hands result_is_collected back to the caller, then calls the superclass back handling
        // directly; going through this class's onBackPressed would run the shelf check again.
        Intent result = new Intent();
        result.putExtra("result_is_collected", isCollected);
        setResult(RESULT_OK, result);

        super.onBackPressed();
    }

    @Override
    public void errorShanDianChapter() {
        // A chapter error is shown only while the loader is waiting on that chapter; a late error
        // after the page has loaded is ignored.
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            mPageLoader.chapterError();
        }
    }

    /**
     * Jumps to chapter pos only when auto is true and a book detail is cached. The detail is
     * loaded from ObjectBox on first need, so calls with auto false, as from page turns, only do
     * that load.
     */
    private void handPayChapter(int pos, boolean auto) {
        if (bookDetail == null) {
            bookDetail = ObjectBox.inst().getBookDetail(mBookId);
        }

        if (bookDetail == null || !auto) {
            return;
        }
        mPageLoader.skipToChapter(pos);
    }

    private void onBuyDialogDismiss(int page, DialogInterface dialog) {
        mPageLoader.skipToChapter(page);
    }

    private void onRechargeDialogDismiss(int page, DialogInterface dialog) {
        mPageLoader.skipToChapter(page);
    }

    private void confirmBuyChapterDialog(String bid, String cid, int chapterPos, String chapterId, ShanDianChapter chapterBean) {
        // Whatever the user picks, dismissing the dialog sends the loader back to chapterPos
        // through skipToChapter.
        BuyChapterDialog buyDialog = BuyChapterDialog.getInstance(this);
        buyDialog.setTitle(bid);
        buyDialog.setOnConfirmListener(auto -> {
            onChapterBuyConfirmed(chapterPos, chapterId, chapterBean, auto);
        });
        buyDialog.setOnDismissListener(dialog -> {
            onBuyDialogDismiss(chapterPos, dialog);
        });

        buyDialog.show();
    }

    private void onChapterBuyConfirmed(int chapterPos, String chapterId, ShanDianChapter chapterBean, boolean auto) {
        // The confirm flag picks the route: true opens the recharge dialog, false buys the chapter
        // directly.
        if (auto) {
            rechargeAccount(chapterPos, chapterId, chapterBean);
        } else {
            buyBookChapter(chapterId, chapterBean, chapterPos);
        }
    }

    private void rechargeAccount(int chapterPos, String chapterId, ShanDianChapter chapterBean) {
        RechargeDialog dialog = RechargeDialog.getInstance(this);
        dialog.setOnGoodsSelectedListener((position, goodsKinds) -> goodsKinds.getGid());
        // Closing the recharge dialog, whether or not anything was bought, returns the reader to
        // chapterPos.
        dialog.setOnDismissListener(diallog -> onRechargeDialogDismiss(chapterPos, diallog));
        dialog.show();
    }

    private void buyBookChapter(String bid, ShanDianChapter chapter, int chapterPos) {
        shanDianRemoteRepository.buyBookChapter(bid,
                chapter.getBookId(), chapter.getId(), chapter.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseBookResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(BaseBookResp baseBookResp) {
                        // Only a 200 reply whose message says the chapter was already bought moves
                        // the reader; other replies and errors leave the page as it is.
                        if (baseBookResp.getCode() == 200) {
                            if (baseBookResp.getMsg().contains("购买过该章节")) {
                                mPageLoader.skipToChapter(chapterPos);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void createDownloadTask() {
        // Needs the chapter list already on mCollBook. The task's last chapter is the list size,
        // e.g. 300 for a 300-chapter book, and the task goes out to listeners through RxBus.
        DebugLog.debug("createDownloadTask mCollBook :" + mCollBook.getShanDianBookChapters().size());
        DownloadTaskBean task = new DownloadTaskBean();
        task.setTaskName(mCollBook.getTitle());
        task.setBookId(mCollBook.get_id());
        task.setShanDianBookChapters(mCollBook.getShanDianBookChapters());
        task.setLastChapter(mCollBook.getShanDianBookChapters().size());
        RxBus.getInstance().postDownloadTask(task);
    }

    private void updateBookCategories(ShanDianChapter chapter) {
        if (chapter != null) {
            // Clears the VIP flag on the chapter and writes it back to ObjectBox; a null chapter
            // is ignored.
            chapter.setIsvip(Boolean.FALSE);
            ObjectBox.inst().updateChapter(chapter);
        }
    }

    private void syncBookHistory() {
        // Sends the 1-based chapter number (loader position 0 becomes 1), the current chapter id,
        // the stored uuid, the device id and a millisecond timestamp. The reply is dropped, errors
        // are only logged, and any exception while building the call is caught.
        try {
            ShanDianRemoteRepository.getInstance()
                    .syncBookHistory(
                            mBookId,
                            (mPageLoader.getChapterPos() + 1),
                            mPvPage.getPageLoader().getCurrentChapterId(),
                            SPUtil.inst().getString("uuid"),
                            AppInfoUtils.getUniqueId(this),
                            System.currentTimeMillis()
                    )
                    .compose(RxUtils::applySchedulers)
                    .subscribe(resp -> {
                    }, e -> DebugLog.debug(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initClick() {
        super.initClick();
        // The back arrow of the full-width drawer stops the ad ticks and finishes at once,
        // skipping the shelf check.
        ivBlackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.currentPage = "detail";
                isCycling = false;
                finish();
            }
        });
        // 翻页与目录监听
        mPageLoader.setOnPageChangeListener(new PageLoader.PageChangeListener() {
            private void updateProgress(int progress) {
                SeekBar seekBar = mSbChapterProgress;
                if (seekBar != null) {
                    seekBar.setProgress(progress);
                }
            }

            @Override
            public void onChapterChange(int pos) {
                DebugLog.debug("OnPageChangeListener onChapterChange pos:" + pos);
                // Keeps the drawer highlight on whichever chapter the loader moved to.
                mCategoryAdapter.setSelectedPosition(pos);
            }

            @Override
            public void requestChapters(List<PageChapter> requestChapters) {
                // Reads the stored counter (default 1) and adds one; it is written back below, so
                // the very first call stores 2.
                loadedChapterSize = SPUtil.inst().getInt("qianbashi", 1);
                loadedChapterSize = loadedChapterSize + 1;
                //每十章上报一次阅读日志
                if ((requestChapters.get(0).getChapterNumber() < 10) && requestChapters.get(0).getChapterNumber() % 10 == 1) {
                    postReaderTenLog("" + requestChapters.get(0).getChapterNumber());
                } else if ((requestChapters.get(0).getChapterNumber() > 10) && requestChapters.get(0).getChapterNumber() % 10 == 1) {
                    postReaderTenLog("" + (requestChapters.get(0).getChapterNumber() - 10));
                }
                SPUtil.inst().putInt("qianbashi", loadedChapterSize);
                // The presenter fetches the requested chapters with the device info and the nsc
                // and gid values set in processLogic.
                mPresenter.loadChapter(FTReadActivity.this, getBasicDeviceInfoMap(), mBookId, nsc, gid,
                        requestChapters);
                //定位目录
                mHandler.sendEmptyMessage(WHAT_CATEGORY);
                //隐藏提示
                mTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onCategoryFinish(List<PageChapter> chapters) {
                DebugLog.debug("OnPageChangeListener requestChapters onCategoryFinish chapters :" + chapters.size());
                for (PageChapter chapter : chapters) {
                    // Titles are changed in place by convertForDisplay before the adapter gets the
                    // list, so the loader's chapter objects carry the converted titles as well.
                    chapter.setTitle(CommonUtils.convertForDisplay(chapter.getTitle(), mPvPage.getContext()));
                }
                mCategoryAdapter.setItems(chapters);
            }

            @Override
            public void onPageCountChange(int count) {
                DebugLog.debug("OnPageChangeListener onPageCountChange count:" + count);
                // Progress is a 0-based page index, so 10 pages give max 9. A count of 0 gives max
                // 0 rather than -1. The bar is frozen while the loader is in STATUS_LOADING or STATUS_ERROR.
                mSbChapterProgress.setMax(Math.max(0, count - 1));
                mSbChapterProgress.setProgress(0);
                // 如果处于加载或错误状态，那么就冻结使用
                mSbChapterProgress.setEnabled(mPageLoader.getPageStatus() != PageLoader.STATUS_LOADING
                        && mPageLoader.getPageStatus() != PageLoader.STATUS_ERROR);

            }

            @Override
            public void onPageChange(int pos, int pageCount) {
                // Posted so the update runs on the UI thread through the seek bar's message queue.
                mSbChapterProgress.post(() -> updateProgress(pos));
            }
        });
        //设置拖动监听
        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mLlBottomMenu.getVisibility();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Jumps only when the dragged page differs from the loader's current page; a drag
                // that ends where it started does nothing.
                int progress = mSbChapterProgress.getProgress();
                if (progress != mPageLoader.getPagePos()) {
                    mPageLoader.skipToPage(progress);
                }
                mTvPageTip.setVisibility(View.GONE);

            }
        });

        mPvPage.setTouchListener(new PageView.PageTouchListener() {
            @Override
            public boolean onTouch() {
                // Returns false when hideReadMenu closed a menu or dialog and true when nothing
                // was open.
                return !hideReadMenu();
            }

            @Override
            public void center() {
                toggleMenu(true);
            }

            @Override
            public void prePage() {
                // handPayChapter with auto false never jumps; on a page turn it only loads the
                // cached detail when that is missing.
                int pos = mPageLoader.getChapterPos();
                handPayChapter(pos, false);
            }

            @Override
            public void nextPage() {
                int pos = mPageLoader.getChapterPos();
                handPayChapter(pos, false);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onPageCompleteShow() {
                int pos = mPageLoader.getPagePos();
                List<PageItem> items = mPageLoader.getCurPageList();
                if (items != null) {
                    PageItem item = items.get(pos);
                }
            }

            @Override
            public void postComment() {
            }

            @Override
            public void startPlayAdVideo() {
            }

        });

        mLvCategory.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            onCategoryItemClick(parent, view, position, id);
        });

        mTvCategory.setOnClickListener(view -> {
            onCategoryClick(view);
        });

        mTvSetting.setOnClickListener(view -> {
            onSettingClick(view);
        });

        mTvBrightNess.setOnClickListener(view -> {
            onBrightnessClick(view);
        });

        mTvPreChapter.setOnClickListener(view -> {
            onPreChapterClick(view);
        });

        mTvNextChapter.setOnClickListener(view -> {
            onNextChapterClick(view);
        });
        mTvNightMode.setOnClickListener(view -> {
            onNightModeClick(view);
        });

        mSettingDialog.setOnDismissListener(dialog -> {
            onSettingDialogDismiss(dialog);
        });

        mSettingBrightNessDialog.setOnDismissListener(dialog -> {
            onBrightnessDialogDismiss(dialog);
        });
    }

    private void postReaderTenLog(String s) {
        // Sends the book id, the book's catId, the chapter label, a Unix time in whole seconds
        // (12345678 ms becomes "12345") and the VPN flag; every outcome is ignored.
        ShanDianRemoteRepository.getInstance().postReaderTenLog(this, mBookId,
                mCollBook.getCatId(), s, (String.valueOf(System.currentTimeMillis() / 1000)), nsc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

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
     * Closing either settings dialog puts the system bars back into the reader's hidden state.
     */
    private void onBrightnessDialogDismiss(DialogInterface dialog) {
        hideSystemBar();
    }

    private void onSettingDialogDismiss(DialogInterface dialog) {
        hideSystemBar();
    }

    private void onNightModeClick(View view) {
        // Flips the flag, tells the loader, then restyles the menus to match.
        if (isNightMode) {
            isNightMode = false;
        } else {
            isNightMode = true;
        }
        mPageLoader.setNightMode(isNightMode);
        toggleNightMode();
    }

    private void onNextChapterClick(View view) {
        // The drawer highlight moves only when the loader reports that it changed chapter.
        if (mPageLoader.skipNextChapter()) {
            mCategoryAdapter.setSelectedPosition(mPageLoader.getChapterPos());
        }
    }

    private void onPreChapterClick(View view) {
        if (mPageLoader.skipPreChapter()) {
            mCategoryAdapter.setSelectedPosition(mPageLoader.getChapterPos());
        }
    }

    private void onBrightnessClick(View view) {
        // The menus are hidden before the dialog opens so they do not sit behind it.
        toggleMenu(false);
        mSettingBrightNessDialog.show();
    }

    private void onSettingClick(View view) {
        toggleMenu(false);
        mSettingDialog.show();
    }

    private void onCategoryClick(View view) {
        // Scrolls only when the adapter has rows; an empty list has nothing to select.
        if (mCategoryAdapter.getCount() > 0) {
            mLvCategory.setSelection(mPageLoader.getChapterPos());
        }

        BookRecordBean record = ObjectBox.inst().getBookRecord(mCollBook.get_id());
        if (record == null) {
            // With no saved reading record the label shows 0%已读.
            tvBookReadRecord.setText(String.format("0%s已读", "%"));
        } else {

            if (mCollBook.getShanDianBookChapters() == null) {
                tvBookReadRecord.setText(String.format("%d%s已读", 0, "%"));
            } else {
                // Percent read is the record's current chapter over the chapter count times 100:
                // chapter 25 of 200 gives 12.5 before formatDecimal formats it.
                Double progress = ((Integer) record.getCurrentChapter()).doubleValue() / mCollBook.getShanDianBookChapters().size() * 100.0d;
                String result = CommonUtils.formatDecimal(progress);
                tvBookReadRecord.setText(String.format("%s%%已读", result));

            }
        }

        // The menus are toggled away and the drawer opens at normal width with the back arrow
        // hidden.
        toggleMenu(true);
        openFullScreen(false);
        mDlSlide.openDrawer(Gravity.START);
    }

    private void onCategoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes first; the jump then happens only if a book detail is cached.
        mDlSlide.closeDrawer(Gravity.START);
        handPayChapter(position, true);
    }

    /**
     * Subscriber for the stored chapter read of a collected book, with e carrying any read error.
     * Local books rebuild from the stored list at once; other books also request the category from
     * the network.
     */
    private void onShelfChaptersLoaded(List chapters, Throwable e) throws Exception {
        mPageLoader.getCollBook().setShanDianBookChapters(chapters);
        if (mCollBook.isLocal()
        ) {
            com.blankj.utilcode.util.LogUtils.d("是");
            mPageLoader.refreshChapterList();
        }

        if (!mCollBook.isLocal()) {
            mPresenter.loadCategory(this, getBasicDeviceInfoMap(), mBookId, nsc, gid);
        }
        LogUtils.logError(e);
    }

    private boolean hideReadMenu() {
        // hide system UI
        hideSystemBar();
        // Closes at most one thing, checked in order: the menus, then the settings dialog, then
        // the brightness dialog; returns whether anything was closed.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        } else if (mSettingBrightNessDialog.isShowing()) {
            mSettingBrightNessDialog.dismiss();
            return true;
        }
        return false;
    }

    private void openFullScreen(boolean isFull) {
        // Full mode gives the list a right margin of -65 dp, widening it by that much, and shows
        // the back arrow; normal mode resets the margin to 0 and hides the arrow.
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.START;
        if (isFull) {
            ivBlackBack.setVisibility(View.VISIBLE);
            params.rightMargin = DisplayUtils.dpToPx(-65);
        } else {
            params.rightMargin = 0;
            ivBlackBack.setVisibility(View.GONE);
        }
        mLlCategoryList.setLayoutParams(params);
    }

    private void toggleMenu(boolean hideStatusBar) {
        // Loads the animations on first use, then flips both menus together: visible menus slide
        // out and go GONE along with the page tip, hidden menus become VISIBLE and slide in.
        initMenuAnim();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            //关闭
            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);
            getWindow().getDecorView()
                    .setOnSystemUiVisibilityChangeListener(visibility -> {
                    });
        } else {
            //显示
            setActivityActionBarTitle(mCollBook.getTitle());

            // The title is refreshed on each show because it depends on the current chapter
            // position.
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);
        }

    }

    //TOPbar 处理高度
    private void initTopMenu() {
        // Pads the app bar by the status bar height so its content sits below the status bar on
        // KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAblTopMenu.setPadding(0,
                    DisplayUtils.getStatusBarHeight(), 0, 0);
        }
    }

    //bottombar 处理高度
    private void initBottomMenu() {
        //判断是否全面屏
        if (ReadSettingManager.getInstance().isFullScreen()) {
            //当全面屏隐藏的时候，那么底部的TabMenu需要增高
            ((ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams())
                    .bottomMargin = DisplayUtils.getNavigationBarHeight();
            // In full-screen mode the bottom menu is lifted by the navigation bar height so the
            // bar does not cover it; otherwise the margin is 0. Setting the params again makes the
            // margin change take effect.
            mLlBottomMenu.setLayoutParams(mLlBottomMenu.getLayoutParams());
        } else {
            //视图全高
            ((ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams())
                    .bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(mLlBottomMenu.getLayoutParams());
        }
    }

    //动画 初始化部分
    private void initMenuAnim() {
        // Returns after the first load, so the animations and the 200 ms exit duration below are
        // set only once.
        if (mTopInAnim != null) return;

        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        //退出的速度要快
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    /** The banner strip under the page takes the page background (a colour resource). */
    public void pressColor4BannerBg(int colorRes) {
        // Null until initWidget looks the banner up, so earlier calls do nothing.
        if (bannerFL != null) {
            bannerFL.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        }
    }

    private void toggleNightMode() {
        //是否夜色模式下
        if (isNightMode) {
            // Night mode uses a dark menu background with night icons; day mode uses white with
            // selector icons.
            mAblTopMenu.setBackgroundColor(Color.parseColor("#ff18181a"));
            mLlBottomMenu.setBackgroundColor(Color.parseColor("#ff18181a"));

            mTvCategory.setImageResource(R.drawable.night_read_menu_category);
            mTvBrightNess.setImageResource(R.drawable.night_read_menu_brightness);
            mTvSetting.setImageResource(R.drawable.night_read_menu_settings);
            mTvNightMode.setImageResource(R.drawable.night_read_menu_day_theme);
        } else {//日间模式
            mAblTopMenu.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mLlBottomMenu.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mTvCategory.setImageResource(R.drawable.selector_read_menu_category);
            mTvBrightNess.setImageResource(R.drawable.selector_read_menu_brightness);
            mTvSetting.setImageResource(R.drawable.selector_read_menu_settings);
            mTvNightMode.setImageResource(R.drawable.selector_read_menu_night_theme);
        }
    }

    //音量键翻页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //只拦截音量键
        boolean isVolumeKey;
        // Volume keys turn pages only when that setting is on: volume up goes back a page, and
        // volume down goes forward only with a network connection. Every other case falls through
        // to the default key handling, such as changing the volume.
        if (isVolumeKey = ReadSettingManager.getInstance().isVolumeTurnPage()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (isVolumeKey) {
                        return mPageLoader.skipToPrePage();
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (isVolumeKey) {
                        if (NetworkUtils2.isConnected())
                            return mPageLoader.skipToNextPage();
                    }

                    break;
                default:
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_feedback})
    public void onFeedbackClick() {
        // The chapter_id extra carries the loader's chapter position as text, and the title is
        // read at that position from the book's chapter list, which must already be loaded.
        Intent intent = new Intent(FTReadActivity.this, FeedbackActivity.class);
        intent.putExtra("bid", mBookId);
        intent.putExtra("chapter_id", String.valueOf(mPageLoader.getChapterPos()));
        intent.putExtra("title", mCollBook.getShanDianBookChapters()
                .get(mPageLoader.getChapterPos()).getTitle());
        startActivity(intent);
    }

    @Override
    protected BookDetailPresenter bindPresenter() {
        return new FTReadPresenter();
    }

    @Override
    public void onBackPressed() {
        // In category-only mode back stops the ad ticks and finishes at once.
        if (isShowCategory) {
            isCycling = false;

            finish();
            return;
        }
        //侧边栏 -  > 设置 - > 亮度 -> PageWidget
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // With the menus up in non-full-screen mode, back only hides them; in full-screen mode
            // no branch returns and the press goes on to the shelf check.
            if (!ReadSettingManager.getInstance().isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return;
        } else if (mSettingBrightNessDialog.isShowing()) {
            mSettingBrightNessDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        // Nothing is left to close, so the presenter's shelf check decides how the screen exits.
        mPresenter.addBookShelf(mBookId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver goes first because its handlers use mPageLoader, which is nulled below;
        // then queued messages are dropped and both worker threads are interrupted, which ends
        // their sleep through the InterruptedException return.
        unregisterReceiver(mReceiver);
        mHandler.removeMessages(WHAT_CATEGORY);
        mHandler.removeMessages(WHAT_CHAPTER);
        mHandler.removeMessages(110);
        mHandler.removeMessages(101);
        isCycling = false;
        if (myThread != null) {
            myThread.interrupt();
        }
        if (myThreadactive != null) {
            myThreadactive.interrupt();
        }

        // The loader is closed and dropped only after the threads and queued messages are stopped.
        mPageLoader.closeBook();
        mPageLoader = null;
        if (bannerPosition != null) {
            bannerPosition.clear();
        }
        if (readerNativePosition != null) {
            readerNativePosition.clear();
        }
        if (readerFullPosition != null) {
            readerFullPosition.clear();
        }
        mScreenShot.stopListen();
        if (isfromcase) {
            AppConfig.currentPage = "shelf";
        }

        // Deletes this book's folder under AppConfig.cachePath; onCreate clears the whole cache
        // path on the next open.
        FileUtils.deleteRecursively(AppConfig.cachePath + mBookId);
    }

    @Override
    public void showBookDetailUI(BookDetailModel model) {
        // Saves the detail only when none is stored yet, so a stored record is not overwritten;
        // the header labels and the cover are filled either way.
        ObjectBox manager = ObjectBox.inst();
        if (manager.getBookDetail(mBookId) == null) {
            manager.saveBookDetail(model);
        }
        tvBookCategoryTitle.setText(CommonUtils.convertForDisplay(model.getTitle(), this));
        tvCategoryBookAuthor.setText(CommonUtils.convertForDisplay(model.getAuthor(), this));
        com.bumptech.glide.Glide.with(this).load(model.getThumb()).into(ivBookCategory);
    }

    private void setUpAdapter() {
        // The adapter gets whatever detail is cached, which is null on a first open before
        // showBookDetailUI has saved one.
        bookDetail = ObjectBox.inst().getBookDetail(mBookId);
        mCategoryAdapter = new BookDetailListAdapter(bookDetail);
        mLvCategory.setAdapter(mCategoryAdapter);
        mLvCategory.setFastScrollEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_read_foot, null, false);
        mLvCategory.addFooterView(v);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // gid falls back to "1" when no gender is stored.
        gid = SPUtil.inst().getString("gender", "1");

        // The VPN check is stored as "1" or "0" and read straight back into nsc.
        if (CommonUtils.isVpnActive()) {
            SPUtil.inst().putString("is_vpn",
                    "1");
        } else {
            SPUtil.inst().putString("is_vpn",
                    "0");
        }
        nsc = SPUtil.inst().getString("is_vpn");

        //简繁切换设置
        if (SPUtil.inst().getInt("jianfanqiehuan", 1) == 1) {
            // With the setting at 1, which is the default, the label shows 繁体; onClick flips the
            // setting and the label.
            read_book_jianfan.setText("繁体");
        } else {
            read_book_jianfan.setText("简体");
        }

        // Only network page loaders request the book detail.
        if (mPageLoader instanceof NetPageLoader) {
            mPresenter.loadBookDetail(mBookId, nsc, this);
        }

        if (isCollected) {
            //本地数据库
            com.blankj.utilcode.util.LogUtils.d("lld  已经收藏 从数据库中获取BookId  " + mBookId);
            // Collected books read the stored chapter list first; onShelfChaptersLoaded then
            // decides whether the network is asked as well.
            addDisposable(ObjectBox.inst().getBookChaptersInRx(mBookId)
                    .compose(RxUtils::applySchedulers)
                    .subscribe(this::onShelfChaptersLoaded));
        } else {
            // Books that are not collected go straight to the network for the chapter list.
            DebugLog.warn("未收藏");

            //未收藏则从网络获取章节目录
            mPresenter.loadCategory(this,
                    getBasicDeviceInfoMap(), mBookId, nsc, "1");
        }
    }

    /**
     * Worker loop for the 5-second ad and reading-time tick. While isCycling is true it posts code
     * 110 and sleeps 5 s; otherwise it checks the flag again every 2 s. An interrupt during either
     * sleep ends the loop, which is how onDestroy stops it.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    if (isCycling) {


                        // A new Message per tick, handled on the main looper by mHandler.
                        Message msg = new Message();
                        msg.what = 110;
                        mHandler.sendMessage(msg);// 发送消息
                        Thread.sleep(5000);// 线程暂停5秒，单位毫秒
                    } else {
                        Thread.sleep(2000);// 线程暂停2秒，单位毫秒
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Same loop shape as MyThread with a 10-minute period: it posts code 101, whose handler sends
     * the activity report, and checks the flag every 2 s while paused.
     */
    public class MyThreadActive implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    if (isCycling) {
                        Message msg = new Message();
                        msg.what = 101;
                        // 事件搜集 循环上报
                        mHandler.sendMessage(msg);// 发送消息
                        // 10 * 60 * 1000 = 600000 ms. The sleep is not cut short when isCycling
                        // turns false, so after a resume the next report waits out the rest of the
                        // period.
                        Thread.sleep(10 * 60 * 1000);// 线程暂停10分钟
                    } else {
                        Thread.sleep(2000);// 线程暂停2秒
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    //广告部分
    private void loadNativeAdNow() {
        if (readerNativePosition != null) {
            readerNativePosition.adLoad(this, framelayoutInsertAd);
        }
    }

    /**
     * The public ad entry points hop onto the UI thread with runOnUiThread, so they can be called
     * from other threads; the matching Now methods do the work.
     */
    public void loadNativeAd() {
        runOnUiThread(() -> loadNativeAdNow());
    }

    //展示广告部分
    private void showNativeAdNow() {
        if (readerNativePosition != null) {
            readerNativePosition.adShow(this, framelayoutInsertAd);
        }
    }

    public void showNativeAd() {
        runOnUiThread(() -> showNativeAdNow());
    }

    //加载全屏广告
    private void loadFullAdNow() {
        try {
            // Skips loading once the activity is finishing or destroyed; any exception from the ad
            // code is swallowed.
            if (readerFullPosition != null && !isDestroyed() && !isFinishing()) {
                readerFullPosition.adLoad(this, null);
            }
        } catch (Exception e) {
        }
    }

    public void loadFullAd() {
        runOnUiThread(() -> loadFullAdNow());
    }

    private void showFullAdNow() {
        try {
            // No null check here: a missing position ends in the catch, which prints the stack
            // trace.
            readerFullPosition.adShow(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFullAd() {
        runOnUiThread(() -> showFullAdNow());
    }

    /**
     * False when the full-screen position was never created.
     */
    public boolean isFullAdReady() {
        if (readerFullPosition != null) {
            return readerFullPosition.isReadyToShow();
        }
        return false;
    }

    /**
     * Lays the insert ad container out full width and 255 dp tall, with 10 dp side margins and a
     * top margin of height dp; e.g. height 40 places it 40 dp below the top of its parent. Needs
     * mActivity and framelayoutInsertAd, so it works only after initData and initWidget.
     */
    public static void setNativeAdMarginTop(int height) {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(mActivity, 255));

        int padde_vertical = DensityUtils.dp2px(mActivity, 10);
        int padde_bottom = DensityUtils.dp2px(mActivity, height);

        lp.setMargins(padde_vertical, padde_bottom, padde_vertical, 0);
        framelayoutInsertAd.setLayoutParams(lp);
    }

    private void sendActiveLog(String aciType) {
        // Sends the action type with the stored first-launch time (default "0") and the first
        // deeplink (default the text "null"); every outcome is ignored.
        String first_app_time = SPUtil.inst().getString("First_app_time",
                "0");
        String first_opendeeplink_url = SPUtil.inst().getString(
                "first_open_deeplink", "null");
        // In RxJava the first subscribeOn, nearest the source, picks the thread the request starts
        // on.
        ApiRepository.getInstance().logActive(FTReadActivity.this
                , aciType, first_app_time, first_opendeeplink_url).subscribeOn(
                        Schedulers.newThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    //阅读器内切换简体繁体
    @Override
    public void onClick(View v) {
        // The header click flips the script setting between 1 and 0, relabels the button and the
        // feedback text, and has the loader redraw with the new conversion; the cover image click
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_book_read_head_bg:
                //简繁切换设置

                if (SPUtil.inst().getInt("jianfanqiehuan", 1) == 1) {
                    read_book_jianfan.setText("简体");
                    tvFeedback.setText("反饋");
                    SPUtil.inst().putInt("jianfanqiehuan", 0);
                } else {
                    read_book_jianfan.setText("繁體");
                    tvFeedback.setText("反馈");
                    SPUtil.inst().putInt("jianfanqiehuan", 1);
                }
                mPageLoader.switchChineseConversion();
                break;
            case R.id.iv_book_category:
                break;
        }
    }

    //截屏监听
    public void screenshots() {
        // Each screenshot detected while listening passes its saved path to uploadScreenshot.
        mScreenShot.startListen(this, path -> {

            //上传屏幕
            uploadScreenshot(path);
        });

    }

    private void uploadScreenshot(String path) {
        com.blankj.utilcode.util.LogUtils.d("截屏啦 路径" + AppConfig.currentPage + "   bid   " + mBookId);
        // The request carries the current page name and the book id; success is ignored and errors
        // are only logged.
        ApiRepository.getInstance().fetchPage(FTReadActivity.this, AppConfig.currentPage, mBookId)
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfoModel aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.blankj.utilcode.util.LogUtils.d(e);

                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Open_App marks the start of this visible period; the observer registered here is removed
        // in onStop, and the page name is set so screenshot reports name the reader.
        Open_App = System.currentTimeMillis();
        registerBrightObserver();
        AppConfig.currentPage = "reader";
        screenshots();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the whole cache path before the screen is built; onDestroy later removes only
        // this book's folder.
        FileUtils.deleteRecursively(AppConfig.cachePath);
        // isCycling is set before the report thread starts, so its first pass posts a tick right
        // away.
        isCycling = true;
        myThreadactive = new Thread(new MyThreadActive());//创建线程
        myThreadactive.start();//开启线程
    }

    Thread myThread;

    Thread myThreadactive;

    @Override
    public void onResume() {
        super.onResume();
        // Held until onPause, so the screen stays on while the reader is in front.
        mWakeLock.acquire();
        // A live ad thread only needs isCycling set again to resume ticking.
        if (myThread.isAlive()) {
            isCycling = true;
        } else {
            myThread.start();
            myThreadactive.start();
        }
        MoPub.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released only when held; releasing a wake lock that is not held throws.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Saves the reading position before the ticks stop.
        mPageLoader.saveRecord();
        isCycling = false;
        // Waits 500 ms so that a move to another screen of the app is not taken for going to the
        // background.
        mHandler.postDelayed(() -> checkAppBackground(), 500);
        MoPub.onPause(this);
    }

    //应用退到后台时上报关闭
    private void checkAppBackground() {
        // Reports close only when the app is no longer in front, then sets isFirstSendLog again so
        // the next active report waits a full period.
        if (!CommonUtils.isAppInForeground(this)) {
            sendActiveLog("close");
            isFirstSendLog = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticks and the brightness observer while the screen is not visible.
        isCycling = false;
        unregisterBrightObserver();
        MoPub.onStop(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        // Immersive sticky full-screen flags are set again on every focus change, gained or lost,
        // because dialogs and other windows can bring the system bars back.
        final int flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(flag);
    }

    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null && !isRegistered) {
                ContentResolver cr = getContentResolver();
                // Unregistering first keeps an old registration from doubling the callbacks;
                // errors in any step are logged, not thrown.
                cr.unregisterContentObserver(mBrightObserver);
                cr.registerContentObserver(
                        BRIGHTNESS_MODE_URI,
                        false, mBrightObserver);
                cr.registerContentObserver(
                        BRIGHTNESS_URI,
                        false, mBrightObserver);
                cr.registerContentObserver(
                        BRIGHTNESS_ADJ_URI,
                        false, mBrightObserver);

                // The flag is set only after all three URIs are registered.
                isRegistered = true;

            }
        } catch (Throwable throwable) {
            LogUtils.logErrorWithTag(TAG, "register mBrightObserver error! " + throwable);
        }
    }

    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null && isRegistered) {
                getContentResolver().unregisterContentObserver(mBrightObserver);
                isRegistered = false;
            }
        } catch (Throwable throwable) {
            LogUtils.logErrorWithTag(TAG, "unregister BrightnessObserver error! " + throwable);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reports open only when the app flag says it came back from the background, then clears
        // that flag after 500 ms so later restarts inside the app do not report.
        if (App.returnedFromBackground) {
            sendActiveLog("open");
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                App.returnedFromBackground = false;

            }
        }, 500);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SystemUiUtils.enterImmersiveMode(this);
        // After the settings screen, the full-screen choice is read again: a change adjusts the
        // bottom menu margin, and the system UI is hidden or shown to match.
        if (requestCode == REQUEST_MORE_SETTING) {
            //那么有可能是全面屏的设置界面
            boolean isFullScreen1 = ReadSettingManager.getInstance().isFullScreen();
            if (isFullScreen != isFullScreen1) {
                this.isFullScreen = isFullScreen1;
                initBottomMenu();
            }
            if (isFullScreen) {
                SystemUiUtils.hideSystemUi(this);
            } else {
                SystemUiUtils.showSystemUi(this);
            }
        }
    }

    //新手教程
    private void initGuide() {
        // Shows a one-page guide built from gude_common_other_layout with alwaysShow off; the show
        // and remove callbacks do nothing.
        GuideBuilder builder = GuideFactory.with(this);
        builder.setLabel("listener");
        builder.alwaysShow(false);
        builder.setOnGuideChangedListener(new GuideListener() {
            @Override
            public void onShowed(Guide guide) {
            }

            @Override
            public void onRemoved(Guide guide) {
            }
        });
        GuideStyle commonGuideStyle = GuideStyle.newInstance();
        commonGuideStyle.setLayoutRes(R.layout.gude_common_other_layout);

        builder.addGuidePage(commonGuideStyle);
        builder.show();

    }


}
