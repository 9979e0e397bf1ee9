/*
 * Shows one row of coin history from a CoinHistoryBean: how much was received, the reason and the
 * date. It inflates the same item_recharge_history layout and view IDs as RechargeHistoryHolder.
 */
package app.ui.holder;

import android.content.Context;
import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.CoinHistoryBean;
import com.norsarex.reader.utils.StringUtils;

import app.mvp.item.BaseItemBinder;

public final class CoinHistoryHolder extends BaseItemBinder<CoinHistoryBean> {
    public TextView status;
    public TextView reason;
    public TextView time;

    @Override
    public void bindData(CoinHistoryBean coinHistoryBean, int position) {

        if (this.status != null) {
            Context context = getContext();
            // The gift value is put into the get_book_coin template. With no context, the status
            // text is set to null.
            this.status.setText(context != null ? context.getString(R.string.get_book_coin, coinHistoryBean.getGift()) : null);
        }

        if (this.time != null) {
            this.time.setText(coinHistoryBean.getCreate_date());
        }

        if (this.reason != null) {
            // The description is shown only after passing through convertText.
            this.reason.setText(StringUtils.INSTANCE.convertText(coinHistoryBean.getDescription()));
        }

    }

    @Override
    public void onViewCreated() {
        this.status = this.findView(R.id.coin_status);
        this.reason = this.findView(R.id.tvCoinReason);
        this.time = this.findView(R.id.pay_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_history;
    }
}
