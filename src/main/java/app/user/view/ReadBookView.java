/*
 * View type of BookDetailView, with callbacks for user, book, chapter, purchase, gift and loading
 * state.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.GiftRuleBean;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.readbean.UserBean;

import java.util.List;

import app.mvp.LoadView;

/**
 * View type of BookDetailView. updateChapters carries a refresh flag matching the one
 * fetchChapters takes.
 */
public interface ReadBookView extends LoadView {
    public void saveUser(UserBean userBean);
    /**
     * from and count mirror the int start and count that BookDetailView.buyChapters takes.
     */
    public void onBuyChaptersSuccess(int from, int count);
    public void updateChapters(List<ReadBookChapterBean> chapters, boolean refresh);
    public void setBookBean(ReadBookBean book);
    public void onChapterListChanged();
    public void onGiveGiftSuccess();
    public void onLoadStart();

    public void onLoadStop();

    public void setGiftRules(List<GiftRuleBean> rules);
}
