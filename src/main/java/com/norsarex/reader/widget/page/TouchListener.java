package com.norsarex.reader.widget.page;

/**
 * What the page view tells the reader about touches on the page.
 */
public interface TouchListener {

    /** Asked when a touch starts: false keeps the whole gesture from the page. */
    boolean canTouch();

    /** A tap in the middle of the page. */
    void onCenterTap();

    /** A turn to the previous page starts. */
    void onPrevTap();

    /** A turn to the next page starts. */
    void onNextTap();

    /** The turn was taken back. */
    void cancel();
}
