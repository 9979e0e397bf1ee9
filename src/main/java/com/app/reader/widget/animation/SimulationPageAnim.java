package com.app.reader.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import java.util.Arrays;

/**
 * A paper fold. The page's right corner is lifted to the finger; the fold line halves the way
 * from the corner to the finger. On one side of it the page still lies flat, on the other the
 * page below shows, and the flap lies mirrored over the flat part with its back up. Shadows run
 * along the fold on both. A drag starting near the top or bottom lifts that corner, one in the
 * middle (and every turn back) folds the page along a vertical line.
 */
public class SimulationPageAnim extends HorizonPageAnim {

    private final Path flatPath = new Path();
    private final Path liftedPath = new Path();
    private final Path backPath = new Path();
    private final Matrix matrix = new Matrix();
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint();
    private final float shadowWidth;
    // the page's corners
    private final float[] page;

    public SimulationPageAnim(int w, int h, View view, PageAnimListener listener) {
        super(w, h, view, listener);
        ColorMatrix dim = new ColorMatrix();
        dim.setScale(0.85f, 0.85f, 0.85f, 1f);
        backPaint.setColorFilter(new ColorMatrixColorFilter(dim));
        shadowWidth = w / 12f;
        page = new float[]{0, 0, screenWidth, 0, screenWidth, screenHeight, 0, screenHeight};
    }

    private boolean isVertical() {
        return direction == Direction.PRE || (startY >= screenHeight / 3f && startY <= screenHeight * 2 / 3f);
    }

    /** y of the corner lifted: the top one for a drag started in the upper third. */
    private float cornerY() {
        return !isVertical() && startY < screenHeight / 3f ? 0 : screenHeight;
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float fy = cornerY();
        float tx;
        float ty;
        if (direction == Direction.NEXT) {
            tx = touchX;
            ty = isVertical() ? fy : touchY;
        } else {
            // the fold follows the finger, so the corner moves twice as far
            tx = -screenWidth + 2 * (touchX - startX);
            ty = fy;
        }
        tx = Math.max(-screenWidth, Math.min(tx, screenWidth));
        // the page stays joined at its left edge: the corner keeps within a page width of it
        float d = (float) Math.hypot(tx, ty - fy);
        if (d > screenWidth) {
            tx = tx * screenWidth / d;
            ty = fy + (ty - fy) * screenWidth / d;
        }
        if (direction == Direction.NEXT) {
            drawFold(canvas, curBitmap, nextBitmap, tx, ty, fy);
        } else {
            drawFold(canvas, nextBitmap, curBitmap, tx, ty, fy);
        }
    }

    /** Folds the page top so that its corner (screenWidth, fy) lies at (tx, ty) over under. */
    private void drawFold(Canvas canvas, Bitmap top, Bitmap under, float tx, float ty, float fy) {
        float fx = screenWidth;
        float len = (float) Math.hypot(fx - tx, fy - ty);
        if (len < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        // the fold line passes through m, n points from it to the lifted corner
        float nx = (fx - tx) / len;
        float ny = (fy - ty) / len;
        float mx = (fx + tx) / 2;
        float my = (fy + ty) / 2;
        float[] lifted = cut(page, mx, my, nx, ny);
        float[] flat = cut(page, mx, my, -nx, -ny);
        float sw = Math.min(len / 2, shadowWidth);

        canvas.save();
        canvas.clipPath(toPath(flatPath, flat));
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();

        if (lifted.length < 6) {
            return;
        }
        canvas.save();
        canvas.clipPath(toPath(liftedPath, lifted));
        canvas.drawBitmap(under, 0, 0, null);
        shadowPaint.setShader(new LinearGradient(mx, my, mx + nx * sw, my + ny * sw,
                0x66000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawPaint(shadowPaint);
        canvas.restore();

        // the flap: the lifted part mirrored over the fold line
        float k = 2 * (mx * nx + my * ny);
        float[] back = new float[lifted.length];
        for (int i = 0; i < lifted.length; i += 2) {
            float dist = 2 * ((lifted[i] - mx) * nx + (lifted[i + 1] - my) * ny);
            back[i] = lifted[i] - dist * nx;
            back[i + 1] = lifted[i + 1] - dist * ny;
        }
        matrix.setValues(new float[]{
                1 - 2 * nx * nx, -2 * nx * ny, k * nx,
                -2 * nx * ny, 1 - 2 * ny * ny, k * ny,
                0, 0, 1});
        canvas.save();
        canvas.clipPath(toPath(backPath, back));
        canvas.drawBitmap(top, matrix, backPaint);
        shadowPaint.setShader(new LinearGradient(mx, my, mx - nx * sw, my - ny * sw,
                0x44000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawPaint(shadowPaint);
        canvas.restore();
    }

    /** The part of a convex polygon on the side of the line through m that n points to. */
    private static float[] cut(float[] poly, float mx, float my, float nx, float ny) {
        float[] out = new float[poly.length + 4];
        int n = 0;
        int count = poly.length / 2;
        for (int i = 0; i < count; i++) {
            int j = (i + 1) % count;
            float ax = poly[2 * i];
            float ay = poly[2 * i + 1];
            float bx = poly[2 * j];
            float by = poly[2 * j + 1];
            float da = (ax - mx) * nx + (ay - my) * ny;
            float db = (bx - mx) * nx + (by - my) * ny;
            if (da >= 0) {
                out[n++] = ax;
                out[n++] = ay;
            }
            if ((da >= 0) != (db >= 0)) {
                float t = da / (da - db);
                out[n++] = ax + t * (bx - ax);
                out[n++] = ay + t * (by - ay);
            }
        }
        return Arrays.copyOf(out, n);
    }

    private static Path toPath(Path path, float[] poly) {
        path.reset();
        if (poly.length >= 2) {
            path.moveTo(poly[0], poly[1]);
            for (int i = 2; i < poly.length; i += 2) {
                path.lineTo(poly[i], poly[i + 1]);
            }
            path.close();
        }
        return path;
    }

    @Override
    protected void startAnim() {
        float endX;
        float endY;
        if (direction == Direction.NEXT) {
            // the corner goes over to the left edge, or back home
            endX = isCancel ? screenWidth : -screenWidth;
            endY = isVertical() ? touchY : cornerY();
        } else {
            endX = isCancel ? startX : startX + screenWidth;
            endY = touchY;
        }
        int dx = (int) (endX - touchX);
        scroller.startScroll((int) touchX, (int) touchY, dx, (int) (endY - touchY), duration(dx / 2f));
    }
}
