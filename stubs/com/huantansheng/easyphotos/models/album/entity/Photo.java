// Stand-in for EasyPhotos' com.huantansheng.easyphotos.models.album.entity.Photo: a picked photo,
// by its content uri.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the uri; the library's Photo also carries name, path, size and dimensions.
 */
public class Photo implements Parcelable {

    public Uri uri;

    public Photo(Uri uri) {
        this.uri = uri;
    }

    protected Photo(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
