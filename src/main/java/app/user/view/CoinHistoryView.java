/*
 * View type of ExchangeView, taking a first page and further pages of coin history.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.CoinHistoryBean;

import java.util.List;

import app.mvp.LoadView;

public interface CoinHistoryView extends LoadView {

	public void showHistoryList(List<CoinHistoryBean> beans);
	public void appendHistoryList(List<CoinHistoryBean> beans);
}
