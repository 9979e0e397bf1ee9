package app.home.recommend;

import com.norsarex.reader.model.readbean.ReadBookBean;

import app.mvp.item.ItemBinder;
import app.ui.holder.BookBriefHolder;

/**
 * Book summary rows (cover, title, category, brief, finished label) of the store lists, a
 * category's books and the search results.
 */
public final class BookCollectionAdapter extends BaseRecyclerAdapter<ReadBookBean> {

    @Override
    public ItemBinder<ReadBookBean> createBinder(int viewType) {
        return new BookBriefHolder();
    }
}
