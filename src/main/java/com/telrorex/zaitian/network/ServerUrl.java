package com.telrorex.zaitian.network;

/**
 * The one setting that moves the app's servers: when the JVM system property {@code zaitian.server}
 * holds a base URL (e.g. {@code http://127.0.0.1:PORT/}, the stand-in server), every base URL the
 * app builds its clients with (book, reader, log, transfer, upgrade and ad servers, the host handed
 * out by the transfer file included) is replaced by it; without it the given hosts stay.
 */
public final class ServerUrl {
    public static final String PROPERTY = "zaitian.server";

    private ServerUrl() {
    }

    /** The base URL to use in place of {@code given}. */
    public static String of(String given) {
        String server = System.getProperty(PROPERTY);
        return server == null || server.trim().isEmpty() ? given : server.trim();
    }
}
