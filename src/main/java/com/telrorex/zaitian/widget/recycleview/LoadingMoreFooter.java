package com.telrorex.zaitian.widget.recycleview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * RecyclerViewUpRefresh's footer row; its methods keep their short names:
 * f() shows the loading view, e() hides the footer, d() shows the end view,
 * a(View)/b(View) replace the end/loading view.
 */
public class LoadingMoreFooter extends FrameLayout {
    private View loadingView;
    private View endView;

    public LoadingMoreFooter(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        loading.addView(text("正在加载..."));
        b(loading);
        a(text("没有更多了"));
    }

    private TextView text(String s) {
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(s);
        return view;
    }

    /** The view shown when everything is loaded. */
    public void a(View view) {
        endView = replace(endView, view);
    }

    /** The view shown while loading. */
    public void b(View view) {
        loadingView = replace(loadingView, view);
    }

    private View replace(View old, View view) {
        int visibility = old != null ? old.getVisibility() : GONE;
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(visibility);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Everything loaded: the end view. */
    public void d() {
        loadingView.setVisibility(GONE);
        endView.setVisibility(VISIBLE);
    }

    /** Load finished: nothing shown. */
    public void e() {
        loadingView.setVisibility(GONE);
        endView.setVisibility(GONE);
    }

    /** Loading: the loading view. */
    public void f() {
        loadingView.setVisibility(VISIBLE);
        endView.setVisibility(GONE);
    }
}
