/*
 * Shows one recharge option from a RechargeRuleBean: the coins, the bonus coins, the price and a
 * discount badge. Each text comes from its own string resource with a single value filled in. The
 * badge visibility is set again on every bind, so reused rows stay correct.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.RechargeRuleBean;

import app.mvp.item.BaseItemBinder;

public final class RechargeRuleHolder extends BaseItemBinder<RechargeRuleBean> {
    public ImageView discountIcon;
    public TextView coin;
    public TextView donateCoin;
    public TextView money;

    @Override
    public void bindData(RechargeRuleBean rechargeRuleBean, int position) {
        if (this.coin != null) {
            Context context = this.getContext();
            // gold fills book_coin_count. Each of the three texts becomes null when no context is
            // available.
            this.coin.setText(context != null ? context.getString(R.string.book_coin_count, rechargeRuleBean.getGold()) : null);
        }


        if (this.donateCoin != null) {
            Context context = this.getContext();
            // give fills donate_book_coin. A rule with a bonus of 0 still shows that line, holding
            // 0.
            this.donateCoin.setText(context != null ? context.getString(R.string.donate_book_coin, rechargeRuleBean.getGive()) : null);
        }


        if (this.money != null) {
            Context context = this.getContext();
            // amount fills recharge_money. The value is passed as the bean returns it, with no
            // rounding.
            this.money.setText(context != null ? context.getString(R.string.recharge_money, rechargeRuleBean.getAmount()) : null);
        }

        // The discount badge is shown only when is_discount equals 1
        if (this.discountIcon != null) {
            // A hidden badge is GONE and gives up its space. Every
            // value other than 1 hides it.
            this.discountIcon.setVisibility(rechargeRuleBean.is_discount() != 1 ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated() {
        this.discountIcon = this.findView(R.id.mRechargeIcDiscount);
        this.coin = this.findView(R.id.mRechargeTvCoin);
        this.donateCoin = this.findView(R.id.mRechargeTvDonateCoin);
        this.money = this.findView(R.id.mRechargeTvMoney);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge;
    }
}
