package app.user.view;

import com.norsarex.reader.model.readbean.GiftHistoryBean;

import java.util.List;

import app.mvp.LoadView;

/**
 * View type of GiftHistoryPresenterView. The first and later pages arrive separately.
 */
public interface GiftHistoryView extends LoadView {

	public void showGiftHistory(List<GiftHistoryBean> beans);

	public void showMoreGiftHistory(List<GiftHistoryBean> beans);
}
