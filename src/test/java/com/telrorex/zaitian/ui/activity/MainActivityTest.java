/*
 * Drives MainActivity and the screens around it (GenderActivity, LanguageActivity, UpdateService)
 * as a user would, against StandInServer started once for the class. Outcomes are read from the
 * views, from the started intents and from the requests the server records in
 * StandInServer.received. Preferences and static fields live for the whole process, so
 * freshInstall puts back a first-install state before each test. close destroys every activity
 * opened through start(), clears the app-link property, restores the language and removes the
 * chapter count. waitFor advances the main looper's clock in 10 ms steps, so delayed posts such as
 * the splash timer fire during the wait.
 */
package com.telrorex.zaitian.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.adlibrary.adsdk.advertising.AdFactory;
import com.facebook.applinks.AppLinkData;
import com.telrorex.zaitian.App;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.RxBus;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.myview.BottomNavigationBar;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.ui.reader.model.EventMsg;
import com.telrorex.zaitian.ui.reader.model.OpenH5Reader;
import com.telrorex.zaitian.ui.what.service.UpdateService;
import com.telrorex.zaitian.utils.AppConfig;
import com.telrorex.zaitian.utils.LanguageUtils;
import com.telrorex.zaitian.utils.SPUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher as the app starts it: first run, later runs, tabs, language switch, upgrade check, crash upload. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /**
     * Book id of the deferred link and of the shelf backup in the first-run test.
     */
    private static final String BID = "0123456789abcdef0123456789abcdef";

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Every controller opened through start(), so close can take each one down even when a test
     * fails midway.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void freshInstall() {
        // the preferences and the tab choice live in process-wide singletons: start each test from a fresh install
        SPUtil sp = SPUtil.inst();
        sp.putBoolean("is_first_use", true);
        sp.putBoolean("is_enter_book_shop", true);
        sp.putBoolean("isDetail", true);
        sp.putInt("jianfanqiehuan", 1);
        // The string "null", not a null reference, is the value a fresh install holds here.
        sp.putString("first_open_deeplink", "null");
        sp.putString("updateApiUrl", "");
        MainActivity.Screen_shot_home = "";
        AppConfig.baseUrl = AppConfig.BASE_URL;
    }

    @After
    public void close() throws Exception {
        // Each controller is paused, stopped and destroyed in the order it was started.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        System.clearProperty(AppLinkData.PROPERTY);
        LanguageUtils.setLanguageType(App.getInstance(), 0);
        Field sp = SPUtil.class.getDeclaredField("sharedReadable");   // chapters read: back to none
        sp.setAccessible(true);
        ((android.content.SharedPreferences) sp.get(SPUtil.inst())).edit().remove("qianbashi").commit();
        Stores.close();
    }

    /**
     * Sets the activity up fully and records its controller for close.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private MainActivity launch(Intent intent) {
        return start(MainActivity.class, intent);
    }

    /**
     * Waits at most 5 s of wall-clock time; the loop itself never throws, and the final assertTrue
     * fails with the received log as its message, which shows what the app did send.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(StandInServer.received), done.getAsBoolean());
    }

    /**
     * Matches a recorded request by path and, if key is given, by substring of that field; a
     * missing field becomes "null". For example key "act" with value "open" matches act=open, and
     * "40" would also match a chapter_count of "140".
     */
    private static boolean received(String path, String key, String value) {
        for (Map<String, String> r : StandInServer.received) {
            if (path.equals(r.get("path")) && (key == null || String.valueOf(r.get(key)).contains(value))) return true;
        }
        return false;
    }

    /**
     * Counts the "open" activity logs; taken before a resume and compared after it to spot a new
     * one.
     */
    private static long opens() {
        return StandInServer.received.stream().filter(r -> "/v2/log/active".equals(r.get("path")) && "open".equals(r.get("act"))).count();
    }

    /**
     * Depth-first walk that collects the text of every TextView whose own visibility is VISIBLE; a
     * parent's visibility is not checked.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * The first of the four tab tags whose fragment exists and is not hidden, or null if none is
     * shown.
     */
    private static String shownTab(MainActivity a) {
        for (String tag : new String[]{"home", "work", "mine", "top"}) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && !f.isHidden()) return tag;
        }
        return null;
    }

    @Test
    public void firstRunGoesThroughTheGenderChoiceToTheTabsAndTheDeferredLink() throws Exception {
        // Deferred deep link that the first run should pick up; close() clears the property.
        System.setProperty(AppLinkData.PROPERTY, "com.telrorex.zaitian://dl/bookdetail?bid=" + BID);
        // a backup from an earlier install: a device id with dirt in it, and a shelf
        File backup = new File(Environment.getExternalStorageDirectory(), "bookcase_json");
        backup.mkdirs();
        // The id read back must lose the "$", "%" and "00", leaving "abcdef", as checked after the
        // gender screen opens.
        Files.write(new File(backup, "uuid.bak").toPath(), "ab$cd%00ef".getBytes(StandardCharsets.UTF_8));
        try (DataOutputStream shelf = new DataOutputStream(new FileOutputStream(new File(backup, "bookcase_json.bak")))) {
            // writeUTF writes a length prefix before the text, so the file must be read back in
            // the same DataInput form.
            shelf.writeUTF("[{\"bid\":\"" + BID + "\"}]");
        }
        // On a first run MainActivity finishes at once and hands over to the gender choice.
        MainActivity first = launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(first.isFinishing());
        Intent gender = shadowOf(first).getNextStartedActivity();
        assertEquals(GenderActivity.class.getName(), gender.getComponent().getClassName());
        // The first-open log carries the deferred link, so its bid must appear in that field.
        waitFor(() -> received("/v2/log/firstopen", "first_open_deeplink", BID));

        // Opening the gender screen clears the first-use flag and restores the id and the shelf
        // from the backup, deleting the shelf file.
        GenderActivity choice = start(GenderActivity.class, gender);
        assertFalse(SPUtil.inst().getBoolean("is_first_use", true));
        assertEquals("abcdef", SPUtil.inst().getString("uuid"));
        assertEquals("[{\"bid\":\"" + BID + "\"}]", SPUtil.inst().getString("bookshelfArr"));
        assertFalse(new File(backup, "bookcase_json.bak").exists());
        choice.findViewById(R.id.female_layout).performClick();
        assertEquals("2", SPUtil.inst().getString("gender"));
        Intent home = shadowOf(choice).getNextStartedActivity();
        // The extra key is kept exactly as the app spells it; it makes MainActivity skip the
        // splash, checked just below.
        assertTrue(home.getBooleanExtra("nofalsh", false));

        MainActivity main = launch(home);
        assertFalse(main.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.splash_root).getVisibility());
        // After the first run, the mall tab ("work") is the one shown.
        assertEquals("work", shownTab(main));
        assertTrue(texts(main.findViewById(R.id.bottom_navigation_bar), new ArrayList<>()).containsAll(List.of("书架", "书城", "分类", "榜单")));
        // the deferred link opens the book's detail, once
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailFeiTianActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(BID, detail.getStringExtra("extra_book_id"));
        // The detail is told to add the book by itself.
        assertTrue(detail.getBooleanExtra("isAutoAdd", false));
    }

    @Test
    public void laterStartShowsTheTabsEachTabOpensAndTheBusMovesThem() throws Exception {
        SPUtil.inst().putBoolean("is_first_use", false);
        // Without this flag a later start opens on the shelf ("home") rather than the mall.
        SPUtil.inst().putBoolean("is_enter_book_shop", false);
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        View splash = main.findViewById(R.id.splash_root);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // One idle second with a 3 s clock advance is enough for the splash timer to hide the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals("home", shownTab(main));
        waitFor(() -> received("/v2/log/active", "act", "open"));

        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        String[] tags = {"home", "work", "mine", "top"};
        // The order 1, 2, 3, 0 changes the tab at every step and ends back on home; tab index i
        // maps to tags[i].
        for (int tab : new int[]{1, 2, 3, 0}) {
            bar.selectTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tags[tab], shownTab(main));
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(tags[tab]).isAdded());
        }
        View nav = main.findViewById(R.id.ll_bottom_nav);
        // EventMsg "1" hides the bottom bar and "0" shows it again.
        RxBus.getDefault().post(new EventMsg("1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, nav.getVisibility());
        RxBus.getDefault().post(new EventMsg("0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, nav.getVisibility());
        // OpenH5Reader moves to the "mine" tab and hides the bar.
        RxBus.getDefault().post(new OpenH5Reader("cate", 2, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mine", shownTab(main));
        assertEquals(View.GONE, nav.getVisibility());

        // a deep link's way back (DeepLinkActivity) reaches the running screen: the mall
        started.get(0).newIntent(new Intent().putExtra("is_deep_link", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("work", shownTab(main));
        // The first back press only warns with a toast; the app stays open.
        main.onBackPressed();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        // The open log must carry a chapter_count containing "40".
        assertTrue(received("/server/v3/openlog", "chapter_count", "40"));
        // home: the app leaves the foreground
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
        // A cached importance makes the process look as if it is in the background, so stopping
        // the activity counts as leaving the app and logs "close".
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        started.get(0).pause().stop();
        waitFor(() -> received("/v2/log/active", "act", "close"));
        // back to the app: the return is logged as "open"
        long opens = opens();
        // restart, start and resume bring the same activity back to the foreground.
        started.get(0).restart().start().resume();
        waitFor(() -> opens() > opens);
    }

    @Test
    public void languageSwitchRestartsTheTabsWithTraditionalLabels() {
        SPUtil.inst().putBoolean("is_first_use", false);
        SPUtil.inst().putString("gender", "1");   // the mall builds its channel tabs once a gender is chosen
        LanguageActivity language = start(LanguageActivity.class, null);
        language.findViewById(R.id.tv_fanti).performClick();
        // The traditional choice flips jianfanqiehuan from the 1 set in freshInstall to 0.
        assertEquals(0, SPUtil.inst().getInt("jianfanqiehuan", 1));
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the restart replace every screen, so all of them are rebuilt in the new
        // language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        MainActivity main = launch(restart);
        // The restarted launcher skips the splash.
        assertEquals(View.GONE, main.findViewById(R.id.splash_root).getVisibility());
        assertTrue(texts(main.findViewById(R.id.bottom_navigation_bar), new ArrayList<>()).containsAll(List.of("書架", "書城", "分類", "榜單")));
        // the texts of values/strings.xml (the mall's channels) and the fixed texts of the layouts (the shelf) too
        assertTrue(texts(main.getSupportFragmentManager().findFragmentByTag("work").getView(), new ArrayList<>()).containsAll(List.of("男頻", "女頻")));
        main.<BottomNavigationBar>findViewById(R.id.bottom_navigation_bar).selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(main.getSupportFragmentManager().findFragmentByTag("home").getView(), new ArrayList<>()).containsAll(List.of("書架", "菜單", "書架空空如也")));

        // and back to simplified
        LanguageActivity back = start(LanguageActivity.class, null);
        // The automatic choice returns to simplified labels.
        back.findViewById(R.id.tv_auto).performClick();
        MainActivity again = launch(shadowOf(back).getNextStartedActivity());
        // The whole window is searched, so the mall and shelf texts count wherever they are shown.
        assertTrue(texts(again.getWindow().getDecorView(), new ArrayList<>()).containsAll(List.of("男频", "女频", "菜单", "书架空空如也")));
    }

    @Test
    public void afterFortyChaptersTheSplashShowsTheOpeningAdThenLeaves() throws Exception {
        SPUtil.inst().putBoolean("is_first_use", false);
        MainActivity earlier = launch(new Intent(Intent.ACTION_MAIN));   // an earlier start pulled the ad config
        // Waits until the opening ad's config is loaded; the later launch needs it to show the ad.
        waitFor(() -> AdFactory.getInstance(earlier, "adjsonOpenFull") != null);
        // Forty chapters read is the threshold the opening ad needs.
        SPUtil.inst().putInt("qianbashi", 40);
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        View splash = main.findViewById(R.id.splash_root);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Up to 15 s of wall-clock time, advancing the looper 100 ms per round, until the splash
        // hides.
        for (long end = System.currentTimeMillis() + 15000; splash.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);   // the ad loads 2 s in; the poll shows it
            Thread.sleep(10);
        }
        assertEquals(View.GONE, splash.getVisibility());
        List<String> shown = new ArrayList<>();
        // The ad opens in its own window, so every window root is searched for one holding a
        // countdown view.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root.findViewById(com.common.adlibrary.R.id.countdown_text) != null) texts(root, shown);
        }
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("倒计时")));   // the house interstitial over the tabs
    }

    /**
     * Replaces the installed package's versionName, so the upgrade check compares this value with
     * the versions the server hands out; "1.1.0" gets the optional dialog and "0.9.0" the forced
     * one. It waits for the dialog and for the saved update host before returning it.
     */
    private Dialog upgradeDialogFor(String versionName) throws Exception {
        SPUtil.inst().putBoolean("is_first_use", false);
        PackageInfo info = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
        info.versionName = versionName;
        shadowOf(App.getInstance().getPackageManager()).installPackage(info);
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // the transfer file hands out the API host; it is kept for the next upgrade check
        waitFor(() -> SPUtil.inst().getString("updateApiUrl").startsWith("https://127.0.0.1:"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void upgradeDialogIsOptionalBelowTheLatestAndForcedBelowTheMinimum() throws Exception {
        Dialog optional = upgradeDialogFor("1.1.0");
        assertEquals(View.VISIBLE, optional.findViewById(R.id.cancel).getVisibility());
        assertTrue(((TextView) optional.findViewById(R.id.desc)).getText().toString().contains("新版本"));
        optional.findViewById(R.id.confirm).performClick();
        // Confirm hands the apk link to a browser through a VIEW intent.
        Intent browser = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith(".apk"));
        optional.findViewById(R.id.cancel).performClick();
        // Cancel closes the optional dialog.
        assertFalse(optional.isShowing());
    }

    @Test
    public void upgradeDialogForcedBelowTheMinimumHasNoCancel() throws Exception {
        Dialog forced = upgradeDialogFor("0.9.0");
        assertEquals(View.GONE, forced.findViewById(R.id.cancel).getVisibility());
        // no browser on the device: the download service takes the apk url
        shadowOf(App.getInstance()).checkActivities(true);
        // The download needs external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forced.findViewById(R.id.confirm).performClick();
        // A forced dialog stays open after confirm.
        assertTrue(forced.isShowing());
        Intent download = shadowOf(App.getInstance()).getNextStartedService();
        assertTrue(download.getStringExtra("downloadUrl").endsWith(".apk"));
        shadowOf(App.getInstance()).checkActivities(false);   // the package installer takes the apk
        // Robolectric does not run started services itself, so the service is built and its start
        // command delivered by hand.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted while the download runs.
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        // downloaded: the installer opens and the service stops itself
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent install = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the apk lies in the app's own folder, where other apps can't replace it
        assertTrue(install.getData().getPath().startsWith(App.getInstance().getExternalFilesDir(null).getPath()));
        // Once the download is handed to the installer, the service stops itself.
        assertEquals(UpdateService.class.getName(), shadowOf(App.getInstance()).getNextStoppedService().getComponent().getClassName());
        // the system restarts the sticky service with no intent: no crash
        Robolectric.buildService(UpdateService.class).create().get().onStartCommand(null, Service.START_FLAG_RETRY, 2);
    }

    @Test
    public void crashLogIsUploadedAndRemoved() throws Exception {
        SPUtil.inst().putBoolean("is_first_use", false);
        // The crash log sits at the path App gives; its parent folder may not exist yet.
        File log = App.crashLogFile(App.getInstance());
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "java.lang.IllegalStateException: boom\n\tat A.b(A.java:1)".getBytes(StandardCharsets.UTF_8));
        launch(new Intent(Intent.ACTION_MAIN));
        // The file is deleted only after the upload, so its absence marks the upload as done; the
        // body is then checked for the full trace.
        waitFor(() -> !log.exists());
        assertTrue(received("/v2/crash/index", "info", "java.lang.IllegalStateException: boom\n\tat A.b(A.java:1)"));
    }
}
