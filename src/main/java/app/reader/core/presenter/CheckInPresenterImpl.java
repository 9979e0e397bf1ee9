package app.reader.core.presenter;

import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.ResultPresenter;

import app.user.view.CheckInResultView;
import app.user.view.CheckInView;

/**
 * Welfare centre: the daily check-in, the task rewards (type 1 reading with the minutes, 2
 * recharge, 3 share, each with its condition) and the two status requests. The server decides
 * whether a check-in or a reward is due; a refusal reaches the view as showResult.
 */
public final class CheckInPresenterImpl extends ResultPresenter<CheckInResultView> implements CheckInView {

    @Override
    public void checkIn(String id) {
        request(ReadRemoteRepository.Companion.getInstance().userCheck(id), CheckInResultView::onCheckSuccess);
    }

    @Override
    public void read(String id, Long type, Integer condition) {
        request(ReadRemoteRepository.Companion.getInstance().getCoinActivity(id, type, condition),
                (view, userBean) -> view.onRewardClaimed(type, condition, userBean));
    }

    @Override
    public void getCheckStatus(String id) {
        request(ReadRemoteRepository.Companion.getInstance().getCheckStatus(id), CheckInResultView::showCheckStatus);
    }

    @Override
    public void getCoinActivityStatus(String id) {
        request(ReadRemoteRepository.Companion.getInstance().getCoinActivityStatus(id), CheckInResultView::showCoinActivityStatus);
    }
}
