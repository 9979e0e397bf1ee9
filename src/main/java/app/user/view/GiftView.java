package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter contract whose view type is RechargeView. All verifyPurchase values are strings.
 */
public interface GiftView extends Presenter<RechargeView> {
    public void loadRechargeRules();
    public void verifyPurchase(String userId, String bookId, String chapterId, String giftId, String giftNum, String price);
    public void refreshUser(String userId);
}
