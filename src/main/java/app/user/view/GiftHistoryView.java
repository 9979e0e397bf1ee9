/*
 * View type of GiftHistoryPresenterView, with one callback for the first page and one for later
 * pages.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.GiftHistoryBean;

import java.util.List;

import app.mvp.LoadView;

public interface GiftHistoryView extends LoadView {

	public void onRefreshSuccess(List<GiftHistoryBean> beans);

	public void onLoadMoreSuccess(List<GiftHistoryBean> beans);
}
