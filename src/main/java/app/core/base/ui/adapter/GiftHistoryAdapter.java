package app.core.base.ui.adapter;

import app.home.recommend.BaseRecyclerAdapter;
import app.mvp.item.ItemBinder;
import app.ui.holder.GiftHistoryHolder;

import com.norsarex.reader.model.readbean.GiftHistoryBean;

/**
 * The sent gifts list, one GiftHistoryHolder row per gift.
 */
public final class GiftHistoryAdapter extends BaseRecyclerAdapter<GiftHistoryBean> {

    @Override
    public ItemBinder<GiftHistoryBean> createBinder(int viewType) {
        return new GiftHistoryHolder();
    }
}
