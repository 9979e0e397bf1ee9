package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter contract paired with ReadBookListView. Every loader pages by start and limit. The
 * Detail variants add major and minor, and the Full variants also add type.
 */
public interface ReadSettingsView extends Presenter<ReadBookListView> {

    public void loadHotBooks(int start, int limit, String gender);
    public void loadHotBooksDetail(int start, int limit, String gender, String major, String minor);
    public void loadHotBooksFull(int start, int limit, String gender, String major, String minor, String type);
    public void loadRecommendBooks(int start, int limit, String gender);
    public void loadRecommendBooksDetail(int start, int limit, String gender, String major, String minor);
    public void loadRecommendBooksFull(int start, int limit, String gender, String major, String minor, String type);

    public void loadFinishedBooks(int start, int limit, String gender);

    public void loadSerialBooks(int start, int limit, String gender);

    public void loadRankBooks(int start, int limit, String gender);

    public void loadTopBooks(int start, int limit, String gender);

    public void loadLatestBooks(int start, int limit, String gender);

    public void loadClassBooks(int start, int limit, String gender);
}
