/*
 * Fills one purchase-history row from a ChapterOwnedBean: the book cover, the book name and a line
 * built from the chapter count and the amount paid. onViewCreated resolves the three views once,
 * and bindData then fills them for each record.
 */
package app.ui.holder;

import android.content.Context;
import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ChapterOwnedBean;
import com.norsarex.reader.utils.StringUtils;
import com.gcssloop.widget.RCImageView;

import app.mvp.item.BaseItemBinder;
import app.util.ImageLoader;

public final class BuyHistoryHolder extends BaseItemBinder<ChapterOwnedBean> {
    public RCImageView cover;
    public TextView title;
    public TextView count;

    @Override
    public void bindData(ChapterOwnedBean buyRecord, int position) {
        String thumb = buyRecord.getBook_thumb();
        if (thumb != null) {
            ImageLoader.loadBookCover(getContext(), thumb, cover);
        }

        if (title != null) {
            String name = buyRecord.getBook_name();
            // removeBookTitleMarks runs only on a non-null name. A null name passes null to
            // setText, which leaves the title empty.
            title.setText(name != null ? StringUtils.INSTANCE.removeBookTitleMarks(name) : null);
        }
        if (count != null) {
            Context context = getContext();
            String formatString = context.getString(R.string.buy_history_count);
            // The order of the arguments matters. Chapters fill the first placeholder of
            // buy_history_count and pay_money fills the second, so 3 chapters and 150 paid go in
            // as 3 then 150.
            Object[] args = new Object[]{buyRecord.getChapters(), buyRecord.getPay_money()};
            String  format = String.format(formatString, args);
            count.setText(format);
        }
    }

    @Override
    public void onViewCreated() {
        cover = findView(R.id.buy_iv_avatar);
        title = findView(R.id.buy_tv_title);
        count = findView(R.id.buy_tv_count);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_buy_history;
    }
}
