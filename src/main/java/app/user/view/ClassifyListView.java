package app.user.view;

import com.norsarex.reader.model.readbean.ReadClassifyBean;

import java.util.List;

import app.mvp.LoadView;

public interface ClassifyListView extends LoadView {
    /**
     * Takes a list of any ReadClassifyBean subtype, so callers need no cast.
     */
    public void showClassifies(List<? extends ReadClassifyBean> classifiesFemale);

    public void showNetError();

    public void showMessage(int code, String msg);

    @Override
    public default void showResult(int code, String msg) {
    }

    /**
     * A request failed and the loading ends; the screen names this showNetError.
     */
    @Override
    public default void hideLoading() {
        showNetError();
    }
}
