package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for GiftHistoryView. The two loaders name their paging parameters differently.
 */
public interface GiftHistoryPresenterView extends Presenter<GiftHistoryView> {

	public void requestFirstPage(String ids, int pageSize, int inits);

	public void requestNextPage(String userId, int top, int limit);
}
