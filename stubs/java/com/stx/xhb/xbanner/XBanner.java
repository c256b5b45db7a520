/* Stand-in for the XBanner library (com.xhb:xbanner, served only from JitPack); see the class comment. */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XBanner (com.stx.xhb.xbanner.XBanner; com.xhb:xbanner is not served on Maven
 * Central): the members the older shop tab calls. A plain view group that shows the current item in
 * one ImageView (the caller's XBannerAdapter loads the picture into it), moves to the next item every
 * few seconds while auto-play runs, and reports a tap on the shown item to the OnItemClickListener.
 */
public class XBanner extends FrameLayout {
    /** Time each item stays while auto-play runs. */
    static final long INTERVAL_MS = 5000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, android.view.View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, android.view.View view, int position);
    }

    private final List<SimpleBannerInfo> items = new ArrayList<>();
    private final ImageView itemView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private XBannerAdapter adapter;
    private OnItemClickListener clickListener;
    private int current;
    private boolean playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!playing || items.size() < 2) return;
            show((current + 1) % items.size());
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemView = new ImageView(context);
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        itemView.setOnClickListener(v -> {
            if (clickListener != null && current < items.size()) {
                clickListener.onItemClick(this, items.get(current), itemView, current);
            }
        });
    }

    public void setBannerData(List<? extends SimpleBannerInfo> data) {
        items.clear();
        if (data != null) items.addAll(data);
        show(0);
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        show(current);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(next);
        playing = true;
        handler.postDelayed(next, INTERVAL_MS);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(next);
    }

    private void show(int position) {
        current = items.isEmpty() ? 0 : position;
        if (adapter != null && current < items.size()) {
            adapter.loadBanner(this, items.get(current), itemView, current);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
