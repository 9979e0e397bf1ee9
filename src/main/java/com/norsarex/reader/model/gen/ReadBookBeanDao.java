/*
 * Maps ReadBookBean objects to READ_BOOK_BEAN, a table of 28 columns keyed by the string id that
 * the entity carries. Property index n is read from cursor column offset+n and bound to statement
 * slot n+1, and createTable lists the columns in that same order. Indices 0 to 21 and 26 are
 * nullable text, 22, 25 and 27 are booleans stored as 0 or 1, and 23 and 24 are ints. attachEntity
 * hands the DAO's session to each entity it attaches.
 */
package com.norsarex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsarex.reader.model.readbean.ReadBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_BOOK_BEAN".
 * title, author, info and lastchapter are bound from the fields: their getters return converted
 * text, and the columns keep what the server sent.
*/
public class ReadBookBeanDao extends AbstractDao<ReadBookBean, String> {

    public static final String TABLENAME = "READ_BOOK_BEAN";

    /**
     * Properties of entity ReadBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the key. Because it is text, it has to be set by the caller before insert,
         * and SQLite's row id never fills it.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Info = new Property(5, String.class, "info", false, "INFO");
        public final static Property Thumb = new Property(6, String.class, "thumb", false, "THUMB");
        public final static Property Posttime = new Property(7, String.class, "posttime", false, "POSTTIME");
        public final static Property Updatetime = new Property(8, String.class, "updatetime", false, "UPDATETIME");
        public final static Property Cate = new Property(9, String.class, "cate", false, "CATE");
        public final static Property Pid = new Property(10, String.class, "pid", false, "PID");
        public final static Property Tags = new Property(11, String.class, "tags", false, "TAGS");
        /**
         * For example, Lastchapter at index 12 is bound to slot 13 and read from cursor column
         * offset+12.
         */
        public final static Property Lastchapter = new Property(12, String.class, "lastchapter", false, "LASTCHAPTER");
        public final static Property Lastcid = new Property(13, String.class, "lastcid", false, "LASTCID");
        public final static Property Full = new Property(14, String.class, "full", false, "FULL");
        public final static Property Update = new Property(15, String.class, "update", false, "UPDATE");
        public final static Property Push = new Property(16, String.class, "push", false, "PUSH");
        public final static Property Original = new Property(17, String.class, "original", false, "ORIGINAL");
        public final static Property Status = new Property(18, String.class, "status", false, "STATUS");
        public final static Property Is_free = new Property(19, String.class, "is_free", false, "IS_FREE");
        public final static Property Free_chapter = new Property(20, String.class, "free_chapter", false, "FREE_CHAPTER");
        public final static Property Chapter_unit = new Property(21, String.class, "chapter_unit", false, "CHAPTER_UNIT");
        /**
         * SQLite has no boolean type, so this column holds INTEGER 1 for true and 0 for false.
         */
        public final static Property IsAddShelf = new Property(22, boolean.class, "isAddShelf", false, "IS_ADD_SHELF");
        /**
         * chapters_count and xianshi_free are primitive ints with NOT NULL columns. They are
         * always bound and are never null when read back.
         */
        public final static Property Chapters_count = new Property(23, int.class, "chapters_count", false, "CHAPTERS_COUNT");
        public final static Property Xianshi_free = new Property(24, int.class, "xianshi_free", false, "XIANSHI_FREE");
        public final static Property IsDel = new Property(25, boolean.class, "isDel", false, "IS_DEL");
        /**
         * lastRead is the only text column after the numeric block, so its slot is 27 and its
         * cursor column is offset+26.
         */
        public final static Property LastRead = new Property(26, String.class, "lastRead", false, "LAST_READ");
        public final static Property IsUpdate = new Property(27, boolean.class, "isUpdate", false, "IS_UPDATE");
    }

    /**
     * Kept so that attachEntity can pass it to each entity. It stays null when this DAO is built
     * with the one-argument constructor.
     */
    public DaoSession daoSession;

    public ReadBookBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ReadBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Only this constructor stores the session, and attachEntity later reads it.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UPDATE is an SQL keyword; it works as a column name here only because every name is
        // double-quoted. The NOT NULL columns are exactly the five primitive fields, which are
        // always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_BOOK_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"PINYIN\" TEXT," + // 2: pinyin
                "\"AUTHOR\" TEXT," + // 3: author
                "\"URL\" TEXT," + // 4: url
                "\"INFO\" TEXT," + // 5: info
                "\"THUMB\" TEXT," + // 6: thumb
                "\"POSTTIME\" TEXT," + // 7: posttime
                "\"UPDATETIME\" TEXT," + // 8: updatetime
                "\"CATE\" TEXT," + // 9: cate
                "\"PID\" TEXT," + // 10: pid
                "\"TAGS\" TEXT," + // 11: tags
                "\"LASTCHAPTER\" TEXT," + // 12: lastchapter
                "\"LASTCID\" TEXT," + // 13: lastcid
                "\"FULL\" TEXT," + // 14: full
                "\"UPDATE\" TEXT," + // 15: update
                "\"PUSH\" TEXT," + // 16: push
                "\"ORIGINAL\" TEXT," + // 17: original
                "\"STATUS\" TEXT," + // 18: status
                "\"IS_FREE\" TEXT," + // 19: is_free
                "\"FREE_CHAPTER\" TEXT," + // 20: free_chapter
                "\"CHAPTER_UNIT\" TEXT," + // 21: chapter_unit
                "\"IS_ADD_SHELF\" INTEGER NOT NULL ," + // 22: isAddShelf
                "\"CHAPTERS_COUNT\" INTEGER NOT NULL ," + // 23: chapters_count
                "\"XIANSHI_FREE\" INTEGER NOT NULL ," + // 24: xianshi_free
                "\"IS_DEL\" INTEGER NOT NULL ," + // 25: isDel
                "\"LAST_READ\" TEXT," + // 26: lastRead
                "\"IS_UPDATE\" INTEGER NOT NULL );"); // 27: isUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a database that never had this table drops nothing instead of
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReadBookBean entity) {
        // Clearing first makes every skipped null text field store NULL, rather than a value bound
        // for the previous book on this reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, which the NOT NULL primary key rejects when inserting.
            stmt.bindString(1, id);
        }
 
        // The value is read from the field, not from getTitle. Switching to the getter would write
        // converted text into the column; author, info and lastchapter below follow the same rule.
        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
 
        String author = entity.author;
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        // The remaining text columns go through their getters. Each slot is the Property index
        // plus one; for example, url at index 4 goes to slot 5.
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String info = entity.info;
        if (info != null) {
            stmt.bindString(6, info);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(7, thumb);
        }
 
        String posttime = entity.getPosttime();
        if (posttime != null) {
            stmt.bindString(8, posttime);
        }
 
        String updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(9, updatetime);
        }
 
        String cate = entity.getCate();
        if (cate != null) {
            stmt.bindString(10, cate);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(11, pid);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(12, tags);
        }
 
        // lastchapter is read from the field, like title, so slot 13 receives the field's value
        // rather than the getter's.
        String lastchapter = entity.lastchapter;
        if (lastchapter != null) {
            stmt.bindString(13, lastchapter);
        }
 
        String lastcid = entity.getLastcid();
        if (lastcid != null) {
            stmt.bindString(14, lastcid);
        }
 
        String full = entity.getFull();
        if (full != null) {
            stmt.bindString(15, full);
        }
 
        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(16, update);
        }
 
        String push = entity.getPush();
        if (push != null) {
            stmt.bindString(17, push);
        }
 
        String original = entity.getOriginal();
        if (original != null) {
            stmt.bindString(18, original);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(19, status);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(20, is_free);
        }
 
        String free_chapter = entity.getFree_chapter();
        if (free_chapter != null) {
            stmt.bindString(21, free_chapter);
        }
 
        String chapter_unit = entity.getChapter_unit();
        if (chapter_unit != null) {
            stmt.bindString(22, chapter_unit);
        }
        // true is written as 1 and false as 0. On reading, readEntity treats any nonzero value as
        // true.
        stmt.bindLong(23, entity.getIsAddShelf() ? 1L: 0L);
        // The int counts widen to long for bindLong without any change in value.
        stmt.bindLong(24, entity.getChapters_count());
        stmt.bindLong(25, entity.getXianshi_free());
        stmt.bindLong(26, entity.getIsDel() ? 1L: 0L);
 
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(27, lastRead);
        }
        // The last slot is 28, matching index 27. The number of slots bound must equal the number
        // of columns in the INSERT built from Properties.
        stmt.bindLong(28, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ReadBookBean entity) {
        // This repeats the SQLiteStatement binding through greenDAO's Database wrapper. Slots and
        // field-versus-getter reads must stay identical in both overloads.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // title, and author, info and lastchapter below, are again read from fields rather than
        // getters.
        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
 
        String author = entity.author;
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String info = entity.info;
        if (info != null) {
            stmt.bindString(6, info);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(7, thumb);
        }
 
        String posttime = entity.getPosttime();
        if (posttime != null) {
            stmt.bindString(8, posttime);
        }
 
        String updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(9, updatetime);
        }
 
        String cate = entity.getCate();
        if (cate != null) {
            stmt.bindString(10, cate);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(11, pid);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(12, tags);
        }
 
        String lastchapter = entity.lastchapter;
        if (lastchapter != null) {
            stmt.bindString(13, lastchapter);
        }
 
        String lastcid = entity.getLastcid();
        if (lastcid != null) {
            stmt.bindString(14, lastcid);
        }
 
        String full = entity.getFull();
        if (full != null) {
            stmt.bindString(15, full);
        }
 
        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(16, update);
        }
 
        String push = entity.getPush();
        if (push != null) {
            stmt.bindString(17, push);
        }
 
        String original = entity.getOriginal();
        if (original != null) {
            stmt.bindString(18, original);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(19, status);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(20, is_free);
        }
 
        String free_chapter = entity.getFree_chapter();
        if (free_chapter != null) {
            stmt.bindString(21, free_chapter);
        }
 
        String chapter_unit = entity.getChapter_unit();
        if (chapter_unit != null) {
            stmt.bindString(22, chapter_unit);
        }
        // These are the same four numeric bindings as in the other overload, at slots 23 to 26.
        stmt.bindLong(23, entity.getIsAddShelf() ? 1L: 0L);
        stmt.bindLong(24, entity.getChapters_count());
        stmt.bindLong(25, entity.getXianshi_free());
        stmt.bindLong(26, entity.getIsDel() ? 1L: 0L);
 
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(27, lastRead);
        }
        stmt.bindLong(28, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this book's columns start in the cursor row, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadBookBean readEntity(Cursor cursor, int offset) {
        // Text columns are read null-safe, booleans through getShort(...) != 0, and ints through
        // getInt. The arguments must follow the constructor's parameter order, which here equals
        // the column order.
        ReadBookBean entity = new ReadBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinyin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // info
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumb
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // posttime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updatetime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tags
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lastchapter
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lastcid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // full
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // update
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // push
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // original
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // status
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // is_free
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // free_chapter
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // chapter_unit
            cursor.getShort(offset + 22) != 0, // isAddShelf
            cursor.getInt(offset + 23), // chapters_count
            cursor.getInt(offset + 24), // xianshi_free
            cursor.getShort(offset + 25) != 0, // isDel
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // lastRead
            cursor.getShort(offset + 27) != 0 // isUpdate
        );
        // The new instance is returned unattached; attaching it is left to the caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadBookBean entity, int offset) {
        // Refills an existing instance in place, for example when an object already held in memory
        // is refreshed from its row. Every field is overwritten, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // title, author, info and lastchapter are set through setters here, whereas binding reads
        // the fields directly.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosttime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdatetime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTags(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastchapter(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLastcid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFull(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpdate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPush(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOriginal(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIs_free(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFree_chapter(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setChapter_unit(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // getShort(...) != 0 maps a stored 1 to true and 0 to false, as in the constructor call
        // above.
        entity.setIsAddShelf(cursor.getShort(offset + 22) != 0);
        entity.setChapters_count(cursor.getInt(offset + 23));
        entity.setXianshi_free(cursor.getInt(offset + 24));
        entity.setIsDel(cursor.getShort(offset + 25) != 0);
        // A NULL LAST_READ column gives a null lastRead, not an empty string.
        entity.setLastRead(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsUpdate(cursor.getShort(offset + 27) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(ReadBookBean entity, long rowId) {
        // SQLite's row id is discarded, because the key is the text id that was bound into slot 1.
        // The entity is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReadBookBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadBookBean entity) {
        // Key presence means only a non-null id. An empty string still counts as having a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls to rewrite a book's row, found by its id.
        return true;
    }
    
    @Override
    public final void attachEntity(ReadBookBean entity) {
        // super.attachEntity registers the entity in the identity scope under its key. The session
        // is then handed to the entity, and it is null if this DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
