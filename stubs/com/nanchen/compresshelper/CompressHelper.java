// Stand-in for the image compressor library (com.nanchen.compresshelper), which is not served here.
// Only the members the app calls; written from its one caller (ReadRemoteRepository.uploadAvatar).
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture so that its longer side is at most {@link #MAX_EDGE} pixels and writes it in
 * the chosen format and quality into the destination folder, under the source's name with the
 * format's extension.
 */
public class CompressHelper {

    static final int MAX_EDGE = 1280;

    private final int quality;
    private final Bitmap.CompressFormat format;
    private final String destinationDirectoryPath;

    private CompressHelper(Builder builder) {
        this.quality = builder.quality;
        this.format = builder.format;
        this.destinationDirectoryPath = builder.destinationDirectoryPath;
    }

    /**
     * Returns the compressed copy, or the file itself when it cannot be read as a picture or the
     * copy cannot be written.
     */
    public File compressToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_EDGE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        int edge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (edge > MAX_EDGE) {
            float scale = (float) MAX_EDGE / edge;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(destinationDirectoryPath != null ? destinationDirectoryPath : file.getParent());
        dir.mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + extension(format));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(format, quality, stream);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private static String extension(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return ".png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return ".jpg";
        }
        return ".webp";
    }

    public static class Builder {
        private int quality = 80;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;

        public Builder(Context context) {
            this.destinationDirectoryPath = context.getCacheDir().getAbsolutePath();
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            this.destinationDirectoryPath = path;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
