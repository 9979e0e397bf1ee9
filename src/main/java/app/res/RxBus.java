/*
 * A process-wide event bus: post pushes any object into one PublishSubject, and toObservable gives
 * a subscriber only the events of the requested class that are posted after it subscribes.
 * getInstance creates the bus lazily with double-checked locking on the volatile field.
 */
package app.res;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBus {
    public static volatile RxBus instance;

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null)
                    instance = new RxBus();
            }
        }
        return instance;
    }

    public final PublishSubject<Object> subject;

    public RxBus() {
        subject = PublishSubject.create();
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    public void post(Object event) {
        subject.onNext(event);
    }
}
