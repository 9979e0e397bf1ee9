package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for CheckInResultView. read takes boxed Long and Integer values.
 */
public interface CheckInView extends Presenter<CheckInResultView> {

    public void read(String id, Long type, Integer condition);
    public void getCheckStatus(String id);
    public void getCoinActivityStatus(String id);
    public void checkIn(String id);
}
