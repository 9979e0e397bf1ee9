package app.user.view;

import com.norsarex.reader.model.readbean.FeedbackBean;

import java.util.List;

import app.mvp.LoadView;

/**
 * View type of SearchView. The first and further pages use separate callbacks.
 */
public interface FeedbackListView extends LoadView {

    public void showFeedbacks(List<FeedbackBean> beans);
    public void showMoreFeedbacks(List<FeedbackBean> beans);
}
