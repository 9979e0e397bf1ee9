/*
 * Describes one chapter of a book: ids, link, title, order number cid, word count, price, a free
 * flag string and a start/end position pair. It implements Parcelable, writing nine fields in a
 * fixed order that the Parcel constructor reads back in the same order. bookId, start and end are
 * not part of the parcel and are null or 0 after a round trip. Apart from that, it only stores and
 * returns its fields.
 */
package com.norsarex.reader.model.readbean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadBookChapterBean  implements Parcelable {

    public String id;//章节id

    public String linkId;//book id
    public String link;// 地址

    public String title;
    public String cate;
    public int cid;//顺序
    public int word_num;//字数
    public int price_num;//价格
    public String unit_is_free;//是否免费

    public String bookId;

    public long start;             //开始位置
    public long end;               //结束位置


    /**
     * Parameter order differs from field order: cid comes before cate, and unit_is_free before
     * word_num. Positional arguments must follow this list rather than the declarations.
     */
    public ReadBookChapterBean(String id, String linkId, String link, String title, int cid, String cate, String unit_is_free, int word_num, int price_num, String bookId, long start, long end) {
        this.id = id;
        this.linkId = linkId;
        this.link = link;
        this.title = title;
        this.cid = cid;
        this.cate = cate;
        this.unit_is_free = unit_is_free;
        this.word_num = word_num;
        this.price_num = price_num;
        this.bookId = bookId;
        this.start = start;
        this.end = end;
    }

    public ReadBookChapterBean() {

    }

    public String getId() {
        return id;
    }

    /**
     * ReadBookBean.setBookChapterBeans calls this with the owning book's id for every chapter in
     * its list.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public int getPrice_num() {
        return price_num;
    }

    public void setPrice_num(int price_num) {
        this.price_num = price_num;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getWord_num() {
        return word_num;
    }

    public void setWord_num(int word_num) {
        this.word_num = word_num;
    }

    public String getUnit_is_free() {
        return unit_is_free;
    }

    public void setUnit_is_free(String unit_is_free) {
        this.unit_is_free = unit_is_free;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    // 描述内容
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in exactly this order, with ints and strings
        // interleaved. A write added or moved here without the matching read shifts every later
        // field.
        dest.writeString(this.id);
        dest.writeString(this.linkId);
        dest.writeString(this.link);
        dest.writeString(this.title);
        dest.writeInt(this.cid);
        dest.writeString(this.cate);
        dest.writeString(this.unit_is_free);
        dest.writeInt(this.word_num);
        dest.writeInt(this.price_num);
    }

    /**
     * Each read must match the type written at that position; for example, readInt for cid follows
     * the fourth string.
     */
    public ReadBookChapterBean(Parcel in) {
        this.id = in.readString();
        this.linkId = in.readString();
        this.link = in.readString();
        this.title = in.readString();
        this.cid = in.readInt();
        this.cate = in.readString();
        this.unit_is_free  = in.readString();
        this.word_num = in.readInt();
        this.price_num = in.readInt();
    }

    /**
     * Static CREATOR that Android's Parcel machinery looks up by name; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<ReadBookChapterBean> CREATOR = new Creator<ReadBookChapterBean>() {
        @Override
        public ReadBookChapterBean createFromParcel(Parcel in) {
            return new ReadBookChapterBean(in);
        }

        @Override
        public ReadBookChapterBean[] newArray(int size) {
            return new ReadBookChapterBean[size];
        }
    };
}
