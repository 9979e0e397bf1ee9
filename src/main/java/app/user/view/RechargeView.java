/*
 * View type of GiftView, receiving the recharge rule list or a single recharge result.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.RechargeBean;
import com.norsarex.reader.model.readbean.RechargeRuleBean;

import java.util.List;

import app.mvp.LoadView;

public interface RechargeView extends LoadView {
    /**
     * Answers GiftView.loadRechargeRules with the whole rule list at once.
     */
    public void onRechargeRulesLoaded(List<RechargeRuleBean> rules);
    public void rechargeSuccess(RechargeBean recharge);
}
