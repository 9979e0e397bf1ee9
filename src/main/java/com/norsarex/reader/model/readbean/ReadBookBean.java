/*
 * Represents a book with server-supplied string fields, local shelf and update flags, and a
 * chapter list, usable both as a Parcelable and as a greenDAO entity. writeToParcel and the Parcel
 * constructor carry the string fields, isAddShelf, chapters_count, lastRead and isUpdate in one
 * fixed order; chapter lists and DAO references stay out of the parcel. Once __setDaoSession
 * attaches a session, getBookChapterBeans loads chapters lazily through ReadBookChapterBeanDao,
 * and delete, refresh and update forward to ReadBookBeanDao. Before that, those calls throw
 * DaoException. Several getters pass text through StringUtils, so they can return a different
 * string than the public field.
 */
package com.norsarex.reader.model.readbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsarex.reader.model.gen.DaoSession;
import com.norsarex.reader.model.gen.ReadBookBeanDao;
import com.norsarex.reader.model.gen.ReadBookChapterBeanDao;
import com.norsarex.reader.utils.StringUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ReadBookBean implements Parcelable {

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
    public String is_free;//是否免费
    public String free_chapter;//免费章节
    public String chapter_unit;//有价章节解锁价格

    /**
     * Reachable through two accessor pairs, isAddShelf/setAddShelf and
     * getIsAddShelf/setIsAddShelf, and all four read or write this one field.
     */
    public boolean isAddShelf;

    public String lastRead;//最后阅读的章节
    public int chapters_count;
    public boolean isUpdate;//是否有更新
    public int xianshi_free;//限时免费

    public boolean isDel;
    public boolean isDelBook;

    /**
     * Same as the next constructor except that it takes no xianshi_free argument, which therefore
     * stays 0.
     */
    public ReadBookBean(String id, String title, String pinyin, String author, String url, String info, String thumb, String posttime, String updatetime, String cate, String pid, String tags, String lastchapter, String lastcid, String full, String update, String push, String original, String status, String is_free, String free_chapter, String chapter_unit, boolean isAddShelf, int chapters_count, boolean isDel, String lastRead, boolean isUpdate) {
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
        this.isDel = isDel;
        this.lastRead = lastRead;
        this.isUpdate = isUpdate;
    }


    /**
     * Adds xianshi_free between chapters_count and isDel. The parameter order is not the field
     * declaration order (isDel comes before lastRead here), so positional calls must follow this
     * list.
     */
    public ReadBookBean(String id, String title, String pinyin, String author, String url, String info, String thumb, String posttime, String updatetime, String cate, String pid, String tags, String lastchapter, String lastcid, String full, String update, String push, String original, String status, String is_free, String free_chapter, String chapter_unit, boolean isAddShelf, int chapters_count, int xianshi_free, boolean isDel, String lastRead, boolean isUpdate) {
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
        this.xianshi_free = xianshi_free;
        this.isDel = isDel;
        this.lastRead = lastRead;
        this.isUpdate = isUpdate;
    }

    /**
     * Leaves every field at its Java default: strings null, flags false, counts 0, and no DAO
     * session.
     */
    public ReadBookBean() {

    }

    public boolean isDelBook() {
        return isDelBook;
    }

    public void setDelBook(boolean delBook) {
        isDelBook = delBook;
    }

    public int getXianshi_free() {
        return xianshi_free;
    }

    public void setXianshi_free(int xianshi_free) {
        this.xianshi_free = xianshi_free;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Sets the boolean isUpdate; the setUpdate(String) overload further down writes the separate
     * string field update instead.
     */
    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public boolean isAddShelf() {
        return isAddShelf;
    }

    public void setAddShelf(boolean addShelf) {
        isAddShelf = addShelf;
    }

    public boolean getIsAddShelf() {
        return isAddShelf;
    }

    public void setIsAddShelf(boolean addShelf) {
        isAddShelf = addShelf;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public void setIsDel(boolean del) {
        isDel = del;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Applies removeBookTitleMarks first and then convertText to its result. The stored title
     * stays raw, and the transformation runs again on every call.
     */
    public String getTitle() {
        StringUtils instance = StringUtils.INSTANCE;
        return instance.convertText(instance.removeBookTitleMarks(title));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The author, info and lastchapter getters likewise convert on read; the remaining getters
     * return their fields as stored.
     */
    public String getAuthor() {
        return StringUtils.INSTANCE.convertText(author);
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
        return StringUtils.INSTANCE.convertText(info);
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


    public String getLastchapter() {
        return StringUtils.INSTANCE.convertText(lastchapter);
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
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

    public String getUpdate() {
        return update;
    }

    /**
     * Overload of setUpdate(boolean) that writes the string field update, not the isUpdate flag.
     */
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

    public int getChapters_count() {
        return chapters_count;
    }

    public void setChapters_count(int chapters_count) {
        this.chapters_count = chapters_count;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ReadBookChapterBean> bookChapterBeans;

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not getter output, so getter conversions are not baked into the
        // parcel. The Parcel constructor must read the same fields in exactly this order.
        // Inserting or dropping a write without the matching read shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.pinyin);
        dest.writeString(this.author);
        dest.writeString(this.url);
        dest.writeString(this.info);
        dest.writeString(this.thumb);
        dest.writeString(this.posttime);
        dest.writeString(this.updatetime);
        dest.writeString(this.cate);
        dest.writeString(this.pid);
        dest.writeString(this.tags);
        dest.writeString(this.lastchapter);
        dest.writeString(this.lastcid);
        dest.writeString(this.full);
        dest.writeString(this.update);
        dest.writeString(this.push);
        dest.writeString(this.original);
        dest.writeString(this.status);
        dest.writeString(this.is_free);
        dest.writeString(this.free_chapter);
        dest.writeString(this.chapter_unit);
        // Each boolean is written as a single byte, 1 for true and 0 for false, and is read back
        // with any nonzero byte meaning true.
        dest.writeByte(this.isAddShelf ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chapters_count);
        dest.writeString(this.lastRead);
        dest.writeByte(this.isUpdate ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel: each read consumes the next value written, so the two lists must stay
     * aligned field for field. Fields that writeToParcel does not write, such as xianshi_free,
     * isDel and the chapter list, keep their defaults here.
     */
    public ReadBookBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.pinyin = in.readString();
        this.author = in.readString();
        this.url = in.readString();
        this.info = in.readString();
        this.thumb = in.readString();
        this.posttime = in.readString();
        this.updatetime = in.readString();
        this.cate = in.readString();
        this.pid = in.readString();
        this.tags = in.readString();
        this.lastchapter = in.readString();
        this.lastcid = in.readString();
        this.full = in.readString();
        this.update = in.readString();
        this.push = in.readString();
        this.original = in.readString();
        this.status = in.readString();
        this.is_free = in.readString();
        this.free_chapter = in.readString();
        this.chapter_unit = in.readString();
        this.isAddShelf = in.readByte() != 0;
        this.chapters_count = in.readInt();
        this.lastRead = in.readString();
        this.isUpdate = in.readByte() != 0;
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ReadBookBean> CREATOR = new Creator<ReadBookBean>() {
        @Override
        public ReadBookBean createFromParcel(Parcel in) {
            return new ReadBookBean(in);
        }

        @Override
        public ReadBookBean[] newArray(int size) {
            return new ReadBookBean[size];
        }
    };

    /**
     * Used to resolve relations
     */
    public transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    public transient ReadBookBeanDao myDao;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ReadBookChapterBean> getBookChapterBeans() {
        // Queries only when no list is cached. A reset, or a null assignment through
        // setBookChapterBeans, makes the next call query again.
        if (bookChapterBeans == null) {
            final DaoSession daoSession = this.daoSession;
            // A detached entity, one never given a session or given null, cannot load chapters and
            // fails here instead of returning null.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReadBookChapterBeanDao targetDao = daoSession.getReadBookChapterBeanDao();
            // The query runs outside the lock, so two threads arriving together may both hit the
            // database.
            List<ReadBookChapterBean> bookChapterBeansNew = targetDao
                    ._queryReadBookBean_BookChapterBeans(id);
            // Under the lock, only the first finished query is stored. A later thread discards its
            // own result, and both threads return the same cached list.
            synchronized (this) {
                if (bookChapterBeans == null) {
                    bookChapterBeans = bookChapterBeansNew;
                }
            }
        }
        return bookChapterBeans;
    }

    /**
     * Returns the in-memory chapters when detached, otherwise resolves them from the database.
     */
    public List<ReadBookChapterBean> getBookChapters() {
        // In the detached case this returns whatever list was set directly, possibly null, instead
        // of throwing like getBookChapterBeans.
        if (daoSession == null) {
            return bookChapterBeans;
        }
        return getBookChapterBeans();
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show up
     * here too.
     */
    public void setBookChapterBeans(List<ReadBookChapterBean> bookChapterBeans) {
        this.bookChapterBeans = bookChapterBeans;
        if (bookChapterBeans == null) {
            return;
        }
        // Overwrites each chapter's id with this book's id through getId. A null list returns
        // before the loop, while a null element would throw NullPointerException.
        for (ReadBookChapterBean bean : bookChapterBeans) {
            bean.setId(getId());
        }
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBookChapterBeans() {
        // Synchronized on the same monitor as the cache store in getBookChapterBeans, so a reset
        // cannot interleave with that assignment.
        bookChapterBeans = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session; otherwise delete, refresh
        // and update all throw DaoException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Refresh reloads this entity's fields through the DAO and needs the same attached state
        // as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null argument clears both the session and myDao, detaching the entity so that the DAO
        // calls above fail afterward.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getReadBookBeanDao() : null;
    }
}
