/*
 * View type of FeedbackView, receiving an id string after a submit.
 */
package app.user.view;

import app.mvp.LoadView;

public interface FeedbackSubmitView extends LoadView {

    public void onSubmitSuccess(String ids);
}
