package com.telrorex.zaitian.myview.utils;

import static org.junit.Assert.*;

import com.telrorex.zaitian.App;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.utils.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class UtilsEventsTest {
    // the reader event goes through the real Firebase Analytics client and is marked sent
    @Test public void readerEventIsLoggedOnce() {
        SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_6", false);   // the preferences outlive a test: start unsent
        SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_35", false);
        Utils.sendFbOrFirebaseLogToReader(App.getInstance());
        assertTrue(SPUtil.inst().getBoolean("SP_IS_SEND_RETAIN_TAG_6", false));
        assertTrue(SPUtil.inst().getBoolean("SP_IS_SEND_RETAIN_TAG_35", false));
    }
}
