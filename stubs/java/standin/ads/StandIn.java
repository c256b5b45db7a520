package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared by the ad SDK stand-ins (AdMob, Audience Network, MoPub, Pangle): ad services get plain
 * stand-ins, and the SDK versions whose API the code calls are not served here. A request answers at once on the main looper; an ad unit id that is empty
 * or starts with "nofill" gets no fill, every other id gets an ad. An ad shows as a plain view
 * labelled "Ad · network"; tapping it counts as a click on the ad.
 */
public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static boolean noFill(String adUnitId) {
        return adUnitId == null || adUnitId.trim().isEmpty() || adUnitId.startsWith("nofill");
    }

    public static String label(String network) {
        return "Ad · " + network;
    }

    /** A labelled ad view; click may be null. */
    public static TextView adView(Context context, String network, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(label(network));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFE8EEF5);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        if (click != null) {
            view.setOnClickListener(click);
        }
        return view;
    }

    /**
     * Shows a full-screen ad over the activity's content: the label (tap = click) and a close
     * button. Returns false when the context is not a live activity.
     */
    public static boolean showFullScreen(Context context, String network, Runnable onClick, Runnable onClose) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xF0FFFFFF);
        overlay.setClickable(true);
        overlay.addView(adView(activity, network, v -> onClick.run()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(24);
        close.setPadding(32, 16, 32, 16);
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            content.removeView(overlay);
            onClose.run();
        });
        overlay.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
