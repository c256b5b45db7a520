package com.telrorex.zaitian.utils;

public class RxUtils {

    /**
     * Applies the same two scheduler calls, in the same order, that VipUtils.syncVipStatus writes
     * inline.
     */
    public static <T> e.a.n<T> applySchedulers(final e.a.j_2<T> upstream) {
        return upstream.n(e.a.v.a.a()).i(e.a.p.b.a.a());
    }
}
