package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * 响应流调度器
 */
public final class RxSchedulers {
    private RxSchedulers() {
        // 工具类，不需实例化
    }

    /**
     * Subscription and upstream work run on the io scheduler. Items, errors and completion are
     * delivered on the Android main thread.
     */
    public static final <T> ObservableSource<T> applySchedulers(Observable<T> upstream) {
        Intrinsics.checkParameterIsNotNull(upstream, "upstream");

        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }//end applySchedulers

    /**
     * The same for a Single: subscribed on the io scheduler, its result or error delivered on
     * the Android main thread.
     */
    public static final <T> SingleTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
