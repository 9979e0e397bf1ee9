package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for HomeDataView. The home content is loaded per user id.
 */
public interface HomeView extends Presenter<HomeDataView> {

	public void loadHome(String userId);
}
