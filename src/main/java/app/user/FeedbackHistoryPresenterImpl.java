package app.user;

import app.user.view.FeedbackListView;
import app.user.view.SearchView;

import com.norsarex.reader.model.readbean.FeedbackBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.PagedListPresenter;

/**
 * Pages through the user's feedback with support's replies. loadFeedbackHistory hands the first
 * page to showHistoryList, loadMoreFeedbackHistory hands a further page to appendHistoryList; a
 * failure reaches hideLoading.
 */
public final class FeedbackHistoryPresenterImpl extends PagedListPresenter<FeedbackListView, FeedbackBean> implements SearchView {
    @Override
    public void loadFeedbackHistory(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getFeedbackList(userId, start, pageSize), FeedbackListView::showHistoryList);
    }

    @Override
    public void loadMoreFeedbackHistory(String userId, int start, int pageSize) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();
        load(repository.getFeedbackList(userId, start, pageSize), FeedbackListView::appendHistoryList);
    }
}
