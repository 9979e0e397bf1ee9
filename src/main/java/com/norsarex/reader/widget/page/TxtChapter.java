package com.norsarex.reader.widget.page;

/**
 * One chapter as the reader sees it: made from a ReadBookChapterBean. A chapter is locked while it
 * is neither bought (paid) nor free (vip); its price is unitCount units of the book's
 * chapter_unit. cid (the chapter's order in the book) names it in the text request.
 */
public class TxtChapter {
    private String bookId;
    private String chapterId;
    private int cid;
    private String title;
    private String displayTitle;
    private boolean paid;
    private boolean vip;
    private int unitCount;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }
}
