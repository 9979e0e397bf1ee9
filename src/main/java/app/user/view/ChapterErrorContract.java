package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for ChapterErrorView. All identifiers are strings except the int type.
 */
public interface ChapterErrorContract extends Presenter<ChapterErrorView> {

    public void reportChapterError(String userId, int type, String bookId, String cid, String chapterTitle, String description);
}
