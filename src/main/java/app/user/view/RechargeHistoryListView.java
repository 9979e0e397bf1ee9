/*
 * View type of RechargeHistoryView, with one callback for the first page and one for more pages.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.RechargeHistoryBean;

import java.util.List;

import app.mvp.LoadView;

public interface RechargeHistoryListView extends LoadView {

	public void onFirstPageLoaded(List<RechargeHistoryBean> histories);
	public void onMoreLoaded(List<RechargeHistoryBean> histories);
}
