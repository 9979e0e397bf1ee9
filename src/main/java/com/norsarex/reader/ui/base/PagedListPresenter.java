package com.norsarex.reader.ui.base;

import app.mvp.LoadView;

import com.norsarex.reader.model.readbean.packages.HttpResultList;

import app.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Shared request path of the list presenters: a page of records goes to the view callback the
 * caller names; an empty reply or a failure reaches hideLoading. After a detach the reply is
 * dropped.
 */
public abstract class PagedListPresenter<V extends LoadView, T> extends RxPresenter<V> {

    /**
     * Receives the records of one reply on the main thread.
     */
    protected interface PageCallback<V, T> {
        void onPage(V view, List<T> data);
    }

    protected final void load(Single<HttpResultList<T>> request, final PageCallback<V, T> callback) {
        request.compose(RxSchedulers.<HttpResultList<T>>applySchedulers()).subscribe(new SingleObserver<HttpResultList<T>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HttpResultList<T> resultList) {
                V listView = PagedListPresenter.this.view;
                if (listView == null) {
                    return;
                }
                List<T> data = resultList.getData();
                if (data != null) {
                    callback.onPage(listView, data);
                } else {
                    listView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                V listView = PagedListPresenter.this.view;
                if (listView != null) {
                    listView.hideLoading();
                }
            }
        });
    }
}
