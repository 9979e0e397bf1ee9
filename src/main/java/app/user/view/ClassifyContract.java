package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter contract whose view type is ClassifyListView.
 */
public interface ClassifyContract extends Presenter<ClassifyListView> {

    public void loadClassifies(String gender);
}
