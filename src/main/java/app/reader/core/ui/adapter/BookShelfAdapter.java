package app.reader.core.ui.adapter;

import com.norsarex.reader.model.readbean.ReadBookBean;

import app.home.recommend.BaseRecyclerAdapter;
import app.mvp.item.ItemBinder;
import app.ui.holder.CollBookHolder;

/**
 * Shelf grid: one CollBookHolder per book (cover, title, new-chapter flag, delete mark).
 */
public class BookShelfAdapter extends BaseRecyclerAdapter<ReadBookBean> {

    @Override
    public ItemBinder<ReadBookBean> createBinder(int viewType) {
        return new CollBookHolder();
    }
}
