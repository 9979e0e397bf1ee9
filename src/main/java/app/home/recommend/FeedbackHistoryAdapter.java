package app.home.recommend;

import app.mvp.item.ItemBinder;
import app.ui.holder.FeedbackHolder;

import com.norsarex.reader.model.readbean.FeedbackBean;

/**
 * The feedback history list, one FeedbackHolder row per feedback with its reply.
 */
public final class FeedbackHistoryAdapter extends BaseRecyclerAdapter<FeedbackBean> {

    @Override
    public ItemBinder<FeedbackBean> createBinder(int viewType) {
        return new FeedbackHolder();
    }
}
