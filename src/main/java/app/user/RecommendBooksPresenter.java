/*
 * Each method builds one repository request and passes it, with the view callback that should
 * receive the page, to the inherited load; no paging state is kept here, so the caller supplies
 * start and limit for every call. Refresh and load-more of one list use the same request and
 * differ only in the callback. The overloads are told apart by their parameters: six for the
 * filtered store list, five with a category, and three with a search keyword.
 */
package app.user;

import app.user.view.ReadBookListView;
import app.user.view.ReadSettingsView;

import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.PagedListPresenter;

/**
 * Loads the store lists, the books of a category, search results and the recommended books for
 * the attached ReadBookListView. A first page goes to showBooks (search: showSearchResult), a
 * further page to appendBooks (category list: showMoreBooks, search: appendSearchResult). A
 * failure, or a reply without data, reaches the view as hideLoading.
 */
public final class RecommendBooksPresenter extends PagedListPresenter<ReadBookListView, ReadBookBean> implements ReadSettingsView {

    /**
     * The repository is fetched anew for each request rather than held in a field.
     */
    private static ReadRemoteRepository repository() {
        return ReadRemoteRepository.Companion.getInstance();
    }

    @Override
    public void refreshBooks(int start, int limit, String isFree, String full, String status, String gender) {
        load(repository().getReadSortBean(start, limit, isFree, full, status, gender), ReadBookListView::showBooks);
    }

    /**
     * Same request and filters as the six-argument refreshBooks; only the view callback differs.
     */
    @Override
    public void loadMoreBooks(int start, int limit, String isFree, String full, String status, String gender) {
        load(repository().getReadSortBean(start, limit, isFree, full, status, gender), ReadBookListView::appendBooks);
    }

    @Override
    public void refreshBooks(int start, int limit, String cate, String full, String status) {
        load(repository().getBooksByCate(start, limit, cate, full, status), ReadBookListView::showBooks);
    }

    /**
     * Chosen by the five-argument form with cate; its further pages reach showMoreBooks while the
     * store, ranking, newest and free lists use appendBooks.
     */
    @Override
    public void loadMoreBooks(int start, int limit, String cate, String full, String status) {
        load(repository().getBooksByCate(start, limit, cate, full, status), ReadBookListView::showMoreBooks);
    }

    /**
     * Ranking, newest-update and limited-time-free lists each take only a gender filter and pair
     * showBooks for the first page with appendBooks for the next.
     */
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

    /**
     * This three-argument overload takes a search keyword, so loadMoreBooks(start, limit, key)
     * continues a search rather than a category or store list.
     */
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
