package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for RechargeHistoryListView. Paging uses page and pageSize, plus an int type.
 */
public interface RechargeHistoryView extends Presenter<RechargeHistoryListView> {

	public void loadRechargeHistory(String userId, int page, int pageSize, int type);
	public void loadMoreRechargeHistory(String userId, int page, int pageSize, int type);
}
