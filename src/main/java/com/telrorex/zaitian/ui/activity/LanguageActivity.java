/*
 * Lets the user choose a language type; each choice stores it through LanguageUtils, applies it
 * with AppInfoUtils and restarts MainActivity. The three buttons pass 0, 1 and 2, and two of them
 * also write "jianfanqiehuan". That key is read on creation to pick the traditional or simplified
 * label in tv_user_select, and GenderActivity writes it as well. The toolbar sits below a layout
 * padded by the status-bar height, and its navigation icon closes the screen.
 */
package com.telrorex.zaitian.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.support.util.StatusBarUtils;
import com.telrorex.zaitian.ui.base.BaseActivity;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.LanguageUtils;
import com.telrorex.zaitian.utils.SPUtil;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar myToolBar;
    @BindView(R.id.statusBar_padding_layout)
    LinearLayout lgsrtll;
    private TextView mUserSelect;
    private PackageManager mPackageManager;
    private ComponentName componentName0;
    private ComponentName componentName1;

    /**
     * Switches a manifest component off or on, with DONT_KILL_APP keeping the app process alive
     * while the change applies. Both methods need mPackageManager, which onCreate sets.
     */
    private void disableComponent(ComponentName componentName) {
        mPackageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void enableComponent(ComponentName componentName) {
        mPackageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void enter(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    /**
     * The type is stored first, then applied, and only then is MainActivity restarted.
     */
    private void selectLanguage(int lg) {
        LanguageUtils.setLanguageType(this, lg);
        AppInfoUtils.switchLanguage(this);
        MainActivity.reStart(LanguageActivity.this);
    }

    private void setClick() {

        myToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.tv_punyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_punyin leaves "jianfanqiehuan" unchanged, so the label shown on the next
                // visit stays as it was.
                selectLanguage(0);
            }
        });

        findViewById(R.id.tv_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(1);

                // Written after selectLanguage has already requested the MainActivity restart. The
                // value 1 makes the label read simplified on the next visit.
                SPUtil.inst().putInt("jianfanqiehuan", 1);
            }
        });

        findViewById(R.id.tv_fanti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(2);

                // Language type 2 is paired with key value 0, the only value that selects the
                // traditional label in onCreate.
                SPUtil.inst().putInt("jianfanqiehuan", 0);
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //修改状态栏填充高度
        int height = StatusBarUtils.getStatusBarHeight(this);
        // Top padding equal to the status-bar height keeps the toolbar below the status bar.
        lgsrtll.setPadding(0, height, 0, 0);
        //toolbar
        setSupportActionBar(myToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPackageManager = this.getPackageManager();

        mUserSelect = findViewById(R.id.tv_user_select);

        // A missing key defaults to 1, so the simplified label is shown until some choice stores
        // 0.
        int jf = SPUtil.inst().getInt("jianfanqiehuan", 1);
        if (jf == 0) {
            mUserSelect.setText("當前用戶選擇語言:中文繁體");
        } else {
            mUserSelect.setText("当前用户选择语言:中文简体");
        }
        setClick();


    }

    @Override
    protected int getContentId() {
        return R.layout.activity_language;
    }

    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("简繁切换");
    }
}
