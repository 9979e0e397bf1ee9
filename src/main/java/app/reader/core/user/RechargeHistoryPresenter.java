package app.reader.core.user;

import app.user.view.RechargeHistoryListView;
import app.user.view.RechargeHistoryView;

import com.norsarex.reader.model.readbean.RechargeHistoryBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.PagedListPresenter;

/**
 * Pages through the user's recharge records of one type. loadHistory hands the first page to
 * onFirstPageLoaded, loadMoreHistory hands a further page to onMoreLoaded; a failure reaches
 * hideLoading.
 */
public final class RechargeHistoryPresenter extends PagedListPresenter<RechargeHistoryListView, RechargeHistoryBean> implements RechargeHistoryView {
    @Override
    public void loadHistory(String userId, int type, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getRechargeHistory(userId, type, start, pageSize), RechargeHistoryListView::onFirstPageLoaded);
    }

    @Override
    public void loadMoreHistory(String userId, int type, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getRechargeHistory(userId, type, start, pageSize), RechargeHistoryListView::onMoreLoaded);
    }
}
