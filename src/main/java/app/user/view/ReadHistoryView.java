/*
 * View type of HistoryView, receiving the whole reading history in one list.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.ReadBookHistoryBean;

import java.util.List;

import app.mvp.LoadView;

public interface ReadHistoryView extends LoadView {
    public void showReadHistory(List<ReadBookHistoryBean> histories);
}
