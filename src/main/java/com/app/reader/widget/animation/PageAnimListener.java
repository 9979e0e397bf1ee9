package com.app.reader.widget.animation;

/**
 * What a page animation asks of the page view while a turn starts or is taken back.
 */
public interface PageAnimListener {

    /** Turns to the previous page, drawn into the animation's next bitmap; false when there is none. */
    boolean hasPrev();

    /** Turns to the next page, drawn into the animation's next bitmap; false when there is none. */
    boolean hasNext();

    /** The turn was dragged back: the page shown before it stays. */
    void pageCancel();
}
