/*
 * Displays a local full-screen layout as an interstitial by adding it directly to the activity's
 * WindowManager instead of to the container. The constructor picks the countdown length from the
 * position code. adLoad only reports the unit as loaded. adShow inflates my_interstitial_ad,
 * starts the countdown and adds the overlay. The overlay is removed only when the countdown text
 * is clicked after the timer has finished.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.adlibrary.R;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

public class MyInterstitialUnit extends AdUnit {

    @Override
    public String getName() {
        return "MyInterstitial";
    }

    /**
     * Countdown length in milliseconds: 3000 unless the constructor or setAdKeepTime changes it.
     */
    private int adKeepTime = 3000;

    public MyInterstitialUnit() {
    }

    public MyInterstitialUnit(AdPosition adPosition, String ad_sort, String ad_id1, String ad_id2) {
        super(adPosition, ad_sort, ad_id1, ad_id2);
        // reader_full gets 5 seconds and open_full gets 3; any other code keeps the 3000 default.
        switch (adPosition.getAdPositionCode()) {
            case "reader_full": {
                setAdKeepTime(5000);
                break;
            }
            case "open_full": {
                setAdKeepTime(3000);
                break;
            }
        }
    }

    @Override
    public void adLoad(Activity activity, final View container) {
        super.adLoad(activity, container);
        // No request is made: loading just marks the unit loaded and clears the container, leaving
        // all display work to adShow.
        onAdLoaded();
        clear(container);
    }

    @Override
    public void adShow(final Activity activity, final View container) {
        if (hasAdShown()) {
            return;
        }
        // Runs at most once per load because hasAdShown is checked first.
        super.adShow(activity, container);
        final WindowManager mWindowManager = activity.getWindowManager();
        final View v = LayoutInflater.from(activity).inflate(R.layout.my_interstitial_ad, null);
        final View skipView = v.findViewById(R.id.skip_view);
        final TextView countdownView = v.findViewById(R.id.countdown_text);


        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Clicks close the overlay only after onFinish has set the text to empty; during
                // the countdown they do nothing.
                if (countdownView.getText().equals("")) {
                    skipView.setVisibility(View.GONE);
                    mWindowManager.removeView(v);
                }
            }
        });

        skipView.setVisibility(View.VISIBLE);
        CountDownTimer countDownTimer = new CountDownTimer(adKeepTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded up, for example 2500 ms left gives 2500/1000 + 1 =
                // 3.
                countdownView.setText("倒计时" + (millisUntilFinished / 1000 + 1) + "秒");
            }

            @Override
            public void onFinish() {
                // The empty text is the signal that enables the close click set up above.
                countdownView.setText("");
                countdownView.setBackgroundResource(R.drawable.countdown_close_background);
            }
        };
        countDownTimer.start();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, 0, 0,
                PixelFormat.TRANSPARENT);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay's bounds reach the windows behind
        // it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.gravity = Gravity.CENTER;
        // The overlay stays on screen until the close click removes it; adding it needs a live
        // activity window.
        mWindowManager.addView(v, params);


    }

    @Override
    public void clear(View container) {
        try {
            super.clear(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdError(String error) {
        super.onAdError(error);
    }

    @Override
    public boolean isReadyToShow() {
        // Ready once loaded and until shown.
        return (isAdLoaded() && !hasAdShown());
    }


    public void setAdKeepTime(int adKeepTime) {
        this.adKeepTime = adKeepTime;
    }
}
