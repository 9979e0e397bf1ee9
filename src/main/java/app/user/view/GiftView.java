package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter contract whose view type is RechargeView. All sendGift values are strings.
 */
public interface GiftView extends Presenter<RechargeView> {
    public void loadGifts(String userId);
    public void sendGift(String userId, String bookId, String chapterId, String giftId, String giftNum, String price);
    public void getGiftRules();
}
