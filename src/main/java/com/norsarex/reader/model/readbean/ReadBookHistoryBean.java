/*
 * Holds one book's catalog details plus reading state (shelf flag, deleted flag, update flag,
 * chapter count, last-read marker) and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order and the same types,
 * because a Parcel stores values without names: first the 22 strings, then isAddShelf as a byte,
 * chapters_count as an int, lastRead, and isUpdate as a byte. The framework calls CREATOR to
 * rebuild instances. isDelBook is never written, so a copy read from a parcel always has it false.
 */
package com.norsarex.reader.model.readbean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadBookHistoryBean implements Parcelable {

    public String id;
    public String title;
    public String pinyin;
    public String author;
    public String url;
    public String info;
    public String thumb;
    public String posttime;
    public String updatetime;
    public String cate;
    public String pid;
    public String tags;
    public String lastchapter;
    public String lastcid;
    public String full;
    public String update;
    public String push;
    public String original;
    public String status;
    public String is_free;
    public String free_chapter;
    public String chapter_unit;
    public String lastRead;
    public boolean isAddShelf;
    /**
     * Starts false and is left out of both the parcel and the full constructor, so only setDelBook
     * or a direct write to the public field changes it.
     */
    public boolean isDelBook=false;
    /**
     * Starts true; the full constructor and the Parcel constructor both overwrite it, one from its
     * argument and one from the parcel byte.
     */
    public boolean isUpdate=true;
    /**
     * Sent as a plain int in the parcel, between the isAddShelf byte and lastRead.
     */
    public int chapters_count;

    /**
     * Leaves every string null, chapters_count 0, isAddShelf false, isDelBook false and isUpdate
     * true; callers then fill values through the setters or directly, since every field is public.
     */
    public ReadBookHistoryBean() {

    }

    /**
     * Takes its arguments in the parcel's order, so isAddShelf and chapters_count sit before
     * lastRead rather than next to the other strings. Most arguments are Strings, so two swapped
     * by mistake still compile. isDelBook has no parameter and stays false.
     */
    public ReadBookHistoryBean(String id, String title, String pinyin, String author, String url, String info, String thumb, String posttime, String updatetime, String cate, String pid, String tags, String lastchapter, String lastcid, String full, String update, String push, String original, String status, String is_free, String free_chapter, String chapter_unit, boolean isAddShelf, int chapters_count, String lastRead,boolean isUpdate) {
        this.id = id;
        this.title = title;
        this.pinyin = pinyin;
        this.author = author;
        this.url = url;
        this.info = info;
        this.thumb = thumb;
        this.posttime = posttime;
        this.updatetime = updatetime;
        this.cate = cate;
        this.pid = pid;
        this.tags = tags;
        this.lastchapter = lastchapter;
        this.lastcid = lastcid;
        this.full = full;
        this.update = update;
        this.push = push;
        this.original = original;
        this.status = status;
        this.is_free = is_free;
        this.free_chapter = free_chapter;
        this.chapter_unit = chapter_unit;
        this.isAddShelf = isAddShelf;
        this.chapters_count = chapters_count;
        this.lastRead = lastRead;
        this.isUpdate = isUpdate;
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; adding, removing or moving
     * a field on one side without the other shifts every later read and fills fields with the
     * wrong values. Field initializers run before this body, so isDelBook keeps its false default.
     */
    public ReadBookHistoryBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        pinyin = in.readString();
        author = in.readString();
        url = in.readString();
        info = in.readString();
        thumb = in.readString();
        posttime = in.readString();
        updatetime = in.readString();
        cate = in.readString();
        pid = in.readString();
        tags = in.readString();
        lastchapter = in.readString();
        lastcid = in.readString();
        full = in.readString();
        update = in.readString();
        push = in.readString();
        original = in.readString();
        status = in.readString();
        is_free = in.readString();
        free_chapter = in.readString();
        chapter_unit = in.readString();
        // The boolean arrives as one byte; any nonzero value reads back as true, so the 1 written
        // by writeToParcel gives true and 0 gives false.
        isAddShelf = in.readByte() != 0;
        chapters_count = in.readInt();
        lastRead = in.readString();
        isUpdate = in.readByte() != 0;
    }

    /**
     * The Android framework looks up this public static field named CREATOR to rebuild beans from
     * a parcel.
     */
    public static final Creator<ReadBookHistoryBean> CREATOR = new Creator<ReadBookHistoryBean>() {
        @Override
        public ReadBookHistoryBean createFromParcel(Parcel in) {
            return new ReadBookHistoryBean(in);
        }

        @Override
        public ReadBookHistoryBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new ReadBookHistoryBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLastchapter() {
        return lastchapter;
    }

    public void setLastchapter(String lastchapter) {
        this.lastchapter = lastchapter;
    }

    public String getLastcid() {
        return lastcid;
    }

    public void setLastcid(String lastcid) {
        this.lastcid = lastcid;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getFree_chapter() {
        return free_chapter;
    }

    public void setFree_chapter(String free_chapter) {
        this.free_chapter = free_chapter;
    }

    public String getChapter_unit() {
        return chapter_unit;
    }

    public void setChapter_unit(String chapter_unit) {
        this.chapter_unit = chapter_unit;
    }

    public boolean getIsAddShelf() {
        return isAddShelf;
    }

    public void setIsAddShelf(boolean isAddShelf) {
        this.isAddShelf = isAddShelf;
    }

    public int getChapters_count() {
        return chapters_count;
    }

    public void setChapters_count(int chapters_count) {
        this.chapters_count = chapters_count;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public boolean isDelBook() {
        return isDelBook;
    }

    public void setDelBook(boolean isDelBook) {
        this.isDelBook = isDelBook;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(pinyin);
        dest.writeString(author);
        dest.writeString(url);
        dest.writeString(info);
        dest.writeString(thumb);
        dest.writeString(posttime);
        dest.writeString(updatetime);
        dest.writeString(cate);
        dest.writeString(pid);
        dest.writeString(tags);
        dest.writeString(lastchapter);
        dest.writeString(lastcid);
        dest.writeString(full);
        dest.writeString(update);
        dest.writeString(push);
        dest.writeString(original);
        dest.writeString(status);
        dest.writeString(is_free);
        dest.writeString(free_chapter);
        dest.writeString(chapter_unit);
        // Booleans go out as a single byte, 1 for true and 0 for false, matching the != 0 check on
        // the read side.
        dest.writeByte((byte) (isAddShelf ? 1 : 0));
        dest.writeInt(chapters_count);
        dest.writeString(lastRead);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }



}
