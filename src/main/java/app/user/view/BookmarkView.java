package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for BookmarkResultView. addBookmark takes an id string and a gender string.
 */
public interface BookmarkView extends Presenter<BookmarkResultView> {

    public void submitFeedback(String ids, String gender);
}
