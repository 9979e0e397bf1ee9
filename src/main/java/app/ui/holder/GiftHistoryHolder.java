/*
 * Shows one gift-history row: the cover, the title without its title marks and a count line. It
 * reuses item_buy_history and its view IDs from BuyHistoryHolder, so both rows share one layout.
 */
package app.ui.holder;

import android.content.Context;
import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.GiftHistoryBean;
import com.norsarex.reader.utils.StringUtils;
import com.gcssloop.widget.RCImageView;

import app.mvp.item.BaseItemBinder;
import app.util.ImageLoader;

public final class GiftHistoryHolder extends BaseItemBinder<GiftHistoryBean> {
    public RCImageView cover;
    public TextView title;
    public TextView count;

    @Override
    public void bindData(GiftHistoryBean gift, int position) {
        String url = gift.getThumb();
        ImageLoader.loadBookCover(getContext(),url,cover);

        if (title != null) {
            String name = gift.getTitle();
            // The title is passed to removeBookTitleMarks with no null check, unlike in
            // BuyHistoryHolder.
            title.setText(StringUtils.INSTANCE.removeBookTitleMarks(name));
        }
        if (count != null) {
            Context context = getContext();
            String formatString = context.getString(R.string.gift_history_count);
            // num is the only argument given to the gift_history_count template.
            Object[] args = new Object[]{gift.getNum()};
            String format = String.format(formatString, args);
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
