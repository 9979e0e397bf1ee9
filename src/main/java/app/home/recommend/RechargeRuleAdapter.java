package app.home.recommend;

import com.norsarex.reader.model.readbean.RechargeRuleBean;

import app.mvp.item.ItemBinder;
import app.ui.holder.RechargeRuleHolder;

/**
 * The coin packages of the recharge screen, one RechargeRuleHolder per package.
 */
public class RechargeRuleAdapter extends BaseRecyclerAdapter<RechargeRuleBean> {

    @Override
    public ItemBinder<RechargeRuleBean> createBinder(int viewType) {
        return new RechargeRuleHolder();
    }
}
