package com.telrorex.zaitian.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Fragment base of the tabs and pages: inflates initLayoutId(), calls initView() once the view
 * exists and initLazyData() the first time the fragment is seen (resumed, not hidden, and the
 * current page of a pager that sets the user-visible hint). A new view loads again once seen.
 */
public abstract class LazyFragment extends Fragment {

    protected FragmentActivity mActivity;
    protected View mRootView;
    private boolean mLoaded;
    private CompositeDisposable mDisposable;

    @LayoutRes
    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initLazyData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(initLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoaded = false;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWhenSeen();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadWhenSeen();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadWhenSeen();
        }
    }

    private void loadWhenSeen() {
        if (!mLoaded && mRootView != null && isResumed() && !isHidden() && getUserVisibleHint()) {
            mLoaded = true;
            initLazyData();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T find(@IdRes int id) {
        return (T) mRootView.findViewById(id);
    }

    /**
     * Disposed with the fragment; cleared, not disposed for good, as a pager may add the same
     * fragment again (the mall's page fragments are reused by each rebuild).
     */
    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
}
