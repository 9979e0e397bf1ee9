package com.app.reader.widget.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The upper page slides off to the left over the next one, or the previous one slides back in
 * over the current page, with a shadow along its edge.
 */
public class CoverPageAnim extends HorizonPageAnim {

    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverPageAnim(int w, int h, View view, PageAnimListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float dis = touchX - startX;
        if (direction == Direction.NEXT) {
            dis = Math.max(Math.min(dis, 0), -screenWidth);
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            canvas.drawBitmap(curBitmap, dis, 0, null);
            drawShadow(canvas, screenWidth + dis);
        } else {
            dis = Math.min(Math.max(dis, 0), screenWidth);
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.drawBitmap(nextBitmap, dis - screenWidth, 0, null);
            drawShadow(canvas, dis);
        }
    }

    private void drawShadow(Canvas canvas, float edge) {
        shadow.setBounds((int) edge, 0, (int) edge + 30, screenHeight);
        shadow.draw(canvas);
    }
}
