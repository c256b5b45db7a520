package com.common.adlibrary.adsdk.advertising.position;

import org.json.JSONObject;

/**
 * Splash interstitial (open_full): loaded during the splash, shown when the splash polls it ready.
 */
public class OpenFullPosition extends AdPosition {

    public OpenFullPosition(JSONObject adJson) {
        super(adJson);
        super.setImmediatelyShow(false);
    }
}
