package app.user.view;

import com.norsarex.reader.model.readbean.ReadBookBean;

import java.util.List;

import app.mvp.LoadView;

/**
 * Separate callbacks for the first batch and for further batches of books.
 */
public interface ReadBookListView extends LoadView {
    public void showBooks(List<ReadBookBean> books);

    public void showMoreBooks(List<ReadBookBean> books);

}
