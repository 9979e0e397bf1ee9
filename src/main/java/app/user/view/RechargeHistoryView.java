/*
 * Presenter for RechargeHistoryListView; it pages by page and pageSize and filters by an int type.
 */
package app.user.view;

import app.mvp.Presenter;

public interface RechargeHistoryView extends Presenter<RechargeHistoryListView> {

	public void loadHistory(String userId, int type, int page, int pageSize);
	public void loadMoreHistory(String userId, int type, int page, int pageSize);
}
