/*
 * View type of ChapterListView: a list of recommended books, or one loaded book.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.ReadBookBean;

import java.util.List;

import app.mvp.LoadView;

public interface BookShelfView extends LoadView {
    public void onRecommendLoaded(List<ReadBookBean> books);
    public void onBookLoaded(ReadBookBean book);
}
