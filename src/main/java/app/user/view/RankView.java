package app.user.view;

import com.norsarex.reader.model.readbean.ReadBookBean;

import java.util.List;

import app.mvp.Presenter;

/**
 * Presenter for the shelf: the local shelf list, the promoted books of the first start and the
 * new-chapter check of the shelf books.
 */
public interface RankView extends Presenter<BookListView> {

    public void loadRecommendBooks();

    void refreshBooks(List<? extends ReadBookBean> bookBeans);

    void loadShelfBooks(boolean isOrderByTime);
}
