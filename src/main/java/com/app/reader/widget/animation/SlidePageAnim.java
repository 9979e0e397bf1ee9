/*
 * Both pages move as one strip in the turn's direction: a next turn pushes the current page left
 * with the next page at its right edge, a previous turn brings the page turned to in from the
 * left.
 */
package com.app.reader.widget.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Both pages move together: the current one out, the other one in beside it.
 */
public class SlidePageAnim extends HorizonPageAnim {

    public SlidePageAnim(int w, int h, View view, PageAnimListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float dis = touchX - startX;
        if (direction == Direction.NEXT) {
            // The drag is held between a full page left and none; for a width of 1080 and a drag
            // of -300, the current page sits at -300 and the next at 780.
            dis = Math.max(Math.min(dis, 0), -screenWidth);
            canvas.drawBitmap(curBitmap, dis, 0, null);
            canvas.drawBitmap(nextBitmap, screenWidth + dis, 0, null);
        } else {
            dis = Math.min(Math.max(dis, 0), screenWidth);
            canvas.drawBitmap(nextBitmap, dis - screenWidth, 0, null);
            canvas.drawBitmap(curBitmap, dis, 0, null);
        }
    }
}
