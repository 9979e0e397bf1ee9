/*
 * Displays the user's login id, nickname, level and avatar from a UserBean passed as "EXTRA_USER"
 * or restored from saved state, and starts screens to change them. Taps on the avatar, nickname
 * and switch-user views start activities with request codes 100, 101 and 102. onActivityResult
 * handles each successful result by uploading the chosen avatar, sending the new nickname to the
 * presenter, or rebinding from ReaderCache.currentUser. showUser lets the presenter push an
 * updated UserBean, and bindUser writes the current user into the views.
 */
package com.norsarex.reader.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norsarex.reader.model.readbean.UserBean;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import de.hdodenhof.circleimageview.CircleImageView;

import app.res.Id;
import app.res.ReaderCache;
import app.user.UserInfoPresenter;
import app.user.view.ReadPresenterView;
import app.user.view.ReadProfileView;
import app.reader.core.support.photo.PhotoEngine;
import app.mvp.PresenterActivity;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the user's details, avatar included, and lets them be changed.
 */
public final class UserInfoActivity extends PresenterActivity<ReadPresenterView> implements ReadProfileView {
    /**
     * The user shown on screen; it may be null, in which case bindUser clears the fields and the
     * ids sent to the presenter are null.
     */
    public UserBean currentUser;
    public HashMap<Integer, View> viewCache;

    /**
     * Lets the anonymous click listeners read currentUser.
     */
    public static final UserBean getUser(UserInfoActivity activity) {
        return activity.currentUser;
    }

    @Override
    public int getLayoutId() {
        return com.norsarex.reader.R.layout.activity_user_info;
    }


    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        this.findCachedView(Id.user_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Opens the EasyPhotos album with request code 100; the chosen photo comes back in
                // onActivityResult.
                EasyPhotos.createAlbum(UserInfoActivity.this, false, PhotoEngine.getInstance()).start(100);
            }
        });
        this.findCachedView(Id.user_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(UserInfoActivity.this, NicknameActivity.class);
                // The current user goes to NicknameActivity, whose reply carrying EXTRA_NICKNAME
                // is handled under request code 101.
                intent.putExtra("EXTRA_USER", UserInfoActivity.getUser(UserInfoActivity.this));
                UserInfoActivity.this.startActivityForResult(intent, 101);
            }
        });
        this.findCachedView(Id.mBtnSwitchUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                // After a successful login (request code 102), the new user is read from
                // ReaderCache.currentUser.
                UserInfoActivity.this.startActivityForResult(intent, 102);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the views from currentUser as read from the intent or the saved state.
        this.bindUser(this.currentUser);
    }

    @Override
    public ReadPresenterView createPresenter() {
        return new UserInfoPresenter();
    }


    /**
     * Resolves a content Uri to a file path by querying its "_data" column and reading the first
     * row. Returns null when the resolver gives no cursor, and getColumnIndexOrThrow throws if the
     * column is absent.
     */
    public final String getPathFromUri(Uri uri) {
        String[] proj = new String[]{"_data"};
        ContentResolver contentResolver = this.getContentResolver();

        Cursor cursor = contentResolver.query(uri, proj, null, null, null);
        if (cursor != null) {
            String path = null;
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
            cursor.close();
            return path;
        } else {
            return null;
        }
    }

    @Override
    public void showResult(int code, String msg) {
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // Saved state is used instead of the launch intent when present; both use the
            // "EXTRA_USER" key.
            this.currentUser = bundle.getParcelable("EXTRA_USER");
        } else {
            this.currentUser = this.getIntent().getParcelableExtra(
                    "EXTRA_USER");
        }

    }

    @Override
    public void onToolbarReady(Toolbar toolbar, TextView titleView) {
        super.onToolbarReady(toolbar, titleView);
        if (titleView != null) {
            String title = this.getString(com.norsarex.reader.R.string.user_info);
            titleView.setText(title);
        }

    }

    @Override
    public void showUser(UserBean userBean) {
        this.bindUser(userBean);
    }

    /**
     * Each field falls back to null text when there is no user, so a null user clears the login
     * id, nickname and level and passes a null avatar to ImageLoader.
     */
    public final void bindUser(UserBean user) {
        this.currentUser = user;
        TextView textView = (TextView)this.findCachedView(Id.mUserTvId);
        UserBean bean = this.currentUser;
        String text;
        if (bean != null) {
            text = bean.getLogin_id();
        } else {
            text = null;
        }

        textView.setText(text);
        textView = (TextView)this.findCachedView(Id.mTvUserNickname);
        bean = this.currentUser;
        if (bean != null) {
            text = bean.getUsername();
        } else {
            text = null;
        }

        textView.setText(text);
        textView = (TextView)this.findCachedView(Id.mTvUserLevel);
        bean = this.currentUser;
        if (bean != null) {
            text = bean.getLevel_name();
        } else {
            text = null;
        }

        textView.setText(text);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        bean = this.currentUser;
        if (bean != null) {
            text = bean.getAvatar();
        } else {
            text = null;
        }

        imageLoader.loadAvatar(this, text, (CircleImageView)this.findCachedView(Id.user_civ_avatar));
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            ReadPresenterView userPresenter;
            switch(requestCode) {
                case 100:
                    // EasyPhotos returns the selection under this key; only the first photo is
                    // used.
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    // The new avatar is shown at once, before the upload is sent.
                    Glide.with(this).load(photos.get(0).uri).into((CircleImageView)this.findCachedView(Id.user_civ_avatar));
                    userPresenter = this.presenter;
                    UserBean user = this.currentUser;
                    String userId;
                    String path;
                    if (user != null) {
                        userId = user.getId();
                    } else {
                        userId = null;
                    }

                    // The upload takes a file path, so getPathFromUri first resolves the photo's
                    // content Uri; the path may be null.
                    path = this.getPathFromUri(photos.get(0).uri);
                    userPresenter.uploadAvatar(userId, path);
                    break;
                case 101:
                    // The nickname shown on screen is not changed here; it changes only when
                    // bindUser runs again, for example through showUser.
                    String nickname = data.getStringExtra("EXTRA_NICKNAME");
                    userPresenter = this.presenter;
                    String id;
                    if (this.currentUser != null) {
                        id = this.currentUser.getId();
                    } else {
                        id = null;
                    }

                    userPresenter.updateNickname(id, nickname);
                    break;
                case 102:
                    // The login screen leaves the new user in ReaderCache, so it replaces
                    // currentUser and is bound to the views.
                    this.currentUser = ReaderCache.currentUser;
                    this.bindUser(this.currentUser);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that initBundle reads back.
        outState.putParcelable("EXTRA_USER", this.currentUser);
    }
}
