/*
 * Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which is not served here. Only the
 * members the code calls; loading and rendering answer at once (see standin.ads.StandIn).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
