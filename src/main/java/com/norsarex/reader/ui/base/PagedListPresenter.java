package com.norsarex.reader.ui.base;

import app.mvp.LoadView;

import com.norsarex.reader.model.readbean.packages.HttpResultList;

import app.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Shared request path of the history presenters: a page of records goes to the view's first-page
 * or further-page callback; an empty reply or a failure reaches hideLoading.
 */
public abstract class PagedListPresenter<V extends LoadView, T> extends RxPresenter<V> {

    protected abstract void showFirstPage(V view, List<T> data);

    protected abstract void showMorePage(V view, List<T> data);

    protected final void load(Single<HttpResultList<T>> request, boolean firstPage) {
        request.compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<HttpResultList<T>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HttpResultList<T> resultList) {
                List<T> data = resultList.getData();
                V historyView = PagedListPresenter.this.view;
                if (data != null && historyView != null) {
                    if (firstPage) {
                        showFirstPage(historyView, data);
                    } else {
                        showMorePage(historyView, data);
                    }
                    return;
                }
                LoadView loadView = PagedListPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadView loadView = PagedListPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }
        });
    }
}
