package app.user.view;

import com.norsarex.reader.model.readbean.ReadBookBean;

import java.util.List;

import app.mvp.LoadView;

/**
 * View type of RankView. It takes a list, further pages, or a single book.
 */
public interface BookListView extends LoadView {
    public void showBooks(List<ReadBookBean> books);
    public void showMoreBooks(List<ReadBookBean> books);
    public void showBook(ReadBookBean book);
}
