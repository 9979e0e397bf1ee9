/*
 * Presenter contract whose view type is BookShelfView; it loads one book, a category page, or a
 * deep link.
 */
package app.user.view;

import app.mvp.Presenter;

public interface ChapterListView extends Presenter<BookShelfView> {

    public void loadBook(String bookId);
    public void loadBooksByCategory(int start, int limit, String cate);
    public void loadDeepLink(String userId, String bookId);
}
