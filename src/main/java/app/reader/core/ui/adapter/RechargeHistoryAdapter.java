/*
 * Supplies BaseRecyclerAdapter with a fresh RechargeHistoryHolder for each row it creates,
 * ignoring the view type; the records live in the inherited items list.
 */
package app.reader.core.ui.adapter;

import app.home.recommend.BaseRecyclerAdapter;
import app.mvp.item.ItemBinder;
import app.ui.holder.RechargeHistoryHolder;

import com.norsarex.reader.model.readbean.RechargeHistoryBean;

/**
 * The recharge history list, one RechargeHistoryHolder row per record.
 */
public final class RechargeHistoryAdapter extends BaseRecyclerAdapter<RechargeHistoryBean> {

    @Override
    public ItemBinder<RechargeHistoryBean> createBinder(int viewType) {
        return new RechargeHistoryHolder();
    }
}
