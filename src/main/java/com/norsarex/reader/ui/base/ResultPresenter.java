package com.norsarex.reader.ui.base;

import app.mvp.LoadView;

import com.norsarex.reader.excepiton.HttpResultException;
import com.norsarex.reader.model.readbean.packages.HttpResult;

import app.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Shared request path of the presenters whose replies carry one object: the data goes to the
 * view callback the caller names, a server error goes to showResult with its code. Nothing
 * reaches a detached view.
 */
public abstract class ResultPresenter<V extends LoadView> extends RxPresenter<V> {

    /**
     * Receives the data of one reply on the main thread.
     */
    protected interface Delivery<V, D> {
        void deliver(V view, D data);
    }

    protected final <D> void request(Single<HttpResult<D>> request, final Delivery<V, D> delivery) {
        request.compose(RxSchedulers.<HttpResult<D>>applySchedulers()).subscribe(new SingleObserver<HttpResult<D>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HttpResult<D> result) {
                D data = result.getData();
                V resultView = ResultPresenter.this.view;
                if (data != null && resultView != null) {
                    delivery.deliver(resultView, data);
                }
            }

            @Override
            public void onError(Throwable e) {
                showServerError(e);
            }
        });
    }

    /**
     * A server error goes to the view with its code; other failures are dropped.
     */
    protected final void showServerError(Throwable e) {
        V resultView = this.view;
        if (e instanceof HttpResultException && resultView != null) {
            HttpResultException resultException = (HttpResultException) e;
            resultView.showResult(resultException.getCode(), resultException.getMsg());
        }
    }
}
