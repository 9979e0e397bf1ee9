/*
 * Maps ActivityRecordBean objects to rows of ACTIVITY_RECORD_BEAN through greenDAO. Properties
 * fixes each field's column index, createTable lays the columns out in that order, bindValues
 * fills statement slots 1 to 4, and readEntity reads cursor columns offset+0 to offset+3. The long
 * type column is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id, and
 * updateKeyAfterInsert copies that id back into the entity. Property indices, CREATE TABLE order,
 * bind slots and cursor offsets must all change together.
 */
package com.norsarex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsarex.reader.model.readbean.ActivityRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACTIVITY_RECORD_BEAN".
 * The type is the key: one record per type, replaced on each insert.
*/
public class ActivityRecordBeanDao extends AbstractDao<ActivityRecordBean, Long> {

    public static final String TABLENAME = "ACTIVITY_RECORD_BEAN";

    /**
     * Properties of entity ActivityRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 with the primary-key flag makes type the key that readKey, getKey and
         * updateKeyAfterInsert work with.
         */
        public final static Property Type = new Property(0, long.class, "type", true, "TYPE");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property ReadTime = new Property(2, int.class, "readTime", false, "READ_TIME");
        public final static Property Msg = new Property(3, String.class, "msg", false, "MSG");
    }

    public ActivityRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_RECORD_BEAN\" (" + //
                "\"TYPE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: type
                "\"TIME\" TEXT," + // 1: time
                "\"READ_TIME\" INTEGER NOT NULL ," + // 2: readTime
                "\"MSG\" TEXT);"); // 3: msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ActivityRecordBean entity) {
        // Clearing first sets every slot to NULL. A null time or msg is skipped below, so its slot
        // stores NULL rather than a value left over from the previous entity bound to this
        // statement.
        stmt.clearBindings();
        // Slots are 1-based while Property indices are 0-based. For example, type at index 0 goes
        // to slot 1, and readTime at index 2 goes to slot 3.
        stmt.bindLong(1, entity.getType());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        // readTime is a primitive int and its column is NOT NULL, so it is always bound, with no
        // null check.
        stmt.bindLong(3, entity.getReadTime());
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ActivityRecordBean entity) {
        stmt.clearBindings();
        // This is the same binding as the SQLiteStatement overload above, done through greenDAO's
        // Database wrapper. Keep both overloads identical.
        stmt.bindLong(1, entity.getType());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        stmt.bindLong(3, entity.getReadTime());
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. The key is the first of
        // those columns.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActivityRecordBean readEntity(Cursor cursor, int offset) {
        // The two TEXT columns are checked with isNull so that a NULL column gives a null field.
        // The NOT NULL columns type and readTime are read directly.
        ActivityRecordBean entity = new ActivityRecordBean( //
            cursor.getLong(offset + 0), // type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2), // readTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // msg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActivityRecordBean entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor call
        // above.
        entity.setType(cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReadTime(cursor.getInt(offset + 2));
        entity.setMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ActivityRecordBean entity, long rowId) {
        // Because TYPE is the INTEGER PRIMARY KEY, the row id SQLite returns is the type value
        // itself. For example, inserting a record with type 3 returns row id 3, and this sets type
        // to 3 again.
        entity.setType(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActivityRecordBean entity) {
        if(entity != null) {
            return entity.getType();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ActivityRecordBean entity) {
        // type is a primitive long and so always holds a value; there is no absent-key state to
        // report. Any call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls to rewrite a stored record's row by its key.
        return true;
    }
    
}
