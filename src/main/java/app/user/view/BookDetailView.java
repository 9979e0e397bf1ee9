package app.user.view;

import java.util.ArrayList;

import app.mvp.Presenter;
import com.norsarex.reader.widget.page.TxtChapter;

/**
 * Presenter contract for ReadBookView. fetchChapters takes boxed Integer start and limit, unlike
 * the int paging values of buyChapters.
 */
public interface BookDetailView extends Presenter<ReadBookView> {

    public void loadBookInfo(String bookId);
    public void fetchChapters(String bookId, String uid, Integer start, Integer limit, boolean refresh);
    public void buyChapters(String uid, String bookId, String chapters, String bookName, String price, int start, int count);
    public void loadChapters(String bookId, ArrayList<TxtChapter> chapters);
    public void refreshUser(String uid);
    public void getGiftRule();
    public void postGift(String uid, String giftId, String bookId);
    public void statViews(String uid, String bookId);
}
