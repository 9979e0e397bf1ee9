package app.user.view;

import com.norsarex.reader.model.readbean.ReadBookBean;

import java.util.List;

/**
 * Separate callbacks for the first batch and for further batches of books. Each screen overrides
 * the ones its presenter calls reach: store lists showBooks/appendBooks, the category list
 * showBooks/showMoreBooks, search showSearchResult/appendSearchResult.
 */
public interface ReadBookListView extends NetErrorView {
    public default void showBooks(List<ReadBookBean> books) {
    }

    public default void showMoreBooks(List<ReadBookBean> books) {
    }

    public default void appendBooks(List<ReadBookBean> books) {
    }

    public default void showSearchResult(List<ReadBookBean> books) {
    }

    public default void appendSearchResult(List<ReadBookBean> books) {
    }
}
