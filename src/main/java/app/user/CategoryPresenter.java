/*
 * Loads the category list for a gender from the remote repository on the computation scheduler and
 * delivers it to the attached ClassifyListView on the main thread. A missing list and a failed
 * request both end in hideLoading.
 */
package app.user;

import app.mvp.LoadView;
import app.user.view.ClassifyListView;
import app.user.view.ReadCommentView;

import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class CategoryPresenter extends RxPresenter<ClassifyListView> implements ReadCommentView {

    @Override
    public void loadClassifies(String gender) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        // The gender string is passed unchanged to getReadClassify.
        repository.getReadClassify(gender).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpResultList<ReadClassifyBean>>() {
            @Override
            public void onSuccess(HttpResultList<ReadClassifyBean> result) {
                List<ReadClassifyBean> data = result.getData();
                // The list goes to showClassifies and the method returns early. When the list is
                // null or no view is attached, control reaches hideLoading, which does nothing
                // without a view.
                if (data != null) {
                    ClassifyListView classifyView = CategoryPresenter.this.view;
                    if (classifyView != null) {
                        classifyView.showClassifies(data);
                        return;
                    }
                }
                LoadView loadView = CategoryPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure reaches the view through hideLoading, which the screen handles as
                // showNetError.
                LoadView loadView = CategoryPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
