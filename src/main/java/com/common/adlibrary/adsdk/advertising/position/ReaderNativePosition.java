package com.common.adlibrary.adsdk.advertising.position;

import org.json.JSONObject;

/**
 * Reader native page (reader_native): loaded ahead, shown when the reader calls adShow.
 */
public class ReaderNativePosition extends AdPosition {

    public ReaderNativePosition(JSONObject adJson) {
        super(adJson);
        super.setImmediatelyShow(false);
    }
}
