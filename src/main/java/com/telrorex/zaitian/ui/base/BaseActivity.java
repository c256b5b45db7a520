/*
 * Base for the app's activities that fixes the order of setup in onCreate: status bar, layout from
 * getContentId, initData, ButterKnife binding, optional toolbar, then initWidget, initClick and
 * processLogic, which subclasses override. It applies the app's language when the context is
 * attached, in onCreate, on resume and on configuration change. It collects RxJava subscriptions
 * in one CompositeDisposable that is disposed in onDestroy, and it clears the share_bid preference
 * whenever any activity is destroyed.
 */
package com.telrorex.zaitian.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.StatusBarUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    protected CompositeDisposable mDisposable;
    /**
     * Nullable because a layout may have no view with id toolbar; initToolbar skips all toolbar
     * setup when it is missing.
     */
    @BindView(R.id.toolbar)
    @Nullable
    Toolbar mToolbar;

    /**
     * 返回自己的布局
     */
    @LayoutRes
    protected abstract int getContentId();

    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 实例化视图控件
     */
    protected  void initWidget() {

    }

    /**
     * 绑定控件的点击事件
     */
    protected void initClick() {

    }

    /**
     * 处理业务逻辑
     */
    protected void processLogic() {

    }

    /**
     * 设置Toolbar
     *
     * @param toolbar Toolbar
     */
    protected void setUpToolbar(Toolbar toolbar) {

    }

    /**
     * The navigation listener is set on mToolbar, not on the parameter, so this may only run once
     * mToolbar has been bound. The up arrow finishes the activity.
     */
    protected ActionBar supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        return actionBar;
    }

    private void onNavigationClick(View v) {
        finish();
    }

    /**
     * 添加订阅者
     *
     * @param mDisposable 订阅者
     */
    protected void addDisposable(Disposable mDisposable) {
        // Created lazily, so an activity that never subscribes allocates nothing; onDestroy checks
        // for null for the same reason.
        if (this.mDisposable == null) {
            this.mDisposable = new CompositeDisposable();
        }
        this.mDisposable.add(mDisposable);
    }

    private void initToolbar() {
        if (mToolbar != null) {
            supportActionBar(mToolbar);
            setUpToolbar(mToolbar);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocalManageUtil before anything uses it.
        super.attachBaseContext(com.telrorex.zaitian.utils.LocalManageUtil.setLocal(newBase));
    }

    /**
     * Returns null when collecting the parameters throws, so callers must handle null.
     */
    protected Map<String, String> getBasicDeviceInfoMap(){
        try {
            return AppInfoUtils.getCommonParams(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppInfoUtils.switchLanguage(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarUtils.setImmersive(this);

        // initData runs after setContentView but before ButterKnife.bind, so @BindView fields are
        // still null inside it; initWidget and the later steps can use them.
        setContentView(getContentId());
        // 初始化数据
        initData(savedInstanceState);
        // 绑定ButterKnife
        unbinder = ButterKnife.bind(this);
        // 初始化Toolbar
        initToolbar();
        // 初始化view
        initWidget();
        // 设置点击事件
        initClick();
        // 处理业务逻辑
        processLogic();

        //设置语言
        AppInfoUtils.switchLanguage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every destroyed activity clears share_bid, whichever activity set it.
        SPUtil.inst().putString("share_bid", null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mDisposable != null) {
            //保证activity结束时取消所有正在执行的订阅
            mDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppInfoUtils.switchLanguage(this);

    }

    protected void startActivity(Class<? extends AppCompatActivity> activity) {
        startActivity(new Intent(this, activity));
    }
}
