package app.user;

import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.ResultPresenter;

import app.user.view.ReadPresenterView;
import app.user.view.ReadProfileView;

/**
 * Profile edits of the user screen: a new avatar or a new nickname. Both answer with the updated
 * user, which goes to the view's showUser on the main thread; a server error goes to showResult
 * with its code.
 */
public final class UserInfoPresenter extends ResultPresenter<ReadProfileView> implements ReadPresenterView {

    @Override
    public void uploadAvatar(String id, String path) {
        // The repository compresses the picture before the upload.
        request(ReadRemoteRepository.Companion.getInstance().uploadAvatar(id, path), ReadProfileView::showUser);
    }

    @Override
    public void updateNickname(String id, String name) {
        request(ReadRemoteRepository.Companion.getInstance().editNicknamePackage(id, name), ReadProfileView::showUser);
    }
}
