/*
 * Presenter for FeedbackListView; both loaders page with a user id, start and pageSize.
 */
package app.user.view;

import app.mvp.Presenter;

public interface SearchView extends Presenter<FeedbackListView> {

	public void loadFeedbackHistory(String userId, int start, int pageSize);
	public void loadMoreFeedbackHistory(String userId, int start, int pageSize);
}
