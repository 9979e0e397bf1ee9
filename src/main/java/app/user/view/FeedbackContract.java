package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for FeedbackResultView. submitFeedback takes the user id and the text.
 */
public interface FeedbackContract extends Presenter<FeedbackResultView> {

    public void submitFeedback(String userId, String content);
}
