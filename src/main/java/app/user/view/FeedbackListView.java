/*
 * View type of SearchView, with separate callbacks for the first feedback page and later pages.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.FeedbackBean;

import java.util.List;

import app.mvp.LoadView;

public interface FeedbackListView extends LoadView {

    public void showHistoryList(List<FeedbackBean> beans);
    public void appendHistoryList(List<FeedbackBean> beans);
}
