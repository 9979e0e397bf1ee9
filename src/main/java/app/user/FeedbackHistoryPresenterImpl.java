package app.user;

import app.mvp.LoadView;
import app.user.view.FeedbackListView;
import app.user.view.SearchView;

import com.norsarex.reader.model.readbean.FeedbackBean;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Pages through the user's feedback with support's replies. loadFeedbackHistory hands the first
 * page to showHistoryList, loadMoreFeedbackHistory hands a further page to appendHistoryList; a
 * failure reaches hideLoading.
 */
public final class FeedbackHistoryPresenterImpl extends RxPresenter<FeedbackListView> implements SearchView {
    @Override
    public void loadFeedbackHistory(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getFeedbackList(userId, start, pageSize), true);
    }

    @Override
    public void loadMoreFeedbackHistory(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getFeedbackList(userId, start, pageSize), false);
    }

    private void load(Single<HttpResultList<FeedbackBean>> request, boolean firstPage) {
        request.compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<HttpResultList<FeedbackBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HttpResultList<FeedbackBean> resultList) {
                List<FeedbackBean> data = resultList.getData();
                FeedbackListView historyView = FeedbackHistoryPresenterImpl.this.view;
                if (data != null && historyView != null) {
                    if (firstPage) {
                        historyView.showHistoryList(data);
                    } else {
                        historyView.appendHistoryList(data);
                    }
                    return;
                }
                LoadView loadView = FeedbackHistoryPresenterImpl.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadView loadView = FeedbackHistoryPresenterImpl.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }
        });
    }
}
