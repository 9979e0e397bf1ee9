/*
 * Fragment base that creates and attaches its presenter in initData and detaches it on teardown;
 * the null check covers teardown that happens before initData ran.
 */
package app.mvp;

import com.norsarex.reader.ui.base.BaseFragment;

/** Fragment with MVP support. */
public abstract class PresenterFragment<T extends Presenter> extends BaseFragment
    implements LoadView {

  public T presenter;

  @Override
    public void initData() {
        super.initData();
        this.presenter = createPresenter();
        this.presenter.attach(this);
    }

  public abstract T createPresenter();

  @Override
  public void onDestroyed() {
    super.onDestroyed();
    if (presenter != null) {
      presenter.detach();
    }
  }
}
