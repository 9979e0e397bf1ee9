/*
 * Error-capable view that receives any list of ReadClassifyBean subtypes, from ReadCommentView.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.ReadClassifyBean;

import java.util.List;

public interface ClassifyListView extends NetErrorView {
    public void showClassifies(List<? extends ReadClassifyBean> classifies);
}
