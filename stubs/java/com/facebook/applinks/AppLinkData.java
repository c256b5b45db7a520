package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Facebook App Links' {@code AppLinkData} (facebook-applinks 16.3.0 is not served; facebook-core
 * lacks it): the members MainActivity calls. The deferred app link is the one the JVM system property
 * {@value #PROPERTY} names (a URL); without it there is none and the handler gets null, as on a
 * device that was not installed from a link.
 */
public class AppLinkData {
    public static final String PROPERTY = "zaitian.deferred_link";

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        String link = System.getProperty(PROPERTY);
        handler.onDeferredAppLinkDataFetched(link == null || link.trim().isEmpty() ? null : new AppLinkData(Uri.parse(link.trim())));
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /** The link's data as the SDK hands it over: the target URL and the link's query parameters. */
    public JSONObject getAppLinkData() {
        JSONObject data = new JSONObject();
        try {
            data.put("target_url", targetUri.toString());
            for (String name : targetUri.getQueryParameterNames()) {
                data.put(name, targetUri.getQueryParameter(name));
            }
        } catch (JSONException ignored) {
        }
        return data;
    }

    public String getPromotionCode() {
        return targetUri.getQueryParameter("promo_code");
    }

    public String getRef() {
        return targetUri.getQueryParameter("ref");
    }

    public Bundle getRefererData() {
        return new Bundle();
    }

    public Bundle getArgumentBundle() {
        Bundle args = new Bundle();
        args.putString("target_url", targetUri.toString());
        return args;
    }
}
