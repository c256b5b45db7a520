/*
 * Entry screen for a link Intent. On creation it reads the link's "bid" query parameter. If bid is
 * present, it opens BookDetailFeiTianActivity with that id and isAutoAdd set. If bid is empty, it
 * opens MainActivity. The activity is not finished after starting the next screen. It finishes
 * when the back key sends the user to MainActivity with an is_deep_link flag. The pause and
 * destroy steps blank the "share_bid" preference.
 */
package com.telrorex.zaitian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.LogUtils;
import com.telrorex.zaitian.utils.SPUtil;

import java.util.List;

public class DeepLinkActivity extends Activity {

    private List<String> pathSegments;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleDeepLink();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores null under "share_bid" on destroy as well as on pause, so the value is blanked
        // again even if onPause has already cleared it.
        SPUtil.inst().putString("share_bid",null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over: it starts MainActivity marked as coming from a link, then closes
        // this screen and reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("is_deep_link", true);
            startActivityForResult(intent, 1);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SPUtil.inst().putString("share_bid",null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void handleDeepLink() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        // With no data URI, nothing is started and this screen stays open until back is pressed.
        if (data != null) {
            try {
                pathSegments = data.getPathSegments();
                String bid = data.getQueryParameter("bid");
                LogUtils.d(data.getQueryParameter("bid"));
                // A missing or empty bid sends the user to MainActivity instead of a book page.
                if(!TextUtils.isEmpty(bid)) {
                    Intent bookIntent = new Intent(this, BookDetailFeiTianActivity.class);
                    bookIntent.putExtra("extra_book_id", bid);
                    bookIntent.putExtra("isAutoAdd",true);
                    startActivity(bookIntent);
                }else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
