/*
 * View type of CoinView, taking ChapterOwnedBean lists through two separate callbacks, one per
 * batch kind.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.ChapterOwnedBean;

import java.util.List;

import app.mvp.LoadView;

public interface ChapterOwnedView extends LoadView {

    public void onOwnedChaptersLoaded(List<ChapterOwnedBean> chapters);

    public void onMoreOwnedChapters(List<ChapterOwnedBean> chapters);
}
