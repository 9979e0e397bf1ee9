// Stand-in for the photo picker library EasyPhotos (com.huantansheng.easyphotos), which no
// registry here serves. createAlbum(..).start(requestCode) starts the picker, EasyPhotosActivity,
// for result. There is no album on this machine: the picker returns RESULT_CANCELED unless photos
// were passed to it in its intent (extra RESULT_PHOTOS, a list of Photo); then it returns
// RESULT_OK with them under RESULT_PHOTOS ("keyOfEasyPhotosResult"), the extra the caller reads.
// A Robolectric test may as well give that result itself (ShadowActivity.receiveResult).
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public final class EasyPhotos {

    /** Extra of the picker's result: the picked photos (ArrayList of Photo). */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        // The engine would show the album's photos; there is no album here.
        return new AlbumBuilder(activity);
    }

    public static final class AlbumBuilder {

        private final Activity activity;

        private AlbumBuilder(Activity activity) {
            this.activity = activity;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
        }
    }
}
