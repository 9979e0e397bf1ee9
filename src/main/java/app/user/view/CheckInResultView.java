package app.user.view;

import com.norsarex.reader.model.readbean.CheckStatusBean;
import com.norsarex.reader.model.readbean.CoinActivityBean;
import com.norsarex.reader.model.readbean.UserBean;

import app.mvp.LoadView;

public interface CheckInResultView extends LoadView {

    /**
     * onRewardClaimed passes a Long, an Integer and a UserBean. The other callbacks each take
     * one bean.
     */
    public void onRewardClaimed(Long type, Integer condition, UserBean user);
    public void onCheckSuccess(UserBean user);

    public void showCheckStatus(CheckStatusBean status);

    public void showCoinActivityStatus(CoinActivityBean status);

}
