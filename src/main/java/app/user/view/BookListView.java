package app.user.view;

import com.norsarex.reader.model.readbean.ReadBookBean;

import java.util.List;

import app.mvp.LoadView;

/**
 * View type of RankView. It takes the shelf list, the promoted books, or a single updated book.
 */
public interface BookListView extends LoadView {
    public void showBooks(List<ReadBookBean> books);
    public void showRecommendBooks(List<ReadBookBean> books);
    public void showBook(ReadBookBean book);
}
