package app.reader.core.support.photo;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The photo album's image engine: the album shows each photo through Glide. One instance serves
 * every album.
 */
public final class PhotoEngine implements ImageEngine {

    private static PhotoEngine instance;

    private PhotoEngine() {
    }

    public static synchronized PhotoEngine getInstance() {
        if (instance == null) {
            instance = new PhotoEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
