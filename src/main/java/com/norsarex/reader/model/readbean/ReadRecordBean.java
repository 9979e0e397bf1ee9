/*
 * Records a reading position for one book: the book id plus two int positions, pos and chapterPos,
 * with plain getters and setters and no range or null checks.
 */
package com.norsarex.reader.model.readbean;

public class ReadRecordBean {

    public String bookId;
    public int pos;
    public int chapterPos;

    /**
     * Leaves bookId null and both positions 0.
     */
    public ReadRecordBean() {

    }

    public ReadRecordBean(String bookId, int pos, int chapterPos) {
        this.bookId = bookId;
        this.pos = pos;
        this.chapterPos = chapterPos;
    }

    public String getBookId() {
        return bookId;
    }

    public int getPos() {
        return pos;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }


}
