package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for HomeDataView. The home content is loaded per gender ("man" or "woman").
 */
public interface HomeView extends Presenter<HomeDataView> {

	public void loadHomeData(String gender);
}
