/*
 * An about screen that shows a converted title in the toolbar and the version name from
 * AppInfoUtils in versionTv.
 */
package com.telrorex.zaitian.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.base.BaseActivity;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.StringUtils;

/**
 * 关于产品: the app's name and its current version, opened from the bookshelf menu.
 */
public class WeActivity extends BaseActivity {
    Toolbar mToolbar;
    TextView versionTv;

    @Override
    protected int getContentId() {
        return R.layout.activity_we;
    }

    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Calls super first, so the base toolbar setup runs before the title is set.
        getSupportActionBar().setTitle(StringUtils.convertCC("关于产品", this));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // For version name 1.2.0, the text is 当前版本 V1.2.0 before it goes through convertCC.
        versionTv.setText(StringUtils.convertCC("当前版本 V" + AppInfoUtils.getVersionName(this), this));
    }
}
