package app.home.recommend;

import app.mvp.item.ItemBinder;
import app.ui.holder.CoinHistoryHolder;

import com.norsarex.reader.model.readbean.CoinHistoryBean;

/**
 * The coin (bonus) history list, one CoinHistoryHolder row per record.
 */
public final class CoinHistoryAdapter extends BaseRecyclerAdapter<CoinHistoryBean> {

    @Override
    public ItemBinder<CoinHistoryBean> createBinder(int viewType) {
        return new CoinHistoryHolder();
    }
}
