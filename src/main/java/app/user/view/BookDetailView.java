package app.user.view;

import java.util.ArrayList;

import app.mvp.Presenter;
import app.reader.page.ChapterItem;

/**
 * Presenter contract for ReadBookView. loadChapters takes boxed Integer start and limit, unlike
 * the int paging values of buyChapter.
 */
public interface BookDetailView extends Presenter<ReadBookView> {

    public void loadBookInfo(String bookId);
    public void loadChapters(String bookId, String uid, Integer start, Integer limit, boolean refresh);
    public void buyChapter(String bookId, String chapterId, String uid, String price, String type, int start, int count);
    public void loadChapterContents(String bookId, ArrayList<ChapterItem> chapters);
    public void loadUser(String uid);
    public void getGiftRule();
    public void postGift(String uid, String bookId, String giftId);
    public void statViews(String bookId, String uid);
}
