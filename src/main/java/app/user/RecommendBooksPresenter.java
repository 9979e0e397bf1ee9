package app.user;

import app.user.view.ReadBookListView;
import app.user.view.ReadSettingsView;
import app.util.RxSchedulers;

import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Loads the store lists, the books of a category, search results and the recommended books for
 * the attached ReadBookListView. A first page goes to showBooks (search: showSearchResult), a
 * further page to appendBooks (category list: showMoreBooks, search: appendSearchResult). A
 * failure, or a reply without data, reaches the view as hideLoading.
 */
public final class RecommendBooksPresenter extends RxPresenter<ReadBookListView> implements ReadSettingsView {

    /**
     * Receives the books of one reply on the main thread.
     */
    private interface BooksCallback {
        void onBooks(ReadBookListView view, List<ReadBookBean> books);
    }

    @Override
    public void attach(ReadBookListView view) {
        super.attach(view);
        // The screen starts its first load once its presenter is attached.
        view.startLoad();
    }

    private static ReadRemoteRepository repository() {
        return ReadRemoteRepository.Companion.getInstance();
    }

    /**
     * Subscribes on the io scheduler and hands the reply to the view that is attached when it
     * arrives; after a detach the reply is dropped.
     */
    private void load(Single<HttpResultList<ReadBookBean>> request, final BooksCallback callback) {
        request.compose(RxSchedulers.<HttpResultList<ReadBookBean>>applySchedulers()).subscribe(new SingleObserver<HttpResultList<ReadBookBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HttpResultList<ReadBookBean> result) {
                ReadBookListView listView = RecommendBooksPresenter.this.view;
                if (listView == null) {
                    return;
                }
                List<ReadBookBean> data = result.getData();
                if (data != null) {
                    callback.onBooks(listView, data);
                } else {
                    listView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                ReadBookListView listView = RecommendBooksPresenter.this.view;
                if (listView != null) {
                    listView.hideLoading();
                }
            }
        });
    }

    @Override
    public void refreshBooks(int start, int limit, String isFree, String full, String status, String gender) {
        load(repository().getReadSortBean(start, limit, isFree, full, status, gender), ReadBookListView::showBooks);
    }

    @Override
    public void loadMoreBooks(int start, int limit, String isFree, String full, String status, String gender) {
        load(repository().getReadSortBean(start, limit, isFree, full, status, gender), ReadBookListView::appendBooks);
    }

    @Override
    public void refreshBooks(int start, int limit, String cate, String full, String status) {
        load(repository().getBooksByCate(start, limit, cate, full, status), ReadBookListView::showBooks);
    }

    @Override
    public void loadMoreBooks(int start, int limit, String cate, String full, String status) {
        load(repository().getBooksByCate(start, limit, cate, full, status), ReadBookListView::showMoreBooks);
    }

    @Override
    public void refreshRanking(int start, int limit, String gender) {
        load(repository().getRankBooks(start, limit, gender), ReadBookListView::showBooks);
    }

    @Override
    public void loadMoreRanking(int start, int limit, String gender) {
        load(repository().getRankBooks(start, limit, gender), ReadBookListView::appendBooks);
    }

    @Override
    public void refreshNewestBooks(int start, int limit, String gender) {
        load(repository().getNewestUpdateBooks(start, limit, gender), ReadBookListView::showBooks);
    }

    @Override
    public void loadMoreNewestBooks(int start, int limit, String gender) {
        load(repository().getNewestUpdateBooks(start, limit, gender), ReadBookListView::appendBooks);
    }

    @Override
    public void refreshFreeBooks(int start, int limit, String gender) {
        load(repository().getLimitTimeFreeBooks(start, limit, gender), ReadBookListView::showBooks);
    }

    @Override
    public void loadMoreFreeBooks(int start, int limit, String gender) {
        load(repository().getLimitTimeFreeBooks(start, limit, gender), ReadBookListView::appendBooks);
    }

    @Override
    public void searchBooks(int start, int limit, String key) {
        load(repository().getSearchBooksPackage(start, limit, key), ReadBookListView::showSearchResult);
    }

    @Override
    public void loadMoreBooks(int start, int limit, String key) {
        load(repository().getSearchBooksPackage(start, limit, key), ReadBookListView::appendSearchResult);
    }

    @Override
    public void loadRecommendBooks(int start, int limit, String cate) {
        // The search screen shows these through showSearchResult while it waits for a keyword.
        load(repository().getRecommendBooksPackage(start, limit, cate), ReadBookListView::showSearchResult);
    }
}
