package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for FeedbackSubmitView. All identifiers are strings except the int init.
 */
public interface FeedbackView extends Presenter<FeedbackSubmitView> {

    public void reportChapterError(String ids, int init, String uid, String gid, String sids, String origin);
}
