/*
 * Tests the profile screen opened with a signed-in UserBean in EXTRA_USER, and the screens it
 * starts for results: the album picker for the avatar, the nickname editor and login for switching
 * accounts. Each flow reads the started intent and request code from the activity's shadow and
 * drives or replaces the child screen. It then feeds the result back with receiveResult and waits
 * for the profile, the server copy from Accounts.onServer or the cached user to change.
 * AlbumProvider resolves the picked photo's content uri to a file path. glideRequest and loaded
 * check which url Glide has requested, and whether it has finished, for an image view.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static com.norsarex.reader.ui.activity.BookDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.norsarex.reader.App;
import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.Accounts;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.ui.MainActivityTest;
import com.norsarex.reader.ui.fragment.PersonalFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.res.Id;
import app.res.ReaderCache;

/** The profile screen as the Mine tab opens it (EXTRA_USER), and the nickname screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Each test runs under a fresh ReaderTestRule.
     */
    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    private UserInfoActivity open(UserBean user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("EXTRA_USER", user);
        // The user rides in the EXTRA_USER extra, as it does when the Mine tab opens the screen.
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void profileShowsLoginIdNicknameAndLevel() {
        UserInfoActivity activity = open(Accounts.signedIn("g-2001", "小紅"));

        assertEquals("g-2001", text(activity, Id.mUserTvId));
        assertEquals("小紅", text(activity, Id.mTvUserNickname));
        // The level shows as "LV" and a number, LV1 for this account.
        assertEquals("LV1", text(activity, Id.mTvUserLevel));
    }

    /** The album's photos as the media provider gives them: a content uri with its file in _data. */
    public static final class AlbumProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets the path before
         * registering it.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any query, whatever its uri or projection, returns one row whose _data column is the
            // file path, which is how the picked uri resolves to a file.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {file.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarFromTheAlbumIsCompressedUploadedAndShown() throws Exception {
        UserBean user = Accounts.signedIn("g-2002", "小藍");
        UserInfoActivity activity = open(user);
        // A 2000×1500 solid blue bitmap saved as lossless PNG at quality 100, so the compressed
        // JPEG below must come out smaller than this file.
        Bitmap picture = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        AlbumProvider.file = new File(App.getContext().getCacheDir(), "IMG_0001.png");
        try (FileOutputStream out = new FileOutputStream(AlbumProvider.file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under authority media.test, the one named in the picked photo's uri.
        Robolectric.setupContentProvider(AlbumProvider.class, "media.test");

        activity.findViewById(Id.user_avatar).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), album.intent.getComponent().getClassName());
        // The request codes are 100 for the album, 101 for the nickname screen and 102 for account
        // switching.
        assertEquals(100, album.requestCode);
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo(Uri.parse("content://media.test/images/1")));
        // Hands back the picked list under EasyPhotos.RESULT_PHOTOS, as the picker does on
        // success.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, picked));

        // The upload completes asynchronously, so the test waits until the cached user has an
        // avatar url.
        waitFor(() -> activity.currentUser.getAvatar() != null);
        String avatar = activity.currentUser.getAvatar();
        // The url must start with the server base, the avatar path and the user id, and the
        // server's copy must hold the same url.
        assertTrue(avatar, avatar.startsWith(ReaderTestRule.baseUrl() + "/uploads/avatar/" + user.id));
        assertEquals(avatar, Accounts.onServer(user.id).avatar);
        // The compressed copy is expected in the public Pictures folder, with the original name
        // and a jpg extension.
        File compressed = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_0001.jpg");
        assertTrue(compressed.length() > 0);
        assertTrue(compressed.length() < AlbumProvider.file.length());
        waitFor(() -> loaded(activity.findViewById(Id.user_civ_avatar), avatar));

        // A freshly launched main screen's personal tab must load the same url, so the new avatar
        // reaches other screens.
        View mine = MainActivityTest.fragment(MainActivityTest.launch(null), PersonalFragment.class).requireView();
        waitFor(() -> loaded(mine.findViewById(Id.login_iv_avatar), avatar));
    }

    /** Glide's request for the view, when it asks for the picture at url; else null. */
    static Request glideRequest(ImageView view, String url) {
        // The view is wrapped in a target only to read the request Glide stored on it. Matching
        // needs "[model=url," in its toString; the trailing comma stops a url that is a prefix of
        // another from matching.
        Request request = new DrawableImageViewTarget(view).getRequest();
        return request != null && request.toString().contains("[model=" + url + ",") ? request : null;
    }

    /** Whether Glide has loaded the picture at url into the view. */
    private static boolean loaded(ImageView view, String url) {
        Request request = glideRequest(view, url);
        // isComplete is true only after the picture has loaded, not while the request is running
        // or has failed.
        return request != null && request.isComplete();
    }

    @Test
    public void nicknameChangeGoesThroughTheNicknameScreen() {
        UserBean user = Accounts.signedIn("g-2003", "舊名字");
        UserInfoActivity activity = open(user);
        activity.findViewById(Id.user_nickname).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, edit.requestCode);

        NicknameActivity nickname = Robolectric.buildActivity(NicknameActivity.class, edit.intent).setup().get();
        EditText field = nickname.findViewById(Id.mEtNickname);
        assertEquals("舊名字", field.getText().toString());
        // The screen must trim the spaces before saving, since the label and the server copy show
        // the name without them.
        field.setText("  新名字 ");
        nickname.findViewById(Id.mBtnSaveNickname).performClick();
        assertTrue(nickname.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        // The nickname screen's own result intent is passed back to the profile unchanged.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());

        waitFor(() -> "新名字".equals(text(activity, Id.mTvUserNickname)));
        assertEquals("新名字", Accounts.onServer(user.id).username);
    }

    @Test
    public void emptyNicknameIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NicknameActivity.class);
        intent.putExtra("EXTRA_USER", Accounts.signedIn("g-2004", "名字"));
        NicknameActivity nickname = Robolectric.buildActivity(NicknameActivity.class, intent).setup().get();
        ((EditText) nickname.findViewById(Id.mEtNickname)).setText("   ");
        // Only spaces counts as empty: the screen stays open and shows the nickname_no_empty
        // toast.
        nickname.findViewById(Id.mBtnSaveNickname).performClick();

        assertFalse(nickname.isFinishing());
        assertEquals(nickname.getString(R.string.nickname_no_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchAccountShowsTheNewlyLoggedInUser() {
        UserInfoActivity activity = open(Accounts.signedIn("g-2005", "甲"));
        activity.findViewById(Id.mBtnSwitchUser).performClick();
        ShadowActivity.IntentForResult switchUser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, switchUser.requestCode);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, switchUser.intent).setup().get();
        // The Google button starts sign-in for a result. Answering it with id and display-name
        // extras completes the login, which the test detects by the screen finishing.
        login.findViewById(Id.google_rl_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-2006").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "乙"));
        waitFor(login::isFinishing);
        // The login screen's result code and intent are handed back to the profile unchanged.
        shadowOf(activity).receiveResult(switchUser.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        assertEquals("g-2006", text(activity, Id.mUserTvId));
        assertEquals("乙", text(activity, Id.mTvUserNickname));
        // The switch must also update the cached ReaderCache.currentUser, not just the labels.
        assertEquals("g-2006", ReaderCache.currentUser.login_id);
    }
}
