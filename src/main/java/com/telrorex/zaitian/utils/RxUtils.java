/*
 * A scheduling helper for RxJava Singles that subscribes on the io scheduler and delivers results
 * on the Android main thread.
 */
package com.telrorex.zaitian.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtils {

    public static <T> SingleSource<T> applySchedulers(final Single<T> upstream) {
        // observeOn affects everything downstream, so operators the caller adds after this also
        // run on the main thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The name the newer presenters compose with: the same io / main-thread scheduling. */
    public static <T> SingleSource<T> toSimpleSingle(final Single<T> upstream) {
        return applySchedulers(upstream);
    }
}
