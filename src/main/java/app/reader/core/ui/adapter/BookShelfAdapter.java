package app.reader.core.ui.adapter;

import com.norsarex.reader.model.readbean.ReadBookBean;

import java.util.Objects;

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

    /**
     * A book already on the grid (same id) is replaced where it stands, so the server's updated
     * copy of a shelf book does not show twice; any other book is appended.
     */
    @Override
    public void addItem(ReadBookBean book) {
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(items.get(i).getId(), book.getId())) {
                updateItem(book, i);
                return;
            }
        }
        super.addItem(book);
    }
}
