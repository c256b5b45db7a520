package com.telrorex.zaitian.myview.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.telrorex.zaitian.ui.activity.HFiveActivity;

public class ActivityNavigator {
    /**
     * Reads one styled attribute into a one-element array and takes index 0; if no color resolves,
     * the default argument 0 is returned, and the TypedArray is recycled before returning.
     */
    public static int getThemeColor(Context context, int id){
        TypedValue typedValue = new TypedValue();
        int
                []attribute = new int[]{id};
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, attribute);
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    /**
     * From API 13 (HONEYCOMB_MR2) the width comes from the default display's size; older devices
     * use the resource DisplayMetrics, so both branches give a width in pixels.
     */
    public static int getScreenWidth(Context context){
        int screenwidth;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenwidth = point.x;
        }else{
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenwidth = dm.widthPixels;
        }
        return screenwidth;
    }

    /**
     * A null activity throws before the try, so it reaches the caller; inside the try, a
     * non-numeric catId, pageId, tagId or rankId makes Integer.parseInt throw, the exception is
     * only printed, and no screen opens.
     */
    public static void openH5Book(Activity activity,String catId ,String pageId,String tagId,String rankId,String modeName,String catName,int is_tag,int sex) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        try{
            String mail = "file:///android_asset/www/BookCity/" + modeName;
            Intent intent = new Intent(activity, HFiveActivity.class);
            Bundle args = new Bundle();
            args.putString("h5_book_mail_name", mail);
            args.putInt("h5_book_page_id", Integer.parseInt(pageId));
            args.putInt("h5_book_tag_id", Integer.parseInt(tagId));
            args.putInt("h5_book_cat_id",Integer.parseInt(catId));
            args.putInt("h5_book_rnak_id",Integer.parseInt(rankId));
            args.putInt("h5_book_is_tag", is_tag);
            args.putInt("sex",sex);
            args.putString("h5_cat_name",catName);
            intent.putExtras(args);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other open methods, a null activity returns silently here; clickUrl is passed on
     * unchanged under "click_url" with no page name or ids.
     */
    public static void openClickUrl(Activity activity,String clickUrl) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, HFiveActivity.class);
        Bundle args = new Bundle();
        args.putString("click_url", clickUrl);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * Only openByCode calls this, for type "3"; it sends the End.html page with page and tag ids
     * and no is_tag value.
     */
    private static void openEndPage(Activity activity, int pageId, int tagId) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        String mail = "file:///android_asset/www/BookCity/End.html";
        Intent intent = new Intent(activity, HFiveActivity.class);
        Bundle args = new Bundle();
        args.putString("h5_book_mail_name", mail);
        args.putInt("h5_book_page_id", pageId);
        args.putInt("h5_book_tag_id", tagId);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * The billboard page always gets is_tag 0; no category or rank id is sent.
     */
    public static void openBillboard(Activity activity, int pageId, int tagId) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }

        String mail = "file:///android_asset/www/BookCity/Billboard.html";
        Intent intent = new Intent(activity, HFiveActivity.class);
        Bundle args = new Bundle();
        args.putString("h5_book_mail_name", mail);
        args.putInt("h5_book_tag_id", tagId);
        args.putInt("h5_book_page_id", pageId);
        args.putInt("h5_book_is_tag", 0);
        intent.putExtras(args);
        activity.startActivity(intent);
    }


    /**
     * A null or empty code does nothing. The code needs at least four "_" fields, or detailIds[3]
     * throws. Example: "2_5_7_0" opens Billboard.html with page 5 and tag 7; "3_5_7_0" opens
     * End.html; any other type opens nothing. Types 2 and 3 parse ids outside any try, so a
     * non-numeric id throws to the caller.
     */
    public static void openByCode(Activity activity, String code,String catName, int sex) {
        if (!TextUtils.isEmpty(code)) {
            String[] detailIds = code.split("_");
            String type = detailIds[0];
            String pageId = detailIds[1];
            String tagId = detailIds[2];
            String rankId = detailIds[3];
            if ("2".equals(type)) {
                openBillboard(activity, Integer.parseInt(pageId), Integer.parseInt(tagId));
            } else if ("1".equals(type)) {
                // For type "1", the type string itself fills openH5Book's catId slot. "1_5_0_0"
                // opens Classification.html with is_tag 0, and sex 2 is kept while any other sex
                // value becomes 1. "1_5_7_0" opens ClassificationDetails.html with is_tag 1 and
                // sex 3.
                if ("0".equals(tagId) && "0".equals(rankId)) {
                    if(sex == 1){
                    openH5Book(activity,type, pageId, tagId, rankId, "Classification.html",catName,0,1);
                }else if(sex == 2){
                    openH5Book(activity,type, pageId, tagId, rankId, "Classification.html",catName,0,2);
                }else
                    openH5Book(activity,type, pageId, tagId, rankId, "Classification.html",catName,0,1);
                } else {
                    openH5Book(activity,type, pageId, tagId, rankId, "ClassificationDetails.html",catName,1,3);
                }
            } else if ("3".equals(type)) {
                openEndPage(activity, Integer.parseInt(pageId), Integer.parseInt(tagId));
            }
        }
    }
}
