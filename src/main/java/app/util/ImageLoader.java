/*
 * Loads images into ImageViews with Glide. Book covers and uploaded images are fetched by putting
 * a fixed host prefix before the given relative path, while avatars use the URL unchanged. Each
 * request shows a placeholder while loading and an error drawable on failure, and center-crops the
 * result.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.norsarex.reader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图像加载器
 */
public final class ImageLoader {

    public static final ImageLoader INSTANCE;

    private ImageLoader() {
    }

    static {
        INSTANCE = new ImageLoader();
    }

    public static final void loadBookCover(Context context, String uri, ImageView into) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // uri is appended directly to the host prefix, so it must start with the path separator.
        RequestBuilder<Drawable> request = Glide.with(context).load("https://www.bookhost.example" + uri)
                .placeholder(R.drawable.ic_book_default).error(R.drawable.ic_load_error).centerCrop();

        // The request is built before the null check, and a null ImageView throws a
        // NullPointerException through Intrinsics.
        if (into != null) {
            request.into(into);
        } else {
            Intrinsics.throwNpe();
        }//end if
    }//end loadBookCover


    public final void loadAvatar(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // Uses the same avatar image as placeholder and error drawable, so a failed load looks the
        // same as one still in progress.
        RequestBuilder<Drawable> request = Glide.with(context).load(url).placeholder(R.mipmap.ic_login_avatar)
                .error(R.mipmap.ic_login_avatar).centerCrop();

        if (imageView != null) {
            request.into(imageView);
        } else {
            Intrinsics.throwNpe();
        }//end if
    }//end loadAvatar

    public final void loadUploadedImage(Context context, String uri, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // Same as loadBookCover, but under the host's uploads path and with the avatar image for
        // placeholder and error.
        RequestBuilder<Drawable> request = Glide.with(context).load("https://www.bookhost.example/uploads/" + uri)
                .placeholder(R.mipmap.ic_login_avatar).error(R.mipmap.ic_login_avatar).centerCrop();

        if (imageView != null) {
            request.into(imageView);
        } else {
            Intrinsics.throwNpe();
        }//end if
    }//end loadUploadedImage
}
