package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for CoinHistoryView. It pages with start and pageSize.
 */
public interface ExchangeView extends Presenter<CoinHistoryView> {

    public void loadCoinHistory(String userId, int start, int pageSize);

    public void loadMoreCoinHistory(String userId, int start, int pageSize);
}
