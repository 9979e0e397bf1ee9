package app.home.recommend;

import com.norsarex.reader.model.readbean.ReadClassifyBean;

import app.mvp.item.ItemBinder;
import app.ui.holder.SortHolder;

/**
 * Category tiles (name and picture) of the category screen.
 */
public final class ClassifyAdapter extends BaseRecyclerAdapter<ReadClassifyBean> {

    @Override
    public ItemBinder<ReadClassifyBean> createBinder(int viewType) {
        return new SortHolder();
    }
}
