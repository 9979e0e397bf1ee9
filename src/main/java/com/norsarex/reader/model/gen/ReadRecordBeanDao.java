/*
 * Stores ReadRecordBean objects in one SQLite table through greenDAO's AbstractDao, with bookId as
 * a text key and two integer columns. The base class calls bindValues to fill insert and update
 * statements, and readKey or readEntity to rebuild objects from cursor rows. All of these methods
 * share one column order: a property's ordinal is its cursor offset, and its bind index is one
 * higher.
 */
package com.norsarex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsarex.reader.model.readbean.ReadRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_RECORD_BEAN".
*/
public class ReadRecordBeanDao extends AbstractDao<ReadRecordBean, String> {

    public static final String TABLENAME = "READ_RECORD_BEAN";

    /**
     * Properties of entity ReadRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes bookId the primary key, so the table holds at most one row per book
         * id.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        /**
         * Ordinal 1 means pos is bound at parameter 2 and read from offset + 1.
         */
        public final static Property Pos = new Property(1, int.class, "pos", false, "POS");
        public final static Property ChapterPos = new Property(2, int.class, "chapterPos", false, "CHAPTER_POS");
    }

    public ReadRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ReadRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, a repeat call on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_RECORD_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"POS\" INTEGER NOT NULL ," + // 1: pos
                "\"CHAPTER_POS\" INTEGER NOT NULL );"); // 2: chapterPos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReadRecordBean entity) {
        // Clears values left on a reused statement by the previous entity, so a null key is sent
        // as NULL rather than that entity's id.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        // Both ints are always bound, since their columns are NOT NULL, and they widen to long
        // without loss.
        stmt.bindLong(2, entity.getPos());
        stmt.bindLong(3, entity.getChapterPos());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ReadRecordBean entity) {
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, entity.getPos());
        stmt.bindLong(3, entity.getChapterPos());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a wider row; with offset 3 the
        // key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadRecordBean readEntity(Cursor cursor, int offset) {
        // pos and chapterPos are read with getInt and no null check, because their columns never
        // hold NULL.
        ReadRecordBean entity = new ReadRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.getInt(offset + 1), // pos
            cursor.getInt(offset + 2) // chapterPos
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadRecordBean entity, int offset) {
        // Uses the same mapping as the method above but fills an existing object, so a column
        // change must be made in both.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPos(cursor.getInt(offset + 1));
        entity.setChapterPos(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(ReadRecordBean entity, long rowId) {
        // The key is the book id text, not SQLite's row id, so rowId is not used.
        return entity.getBookId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReadRecordBean entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadRecordBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getBookId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
