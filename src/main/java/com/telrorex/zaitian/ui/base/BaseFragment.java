package com.telrorex.zaitian.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * LazyFragment with the template methods of the Java fragments: getContentId() is the layout,
 * the view is bound with ButterKnife, then initWidget(Bundle) and initClick() run as initView(),
 * and processLogic() runs as the lazy load. Kotlin subclasses use initLayoutId/initView/initLazyData
 * directly (and call super.initLazyData() so processLogic still runs).
 */
public abstract class BaseFragment extends LazyFragment {

    private Unbinder unbinder;
    private Bundle savedState;

    @LayoutRes
    protected int getContentId() {
        return 0;
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    @Override
    protected int initLayoutId() {
        return getContentId();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        savedState = savedInstanceState;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        initWidget(savedState);
        initClick();
    }

    @Override
    protected void initLazyData() {
        processLogic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
