package app.core.base.presenter;

import app.mvp.LoadView;
import app.user.view.GiftHistoryView;
import app.user.view.GiftHistoryPresenterView;

import com.norsarex.reader.model.readbean.GiftHistoryBean;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Pages through the gifts the user sent. requestFirstPage hands the first page to
 * onRefreshSuccess, requestNextPage hands a further page to onLoadMoreSuccess; a failure reaches
 * hideLoading.
 */
public final class GiftHistoryPresenter extends RxPresenter<GiftHistoryView> implements GiftHistoryPresenterView {
    @Override
    public void requestFirstPage(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getGiftHistory(userId, start, pageSize), true);
    }

    @Override
    public void requestNextPage(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getGiftHistory(userId, start, pageSize), false);
    }

    private void load(Single<HttpResultList<GiftHistoryBean>> request, boolean firstPage) {
        request.compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<HttpResultList<GiftHistoryBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HttpResultList<GiftHistoryBean> resultList) {
                List<GiftHistoryBean> data = resultList.getData();
                GiftHistoryView historyView = GiftHistoryPresenter.this.view;
                if (data != null && historyView != null) {
                    if (firstPage) {
                        historyView.onRefreshSuccess(data);
                    } else {
                        historyView.onLoadMoreSuccess(data);
                    }
                    return;
                }
                LoadView loadView = GiftHistoryPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadView loadView = GiftHistoryPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }
        });
    }
}
