/*
 * Maps the language choice held by LanguageManager to a display name and a Locale, and writes new
 * choices or locales back. In getLocale, 0 follows a stored custom locale, 1 gives simplified
 * Chinese and 2 gives traditional Chinese. setLanguageType stores the choice before
 * LocalManageUtil applies it.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.telrorex.zaitian.R;

import java.util.Locale;

public class LanguageUtils {
    public static String getLanguageName(Context context) {
        int languageSelect = LanguageManager.getInstance(context).getLanguageSelect();
        // Any value other than 2, including 0, is shown as simplified Chinese.
        switch (languageSelect) {
            case 1:
                return context.getString(R.string.language_simplified_chinese);
            case 2:
                return context.getString(R.string.language_tradition_chinese);
            default:
                return context.getString(R.string.language_simplified_chinese);
        }
    }

    /**
     * return locale
     */
    public static Locale getLocale(Context context) {
        int languageSelect = LanguageManager.getInstance(context).getLanguageSelect();
        switch (languageSelect) {
            case 0:
                if (SPUtil.inst().getBoolean("is_first_use",true)){
                    LanguageUtils.getCustomLocale(context).toString().contains("zh_TW");
                }
                // Case 0 returns LanguageManager.getLocale, the getter paired with the setLocale
                // calls in saveSystemLocale and saveConfigLocale.
                return LanguageUtils.getCustomLocale(context);
            case 1:
                return Locale.CHINA;
            case 2:
                // 默认选繁体进来时为繁体且关闭简繁切换。
                SPUtil.inst().putInt("jianfanqiehuan", 0);
                return Locale.TAIWAN;
            default:
                return LanguageUtils.getCustomLocale(context);
        }
    }

    /**
     * return 用户自定义语言
     */
    public static Locale getCustomLocale(Context context) {
        return LanguageManager.getInstance(context).getLocale();
    }

    public static void setLanguageType(Context context, int languageType) {
        LanguageManager.getInstance(context).setLanguageSelect(languageType);
        LocalManageUtil.setApplicationLanguage(context);
    }

    public static void saveSystemLocale(Context context) {
        // Both savers take a locale from LocalManageUtil, from the system or from a new
        // Configuration, and pass it to LanguageManager.setLocale.
        Locale locale = LocalManageUtil.getSystemLocale(context);
        LanguageManager.getInstance(context).setLocale(locale);
    }

    public static void saveConfigLocale(Context context, Configuration newConfig) {
        Locale locale = LocalManageUtil.getLocale(newConfig);
        LanguageManager.getInstance(context).setLocale(locale);
    }

}
