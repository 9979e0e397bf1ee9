package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for CheckInResultView. read takes boxed Long and Integer values.
 */
public interface CheckInView extends Presenter<CheckInResultView> {

    public void read(String id, Long time, Integer time1);
    public void getCheckStatus(String ids);
    public void getCoinActivityStatus(String ids);
    public void checkIn(String ids);
}
