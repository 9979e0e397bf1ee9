package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter whose view type is ChapterOwnedView. The first load and further loads share
 * start/limit paging.
 */
public interface CoinView extends Presenter<ChapterOwnedView> {

    public void loadCoins(String ids, int start, int limit);

    public void loadMoreCoins(String ids, int start, int limit);
}
