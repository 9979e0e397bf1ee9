package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for BookmarkResultView. submitFeedback takes the user id and the text.
 */
public interface BookmarkView extends Presenter<BookmarkResultView> {

    public void submitFeedback(String userId, String content);
}
