package com.wandroid.traceroute;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the native request signer of the traceroute library (TraceRoute.callSi2), which
 * cannot be had. Own simple digest: SHA-256, in lower-case hex, of the package name, the URL, each
 * header value, the body and the timestamp, one per line.
 */
public final class TraceRoute {
    private TraceRoute() {
    }

    public static String callSi2(Context context, String url, String[] params, String body, String ts) {
        StringBuilder in = new StringBuilder(context.getPackageName()).append('\n').append(url);
        for (String p : params) in.append('\n').append(p);
        in.append('\n').append(body).append('\n').append(ts);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(in.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
