/*
 * Handles impression and click events for a loaded native ad. It reaches the unit and activity
 * through the NativeNetworkListener that created it. On a click it logs through AdProtector and
 * records the click when the unit asks for one. It clears the unit while AdProtector reports
 * punishment and the unit allows removal. It restarts the app when checkShutdown returns true.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.facebook.FacebookSdk;
import com.mopub.nativeads.NativeAd;

class NativeEventListener implements NativeAd.MoPubNativeEventListener {
    /**
     * Supplies the unit and activity of the request that produced this ad.
     */
    final NativeNetworkListener networkListener;

    NativeEventListener(NativeNetworkListener listener) {
        this.networkListener = listener;
    }

    @Override
    public void onImpression(View view) {
        String adPositionCode = networkListener.nativeUnit.getPosition().getAdPositionCode();
        int adUnitIndex = networkListener.nativeUnit.getPosition().getAdUnitIndex();
    }

    @Override
    public void onClick(View view) {
        AdProtector.sendClickLog(networkListener.activity, networkListener.nativeUnit.getPosition().getImpId(), "Native", "MoPub", networkListener.nativeUnit.getPosition().getAdPositionCode(), networkListener.nativeUnit.getAdid1());
        if (networkListener.nativeUnit.isWillRecordClick()) {
            AdProtector.addClickRecord(networkListener.activity, networkListener.nativeUnit.getPosition().getImpId(), "Native", "MoPub", networkListener.nativeUnit.getPosition().getAdPositionCode());
        }
        if (AdProtector.isPunishing() && networkListener.nativeUnit.isWillRemove()) {
            // The clicked ad view is passed as the container. MoPubNativeUnit.clear only hands it
            // to the base clear and destroys the request.
            networkListener.nativeUnit.clear(view);
        }
        // Same restart sequence as the other units: close the task, set an alarm for the launch
        // activity at the current time, and end the process.
        if (AdProtector.checkShutdown(networkListener.activity, networkListener.nativeUnit.getPosition().getImpId(), "Native", networkListener.nativeUnit.getClickShutdown())) {
            networkListener.activity.finishAffinity();
            Intent launchIntent = networkListener.activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(networkListener.activity.getBaseContext().getPackageName());
            PendingIntent intent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager manager = (AlarmManager) networkListener.activity.getSystemService(Context.ALARM_SERVICE);
            manager.set(AlarmManager.RTC, System.currentTimeMillis() + 0, intent);
            System.exit(0);
        }
    }
}
