/*
 * Collects guide settings through chained setters that each return the same builder, then build()
 * checks them, passes the builder itself to the Guide constructor and calls setup() on the new
 * guide. The methods setOnGuideChangedListener, addGuidePage and show add no logic of their own:
 * they forward to setCallback, addHighlight and build.
 */
package com.telrorex.zaitian.guide.core;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.telrorex.zaitian.guidekit.option.GuideListener;
import com.telrorex.zaitian.guidekit.option.TipStyle;
import com.telrorex.zaitian.guidekit.model.GuideStyle;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    Activity activity;//操作的Activity
    View targetView;//目标View
    String label;//标识，必须设置，用于区分高亮布局的标识
    GuideListener callback;//回调
    boolean cancelable;
    TipStyle style;//提示框style
    /**
     * Highlights are kept in insertion order; addHighlight appends without checking for null or
     * duplicates.
     */
    List<GuideStyle> highlights = new ArrayList<>();//所有的高亮布局
    androidx.fragment.app.Fragment supportFragment;
    Fragment fragment;
    int index = 1;
    boolean alwaysShow;//每次都显示，否则每个label只显示一次

    /**
     * 创建者模式，设置activity
     *
     * @param activity
     */
    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查参数
     */
    private void checkParams() {
        // A null or empty label fails here, so build() throws before any Guide is created.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }

        // This rejects only the case where a fragment was supplied but no activity; with all three
        // null the check passes.
        if (activity == null && (fragment != null || supportFragment != null)) {
            throw new IllegalStateException("activity is null, please make sure that fragment is showing when call Guide");
        }
    }

    /**
     * 创建者模式，添加一个高亮布局的配置信息
     *
     * @param highlight
     * @return
     */
    public GuideBuilder addHighlight(GuideStyle highlight) {
        highlights.add(highlight);
        return this;
    }

    /**
     * 创建者模式，设置是否可以取消
     *
     * @param cancelable
     * @return
     */
    public GuideBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 创建者模式，设置label
     *
     * @param label
     * @return
     */
    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * 创建者模式，设置回调
     *
     * @param callback
     * @return
     */
    public GuideBuilder setCallback(GuideListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 创建者模式，创建Guide
     *
     * @return
     */
    public Guide build() {
        // Validation runs first so a missing label never reaches the Guide constructor, and
        // setup() runs only after construction succeeds.
        checkParams();
        Guide guide = new Guide(this);
        guide.setup();
        return guide;
    }

    public GuideBuilder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideBuilder setOnGuideChangedListener(GuideListener callback) {
        return setCallback(callback);
    }

    public GuideBuilder addGuidePage(GuideStyle page) {
        return addHighlight(page);
    }

    public Guide show() {
        return build();
    }

}
