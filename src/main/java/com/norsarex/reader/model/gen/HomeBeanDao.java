/*
 * Maps HomeBean entities to the HOME_BEAN table. Six list-of-ReadBookBean fields are each stored
 * as one TEXT column through their own BookConverter, and a boolean is stored as an INTEGER.
 * createTable and dropTable manage the table. The bindValues overloads write fields into a
 * statement by one-based parameter index, and the readEntity overloads read them back by
 * zero-based cursor offset, so table column order, Property ordinals and both indexings must stay
 * aligned. The table has no primary key, so the key methods return null or false.
 */
package com.norsarex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsarex.reader.model.converter.BookConverter;
import com.norsarex.reader.model.readbean.HomeBean;
import com.norsarex.reader.model.readbean.ReadBookBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "HOME_BEAN".
*/
public class HomeBeanDao extends AbstractDao<HomeBean, Void> {

    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "HOME_BEAN";

    /**
     * Properties of entity HomeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix each property's column position; for example Hot has ordinal 1, is bound at
         * parameter 2 and is read at offset plus 1.
         */
        public final static Property Daily_selected = new Property(0, String.class, "daily_selected", false, "DAILY_SELECTED");
        public final static Property Hot = new Property(1, String.class, "hot", false, "HOT");
        public final static Property Must_read = new Property(2, String.class, "must_read", false, "MUST_READ");
        public final static Property We_selected = new Property(3, String.class, "we_selected", false, "WE_SELECTED");
        public final static Property Everyone_see = new Property(4, String.class, "everyone_see", false, "EVERYONE_SEE");
        public final static Property Newarrival = new Property(5, String.class, "newarrival", false, "NEWARRIVAL");
        /**
         * Sex is a primitive boolean, which is why its column is NOT NULL and why bindValues binds
         * it without a null check.
         */
        public final static Property Sex = new Property(6, boolean.class, "sex", false, "SEX");
    }

    /**
     * Each list column has its own converter instance, used only by bindValues and readEntity.
     */
    public final BookConverter daily_selectedConverter = new BookConverter();

    public final BookConverter hotConverter = new BookConverter();

    public final BookConverter must_readConverter = new BookConverter();

    public final BookConverter we_selectedConverter = new BookConverter();

    public final BookConverter everyone_seeConverter = new BookConverter();

    public final BookConverter newarrivalConverter = new BookConverter();


    public HomeBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form so the DAO is tied to that session.
     */
    public HomeBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_BEAN\" (" + //
                "\"DAILY_SELECTED\" TEXT," + // 0: daily_selected
                "\"HOT\" TEXT," + // 1: hot
                "\"MUST_READ\" TEXT," + // 2: must_read
                "\"WE_SELECTED\" TEXT," + // 3: we_selected
                "\"EVERYONE_SEE\" TEXT," + // 4: everyone_see
                "\"NEWARRIVAL\" TEXT," + // 5: newarrival
                "\"SEX\" INTEGER NOT NULL );"); // 6: sex
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HomeBean entity) {
        // Clearing first resets every parameter to NULL, so a null list leaves its column NULL
        // rather than keeping a value bound for the previous entity.
        stmt.clearBindings();
 
        // A list goes through its converter only when non-null, because the converted string is
        // bound with bindString.
        List<ReadBookBean> daily_selected = entity.getDaily_selected();
        if (daily_selected != null) {
            stmt.bindString(1, daily_selectedConverter.convertToDatabaseValue(daily_selected));
        }
 
        List<ReadBookBean> hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(2, hotConverter.convertToDatabaseValue(hot));
        }
 
        List<ReadBookBean> must_read = entity.getMust_read();
        if (must_read != null) {
            stmt.bindString(3, must_readConverter.convertToDatabaseValue(must_read));
        }
 
        List<ReadBookBean> we_selected = entity.getWe_selected();
        if (we_selected != null) {
            stmt.bindString(4, we_selectedConverter.convertToDatabaseValue(we_selected));
        }
 
        List<ReadBookBean> everyone_see = entity.getEveryone_see();
        if (everyone_see != null) {
            stmt.bindString(5, everyone_seeConverter.convertToDatabaseValue(everyone_see));
        }
 
        List<ReadBookBean> newarrival = entity.getNewarrival();
        if (newarrival != null) {
            stmt.bindString(6, newarrivalConverter.convertToDatabaseValue(newarrival));
        }
        // Sex is stored as 1 for true and 0 for false.
        stmt.bindLong(7, entity.getSex() ? 1L: 0L);
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's statement wrapper; any
     * change to column order must be made in both overloads.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, HomeBean entity) {
        stmt.clearBindings();
 
        List<ReadBookBean> daily_selected = entity.getDaily_selected();
        if (daily_selected != null) {
            stmt.bindString(1, daily_selectedConverter.convertToDatabaseValue(daily_selected));
        }
 
        List<ReadBookBean> hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(2, hotConverter.convertToDatabaseValue(hot));
        }
 
        List<ReadBookBean> must_read = entity.getMust_read();
        if (must_read != null) {
            stmt.bindString(3, must_readConverter.convertToDatabaseValue(must_read));
        }
 
        List<ReadBookBean> we_selected = entity.getWe_selected();
        if (we_selected != null) {
            stmt.bindString(4, we_selectedConverter.convertToDatabaseValue(we_selected));
        }
 
        List<ReadBookBean> everyone_see = entity.getEveryone_see();
        if (everyone_see != null) {
            stmt.bindString(5, everyone_seeConverter.convertToDatabaseValue(everyone_see));
        }
 
        List<ReadBookBean> newarrival = entity.getNewarrival();
        if (newarrival != null) {
            stmt.bindString(6, newarrivalConverter.convertToDatabaseValue(newarrival));
        }
        stmt.bindLong(7, entity.getSex() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // HomeBean has no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HomeBean readEntity(Cursor cursor, int offset) {
        // Offset is the entity's first column in the cursor row; a NULL column gives a null list,
        // and any non-zero Sex value reads as true, so a stored 1 becomes true.
        HomeBean entity = new HomeBean( //
            cursor.isNull(offset + 0) ? null : daily_selectedConverter.convertToEntityProperty(cursor.getString(offset + 0)), // daily_selected
            cursor.isNull(offset + 1) ? null : hotConverter.convertToEntityProperty(cursor.getString(offset + 1)), // hot
            cursor.isNull(offset + 2) ? null : must_readConverter.convertToEntityProperty(cursor.getString(offset + 2)), // must_read
            cursor.isNull(offset + 3) ? null : we_selectedConverter.convertToEntityProperty(cursor.getString(offset + 3)), // we_selected
            cursor.isNull(offset + 4) ? null : everyone_seeConverter.convertToEntityProperty(cursor.getString(offset + 4)), // everyone_see
            cursor.isNull(offset + 5) ? null : newarrivalConverter.convertToEntityProperty(cursor.getString(offset + 5)), // newarrival
            cursor.getShort(offset + 6) != 0 // sex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeBean entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructing
        // overload above.
        entity.setDaily_selected(cursor.isNull(offset + 0) ? null : daily_selectedConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setHot(cursor.isNull(offset + 1) ? null : hotConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setMust_read(cursor.isNull(offset + 2) ? null : must_readConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setWe_selected(cursor.isNull(offset + 3) ? null : we_selectedConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setEveryone_see(cursor.isNull(offset + 4) ? null : everyone_seeConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setNewarrival(cursor.isNull(offset + 5) ? null : newarrivalConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setSex(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(HomeBean entity, long rowId) {
        // The row id from the insert is discarded, since no field holds it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HomeBean entity) {
        // Returns null for every entity, matching readKey.
        return null;
    }

    @Override
    public boolean hasKey(HomeBean entity) {
        // Reporting no key for any entity means greenDAO cannot locate a HomeBean row by key.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    

}
