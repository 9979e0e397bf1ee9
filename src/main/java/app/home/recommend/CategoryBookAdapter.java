package app.home.recommend;

import com.norsarex.reader.model.readbean.ReadBookBean;

import app.mvp.item.ItemBinder;
import app.ui.holder.RecommendBookHolder;

/**
 * Book tiles (cover, title, category) of the home sections, the similar books on the detail
 * screen and the search screen's recommendations.
 */
public final class CategoryBookAdapter extends BaseRecyclerAdapter<ReadBookBean> {

    @Override
    public ItemBinder<ReadBookBean> createBinder(int viewType) {
        return new RecommendBookHolder();
    }
}
