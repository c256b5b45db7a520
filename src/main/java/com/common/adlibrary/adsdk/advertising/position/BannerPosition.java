package com.common.adlibrary.adsdk.advertising.position;

import org.json.JSONObject;

/**
 * Reader banner (reader_banner): the screen only calls adLoad, so a loaded unit shows at once.
 */
public class BannerPosition extends AdPosition {

    public BannerPosition(JSONObject adJson) {
        super(adJson);
        super.setImmediatelyShow(true);
    }
}
