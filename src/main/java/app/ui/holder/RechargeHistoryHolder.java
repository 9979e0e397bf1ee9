/*
 * Shows one recharge-history row: a fixed success status, the amount added and the date. It shares
 * the item_recharge_history layout and view IDs with CoinHistoryHolder.
 */
package app.ui.holder;

import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.RechargeHistoryBean;

import app.mvp.item.BaseItemBinder;

public final class RechargeHistoryHolder extends BaseItemBinder<RechargeHistoryBean> {
    public TextView status;
    public TextView reason;
    public TextView time;

    @Override
    public void bindData(RechargeHistoryBean rechargeHistoryBean, int position) {
        // Every row shows pay_success, whatever the record holds.
        status.setText(R.string.pay_success);
        // A "$" is added in front of the amount by plain concatenation, so a money_add of 4.99
        // shows as "$4.99".
        reason.setText("$" + rechargeHistoryBean.getMoney_add());
        time.setText(rechargeHistoryBean.getCreate_date());
    }

    @Override
    public void onViewCreated() {
        status = findView(R.id.coin_status);
        reason = findView(R.id.tvCoinReason);
        time = findView(R.id.pay_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_history;
    }
}
