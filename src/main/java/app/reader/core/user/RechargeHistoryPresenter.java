package app.reader.core.user;

import app.mvp.LoadView;
import app.user.view.RechargeHistoryListView;
import app.user.view.RechargeHistoryView;

import com.norsarex.reader.model.readbean.RechargeHistoryBean;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Pages through the user's recharge records of one type. loadHistory hands the first page to
 * onFirstPageLoaded, loadMoreHistory hands a further page to onMoreLoaded; a failure reaches
 * hideLoading.
 */
public final class RechargeHistoryPresenter extends RxPresenter<RechargeHistoryListView> implements RechargeHistoryView {
    @Override
    public void loadHistory(String userId, int type, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getRechargeHistory(userId, type, start, pageSize), true);
    }

    @Override
    public void loadMoreHistory(String userId, int type, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getRechargeHistory(userId, type, start, pageSize), false);
    }

    private void load(Single<HttpResultList<RechargeHistoryBean>> request, boolean firstPage) {
        request.compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<HttpResultList<RechargeHistoryBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HttpResultList<RechargeHistoryBean> resultList) {
                List<RechargeHistoryBean> data = resultList.getData();
                RechargeHistoryListView historyView = RechargeHistoryPresenter.this.view;
                if (data != null && historyView != null) {
                    if (firstPage) {
                        historyView.onFirstPageLoaded(data);
                    } else {
                        historyView.onMoreLoaded(data);
                    }
                    return;
                }
                LoadView loadView = RechargeHistoryPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadView loadView = RechargeHistoryPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }
        });
    }
}
