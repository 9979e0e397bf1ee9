package app.book.reader.ui.adapter;

import app.home.recommend.BaseRecyclerAdapter;
import app.mvp.item.ItemBinder;
import app.ui.holder.BuyHistoryHolder;

import com.norsarex.reader.model.readbean.ChapterOwnedBean;

/**
 * The chapter purchase history list, one BuyHistoryHolder row per purchase.
 */
public final class BuyHistoryAdapter extends BaseRecyclerAdapter<ChapterOwnedBean> {

    @Override
    public ItemBinder<ChapterOwnedBean> createBinder(int viewType) {
        return new BuyHistoryHolder();
    }
}
