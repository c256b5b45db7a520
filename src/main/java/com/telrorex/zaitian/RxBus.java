package com.telrorex.zaitian;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * The app's one event bus (also reached as EventBus and AppEventBus in older code): typed events
 * go to subscribers of their class, coded events to subscribers of that code and class. Events are
 * not kept: only current subscribers receive them.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Posts an event under a code, e.g. 419 to close the gender screen, 90908 after a shelf change. */
    public void post(int code, Object event) {
        bus.onNext(new Coded(code, event));
    }

    public void postDownloadTask(Object task) {
        post(task);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    public <T> Observable<T> toObservable(int code, Class<T> type) {
        return bus.ofType(Coded.class)
                .filter(c -> c.code == code && type.isInstance(c.event))
                .map(c -> type.cast(c.event));
    }

    private static final class Coded {
        final int code;
        final Object event;

        Coded(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
