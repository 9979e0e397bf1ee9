package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for CoinHistoryView. It pages with maxCoinValue and limit rather than a start offset.
 */
public interface ExchangeView extends Presenter<CoinHistoryView> {

    public void loadCoinHistory(String ids, int maxCoinValue, int limit);

    public void loadMoreCoinHistory(String ids, int maxCoinValue, int limit);
}
