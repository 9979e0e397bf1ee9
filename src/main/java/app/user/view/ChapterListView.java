package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter contract whose view type is BookShelfView, not a chapter view.
 */
public interface ChapterListView extends Presenter<BookShelfView> {

    public void loadChapterList(String ids,String from);
    public void loadChapterPage(int ids, int inits, String total);
    public void loadChapterContent(String chapterId);
}
