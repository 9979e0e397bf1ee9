/*
 * Stores SearchHistoryBean objects, each a text entry and an optional date string, in one SQLite
 * table through greenDAO's AbstractDao. The base class fills insert and update statements through
 * bindValues and rebuilds objects from cursor rows through readKey and readEntity. Every method
 * follows the same column order: ordinal equals cursor offset, and bind index is one higher.
 */
package com.norsarex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsarex.reader.model.readbean.SearchHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEARCH_HISTORY_BEAN".
 * The entry text is the key, so searching the same words again replaces the entry with a new date.
*/
public class SearchHistoryBeanDao extends AbstractDao<SearchHistoryBean, String> {

    public static final String TABLENAME = "SEARCH_HISTORY_BEAN";

    /**
     * Properties of entity SearchHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes history the primary key; date passes false and is an ordinary
         * column.
         */
        public final static Property History = new Property(0, String.class, "history", true, "HISTORY");
        /**
         * The date stays a plain string here and is never parsed.
         */
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
    }

    public SearchHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this again on an existing table is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE has no NOT NULL, so an entry may lack a date, while HISTORY must always have a
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_BEAN\" (" + //
                "\"HISTORY\" TEXT PRIMARY KEY NOT NULL ," + // 0: history
                "\"DATE\" TEXT);"); // 1: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SearchHistoryBean entity) {
        // Drops values left from an earlier entity on a reused statement, so a null field is sent
        // as NULL and not as the old value.
        stmt.clearBindings();
 
        String history = entity.getHistory();
        if (history != null) {
            stmt.bindString(1, history);
        }
 
        // A null date leaves parameter 2 unbound, which stores NULL, and the DATE column accepts
        // that.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SearchHistoryBean entity) {
        // This does the same binding through greenDAO's DatabaseStatement; both overloads must
        // stay alike.
        stmt.clearBindings();
 
        String history = entity.getHistory();
        if (history != null) {
            stmt.bindString(1, history);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchHistoryBean readEntity(Cursor cursor, int offset) {
        // Both columns go through isNull, so SQL NULL comes back as Java null for the entry and
        // for the date.
        SearchHistoryBean entity = new SearchHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // history
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchHistoryBean entity, int offset) {
        // Refreshes an existing object with the same column mapping as the method above, so change
        // both together.
        entity.setHistory(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(SearchHistoryBean entity, long rowId) {
        // The key is the entry text itself, not SQLite's row id, so rowId is not used.
        return entity.getHistory();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SearchHistoryBean entity) {
        if(entity != null) {
            return entity.getHistory();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchHistoryBean entity) {
        // Needs a non-null entity; an entity whose history is null counts as having no key.
        return entity.getHistory() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
