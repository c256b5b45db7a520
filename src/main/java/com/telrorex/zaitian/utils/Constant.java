/*
 * Gathers the app's fixed values in one class used without instances: keys for saved settings and
 * intent extras, host addresses, subscription ids, layout sizes, date and time patterns, integer
 * message codes, and one method that builds the book cache directory path. Almost every field is
 * static final; Screen_shot and UPDATE_API_URL are plain static fields, so any code can reassign
 * them at runtime and every reader sees the change. Several keys share a string value, so they are
 * not independent of each other.
 */
package com.telrorex.zaitian.utils;

import java.io.File;

public class Constant {
    /**
     * 用于测试的host
     */
    public final static String URL_TEST = "http://a3.novel.example";
    public static final String SHARED_SAVE_FEEDBACK_COMMIT = "FEEDBACK_COMMIT";

    /**
     * TOP and CONTENT_TOP are floats, while CONTENT_BOTTOM, PERCENT_WIDTH and BATTERY_WIDTH are
     * ints, so arithmetic mixing them follows Java's usual promotion to float; no unit is fixed
     * here.
     */
    public static final float TOP = 20;
    public static final int CONTENT_BOTTOM = 45;
    public static final float CONTENT_TOP = 20;
    public static final int PERCENT_WIDTH = 100;
    public static final int BATTERY_WIDTH = 120;
    /**
     * Declared with the fully qualified java.lang.String, which is the same type as the plain
     * String used by the other fields.
     */
    public static final java.lang.String TS = "disId";
    public static final String UUID = "uuid";
    /**
     * TOKEN and UID hold the same string, so a value stored under one is read back under the
     * other; they cannot hold two separate values at once.
     */
    public static final String TOKEN = "uid";
    public static final String UID = "uid";
    public static final String TIMESTAMP = "timestamp";

    /**
     * Ends with a slash, so a relative path can be appended directly without adding a separator.
     */
    public static final String BASE_URL_TRANSFER = "http://file.example/";

    public static final String SUB_MONTH = "ft_month_00001";
    public static final String SUB_QUARTER = "ft_quarter_00001";
    public static final String SUB_YEAR = "ft_year_00001";

    /**
     * Both counts are 2, so the number is the same whatever the connection type; change one value
     * to make them differ.
     */
    public static final int LOAD_CHAPTER_NUM_WIFI = 2;  // 加载几章
    public static final int LOAD_CHAPTER_NUM_4G = 2;  // 加载几章

    //返回是否收藏的编码
    public static final String RESULT_IS_COLLECTED = "result_is_collected";
    /*是否收藏*/
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";

    /**
     * BOOK_SEARCH_URL, BOOK_MALL_URL and LOG_BASE_URL currently hold the same host. Each one is a
     * separate constant, so one can move without the others.
     */
    public static final String BOOK_SEARCH_URL = "https://s1.novel.example";

    public static final int READ_CONTENT_FONT_SIZE = 20; //阅读内容字号
    public final static String EXTRA_BOOK_ID = "extra_book_id";

    public final static String EXTRA_CHAPTER_ID = "extra_chapter_id";

    public final static String EXTRA_COLL_BOOK = "extra_coll_book";

    public final static String EXTRA_IS_SHOW_DETAIL = "EXTRA_IS_SHOW_DETAIL";

    public final static String EXTRA_FROM_REF = "EXTRA_FROM_REF";

    public final static String REF_LABEL = "label";

    public final static String REF_MALL = "mall";

    public final static String REF_CATE = "cate";

    public final static String REF_TOP = "top";

    public final static String REF_DEEPLINK = "deeplink";

    public final static String REF_MEMBER = "member";

    public final static String REF_UNKNOWN = "unknown";

    public final static String IS_SEX = "is_sex";

    public final static String IS_CATE = "is_cate";

    public final static String EXTRA_IS_SHOW_CATEGORY = "extra_is_show_category";

    public final static String EXTRA_IS_FROM_CASE = "isfromcase";

    public final static String IS_SAN = "is_san";

    public static final String QianBaShi = "qianbashi";
    public final static String IS_VPN = "is_vpn";//判断是否是vpn用户
    public static final String IS_VPN_DATE = "IS_VPN_DATE";
    public static final String IS_FROM_H5_ADD_BOOK = "is_from_h5_add_book";

    public static final String IS_EXIST_LABELS = "is_exist_labels";


    public final static String IS_ENTER_BOOK_SHOP = "is_enter_book_shop";

    public final static String IS_AUTO_BUY_NEXT_CHAPTER = "is_auto_buy_next_chapter";

    public static final String H5_BOOK_PAGE_ID = "h5_book_page_id";
    public static final String H5_BOOK_MAIL_NAME = "h5_book_mail_name";
    public static final String H5_BOOK_IS_TAG = "h5_book_is_tag";
    public static final String H5_BOOK_TAG_ID = "h5_book_tag_id";
    public static final String H5_BOOK_RNAK_ID = "h5_book_rnak_id";
    public static final String H5_BOOK_CAT_ID = "h5_book_cat_id";
    public static final String KEYWORD = "keyword";
    public static final String STR_PLACEHOLDER = "Placeholder";
    public static final String CLICK_URL = "click_url";
    public static final String H5_CAT_NAME = "h5_cat_name";
    public static final String H5_TAG_RANK = "tagRank";
    public static final String HOT_TAG_CID = "hotTagCid";
    public static final String TAG_NO_SPLASH= "TAG_NO_SPLASH";

    public static final int AD_TYPE_INSERT = 1;    //插屏广告
    public static final int AD_TYPE_VIDEO = 2;     //视频广告
    /**
     * Not final and starts with the same value as REF_MALL; because it is static, a reassignment
     * anywhere changes what every later reader sees.
     */
    public static String Screen_shot = "mall";//截屏
    /*vip 标识*/
    public static final boolean IS_DEFAULT_VIP = false;
    public static final String IS_VIP = "is_vip";


    public static final String First_app_time = "First_app_time";
    public static final String Total_reader_time = "Total_reader_time";
    public static final String First_Open_Deeplink = "first_open_deeplink";
    public static final String DEEP_LINK_DATA = "DEEP_LINK_DATA";
    public static final String DEEP_LINK_DATA_BAK = "DEEP_LINK_DATA_BAK";
    public static final String DEEP_LINK_STACK = "DEEP_LINK_STACK";
    public static final String BOOK_SHELF_ARR = "bookshelfArr";

    public static final String BOOK_MALL_URL = "https://s1.novel.example";
    public static final String LOG_BASE_URL = "https://s1.novel.example";
    public final static String IS_READER = "IS_READER";
    public final static String IS_FB = "IS_FB";
    /**
     * HH is the 24-hour field and the quoted T is matched as a literal character; the pattern has
     * no zone field, so a formatter built from it reads and writes times in whatever zone it is
     * set to.
     */
    public static final String FORMAT_BOOK_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * 24-hour clock, so an evening time comes out as 21:05 rather than 9:05.
     */
    public static final String FORMAT_TIME = "HH:mm";
    /**
     * Date only, with zero-padded month and day, so the results sort correctly as plain strings.
     */
    public static final String FORMAT_FILE_DATE = "yyyy-MM-dd";
    public static final String IS_FIRST_USE = "is_first_use";//是否第一次使用
    public static final String GENDER_BOY = "genderBoy";
    public static final String GENDER_GIRL = "genderGirl";
    public static final String GENDER_GIRL_K = "genderGirlK";
    public static final String GENDER = "gender";
    public static final String GENDER_BOY_F = "GENDER_BOY_F";
    public static final String GENDER_BOY_K = "genderBoyK";
    public static final String GENDER_GIRL_F = "GENDER_GIRL_F";
    public static final String GENDER_F = "GENDER_F";
    public static final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJ3gYU4in/VXUsyn+D/MHbFlU/ACVMdyM3is6PSA14UiXTTxtsUJgL/UTjoVEY2uqFl+s5689s8chjqOrJN9mHECAwEAAQ==";
    /**
     * Begins with an ampersand, so appending it to a URL that already has a query string adds one
     * more parameter after the existing ones.
     */
    public static final String SECRET_END = "&secret=YOUR_SECRET";
    public static final String TAG_TXT = "text";
    public static final String TAG_TXT1 = "text1";
    public static final String TAG_TXT2 = "text2";
    public static final String APP = "FTNovel";
    public static final String SWITCH = "jianfanqiehuan";
    /**
     * These int codes must stay distinct from each other wherever the same receiver tells messages
     * apart by code; two equal values could not be distinguished.
     */
    public static final int CLOSE_LOADING_VIEW = 2099;
    public static final int UPDATE_AD_BG = 999;
    public static final int MSG_SHOW_VIDEO_AD = 168;
    public static final int CHAPTER_COMMENT_TOTAL = 2626;
    public static final int UPDATE_MINE = 2627;
    public static final int UPDATE_NEW_BOOK = 2628;
    /**
     * Not final, so code can swap the host at runtime; the trailing slash lets relative paths be
     * appended directly.
     */
    public static String UPDATE_API_URL = "http://analysis.log.example/";
    public static final int UPDATE_BOOK_SHELF = 90908;//实时更新书架

    /**
     * Each key's string equals its own field name, so the stored key can be read straight off the
     * declaration.
     */
    public static final String SP_IS_SEND_RETAIN_TAG_1 = "SP_IS_SEND_RETAIN_TAG_1";
    public static final String SP_IS_SEND_RETAIN_TAG_2 = "SP_IS_SEND_RETAIN_TAG_2";
    public static final String SP_IS_SEND_RETAIN_TAG_3 = "SP_IS_SEND_RETAIN_TAG_3";
    public static final String SP_IS_SEND_RETAIN_TAG_4 = "SP_IS_SEND_RETAIN_TAG_4";
    public static final String SP_IS_SEND_RETAIN_TAG_5 = "SP_IS_SEND_RETAIN_TAG_5";
    public static final String SP_IS_SEND_RETAIN_TAG_6 = "SP_IS_SEND_RETAIN_TAG_6";
    public static final String SP_IS_SEND_RETAIN_TAG_7 = "SP_IS_SEND_RETAIN_TAG_7";
    public static final String SP_IS_SEND_RETAIN_TAG_8 = "SP_IS_SEND_RETAIN_TAG_8";

    public static final String SP_IS_SEND_RETAIN_TAG_33 = "SP_IS_SEND_RETAIN_TAG_33";
    public static final String SP_IS_SEND_RETAIN_TAG_34 = "SP_IS_SEND_RETAIN_TAG_34";
    public static final String SP_IS_SEND_RETAIN_TAG_35 = "SP_IS_SEND_RETAIN_TAG_35";
    public static final String SP_IS_SEND_RETAIN_TAG_36 = "SP_IS_SEND_RETAIN_TAG_36";
    public static final String SP_IS_SEND_RETAIN_TAG_37 = "SP_IS_SEND_RETAIN_TAG_37";
    public static final String SP_IS_SEND_RETAIN_TAG_38 = "SP_IS_SEND_RETAIN_TAG_38";

    public static final String SP_IS_SEND_RETAIN_TAG_9 = "SP_IS_SEND_RETAIN_TAG_9";
    public static final String SP_IS_SEND_RETAIN_TAG_10 = "SP_IS_SEND_RETAIN_TAG_10";
    public static final String SP_IS_SEND_RETAIN_TAG_11 = "SP_IS_SEND_RETAIN_TAG_11";
    public static final String SP_IS_SEND_RETAIN_TAG_12 = "SP_IS_SEND_RETAIN_TAG_12";

    public static final String SP_APP_LIST = "SP_APP_LIST";   //app列表名

    /**
     * The locale, time zone, play switch and emulator keys are plain strings, each matching its
     * field name.
     */
    public static final String SP_CURRENT_LOCALE = "SP_CURRENT_LOCALE";//当前语言环境

    public static final String SP_CURRENT_TIME_ZONE = "SP_CURRENT_TIME_ZONE";//当前时区id

    public static final String SP_CURRENT_PLAY = "SP_CURRENT_PLAY";//播放开关

    public static final String SP_CURRENT_EMULATOR = "SP_CURRENT_EMULATOR";//当前模拟器

    public static final String SP_READ_TIME = "SP_READ_TIME";//阅读时长
    public static final String SP_READ_ID = "SP_READ_ID";//书本id
    public static final String SP_TR1 = "SP_TR1";
    public static final String SP_TR2 = "SP_TR2";
    public static final String SP_DDL = "SP_DDL";
    public static final String SP_DDL2 = "SP_DDL2";

    /**
     * Built afresh on each call rather than stored, so it picks up whatever
     * FileUtil.getCachePath(null) returns at that moment; it ends with a separator, so if that
     * call returns /x/cache the result is /x/cache/book_cache/ and a file name can be appended
     * directly.
     */
    public static String BOOK_CACHE_PATH() {
        return FileUtil.getCachePath(null) + File.separator + "book_cache" + File.separator;
   }
}
