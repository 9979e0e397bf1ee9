package app.user;

import app.mvp.LoadView;
import app.user.view.CoinHistoryView;
import app.user.view.ExchangeView;

import com.norsarex.reader.model.readbean.CoinHistoryBean;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Pages through the user's coin (bonus) records of every type. loadCoinHistory hands the first
 * page to showHistoryList, loadMoreCoinHistory hands a further page to appendHistoryList; a
 * failure reaches hideLoading.
 */
public final class CoinHistoryPresenterImpl extends RxPresenter<CoinHistoryView> implements ExchangeView {
    @Override
    public void loadCoinHistory(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getCoinHistory(userId, start, pageSize, null), true);
    }

    @Override
    public void loadMoreCoinHistory(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getCoinHistory(userId, start, pageSize, null), false);
    }

    private void load(Single<HttpResultList<CoinHistoryBean>> request, boolean firstPage) {
        request.compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<HttpResultList<CoinHistoryBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HttpResultList<CoinHistoryBean> resultList) {
                List<CoinHistoryBean> data = resultList.getData();
                CoinHistoryView historyView = CoinHistoryPresenterImpl.this.view;
                if (data != null && historyView != null) {
                    if (firstPage) {
                        historyView.showHistoryList(data);
                    } else {
                        historyView.appendHistoryList(data);
                    }
                    return;
                }
                LoadView loadView = CoinHistoryPresenterImpl.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadView loadView = CoinHistoryPresenterImpl.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }
        });
    }
}
