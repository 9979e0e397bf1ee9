/*
 * Requests the home data once per loadHomeData call through ReadRemoteRepository and routes the
 * single reply to the attached view: data to showHomeData, an error, after it is logged, to
 * hideLoading. The subscription is handed to RxPresenter's addDisposable as soon as it starts.
 */
package app.user;

import app.user.view.HomeDataView;
import app.user.view.HomeView;

import com.norsarex.reader.model.readbean.HomeBean;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.util.Logger;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the store home (daily picks and the book sections) for one gender, "man" or "woman".
 */
public final class BookPresenterImpl extends RxPresenter<HomeDataView> implements HomeView {
    @Override
    public void loadHomeData(String gender) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        // The request runs on the computation scheduler and its result is delivered on the Android
        // main thread, so the view methods below run on the UI thread.
        repository.getHomeData(gender).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpResult<HomeBean>>() {
            @Override
            public void onSuccess(HttpResult<HomeBean> result) {
                // The view is read when the reply arrives; if it has detached since the request,
                // it is null and the data is dropped.
                HomeDataView homeView = BookPresenterImpl.this.view;
                if (homeView != null) {
                    homeView.showHomeData(result.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load only ends the refresh; the view decides whether to show its error
                // state.
                Logger.logDebug(e);
                HomeDataView homeView = BookPresenterImpl.this.view;
                if (homeView != null) {
                    homeView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
