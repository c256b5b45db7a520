/*
 * Runs the app's network repositories against the in-process server StandInServer, which is
 * started before each test. Every call is made synchronously through blockingGet or awaitDone. The
 * test then reads what the server recorded in StandInServer.received, a list holding one map per
 * request, keyed by "path" and by the request's parameter names.
 */
package com.telrorex.zaitian.network;

import static org.junit.Assert.*;

import com.common.adlibrary.adsdk.bean.AdBean;
import com.common.adlibrary.network.AdRepository;
import com.common.adlibrary.util.AdConfig;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.crypto.UrlEncryptor;
import com.telrorex.zaitian.model.remote.LogRepository;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.UserData;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.ui.net.transferNet.TransferRemoteRepository;
import com.telrorex.zaitian.ui.net.transferNet.TransferRemoteRepositoryNewUp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

/** Transfer file, upgrade check, ad configuration and logs through the app's repositories against the stand-in. */
@RunWith(AppTestRunner.class)
public class RemoteJobsTest {
    private String server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    /**
     * Scans from the newest entry backwards, so the result is the latest request to that path, or
     * null if none was recorded.
     */
    private static Map<String, String> lastReceived(String path) {
        for (int i = StandInServer.received.size() - 1; i >= 0; i--) {
            if (path.equals(StandInServer.received.get(i).get("path"))) return StandInServer.received.get(i);
        }
        return null;
    }

    @Test
    public void transferFileHandsOutTheHostAndUpgradeLevelsFollowTheVersion() {
        String text = TransferRemoteRepository.getInstance().getNewBaseUrl().blockingGet();
        // The transfer text decrypts to the bare host, and adding the scheme in front and a
        // trailing slash must rebuild the server URL.
        assertEquals(server, "http://" + UrlEncryptor.decrypt(text.trim()) + "/");
        // Input that is not in the transfer format decrypts to an empty string instead of
        // throwing.
        assertEquals("", UrlEncryptor.decrypt("not the transfer format"));

        TransferRemoteRepositoryNewUp up = TransferRemoteRepositoryNewUp.getInstance();
        Map<String, String> device = new HashMap<>();
        // The level follows the version sent: 1.1.3 gets level 2 and is offered 1.2.0, 0.9 gets 3,
        // and 1.10 gets 1 even though it sorts before 1.2.0 as text.
        UserData older = up.getVersion("FTNovel", "1.1.3", "gp", "0", "0", device).blockingGet().getData();
        assertEquals("2", older.getLevel());
        assertEquals("1.2.0", older.getVersion_code());
        assertFalse(older.getApk_url().isEmpty());
        assertEquals("3", up.getVersion("FTNovel", "0.9", "gp", "0", "0", device).blockingGet().getData().getLevel());
        assertEquals("1", up.getVersion("FTNovel", "1.10", "gp", "0", "0", device).blockingGet().getData().getLevel());
    }

    @Test
    public void adConfigAndClickLogsReachTheAdServer() {
        // A base URL on another host name is set through ServerUrl.of, yet the requests below are
        // still found in StandInServer.received.
        AdConfig.baseUrl = ServerUrl.of("http://s1.reader.example/");
        HashMap<String, String> params = new HashMap<>();
        // A fixed _t value keeps the parameters the same on every run.
        params.put("_t", "1700000000000");
        AdBean config = AdRepository.getInstance().requestConfig("1.0", "gp", "0", "0", params).blockingGet();
        assertEquals(200, config.getCode());
        assertEquals("zaitian-ads", config.getPaid());
        // The served configuration holds eight puni entries, and open_full is the first position
        // in its data.
        assertEquals(8, config.getPuni().size());
        assertEquals("open_full", config.getData().get(0).getPosition());

        // The fourth argument, the position, is recorded under the "position" key.
        AdRepository.getInstance().sendClickLog("0", "0", "imp1", "reader_banner", "Admob", "Banner", "id1", params).blockingGet();
        assertEquals("reader_banner", lastReceived("/ssp/v1/clicklog").get("position"));
        // The fourth argument arrives as keep_time.
        AdRepository.getInstance().sendUsageLog("0", "0", "click", "30", "5", params).blockingGet();
        assertEquals("30", lastReceived("/ssp/v1/punilog").get("keep_time"));
    }

    @Test
    public void logServerGetsPermissionAndAttributionLogs() {
        assertEquals(200, LogRepository.getInstance().sendPermissionLog("gender").blockingGet().getCode());
        // The act parameter carries the value passed to sendPermissionLog.
        assertEquals("gender", lastReceived("/a4/log/permission").get("act"));
        // The third argument is null, and the attribution JSON and the gaid are expected to arrive
        // unchanged.
        LogRepository.getInstance().sendAttributionLog(RuntimeEnvironment.getApplication(), "{\"network\":\"organic\"}", null, "gaid-1").blockingGet();
        Map<String, String> attribution = lastReceived("/a4/log/attribution");
        assertEquals("{\"network\":\"organic\"}", attribution.get("attribution"));
        assertEquals("gaid-1", attribution.get("gaid"));
    }

    @Test
    public void feedbackCrashAndTheApiServersLogs() {
        Context ctx = RuntimeEnvironment.getApplication();
        ApiRepository api = ApiRepository.getInstance();
        // Non-ASCII content must arrive unchanged in the content parameter.
        BaseBookResp sent = api.submitFeedback(ctx, "FTNovel", "第二章有错字", "1", "uuid-1", "b1", "2", "第二章").blockingGet();
        assertEquals(200, sent.getCode());
        assertEquals("第二章有错字", lastReceived("/v2/others/fd").get("content"));
        // Content that is only a space gets code 400 instead of 200.
        assertEquals(400, api.submitFeedback(ctx, "FTNovel", " ", "1", "uuid-1", "b1", "2", "第二章").blockingGet().getCode());

        Map<String, String> none = new HashMap<>();
        // An empty device map is enough for a crash report to be accepted.
        assertEquals(200, api.reportCrash(none, "FTNovel", "1.2.0", "1", "java.lang.IllegalStateException").blockingGet().getCode());
        assertEquals("java.lang.IllegalStateException", lastReceived("/v2/crash/index").get("info"));

        // the read statistics travel encrypted (CryptoUtils); the server reads them back
        api.reportReadStats(ctx, "46000", "12", "300", "a.b").test().awaitDone(5, TimeUnit.SECONDS).assertComplete();
        // chapter_count is read from the statistics after decryption, so it matches the second
        // numeric argument, 12.
        assertEquals("12", lastReceived("/server/v3/openlog").get("chapter_count"));
        // getCode here returns a boxed number, hence intValue for the comparison with 200.
        assertEquals(200, api.fetchPage(ctx, "detail", "b9").blockingGet().getCode().intValue());
        assertEquals("b9", lastReceived("/server/v3/share").get("bid"));

        // awaitDone waits up to five seconds, and assertComplete fails if the call errored or had
        // not finished by then.
        api.logActive(ctx, "open", "1", "com.telrorex.zaitian://dl/bookdetail?bid=b1").test().awaitDone(5, TimeUnit.SECONDS).assertComplete();
        // sent form-encoded inside the query, as ApiRepository says
        assertEquals("com.telrorex.zaitian%3A%2F%2Fdl%2Fbookdetail%3Fbid%3Db1", lastReceived("/v2/log/active").get("first_open_deeplink"));
        api.logFunnelStep("gender").test().awaitDone(5, TimeUnit.SECONDS).assertComplete();
        assertEquals("gender", lastReceived("/v2/log/fo").get("act"));
    }
}
