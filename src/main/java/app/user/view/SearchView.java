package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter whose view type is FeedbackListView. Both search calls use start/limit paging.
 */
public interface SearchView extends Presenter<FeedbackListView> {

	public void loadFeedbackHistory(String queryString, int start, int limit);
	public void loadMoreFeedbackHistory(String queryString, int start, int limit);
}
