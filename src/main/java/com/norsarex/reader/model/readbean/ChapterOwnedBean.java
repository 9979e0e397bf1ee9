/*
 * Holds one purchase record for a book's chapters as strings: the payer, the book, the chapters
 * string, the amount and the creation date. The class and its accessors are final, and it has only
 * the implicit no-argument constructor. Fields therefore start null and are filled through setters
 * or public field writes.
 */
package com.norsarex.reader.model.readbean;

import com.norsarex.reader.utils.StringUtils;

final public class ChapterOwnedBean {

    public String id;
    public String user_id;
    public String book_id;
    public String book_name;
    public String book_thumb;
    public String chapters;
    public String pay_money;
    public String create_date;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getUser_id() {
        return user_id;
    }

    public final void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public final String getBook_id() {
        return book_id;
    }

    public final void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    /**
     * The only getter that transforms its field: the stored book_name goes through
     * StringUtils.convertText, while setBook_name keeps the raw value.
     */
    public final String getBook_name() {
        return StringUtils.INSTANCE.convertText(book_name);
    }

    public final void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public final String getBook_thumb() {
        return book_thumb;
    }

    public final void setBook_thumb(String book_thumb) {
        this.book_thumb = book_thumb;
    }

    public final String getChapters() {
        return chapters;
    }

    public final void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public final String getPay_money() {
        return pay_money;
    }

    public final void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public final String getCreate_date() {
        return create_date;
    }

    public final void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
