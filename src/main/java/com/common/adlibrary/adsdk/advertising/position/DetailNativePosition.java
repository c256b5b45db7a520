package com.common.adlibrary.adsdk.advertising.position;

import org.json.JSONObject;

/**
 * Book detail native ad (detail_native): the screen only calls adLoad, so a loaded unit shows at once.
 */
public class DetailNativePosition extends AdPosition {

    public DetailNativePosition(JSONObject adJson) {
        super(adJson);
        super.setImmediatelyShow(true);
    }
}
