package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for GiftHistoryView. Both loaders page by start and pageSize.
 */
public interface GiftHistoryPresenterView extends Presenter<GiftHistoryView> {

	public void requestFirstPage(String userId, int start, int pageSize);

	public void requestNextPage(String userId, int start, int pageSize);
}
