package app.user.view;

import com.norsarex.reader.model.readbean.ReadBookBean;

import java.util.List;

import app.mvp.Presenter;

/**
 * Besides the presenter methods, this also declares view-style callbacks for rank books and
 * loading state.
 */
public interface RankView extends Presenter<BookListView> {

    public void loadRank();

    void showRankBooks(List<? extends ReadBookBean> rankBeans);

    void showLoadingState(boolean isReceivingData);
}
