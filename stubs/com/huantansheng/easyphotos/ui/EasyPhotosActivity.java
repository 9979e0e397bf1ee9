// Stand-in for EasyPhotos' album picker screen. With no album here it picks nothing: it returns
// RESULT_CANCELED, or RESULT_OK with the photos passed to it in its intent (see EasyPhotos).
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
        if (photos == null || photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        }
        finish();
    }
}
