/*
 * Checks that the language type set through LanguageUtils reaches the app's resource configuration
 * and LocalManageUtil. It also checks that type 2 turns on StringUtils.convertCC and that type 0
 * follows the saved system locale. reset puts back type 0 and Constant.SWITCH 1, because both
 * persist between tests.
 */
package com.telrorex.zaitian.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telrorex.zaitian.App;
import com.telrorex.zaitian.AppTestRunner;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LocalManageUtilTest {

    @After public void reset() {
        LanguageUtils.setLanguageType(App.getInstance(), 0);
        SPUtil.inst().putInt(Constant.SWITCH, 1);
    }

    @Test public void theChosenLanguageReachesResourcesAndTheTextSwitch() {
        Context app = App.getInstance();
        LanguageUtils.setLanguageType(app, 2);
        // Type 2 gives Locale.TAIWAN, both on the app's resources and on the context returned by
        // setLocal.
        assertEquals(Locale.TAIWAN, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals(Locale.TAIWAN, LocalManageUtil.setLocal(app).getResources().getConfiguration().getLocales().get(0));
        assertEquals("繁體中文", LocalManageUtil.getSelectLanguage(app));
        // No switch is set by hand here, so choosing type 2 is what makes convertCC produce the
        // traditional form.
        assertEquals("書架", StringUtils.convertCC("书架"));

        LanguageUtils.setLanguageType(app, 1);
        // Type 1 gives Locale.CHINA.
        assertEquals(Locale.CHINA, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("简体中文", LocalManageUtil.getSelectLanguage(app));

        LanguageUtils.setLanguageType(app, 0);
        // With type 0, the saved system locale is the one getLocale reports.
        LanguageUtils.saveSystemLocale(app);
        assertEquals(LocalManageUtil.getSystemLocale(app), LanguageUtils.getLocale(app));
    }
}
