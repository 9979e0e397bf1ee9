/*
 * Gives every created row, whatever its view type, a new ReadHistoryHolder; the list, its updates
 * and row clicks all come from BaseRecyclerAdapter.
 */
package app.home.recommend;

import com.norsarex.reader.model.readbean.ReadBookHistoryBean;

import app.mvp.item.ItemBinder;
import app.ui.holder.ReadHistoryHolder;

/**
 * Reading-history list: one ReadHistoryHolder per history entry.
 */
public class ReadHistoryAdapter extends BaseRecyclerAdapter<ReadBookHistoryBean> {

    @Override
    public ItemBinder<ReadBookHistoryBean> createBinder(int viewType) {
        return new ReadHistoryHolder();
    }
}
