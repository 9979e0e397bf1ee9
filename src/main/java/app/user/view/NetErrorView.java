package app.user.view;

import app.mvp.LoadView;

/**
 * A list screen whose failed request ends its loading as showNetError; server messages reach
 * showMessage where a screen takes them.
 */
public interface NetErrorView extends LoadView {

    public default void showNetError() {
    }

    public default void showMessage(int code, String msg) {
    }

    @Override
    public default void showResult(int code, String msg) {
    }

    /**
     * A request failed and the loading ends. Screens that name this showNetError get it there.
     */
    @Override
    public default void hideLoading() {
        showNetError();
    }
}
