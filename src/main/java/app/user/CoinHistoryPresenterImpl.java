package app.user;

import app.user.view.CoinHistoryView;
import app.user.view.ExchangeView;

import com.norsarex.reader.model.readbean.CoinHistoryBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.PagedListPresenter;

/**
 * Pages through the user's coin (bonus) records of every type. loadCoinHistory hands the first
 * page to showHistoryList, loadMoreCoinHistory hands a further page to appendHistoryList; a
 * failure reaches hideLoading.
 */
public final class CoinHistoryPresenterImpl extends PagedListPresenter<CoinHistoryView, CoinHistoryBean> implements ExchangeView {
    @Override
    public void loadCoinHistory(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getCoinHistory(userId, start, pageSize, null), CoinHistoryView::showHistoryList);
    }

    @Override
    public void loadMoreCoinHistory(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getCoinHistory(userId, start, pageSize, null), CoinHistoryView::appendHistoryList);
    }
}
