package com.common.adlibrary.adsdk.advertising.position;

import org.json.JSONObject;

/**
 * Reader interstitial (reader_full): loaded ahead, shown when the reader calls adShow.
 */
public class ReaderFullPosition extends AdPosition {

    public ReaderFullPosition(JSONObject adJson) {
        super(adJson);
        super.setImmediatelyShow(false);
    }
}
