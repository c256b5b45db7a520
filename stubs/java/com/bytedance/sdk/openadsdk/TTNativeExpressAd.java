/*
 * Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which is not served here. Only the
 * members the code calls; loading and rendering answer at once (see standin.ads.StandIn).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import standin.ads.StandIn;

/**
 * An express ad: render() builds the labelled view; showing it is onAdShow, a tap a click, a long
 * press the dislike choice. An interaction ad shows full screen instead.
 */
public class TTNativeExpressAd {
    /** TTAdConstant.INTERACTION_TYPE_LANDING_PAGE */
    private static final int LANDING_PAGE = 3;

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View expressView;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        StandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            // Rendering here always succeeds, so onRenderFail is never called, unlike Pangle,
            // where rendering can fail.
            View view = StandIn.adView(context, "Pangle", v -> listener.onAdClicked(v, LANDING_PAGE));
            view.setOnLongClickListener(v -> dislike());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (!destroyed) {
                        listener.onAdShow(v, LANDING_PAGE);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            expressView = view;
            listener.onRenderSuccess(view, adSlot.widthDp, adSlot.heightDp);
        });
    }

    private boolean dislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            // With only a callback set, a long press picks the first reason at once; Pangle shows
            // its own list of reasons first.
            dislikeCallback.onSelected(0, getFilterWords().get(0).getName());
        }
        return true;
    }

    /** Shows an interaction ad rendered before over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        if (destroyed || expressView == null) {
            return;
        }
        View view = expressView;
        if (StandIn.showFullScreen(activity, "Pangle", () -> listener.onAdClicked(view, LANDING_PAGE), () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        })) {
            listener.onAdShow(view, LANDING_PAGE);
        }
    }

    /** The view onRenderSuccess gave; null before rendering and after destroy. */
    public View getExpressAdView() {
        return expressView;
    }

    public int getInteractionType() {
        return LANDING_PAGE;
    }

    public List<FilterWord> getFilterWords() {
        // A fixed pair of reasons, the same for every ad, where Pangle gives the loaded ad's own
        // reasons.
        return Arrays.asList(new FilterWord("Not interested"), new FilterWord("Seen too often"));
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void destroy() {
        destroyed = true;
        expressView = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
