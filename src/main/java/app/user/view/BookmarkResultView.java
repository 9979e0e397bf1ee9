/*
 * View type of BookmarkView, receiving the submission result as a string.
 */
package app.user.view;

import app.mvp.LoadView;

public interface BookmarkResultView extends LoadView {

    public void onFeedbackSubmitted(String result);
}
