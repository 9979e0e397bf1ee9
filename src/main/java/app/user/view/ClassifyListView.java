package app.user.view;

import com.norsarex.reader.model.readbean.ReadClassifyBean;

import java.util.List;

import app.mvp.LoadView;

public interface ClassifyListView extends LoadView {
    /**
     * Takes a list of any ReadClassifyBean subtype, so callers need no cast.
     */
    public void showClassifies(List<? extends ReadClassifyBean> classifiesFemale);
}
