package com.norsarex.reader.widget.page;

/**
 * How a page turn is drawn.
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL
}
