package app.mvp;

import com.norsarex.reader.ui.base.BaseActivity;

/**
 * Activity base that builds its presenter in initExtra and detaches it on destroy.
 */
public abstract class PresenterActivity<T extends Presenter> extends BaseActivity {

    public T presenter;

    @Override
    public void initExtra() {
        // The presenter is created only after the base class has finished its own setup.
        super.initExtra();
        setPresenter(createPresenter());
        startLoad();
    }

    /**
     * Called once the presenter is attached: a screen that loads on its own starts here.
     */
    public void startLoad() {
    }

    public abstract T createPresenter();


    /**
     * Final so every presenter, however set, is always attached to this activity.
     */
    public final void setPresenter(T p) {
        this.presenter = p;
        this.presenter.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
