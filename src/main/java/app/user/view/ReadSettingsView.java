package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter contract paired with ReadBookListView, behind the store lists and the search screen.
 * Every loader pages by start (the number of books already shown) and limit. The refresh variants
 * answer with the first page, the loadMore variants with a further page.
 */
public interface ReadSettingsView extends Presenter<ReadBookListView> {

    public void refreshBooks(int start, int limit, String isFree, String full, String status, String gender);
    public void loadMoreBooks(int start, int limit, String isFree, String full, String status, String gender);

    public void refreshBooks(int start, int limit, String cate, String full, String status);
    public void loadMoreBooks(int start, int limit, String cate, String full, String status);

    public void refreshRanking(int start, int limit, String gender);
    public void loadMoreRanking(int start, int limit, String gender);

    public void refreshNewestBooks(int start, int limit, String gender);
    public void loadMoreNewestBooks(int start, int limit, String gender);

    public void refreshFreeBooks(int start, int limit, String gender);
    public void loadMoreFreeBooks(int start, int limit, String gender);

    public void searchBooks(int start, int limit, String key);
    public void loadMoreBooks(int start, int limit, String key);

    public void loadRecommendBooks(int start, int limit, String cate);
}
