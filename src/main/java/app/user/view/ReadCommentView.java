package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for ClassifyListView; classifies are requested per gender string.
 */
public interface ReadCommentView extends Presenter<ClassifyListView> {

    public void loadClassifies(String gender);
}
