package app.user.view;

import com.norsarex.reader.model.readbean.GiftRuleBean;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.readbean.UserBean;

import java.util.List;

import app.mvp.LoadView;

/**
 * View type of BookDetailView. showChapters carries a refresh flag matching the one loadChapters
 * takes.
 */
public interface ReadBookView extends LoadView {
    public void showUser(UserBean userBean);
    public void showProgress(int progress, int total);
    public void showChapters(List<ReadBookChapterBean> chapters, boolean refresh);
    public void showBookInfo(ReadBookBean book);
    public void showFollowed();
    public void showBookmarked();
    public void showEmpty();

    public void showNoMore();

    public void showGiftRules(List<GiftRuleBean> rules);
}
