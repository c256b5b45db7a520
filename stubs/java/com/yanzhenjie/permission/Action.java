package com.yanzhenjie.permission;

/** Stand-in for AndPermission 2.x's {@code Action} (the library is not served): a result callback. */
public interface Action<T> {
    void onAction(T data);
}
