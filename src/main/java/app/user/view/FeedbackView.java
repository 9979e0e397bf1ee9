package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for FeedbackSubmitView. All identifiers are strings except the int type.
 */
public interface FeedbackView extends Presenter<FeedbackSubmitView> {

    public void reportChapterError(String userId, int type, String bookId, String cid, String chapterTitle, String description);
}
