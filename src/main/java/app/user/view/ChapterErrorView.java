package app.user.view;

import app.mvp.LoadView;

/**
 * View type of ChapterErrorContract. The confirmation receives the reply string.
 */
public interface ChapterErrorView extends LoadView {

    public void onSubmitSuccess(String message);
}
