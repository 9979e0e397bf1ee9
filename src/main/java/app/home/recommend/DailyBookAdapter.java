package app.home.recommend;

import com.norsarex.reader.model.readbean.ReadBookBean;

import app.mvp.item.ItemBinder;
import app.ui.holder.DailyRecommendHolder;

/**
 * The store's daily picks grid: cover and title per book (DailyRecommendHolder).
 */
public class DailyBookAdapter extends BaseRecyclerAdapter<ReadBookBean> {

    @Override
    public ItemBinder<ReadBookBean> createBinder(int viewType) {
        return new DailyRecommendHolder();
    }
}
