package app.user.view;

import com.norsarex.reader.model.readbean.RechargeHistoryBean;

import java.util.List;

import app.mvp.LoadView;

/**
 * View type of RechargeHistoryView. The first page and further pages arrive separately.
 */
public interface RechargeHistoryListView extends LoadView {

	public void showHistory(List<RechargeHistoryBean> histories);
	public void showMoreHistory(List<RechargeHistoryBean> histories);
}
