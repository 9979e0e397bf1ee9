package app.core.base.presenter;

import app.user.view.GiftHistoryView;
import app.user.view.GiftHistoryPresenterView;

import com.norsarex.reader.model.readbean.GiftHistoryBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.PagedListPresenter;

/**
 * Pages through the gifts the user sent. requestFirstPage hands the first page to
 * onRefreshSuccess, requestNextPage hands a further page to onLoadMoreSuccess; a failure reaches
 * hideLoading.
 */
public final class GiftHistoryPresenter extends PagedListPresenter<GiftHistoryView, GiftHistoryBean> implements GiftHistoryPresenterView {
    @Override
    public void requestFirstPage(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getGiftHistory(userId, start, pageSize), GiftHistoryView::onRefreshSuccess);
    }

    @Override
    public void requestNextPage(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getGiftHistory(userId, start, pageSize), GiftHistoryView::onLoadMoreSuccess);
    }
}
