/*
 * View type of HomeView, receiving one HomeBean per load.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.HomeBean;

import app.mvp.LoadView;

public interface HomeDataView extends LoadView {

	public void showHomeData(HomeBean home);
}
