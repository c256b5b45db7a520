/*
 * Runs the app's main screen: a splash overlay above four tab fragments switched by a bottom
 * navigation bar, plus the start-up and reporting work around them. The initWidget and
 * processLogic hooks build the views, store VPN and operator flags in SPUtil, run skipToMain,
 * check for upgrades and upload any stored crash log. On first use, skipToMain restores or creates
 * a uuid backup, initialises ads and deferred link data, sends first-open logs and hands off to
 * GenderActivity; on later runs it loads an open ad that AdPollTask polls through mHandler.
 * Lifecycle callbacks and ActiveLogTimer send "open", "active" and "close" reports, RxBus events
 * switch tabs or toggle the bar, and onResume turns a stored deep link into a book detail launch.
 */
package com.telrorex.zaitian.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.common.adlibrary.adsdk.advertising.AdFactory;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.common.adlibrary.util.DeviceUtil;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.telrorex.zaitian.App;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.RxBus;
import com.telrorex.zaitian.crypto.UrlEncryptor;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.network.ApiRepository;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.UserData;
import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.myview.BottomNavigationBar;
import com.telrorex.zaitian.myview.BottomNavItem;
import com.telrorex.zaitian.ui.base.BaseActivity;
import com.telrorex.zaitian.ui.fragments.BookBillFragment;
import com.telrorex.zaitian.ui.fragments.BookshelfFragment;
import com.telrorex.zaitian.ui.fragments.BookMallFragment;
import com.telrorex.zaitian.ui.fragments.ClassifyFragment;
import com.telrorex.zaitian.ui.net.transferNet.TransferRemoteRepository;
import com.telrorex.zaitian.ui.net.transferNet.TransferRemoteRepositoryNewUp;
import com.telrorex.zaitian.ui.reader.model.EventMsg;
import com.telrorex.zaitian.ui.reader.model.OpenH5Reader;
import com.telrorex.zaitian.ui.reader.model.book.ShanDianBook;
import com.telrorex.zaitian.utils.ActivityCollector;
import com.telrorex.zaitian.utils.AppConfig;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.FileUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.OperatorUtils;
import com.telrorex.zaitian.utils.ScreenShotHelper;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.StatusBarUtils;
import com.telrorex.zaitian.utils.UpgradeDialogUtils;
import com.mopub.common.MoPub;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Main activity: bottom nav + fragments, permissions, ads, backup/restore, crash reporting.
 */
@SuppressLint("StringFormatInvalid")
public class MainActivity extends BaseActivity {


    /**
     * Overlay that covers the tabs at start; it is hidden by the "nofalsh" extra, by the 3 s delay
     * or the ad poll in initWidget, by gotoHome, or by the first-use handoff in skipToMain.
     */
    FrameLayout splash_root;
    /**
     * Name of the tab last chosen ("shelf", "mall", "cate" or "top"), set by the tab listener and
     * cleared on exit by double back; onResume reads it to show that tab again, and being static
     * it outlives this instance.
     */
    public static String Screen_shot_home="";//截屏 上报服务器 为了识别在哪个页面


    /**
     * Built once by showPermissionDialog and then reused, so repeated denials show the same
     * non-cancelable dialog instead of stacking new ones.
     */
    AlertDialog mPermissionDialog;

    //视图
    private BookshelfFragment mBookshelfFragment;
    /**
     * Each tab fragment stays null until initFragment first visits its tab; after that it is only
     * hidden and shown, never replaced, so each tab keeps its state.
     */
    private BookMallFragment mBookMallFragment;
    private BookBillFragment mBookTopFragment;
    private ClassifyFragment mClassifyFragment;
    /**
     * Holds only the most recent transaction; initFragment begins and commits a new one on every
     * call.
     */
    private FragmentTransaction fragmentTransaction;
    private BottomNavigationBar mBottomNavigationBar;
    private LinearLayout llBottomNav;

    /**
     * Upgrade fields are filled from the server reply in checkUpdate; carrier and packages are
     * filled by sendAppLog just before its report.
     */
    private String localVersion;
    private String downUrl;
    private String message;
    private String level;
    private String carrier;
    private String packages;

    /**
     * String copies of stored counters sent by sendAppLog; chapter_count falls back to 40 there
     * when "qianbashi" is missing.
     */
    private String chapter_count;
    private String use_time;

    private String localBaseUrl = "";
    private String newBaseUrl = "";

    /**
     * Book id parsed from the stored deep link in onResume; kept as a field because a delayed
     * runnable reads it 666 ms later.
     */
    String bid = "";
    /**
     * Full-screen open ad slot created by getAdJson only when its conditions hold; it stays null
     * otherwise, and the handler's message 100 checks for null before use.
     */
    AdPosition adPosition = null;
    /**
     * Skips the first timer tick, because onCreate (or onRestart) has already sent "open"; onPause
     * sets it back to true once the app is in the background. Trace: the timer starts and posts
     * 101, the flag is true so nothing is sent and it becomes false; ten minutes later the next
     * 101 sends "active".
     */
    boolean isFirstSendLog = true;
    /**
     * Handler on the main looper that receives messages from the two worker threads, so the ad
     * show and the log requests they trigger run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 100 from AdPollTask: shows the ad once the SDK reports it ready and sets
                // isReadyToShow so the poll loop stops; exceptions from the ad SDK are swallowed
                // so a failed show does not end the activity.
                case 100:

                    try {
                        if (adPosition != null) {
                            if (adPosition.isReadyToShow()) {
                                isReadyToShow = true;
                                adPosition.adShow(MainActivity.this, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 101://主动上报定时
                    // Message 101 from ActiveLogTimer.
                    if (!isFirstSendLog) {

                        sendActiveLog("active");
                    }
                    isFirstSendLog = false;
                    break;
            }


        }
    };

    /**
     * Handles the logic for handling and showing splash ads.
     */
    public class AdPollTask implements Runnable {
        /**
         * Polls for a ready open ad on a worker thread: for i from 0 to 88 it posts message 100
         * and sleeps 100 ms unless isReadyToShow is already true, so it gives up after about 89 ×
         * 100 ms = 8.9 s. Either way it ends by hiding the splash on the UI thread.
         */
        @Override
        public void run() {
            for (int i = 0; i < 90; i++) {
                // The last round hides the splash even if no ad was shown, so the overlay cannot
                // stay up indefinitely.
                if (i == 89) {

                    runOnUiThread(() -> hideSplashDelayed());
                    break;
                } else {
                    if (!isReadyToShow) {
                        try {
                            Message message = new Message();
                            message.what = 100;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // The sleep sits in finally so even a failed post waits 100 ms,
                                // keeping the loop's total time bounded.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {

                        runOnUiThread(() -> hideSplashDelayed());
                        break;
                    }

                }
            }
        }

        /**
         * Runs on the UI thread (called through runOnUiThread), so the new Handler binds to the
         * main looper; the 500 ms delay lets a just-shown ad cover the screen first. On first use
         * it does nothing, since skipToMain has already hidden the overlay.
         */
        private void hideSplashDelayed() {
            if (!SPUtil.inst().getBoolean("is_first_use", true)) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        splash_root.setVisibility(View.GONE);
                    }
                }, 500);
            }
        }

    }



    /**
     * Set only by the handler after adShow is called; the poll loop reads it to stop early.
     */
    boolean isReadyToShow = false;
    /**
     * Pauses the activity-log timer: onPause sets it false, onCreate and onResume set it true.
     */
    private boolean isCycling = true;
    /**
     * The ad poll thread is created on every initWidget call but started only when "is_first_use"
     * is false and "qianbashi" is at least 40.
     */
    Thread myThread;
    /**
     * Timer thread started in onCreate and interrupted in onDestroy; onResume restarts it only
     * when it is no longer alive.
     */
    Thread myThreadactive;
    /**
     * Posts message 101 every 60 × 10 × 1000 = 600 000 ms (ten minutes) while isCycling is true,
     * and re-checks every 2 s while it is false. A change to isCycling is seen only when the
     * current sleep ends, so a resume during a ten-minute sleep waits for that sleep. An interrupt
     * during either sleep ends the thread.
     */
    public class ActiveLogTimer implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    if (isCycling) {
                        Message message = new Message();
                        message.what = 101;
                        mHandler.sendMessage(message);
                        Thread.sleep(60 * 10 * 1000);
                    } else {
                        Thread.sleep(2000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }



    /**
     * Shared screenshot listener; screenshots starts it and onDestroy stops it.
     */
    private ScreenShotHelper mScreenShot = ScreenShotHelper.getInstance();
    /**
     * Tab labels, chosen in initViews before initNavBar builds the bar items from them.
     */
    String shujia = "";
    String shucheng = "";
    String fenlei = "";
    String bangdan = "";
    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    /**
     * Order matters: the labels must be set before initNavBar(0) creates the items, and
     * checkIntentForH5 needs the bar that initNavBar finds. Both RxBus subscriptions go through
     * addDisposable, so they last as long as the activity.
     */
    @SuppressLint("StringFormatInvalid")
    public void initViews() {
        splash_root = findViewById(R.id.splash_root);
        // Set by reStart, so a restart after a language switch skips the overlay.
        if (getIntent().getBooleanExtra("nofalsh", false)) {
            splash_root.setVisibility(View.GONE);
        }
        //底部导航文字 繁体/简体
        if (SPUtil.inst().getInt("jianfanqiehuan", 1) == 0) {
            shujia = "書架";
            shucheng = "書城";
            fenlei = "分類";
            bangdan = "榜單";
        } else {
            shujia = "书架";
            shucheng = "书城";
            fenlei = "分类";
            bangdan = "榜单";
        }
        ActivityCollector.getInstance().addActivity(this);
        initNavBar(0);
        checkIntentForH5();
        hideBottomNav();
        openH5Reader();
        // Registers a new receiver on every initViews call; onDestroy unregisters the most recent
        // one.
        registerHomeKeyReceiver(this);
    }

    /**
     * The upgrade check and the base-URL refresh run at the same time; if the refresh finds a
     * different host it stores it and calls checkUpdate again, so the check can run twice. The
     * crash log is uploaded only when the file exists and its text is not empty.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void processLogic() {
        super.processLogic();
        checkUpdate();//更新
        getNewBaseUrl();//更新

        //上传日志到服务器
        File file0 = new File(FileUtils.getAppFilesDir() + File.separator + "crash_log" + File.separator + "log.nb");
        if (file0.exists()) {
            String log = readCrashLog();
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(log)) {
                uploadExceptionToServer(log);
            }
        }
    }

    /**
     * Defaults replaced in initWidget by the stored "is_vpn" and "is_san" values; getAdJson passes
     * them to the ad config, which is why skipToMain runs only after both are set.
     */
    String nsc = "0";
    String nci = "0";

    /**
     * Runs the start-up sequence in order: immersive window, views, VPN and operator flags,
     * skipToMain, then the splash ad or timed hide.
     */
    @Override
    protected void initWidget() {

        super.initWidget();
        StatusBarUtils.setImmersive(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        // Stores "1" when a VPN is active and "0" otherwise, then reads the value back into nsc.
        if (CommonUtils.isVpnActive()) {
            SPUtil.inst().putString("is_vpn", "1");
        } else {
            SPUtil.inst().putString("is_vpn", "0");
        }
        nsc = SPUtil.inst().getString("is_vpn");

        OperatorUtils operatorUtils = new OperatorUtils(this);
        // Operator type "0" stores "0" and "1" stores "1"; any other value, including unexpected
        // codes, stores "2".
        if (operatorUtils.getOperatorType().equals("0")) {
            SPUtil.inst().putString("is_san", "0");
        } else if (operatorUtils.getOperatorType().equals("1")) {
            SPUtil.inst().putString("is_san", "1");
        } else {
            SPUtil.inst().putString("is_san", "2");
        }
        nci = SPUtil.inst().getString("is_san");//是否san 卡

        // All three SDK-version branches call skipToMain, so it runs the same way on every Android
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            skipToMain();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            skipToMain();

        } else {
            skipToMain();
        }


        //开屏广告
        myThread = new Thread(new AdPollTask());
        // On first use nothing is scheduled here, because skipToMain has already started
        // GenderActivity and finished this activity.
        if (!SPUtil.inst().getBoolean("is_first_use", true)) {

            // With "qianbashi" at 40 or more (it defaults to 1) the ad poll decides when the
            // splash hides; otherwise the overlay simply hides after 3 s.
            if (SPUtil.inst().getInt("qianbashi", 1) >= 40) {
                myThread.start();
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        splash_root.setVisibility(View.GONE);
                    }
                }, 3 * 1000);
            }
        }


    }

    /**
     * first_app_time is set by sendAppFirstLog; first_open_deeplink mirrors the stored key, where
     * the string "null" means no link.
     */
    String first_app_time = "";
    String first_open_deeplink = "null";


    /**
     * Request 99 returns with the bottom bar shown again. Request 1 is the return from the
     * app-settings screen opened by openAppSettings or showPermissionDialog: the permissions are
     * checked again, and start-up continues or the dialog comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                hideAppBottomNav(false);
                break;
            case 1:

                if (checkPermission(MainActivity.this, PERMISSIONS_ARRAY)) {
                    skipToMain();
                } else {
                    ToastUtils.showLong("还是没打开权限呢,进入=>设置 点击=>权限 选择=>打开");
                    showPermissionDialog();
                }
                break;
        }
    }


    /**
     * Returns false at the first permission the package manager reports as -1 (PERMISSION_DENIED)
     * and logs its name; an empty array returns true.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        for (String permission : permissions) {
            boolean result = -1 == pm.checkPermission(permission, packageName);
            if (result) {
                Log.w("checkPermission ", "required permission not granted . permission = " + permission);
                return false;
            }
        }
        return true;
    }


    /**
     * Permissions found missing by the last checkReadPermission, in PERMISSIONS_ARRAY order;
     * onRequestPermissionsResult reads its first entry.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code for the runtime request; it is not related to the handler's message 100.
     */
    private final int mRequestCode = 100;
    /**
     * Two permissions, so a denied count of 2 in onRequestPermissionsResult means both were
     * refused.
     */
    String[] PERMISSIONS_ARRAY = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * 权限判断和申请
     */
    private void checkReadPermission() {
        // Rebuilds the missing list on each call. When any permission is missing, the whole array
        // is requested again (not just the missing ones); when none is missing, start-up continues
        // directly.
        mPermissionList.clear();

        for (int i = 0; i < PERMISSIONS_ARRAY.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS_ARRAY[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(PERMISSIONS_ARRAY[i]);
            }
        }
        //判断是否为空
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, PERMISSIONS_ARRAY, mRequestCode);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            skipToMain();
        }
    }


    /**
     * 请求权限结果，对应onRequestPermissionsResult()方法。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Counts grant results equal to -1 (PERMISSION_DENIED). Two denials log both "deny" steps;
        // with one denial the first entry of mPermissionList picks which pair of funnel steps is
        // logged, and then the dialog is shown. If nothing was denied, both "allow" steps are
        // logged and start-up continues.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            int deniedCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    deniedCount++;
                    hasPermissionDismiss = true;

                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                com.blankj.utilcode.util.LogUtils.d("权限日志接口   " + deniedCount);
                if (deniedCount == 2) {
                    sendPermissionLog("savedeny");
                    sendPermissionLog("phonedeny");
                } else if (mPermissionList.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sendPermissionLog("savedeny");
                    sendPermissionLog("phoneallow");

                } else {
                    sendPermissionLog("phonedeny");
                    sendPermissionLog("saveallow");
                }
                showPermissionDialog();
            } else {
                //全部权限通过，可以进行下一步操作。。。
                sendPermissionLog("saveallow");
                sendPermissionLog("phoneallow");

                skipToMain();
            }
        }

    }

    /**
     * 跳转到应用权限设置
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        // Its signature matches DialogInterface.OnClickListener, so onPermissionsDenied passes it
        // as a method reference; request code 1 brings the result back to onActivityResult.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppInfoUtils.getPackageName(this), null);
        intent.setData(uri);
        startActivityForResult(intent, 1);
    }

    private String getBid(String text) {

        try {
            if (text.contains("//dl/null")) {
                if (!SPUtil.inst().getBoolean("islao", false)) {
                    SPUtil.inst().putString("first_open_deeplink", "null");
                } else {
                    SPUtil.inst().putString("first_open_deeplink", text);
                }


            } else if (text.contains("//dl/bookdetail")) {

                int markerStartPos = text.indexOf("bid=") + 4;
                if (markerStartPos < 4) {
                    return null;
                }
                int markerEdnPos = text.indexOf("&", markerStartPos + 1);
                if (markerEdnPos < 0) {
                    markerEdnPos = text.length();
                }
                String bid = new String(text.substring(markerStartPos, markerEdnPos));
                if (bid.length() == 32) {
                    return bid;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Switches tabs when an OpenH5Reader event is posted on RxBus; the events are delivered on the
     * main thread because initFragment changes views.
     */
    private void openH5Reader() {
        addDisposable(RxBus.getDefault()
                .toObservable(OpenH5Reader.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> onOpenH5Reader(event)));
    }

    /**
     * Passes the event on so initFragment can map position 5 to a highlight of tab 1 and apply the
     * event's bottom-bar flag on tab 2.
     */
    private void onOpenH5Reader(OpenH5Reader event) throws Exception {
        if (null != event) {
            initFragment(event.getBottomNavPosition(), event);
        }
    }

    /**
     * Items are added only on the first call, while the bar is still null, so later calls do not
     * duplicate them; every call re-selects the position, re-initialises the bar and sets a new
     * listener. Tab order 0 to 3 matches the cases in initFragment and the names in
     * Screen_shot_home.
     */
    @SuppressLint("StringFormatInvalid")
    private void initNavBar(int position) {
        llBottomNav = findViewById(R.id.ll_bottom_nav);

        if (mBottomNavigationBar == null) {
            mBottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
            mBottomNavigationBar.setMode(1);
            mBottomNavigationBar.setBackgroundStyle(1);

            BottomNavItem shelfItem = new BottomNavItem(R.drawable.shelf_down, shujia);
            shelfItem.setInactiveIconResource(R.drawable.shelf_normal_un);
            mBottomNavigationBar.addItem(shelfItem);

            BottomNavItem mallItem = new BottomNavItem(R.drawable.mall_down, shucheng);
            mallItem.setInactiveIconResource(R.drawable.mall_normal);
            mBottomNavigationBar.addItem(mallItem);

            BottomNavItem switchItem = new BottomNavItem(R.drawable.switch_down, fenlei);
            switchItem.setInactiveIconResource(R.drawable.switch_normal);
            mBottomNavigationBar.addItem(switchItem);

            BottomNavItem cateItem = new BottomNavItem(R.drawable.category_down, bangdan);
            cateItem.setInactiveIconResource(R.drawable.category_normal);
            mBottomNavigationBar.addItem(cateItem);
        }

        mBottomNavigationBar.setFirstSelectedPosition(position);
        mBottomNavigationBar.initialise();
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabSelected(final int position) {
                // Tab 0 also refreshes the bookshelf after 300 ms. Each tab records its page name
                // both for AppConfig and for the screenshot report.
                if (position == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            BookshelfFragment.update(MainActivity.this);
                        }
                    }, 300);


                    AppConfig.currentPage = "shelf";
                    Screen_shot_home = "shelf";
                } else if (position == 1) {
                    AppConfig.currentPage = "mall";
                    Screen_shot_home = "mall";
                } else if (position == 2) {
                    AppConfig.currentPage = "cate";
                    Screen_shot_home = "cate";
                } else if (position == 3) {
                    AppConfig.currentPage = "top";
                    Screen_shot_home = "top";
                }
                initFragment(position);
            }

            @Override
            public void onTabReselected(int position) {


            }

        });


    }
    private void initFragment(int position) {
        initFragment(position, null);
    }

    /**
     * Syncs the bar's selection, hides every created fragment and then adds or shows the target,
     * all in one transaction. commitAllowingStateLoss lets this run after the state has been
     * saved, for example from RxBus events or onResume, without throwing.
     */
    private void initFragment(int position, OpenH5Reader event) {
        if (event != null) {
            if (position == 5) {
                mBottomNavigationBar.setFirstSelectedPosition(1);
            } else {
                mBottomNavigationBar.setFirstSelectedPosition(position);
            }
        } else {
            mBottomNavigationBar.setFirstSelectedPosition(position);
        }

        mBottomNavigationBar.initialise();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);
        // Tags: "home" for tab 0, "work" for tab 1, "mine" for tab 2 and "top" for tab 3.
        switch (position) {
            case 0:
                if (mBookshelfFragment == null) {
                    mBookshelfFragment = BookshelfFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_container, mBookshelfFragment, "home");
                } else {
                    fragmentTransaction.show(mBookshelfFragment);
                }

                break;
            case 1:
                if (mBookMallFragment == null) {
                    mBookMallFragment = BookMallFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_container, mBookMallFragment, "work");
                } else {
                    fragmentTransaction.show(mBookMallFragment);
                }

                break;
            case 2:
                if (mClassifyFragment == null) {
                    mClassifyFragment = ClassifyFragment.newInstance();
                    // Only tab 2 applies the event's request to hide or show the bottom bar.
                    if (event != null) {
                        hideAppBottomNav(event.isHideBottomNav());
                    }
                    fragmentTransaction.add(R.id.fl_container, mClassifyFragment, "mine");
                } else {
                    if (event != null) {
                        hideAppBottomNav(event.isHideBottomNav());
                    }
                    fragmentTransaction.show(mClassifyFragment);
                }

                break;
            case 3:

                // Stored as "1" each time tab 3 is opened, before its fragment is added or shown.
                SPUtil.inst().putString("isHideBack", "1");
                if (mBookTopFragment == null) {
                    mBookTopFragment = BookBillFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_container, mBookTopFragment, "top");
                } else {
                    fragmentTransaction.show(mBookTopFragment);
                }

                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Fragments not yet created are null and skipped, so the transaction touches only fragments
     * that were added.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (mBookshelfFragment != null) {
            fragmentTransaction.hide(mBookshelfFragment);
        }
        if (mBookMallFragment != null) {
            fragmentTransaction.hide(mBookMallFragment);
        }
        if (mBookTopFragment != null) {
            fragmentTransaction.hide(mBookTopFragment);
        }
        if (mClassifyFragment != null) {
            fragmentTransaction.hide(mClassifyFragment);
        }
    }

    /**
     * Acts only when the state differs, using llBottomNav's visibility as the current state.
     * initNavBar sets llBottomNav before the bar, so a non-null bar implies llBottomNav is set.
     */
    public void hideAppBottomNav(boolean isHide) {
        if (isHide) {
            if (mBottomNavigationBar != null && llBottomNav.getVisibility() == View.VISIBLE) {
                mBottomNavigationBar.hide();
                llBottomNav.setVisibility(View.GONE);
            }
        } else {
            if (mBottomNavigationBar != null && llBottomNav.getVisibility() == View.GONE) {
                mBottomNavigationBar.show();
                llBottomNav.setVisibility(View.VISIBLE);
            }
        }

    }

    /** Opens the main screen anew in a fresh task, without the splash (after a language switch). */
    public static void reStart(Context context) {
        // FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start it, and CLEAR_TASK removes
        // the existing instances so the whole start-up runs again.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("nofalsh", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Leaves the splash for the tabs: the overlay goes, the bottom bar shows, the start tab opens. */
    public void gotoHome() {
        splash_root.setVisibility(View.GONE);
        hideAppBottomNav(false);
        checkIntentForH5();
    }

    /** Runs the start checks again: a first run goes to the gender choice, a later one to the tabs. */
    public void startAndCheckFirstJoinView() {
        // skipToMain can finish this activity on first use; the isFinishing check keeps gotoHome
        // from touching the tabs in that case.
        skipToMain();
        if (!isFinishing()) {
            gotoHome();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }


    /**
     * An EventMsg whose message is "1" hides the bottom bar, and any other message shows it.
     */
    private void hideBottomNav() {
        addDisposable(RxBus.getDefault()
                .toObservable(EventMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> onBottomNavEvent(event))
        );
    }

    private void onBottomNavEvent(EventMsg event) throws Exception {
        if (null != event) {
            hideAppBottomNav("1".equals(event.getMsg()));
        }
    }


    /**
     * A stored "updateApiUrl" first replaces AppConfig.baseUrl. The version request sends app id,
     * version, channel, VPN and operator flags and device info. Level "2" opens the upgrade dialog
     * with false; level "3" opens it with true and also backs up the shelf through saveRecord.
     * Other levels and errors do nothing.
     */
    private void checkUpdate() {
        localBaseUrl = SPUtil.inst().getString("updateApiUrl");//默认动态更新 api

        if (!com.blankj.utilcode.util.StringUtils.isEmpty(localBaseUrl)) {
            AppConfig.baseUrl = localBaseUrl;
        }

        localVersion = AppInfoUtils.getVersionName(this);

        TransferRemoteRepositoryNewUp.getInstance().getVersion(
                        "FTNovel",
                        localVersion,
                        AppInfoUtils.getChannel(this),
                        SPUtil.inst().getString("is_vpn"),
                        SPUtil.inst().getString("is_san"),
                        getBasicDeviceInfoMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(final UserInfoModel homeResp) {
                        if (homeResp.getCode() == 200) {
                            UserData data = homeResp.getData();
                            if (data != null) {
                                downUrl = data.getApk_url();//apk链接
                                message = data.getMessage();//升级提示信息
                                level = data.getLevel();//升级等级

                                if (level.equals("2")) {
                                    UpgradeDialogUtils.showUpgradeDialog(
                                            MainActivity.this,
                                            downUrl,
                                            message,
                                            data.getVersion_code(),
                                            false);
                                } else if (level.equals("3")) {
                                    UpgradeDialogUtils.showUpgradeDialog(
                                            MainActivity.this,
                                            downUrl,
                                            message,
                                            data.getVersion_code(),
                                            true);
                                    saveRecord();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void getNewBaseUrl() {

        TransferRemoteRepository.getInstance().getNewBaseUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(final String homeResp) {
                        String resp = UrlEncryptor.decrypt(homeResp.trim());
                        newBaseUrl = "https://" + resp + "/";
                        if (!com.blankj.utilcode.util.StringUtils.isEmpty(resp) && !newBaseUrl.equals(AppConfig.baseUrl)) {
                            SPUtil.inst().putString("updateApiUrl", newBaseUrl);
                            checkUpdate();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    private long firstTime = 0;   //记录第一次点击的时间


    /**
     * Posts event 419 first, on every press. A second press within 2000 ms exits. Example: a press
     * at 10 000 ms shows the toast and stores 10 000; a press at 11 500 (1 500 ms later) exits; a
     * press at 12 100 instead would show the toast again. The first press always toasts, because
     * firstTime starts at 0.
     */
    @Override
    public void onBackPressed() {
        //双击退出函数
        RxBus.getDefault().post(419,"closeSplashActivity");
        if (System.currentTimeMillis() - firstTime < 2000) {
            Screen_shot_home = "";
            sendCloseLogAndExit();        //上报关闭后退出
        } else {
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            firstTime = System.currentTimeMillis();
        }
    }


    /**
     * setIntent makes checkIntentForH5 read the new extras instead of those that first launched
     * the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);


        checkIntentForH5();
    }

    /**
     * Picks the start tab in priority order: a deep link opens tab 1 and updates the bar; an add
     * from H5 opens tab 1 and re-initialises the bar at 1; otherwise "is_enter_book_shop" (default
     * true) picks tab 1, or tab 0 when false.
     */
    private void checkIntentForH5() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isFromH5AddBook = intent.getBooleanExtra("is_from_h5_add_book", false);
            boolean isDeepLink = intent.getBooleanExtra("is_deep_link", false);
            boolean isEnterBookShop = SPUtil.inst().getBoolean("is_enter_book_shop", true);
            if (isDeepLink) {
                if (mBottomNavigationBar != null) {
                    mBottomNavigationBar.setFirstSelectedPosition(1);
                    mBottomNavigationBar.initialise();
                }
                initFragment(1);
            } else {
                if (isFromH5AddBook) {
                    initFragment(1);
                    initNavBar(1);
                } else if (isEnterBookShop) {
                    initFragment(1);
                } else {
                    initFragment(0);
                }
            }
        } else {
            initFragment(0);
        }
    }

    /**
     * AndPermission grant callback: on first use it logs an "allow" funnel step for each granted
     * permission, then continues start-up.
     */
    @SuppressLint("CheckResult")
    private void onPermissionsGranted(List permission) {
        if (SPUtil.inst().getBoolean("is_first_use", true)) {
            for (int i = 0; i < permission.size(); i++) {
                if (permission.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sendPermissionLog("saveallow");
                }
            }
            for (int i = 0; i < permission.size(); i++) {
                if (permission.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
                    sendPermissionLog("phoneallow");
                }
            }
        }

        skipToMain();

    }

    /**
     * A list of size 2 means both were denied; otherwise its first element decides which pair of
     * steps is logged. When a permission was denied with "don't ask again", only the settings
     * screen can grant it, so a dialog leading there is shown; otherwise the regular permission
     * dialog is shown.
     */
    private void onPermissionsDenied(List permission) {

        if (permission.size() == 2) {//同时拒绝两个
            sendPermissionLog("savedeny");
            sendPermissionLog("phonedeny");
        } else if (permission.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//拒绝存储 同意手机
            sendPermissionLog("savedeny");
            sendPermissionLog("phoneallow");

        } else {//拒绝手机，同意存储
            sendPermissionLog("phonedeny");
            sendPermissionLog("saveallow");
        }


        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(this, permission)) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("权限获取失败")
                    .setMessage("没有权限不能使用 APP， 进入应用设置中进行打开权限!")
                    .setPositiveButton("现在去", this::openAppSettings)
                    .create().show();
            if (mPermissionDialog != null) {
                mPermissionDialog.setCancelable(false);
            }
        } else {//没有勾选"不再提醒"
            showPermissionDialog();
        }
    }

    /**
     * Runtime request for both permissions through AndPermission; the results come back in
     * onPermissionsGranted or onPermissionsDenied.
     */
    @SuppressLint("CheckResult")
    private void requestPermission() {
        com.yanzhenjie.permission.AndPermission.with(this).runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .onGranted(permissions -> onPermissionsGranted(permissions))
                .onDenied(permissions -> onPermissionsDenied(permissions))
                .start();
    }

    /**
     * The dialog cannot be dismissed without its button. The button opens app settings with
     * request code 1, so onActivityResult checks the permissions again on return.
     */
    private void showPermissionDialog() {

        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.cancel();
                            Uri packageURI = Uri.fromParts("package", AppInfoUtils.getPackageName(MainActivity.this), null);//注意就是"package",不用改成自己的包名
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivityForResult(intent, 1);

                        }
                    })
                    .create();

            mPermissionDialog.setCancelable(false);
        }
        mPermissionDialog.show();
    }

    /**
     * Set by onResume when the stored deep link holds no usable book link.
     */
    boolean isGoogle = false;//是否谷登进来的

    /**
     * On first use: restores uuid.bak from external storage, or creates a uuid from the device and
     * backs it up; sets up ads, the deferred app link and the first-open logs; then starts
     * GenderActivity and finishes, which is why startAndCheckFirstJoinView checks isFinishing. On
     * later runs it only loads ad config and sends read stats.
     */
    private void skipToMain() {

        if (SPUtil.inst().getBoolean("is_first_use", true)) {
            String folder = Environment.getExternalStorageDirectory() + "/bookcase_json/";
            File file = new File(folder + "uuid.bak");
            if (file.exists()) {//uuid 恢复处

                DataInputStream dis = null;
                try {
                    dis = new DataInputStream(new FileInputStream(Environment.getExternalStorageDirectory() + "/bookcase_json/uuid.bak"));
                    String uuid = dis.readLine();
                    String uuid2 = null;
                    if (uuid != null) {
                        uuid2 = uuid.trim();
                        uuid2 = uuid2.replace(" ", "");
                    }
                    if (!com.blankj.utilcode.util.StringUtils.isEmpty(uuid2)) {
                        // Removes "$", the NUL character (which is what URLDecoder makes of
                        // "%00"), and the literal "%00" and "%24" texts, then writes the cleaned
                        // uuid back to the backup so the file stays corrected.
                        if (uuid2.contains("$") || uuid2.contains(URLDecoder.decode("%00", "UTF-8")) || uuid2.contains("%00") || uuid2.contains("%24")) {//清洗脏数据
                            String uuidrs = uuid2.replace("$", "").replace(URLDecoder.decode("%00", "UTF-8"),"").replace("%00","").replace("%24","");//清洗脏数据
                            com.blankj.utilcode.util.LogUtils.d("uuid    替换后 " + uuidrs);
                            SPUtil.inst().putString("uuid", uuidrs);//uuid 存储置换后的脏数据
                            saveRecordSplash();//校正脏数据 重新备份
                        } else {
                            SPUtil.inst().putString("uuid", uuid2);//uuid
                        }
                    } else {
                        SPUtil.inst().putString("uuid", DeviceUtil.getUuid(this));//uuid
                        saveRecordSplash();//重新备份系统中取到的uuid
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read failure takes the device uuid without rewriting the backup, so the
                    // file is left as it was.
                    SPUtil.inst().putString("uuid", DeviceUtil.getUuid(this));//uuid
                } finally {
                    if (dis != null) {
                        try {
                            dis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


            } else {
                try {
                    SPUtil.inst().putString("uuid", DeviceUtil.getUuid(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    com.blankj.utilcode.util.LogUtils.d(e + "");
                }

                saveRecordSplash();
            }

            getAdJson();

            FacebookSdk.setAutoInitEnabled(true);


            // Auto-init is enabled and the SDK fully initialised before the deferred-link fetch,
            // which needs an initialised SDK.
            FacebookSdk.fullyInitialize();
            // The callback arrives asynchronously, usually after sendAppFirstLog has read
            // "first_open_deeplink", and it stores the link for the next onResume or activity
            // report.
            com.facebook.applinks.AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {

                if (appLinkData != null) {
                    String targetUri = appLinkData.getAppLinkData().toString();
                    String targetURL = appLinkData.getTargetUri().getPath();
                    String promotionCode = appLinkData.getPromotionCode();
                    String ref = appLinkData.getRef();
                    String refererData = String.valueOf(appLinkData.getRefererData());
                    com.blankj.utilcode.util.LogUtils.d("AppLinkData " + targetURL + "   getAppLinkData " + targetUri + "  getPromotionCode " + promotionCode + "  getRef  " + ref + "  getRefererData  " + refererData + " getArgumentBundle  " + appLinkData.getArgumentBundle());
                    SPUtil.inst().putString("first_open_deeplink", appLinkData.getTargetUri().toString());
                    url = appLinkData.getTargetUri().toString();
                }
            });

            sendAppFirstLog();
            sendAppLog();

            // The first-use path continues in GenderActivity; this instance hides its overlay and
            // finishes.
            startActivity(new Intent(this, GenderActivity.class));
            splash_root.setVisibility(View.GONE);
            finish();
        } else {
            getAdJson();
            sendAppLog();
        }
    }

    /**
     * Deep link text shared between the app-link callback and onResume; the delayed detail launch
     * sets it to null.
     */
    static String url = "";

    /**
     * Backs up the shelf to the external "bookcase_json" folder: the "bookshelfArr" JSON goes to
     * bookcase_json.bak, the stored read records of the shelf books to bookcase_record_json.bak,
     * and the uuid to uuid.bak. The last two are written only when the shelf parses to a non-empty
     * list. Failures are printed and skipped, and each stream is closed in its finally block.
     */
    private void saveRecord() {//备份记录 backup


        content = SPUtil.inst().getString("bookshelfArr");//bookcase_json
        String customPath = Environment.getExternalStorageDirectory() + "/bookcase_json/";
        File file = new File(customPath);
        File file2 = new File(customPath + "bookcase_json.bak");
        if (!file.exists()) {

            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!file2.exists()) {
            try {
                file2.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DataOutputStream dos = null;
        try {//建立空文件备份一次 新的覆盖更新
            // Non-empty shelf JSON has the fixed host prefix stripped from its links and the file
            // recreated; empty JSON is written into the existing file.
            if (content.length() != 0) {
                if (content.contains("http://s1.reader.example")) {
                    content = content.replace("http://s1.reader.example", "");
                }
                file2.delete();
                file2.createNewFile();
            }
            dos = new DataOutputStream(new FileOutputStream(customPath + "bookcase_json.bak"));

            // writeUTF adds a two-byte length prefix and accepts at most 65535 encoded bytes;
            // longer content throws UTFDataFormatException, which the catch prints.
            dos.writeUTF(content);
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // The record file is recreated empty on every call, even when the shelf turns out to be
        // empty and nothing is written to it.
        File file22 = new File(customPath + "bookcase_record_json.bak");
        if (!file22.exists()) {
            try {
                file22.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            file22.delete();
            try {
                file22.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ArrayList<BookRecordBean> listRecord = new ArrayList<>();


        ArrayList<ShanDianBook> listAll = new com.google.gson.Gson().fromJson(content, new com.google.gson.reflect.TypeToken<List<ShanDianBook>>() {
        }.getType());

        String json5;
        if (listAll != null && listAll.size() != 0) {
            for (int i = 0; i < listAll.size(); i++) {
                if (listAll.get(i).getBid() != null) {
                    String bid = listAll.get(i).getBid();
                    // Books without a stored read record are left out, so the record list can be
                    // shorter than the shelf.
                    BookRecordBean record = ObjectBox.inst().getBookRecord(bid);
                    if (record != null) {
                        listRecord.add(record);
                    }
                }

            }

            DataOutputStream dosss = null;
            json5 = new com.google.gson.Gson().toJson(listRecord);
            try {
                dosss = new DataOutputStream(new FileOutputStream(customPath + "bookcase_record_json.bak"));
                dosss.writeUTF(json5);
                dosss.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dosss != null) {
                    try {
                        dosss.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            File bakUUid = new File(customPath + "uuid.bak");
            if (!bakUUid.exists()) {
                try {
                    bakUUid.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    bakUUid.delete();
                    bakUUid.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String uuid = SPUtil.inst().getString("uuid");//uuid
            DataOutputStream uuid_f = null;

            try {//建立空文件备份一次 新的覆盖更新
                uuid_f = new DataOutputStream(new FileOutputStream(customPath + "uuid.bak"));
                // Written as raw bytes with no length prefix or newline, so skipToMain can read it
                // back with readLine.
                uuid_f.write(uuid.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (uuid_f != null) {
                    try {
                        uuid_f.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    //备份 uuid
    private void saveRecordSplash() {

        // Writes only uuid.bak, in the same raw format as saveRecord, after creating the folder if
        // needed.
        String customPath = Environment.getExternalStorageDirectory() + "/bookcase_json/";

        File file = new File(customPath);

        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File bakUUid = new File(customPath + "uuid.bak");
        if (!bakUUid.exists()) {
            try {
                bakUUid.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                bakUUid.delete();
                bakUUid.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String uuid = SPUtil.inst().getString("uuid");//uuid
        DataOutputStream uuid_f = null;

        try {//建立空文件备份一次 新的覆盖更新
            uuid_f = new DataOutputStream(new FileOutputStream(customPath + "uuid.bak"));
            uuid_f.write(uuid.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (uuid_f != null) {
                try {
                    uuid_f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Placeholder replaced by the stored shelf JSON at the start of saveRecord.
     */
    private String content = "bookcase_json";

    /**
     * Joins every line with '\n'. The result is assigned only after the loop, so an IOException
     * anywhere returns "" and processLogic then skips the upload.
     */
    private String readCrashLog() {


        String result = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(FileUtils.getAppFilesDir() + File.separator + "crash_log" + File.separator + "log.nb"));

            StringBuilder builder = new StringBuilder("");
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');

            }
            Log.e("crashdata ", builder.toString());

            result = builder.toString();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * Only logs the reason of a close-system-dialogs broadcast; "homekey" and unknown reasons log
     * nothing.
     */
    public static class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (!"homekey".equals(reason)) {
                    if ("recentapps".equals(reason)) {
                        Log.i("HomeReceiver", "long press home key or activity switch");
                    } else if ("lock".equals(reason)) {
                        Log.i("HomeReceiver", "lock");
                    } else if ("assist".equals(reason)) {
                        Log.i("HomeReceiver", "assist");
                    }
                }
            }
        }
    }



    /**
     * Static, so it holds only the receiver from the most recent registration.
     */
    private static HomeWatcherReceiver mHomeKeyReceiver;

    private static void registerHomeKeyReceiver(Context context) {
        mHomeKeyReceiver = new HomeWatcherReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, intentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver not registered with this
     * context, which onDestroy catches.
     */
    private static void unregisterHomeKeyReceiver(Context context) {
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sends "open" once per creation and starts the ten-minute activity timer; on first use it
        // also logs the "open" step of the permission funnel.
        super.onCreate(savedInstanceState);

        AppEventsLogger.newLogger(this).logEvent("sentFriendRequest");


        isCycling = true;
        sendActiveLog("open");//主动上报 打开open

        myThreadactive = new Thread(new ActiveLogTimer());

        myThreadactive.start();

        if (SPUtil.inst().getBoolean("is_first_use", true)) {
            sendPermissionLog("open");//权限 通过率 上传服务器
        }

    }

    @Override
    protected void onDestroy() {
        try {
            unregisterHomeKeyReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The interrupt wakes the timer from its sleep, and the catch there returns, ending the
        // thread.
        if (myThreadactive != null) {
            myThreadactive.interrupt();
        }
        super.onDestroy();
        mScreenShot.stopListening();
    }


    /**
     * Each screenshot taken while listening triggers one report tagged with the given name.
     */
    public void screenshots(final String name, final String path) {

        mScreenShot.startListening(this, new ScreenShotHelper.OnScreenShotListener() {
            @Override
            public void onScreenShot(String screenShotImgPath) {

                uploadScreenshot(name, screenShotImgPath);


            }
        });

    }

    @SuppressLint("CheckResult")
    private void uploadScreenshot(final String ScreenShot_name, String screenShotImgPath) {
        com.blankj.utilcode.util.LogUtils.d("截屏啦 路径" + AppConfig.currentPage + "   MainActivity   ");
        ApiRepository.getInstance().fetchPage(MainActivity.this, AppConfig.currentPage, ScreenShot_name).subscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserInfoModel>() {
            @Override
            public void accept(UserInfoModel bookResp) throws Exception {


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();

                com.blankj.utilcode.util.LogUtils.d(throwable.toString());

            }
        });
    }

    /**
     * type is "open", "active" or "close". The install time defaults to "0" and the deep link to
     * "null" when they are not stored. Results and errors are ignored.
     */
    private void sendActiveLog(String type) {
        String mFirst_app_time = SPUtil.inst().getString("First_app_time", "0");
        first_open_deeplink = SPUtil.inst().getString("first_open_deeplink", "null");
        ApiRepository.getInstance().logActive(MainActivity.this, type, mFirst_app_time, first_open_deeplink)
                .subscribeOn(Schedulers.newThread())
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
     * System.exit runs on completion or on error, so the process ends only after the "close"
     * request has finished either way.
     */
    private void sendCloseLogAndExit() {
        String mFirst_app_time = SPUtil.inst().getString("First_app_time", "0");
        first_open_deeplink = SPUtil.inst().getString("first_open_deeplink", "null");
        ApiRepository.getInstance().logActive(MainActivity.this, "close", mFirst_app_time, first_open_deeplink)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> System.exit(0), e -> System.exit(0));
    }

    //首次启动上报
    private void sendAppFirstLog() {

        // Stores the launch time in whole seconds, for example 1234567890123 ms becomes
        // "1234567890", then reads it back for the first-open report along with the stored deep
        // link.
        SPUtil.inst().putString("First_app_time", String.valueOf(System.currentTimeMillis() / 1000));//启动时间 保存到本地做备份
        first_app_time = SPUtil.inst().getString("First_app_time", "0");
        first_open_deeplink = SPUtil.inst().getString("first_open_deeplink", "null");

        ApiRepository.getInstance().logFirstOpen(MainActivity.this, first_app_time, first_open_deeplink)
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    // 阅读时长上传
    private void sendAppLog() {
        // The carrier name is URL-encoded before sending; the report also carries the "qianbashi"
        // count, the total reading time (default 0) and the list of launcher packages.
        carrier = new OperatorUtils(this).getOperatorName();
        packages = getAppProcessName();//软件app包
        chapter_count = ((SPUtil.inst().getInt("qianbashi", 40))) + "";
        use_time = (SPUtil.inst().getLong("Total_reader_time", 0)) + "";

        ApiRepository.getInstance().reportReadStats(MainActivity.this, AppInfoUtils.urlEncode(carrier), chapter_count, use_time, packages)
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Joins the package of every launcher activity with a trailing comma; two apps "a.b" and "c.d"
     * give "a.b,c.d,". A package with several launcher activities appears once per activity.
     */
    public String getAppProcessName() {

        PackageManager pckMan = getPackageManager();
        Intent localIntent = new Intent("android.intent.action.MAIN", null);
        localIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> appList = pckMan.queryIntentActivities(localIntent, 0);
        String app = "";
        for (int i = 0; i < appList.size(); i++) {
            ResolveInfo temp = appList.get(i);
            app += temp.activityInfo.packageName + ",";
        }
        return app;
    }

    /**
     * Reads the first clipboard item. When it holds a valid book link and "issex" is true, it
     * stores the link, clears the clipboard so the same link is not used twice, and opens the book
     * detail with auto-add. It returns true only in that case.
     */
    public boolean getCopy() {

        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cmb.getPrimaryClip();
        if (clip != null) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null && item.getText() != null) {

                String sharedString = item.getText().toString();
                if (!com.blankj.utilcode.util.StringUtils.isEmpty(getBid(sharedString)) && SPUtil.inst().getBoolean("issex", false)) {

                    SPUtil.inst().putString("first_open_deeplink", sharedString);
                    com.blankj.utilcode.util.LogUtils.d("剪切内容   bid   " + getBid(sharedString));
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", ""));
                    Intent intent = new Intent(this, BookDetailFeiTianActivity.class);
                    intent.putExtra("extra_book_id", getBid(sharedString));
                    intent.putExtra("isAutoAdd", true);
                    startActivity(intent);

                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Sends one funnel step; the types used here are "open", "saveallow", "savedeny", "phoneallow"
     * and "phonedeny". Errors are ignored.
     */
    private void sendPermissionLog(String type) {

        ApiRepository.getInstance().logFunnelStep(type)
                .subscribeOn(Schedulers.newThread())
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
     * 获取广告信息
     */
    private void getAdJson() {
        // Syncs ad config with the VPN and operator flags. With "qianbashi" at 40 or more and
        // "paidIsNull" false, it creates the open slot and loads it after 2 s on the UI thread,
        // while AdPollTask polls for readiness. If "paidIsNull" is true, the slot stays null and
        // the poll runs its full 8.9 s before hiding the splash.
        AdFactory.syncAdConfig(com.telrorex.zaitian.network.ServerUrl.of("http://s1.reader.example/"), this, "FTNovel", nsc, nci, LogUtils.buildCommonParams(this));


        if (SPUtil.inst().getInt("qianbashi", 1) >= 40&&!SPUtil.inst().getBoolean("paidIsNull",false)) {
            adPosition = AdFactory.getInstance(this, "adjsonOpenFull");

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (adPosition != null) {
                                adPosition.adLoad(MainActivity.this, null);
                            }
                        }
                    });
                }
            }, 2 * 1000);

        }
    }

    /**
     * Pauses the timer. After 500 ms, if the app has left the foreground, it sends "close" and
     * re-arms isFirstSendLog, so the timer tick that follows a return is skipped and does not
     * duplicate onRestart's "open".
     */
    @Override
    public void onPause() {

        super.onPause();
        isCycling = false;

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!CommonUtils.isAppInForeground(MainActivity.this)) {
                    sendActiveLog("close");
                    isFirstSendLog = true;
                }
            }
        }, 500);


        // Clearing "isDetail" on the first pause after first use means onResume handles the stored
        // deep link only until then.
        if (!SPUtil.inst().getBoolean("is_first_use", true) && SPUtil.inst().getBoolean("isDetail", true)) {
            SPUtil.inst().putBoolean("isDetail", false);
        }

        MoPub.onPause(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reports "open" when returning from the background; the flag is cleared 500 ms later,
        // after other callbacks have had a chance to read it.
        if (App.isFromBackground) {
            sendActiveLog("open");
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                App.isFromBackground = false;
            }
        }, 500);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-shows the tab named by Screen_shot_home; an empty value, as after exit, matches no
        // case.
        if (Screen_shot_home.equals("cate")) {
            initFragment(2);
        } else if (Screen_shot_home.equals("top")) {
            initFragment(3);
        } else if (Screen_shot_home.equals("shelf")) {
            initFragment(0);
        } else if (Screen_shot_home.equals("mall")) {
            initFragment(1);
        }

        // onCreate normally keeps the thread alive, so this usually just resumes the loop; start
        // is reached only when the thread has ended.
        if (myThreadactive.isAlive()) {

            isCycling = true;
        } else {

            myThreadactive.start();

        }

        // Handles the stored deep link. A missing value or "null" marks isGoogle and stops here. A
        // "//dl/null" link is cleared unless "islao" is set. A bookdetail link with a 32-character
        // bid opens the detail after 666 ms. Any other link is cleared.
        if (SPUtil.inst().getBoolean("isDetail", true) && !SPUtil.inst().getBoolean("is_first_use", true)) {


            url = SPUtil.inst().getString("first_open_deeplink", "null");
            if (url == null || url.trim().length() == 0 || url.equals("null")) {
                isGoogle = true;


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 500);

                return;

            }
            try {
                if (url.contains("//dl/null")) {
                    isGoogle = false;

                    if (!SPUtil.inst().getBoolean("islao", false)) {
                        SPUtil.inst().putString("first_open_deeplink", "null");
                    } else {
                        SPUtil.inst().putString("first_open_deeplink", url);
                    }


                } else if (url.contains("//dl/bookdetail")) {
                    // Same parsing as getBid: a missing "bid=" gives a start of 3, and a bid not
                    // 32 characters long clears the stored link and returns.
                    int markerStartPos = url.indexOf("bid=") + 4;
                    if (markerStartPos < 4) {
                        SPUtil.inst().putString("first_open_deeplink", "null");
                        return;
                    }
                    int markerEdnPos = url.indexOf("&", markerStartPos + 1);
                    if (markerEdnPos < 0) {
                        markerEdnPos = url.length();
                    }
                    bid = new String(url.substring(markerStartPos, markerEdnPos));
                    if (bid.length() != 32) {
                        SPUtil.inst().putString("first_open_deeplink", "null");
                        return;
                    } else {
                        isGoogle = false;
                    }


                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            Intent intent = new Intent(MainActivity.this, BookDetailFeiTianActivity.class);
                            intent.putExtra("extra_book_id", bid);
                            intent.putExtra("isAutoAdd", true);
                            url = null;
                            startActivity(intent);
                        }
                    }, 666);

                } else {
                    SPUtil.inst().putString("first_open_deeplink", "null");
                    isGoogle = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isGoogle) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                    }
                }, 500);

            }


        }

        MoPub.onResume(this);

    }


    @Override
    protected void onStop() {
        super.onStop();

        MoPub.onStop(this);

    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        AppInfoUtils.switchLanguage(this);
        super.onConfigurationChanged(config);
    }


    /**
     * Sends the log with the common params, the app id, the version and the time in whole seconds.
     * A reply with code 200 deletes the whole crash_log directory so the next start does not send
     * it again; errors keep the file for a later try.
     */
    public void uploadExceptionToServer(String log) {
        ApiRepository repository = ApiRepository.getInstance();
        Single<BaseBookResp> observable = null;
        try {
            observable = repository.reportCrash(AppInfoUtils.getCommonParams(MainActivity.this), "FTNovel", AppInfoUtils.getVersionName(MainActivity.this), String.valueOf(System.currentTimeMillis() / 1000), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseBookResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseBookResp baseBookResp) {
                        if (baseBookResp.getCode() == 200) {
                            com.blankj.utilcode.util.LogUtils.d("uploadExceptionToServer");
                            FileUtils.deleteRecursively(FileUtils.getAppFilesDir() + File.separator + "crash_log" + File.separator);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


}
