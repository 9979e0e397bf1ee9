package app.user.view;

import app.mvp.LoadView;

/**
 * View type of FeedbackContract. The confirmation carries back a single string value.
 */
public interface FeedbackResultView extends LoadView {

    public void onFeedbackSubmitted(String result);
}
