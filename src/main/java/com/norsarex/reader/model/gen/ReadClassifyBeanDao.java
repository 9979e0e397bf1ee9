/*
 * Maps ReadClassifyBean objects to a twelve-column SQLite table whose text primary key is DIR, the
 * fourth column rather than the first. Properties, createTable, both bindValues methods and both
 * readEntity methods share one column order, with bind parameters at index plus one and cursor
 * reads at offset plus index, so any column change must touch all of them. Every column is text;
 * only DIR is NOT NULL, and readKey, getKey and hasKey all go through dir.
 */
package com.norsarex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsarex.reader.model.readbean.ReadClassifyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_CLASSIFY_BEAN".
 * Keyed by the category dir. name is bound from the field, as its getter returns converted text.
*/
public class ReadClassifyBeanDao extends AbstractDao<ReadClassifyBean, String> {

    /**
     * Matches the quoted table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "READ_CLASSIFY_BEAN";

    /**
     * Properties of entity ReadClassifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Quoted as a column name in createTable, which lets ORDER, an SQL keyword, serve as a
         * column; any SQL written by hand against this table must quote it too.
         */
        public final static Property Order = new Property(0, String.class, "order", false, "ORDER");
        public final static Property Open = new Property(1, String.class, "open", false, "OPEN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * The true flag makes dir the primary key even though its index is 3, which is why readKey
         * reads offset plus 3 and not offset plus 0.
         */
        public final static Property Dir = new Property(3, String.class, "dir", true, "DIR");
        public final static Property Listdes = new Property(4, String.class, "listdes", false, "LISTDES");
        public final static Property Viewtitle = new Property(5, String.class, "viewtitle", false, "VIEWTITLE");
        public final static Property Viewkw = new Property(6, String.class, "viewkw", false, "VIEWKW");
        public final static Property Viewdes = new Property(7, String.class, "viewdes", false, "VIEWDES");
        public final static Property Chaptertitle = new Property(8, String.class, "chaptertitle", false, "CHAPTERTITLE");
        public final static Property Chapterkw = new Property(9, String.class, "chapterkw", false, "CHAPTERKW");
        public final static Property Gender = new Property(10, String.class, "gender", false, "GENDER");
        public final static Property Pic = new Property(11, String.class, "pic", false, "PIC");
    }

    /**
     * Builds the DAO from its table configuration alone, with no session attached.
     */
    public ReadClassifyBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the session to AbstractDao along with the configuration.
     */
    public ReadClassifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DIR is the only NOT NULL column; as a text primary key it is also unique, so a plain
        // insert of a second bean with the same dir fails instead of adding a row.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_CLASSIFY_BEAN\" (" + //
                "\"ORDER\" TEXT," + // 0: order
                "\"OPEN\" TEXT," + // 1: open
                "\"NAME\" TEXT," + // 2: name
                "\"DIR\" TEXT PRIMARY KEY NOT NULL ," + // 3: dir
                "\"LISTDES\" TEXT," + // 4: listdes
                "\"VIEWTITLE\" TEXT," + // 5: viewtitle
                "\"VIEWKW\" TEXT," + // 6: viewkw
                "\"VIEWDES\" TEXT," + // 7: viewdes
                "\"CHAPTERTITLE\" TEXT," + // 8: chaptertitle
                "\"CHAPTERKW\" TEXT," + // 9: chapterkw
                "\"GENDER\" TEXT," + // 10: gender
                "\"PIC\" TEXT);"); // 11: pic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes SQLite raise an error; true makes the drop a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_CLASSIFY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReadClassifyBean entity) {
        // Clearing matters because null fields skip their bind call; without it a reused statement
        // would keep the previous bean's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String order = entity.getOrder();
        if (order != null) {
            // order has index 0, so it binds to parameter 1.
            stmt.bindString(1, order);
        }
 
        String open = entity.getOpen();
        if (open != null) {
            stmt.bindString(2, open);
        }
 
        // Reads the field itself rather than a getter, so the stored text is exactly the field's
        // value; the DatabaseStatement version does the same, and readEntity writes the column
        // back through setName.
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String dir = entity.getDir();
        if (dir != null) {
            // Parameter 4 is dir's index 3 plus one; a null dir leaves the slot NULL, which the
            // NOT NULL primary key rejects.
            stmt.bindString(4, dir);
        }
 
        String listdes = entity.getListdes();
        if (listdes != null) {
            stmt.bindString(5, listdes);
        }
 
        String viewtitle = entity.getViewtitle();
        if (viewtitle != null) {
            stmt.bindString(6, viewtitle);
        }
 
        String viewkw = entity.getViewkw();
        if (viewkw != null) {
            stmt.bindString(7, viewkw);
        }
 
        String viewdes = entity.getViewdes();
        if (viewdes != null) {
            stmt.bindString(8, viewdes);
        }
 
        String chaptertitle = entity.getChaptertitle();
        if (chaptertitle != null) {
            stmt.bindString(9, chaptertitle);
        }
 
        String chapterkw = entity.getChapterkw();
        if (chapterkw != null) {
            stmt.bindString(10, chapterkw);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(12, pic);
        }
    }

    /**
     * Mirror of the SQLiteStatement version for greenDAO's Database abstraction; both must bind
     * the same parameters, including name taken from the field.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ReadClassifyBean entity) {
        stmt.clearBindings();
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(1, order);
        }
 
        String open = entity.getOpen();
        if (open != null) {
            stmt.bindString(2, open);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String dir = entity.getDir();
        if (dir != null) {
            stmt.bindString(4, dir);
        }
 
        String listdes = entity.getListdes();
        if (listdes != null) {
            stmt.bindString(5, listdes);
        }
 
        String viewtitle = entity.getViewtitle();
        if (viewtitle != null) {
            stmt.bindString(6, viewtitle);
        }
 
        String viewkw = entity.getViewkw();
        if (viewkw != null) {
            stmt.bindString(7, viewkw);
        }
 
        String viewdes = entity.getViewdes();
        if (viewdes != null) {
            stmt.bindString(8, viewdes);
        }
 
        String chaptertitle = entity.getChaptertitle();
        if (chaptertitle != null) {
            stmt.bindString(9, chaptertitle);
        }
 
        String chapterkw = entity.getChapterkw();
        if (chapterkw != null) {
            stmt.bindString(10, chapterkw);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(12, pic);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // dir is the fourth column, so with offset 0 the key comes from cursor column 3, and with
        // offset 12 from column 15.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public ReadClassifyBean readEntity(Cursor cursor, int offset) {
        // Passes the twelve columns in index order to the constructor, so dir is the fourth
        // argument; NULL columns become null.
        ReadClassifyBean entity = new ReadClassifyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // order
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // open
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dir
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // listdes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // viewtitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // viewkw
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // viewdes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chaptertitle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chapterkw
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gender
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // pic
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadClassifyBean entity, int offset) {
        // Overwrites all twelve fields of an existing bean in the same column order as the
        // constructor path.
        entity.setOrder(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOpen(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // name comes back through setName, although bindValues stored it from the field.
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDir(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setListdes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setViewtitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setViewkw(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViewdes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChaptertitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapterkw(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGender(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPic(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(ReadClassifyBean entity, long rowId) {
        // rowId is ignored because the key is the dir already on the bean.
        return entity.getDir();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReadClassifyBean entity) {
        // Returns null for a null bean instead of throwing.
        if(entity != null) {
            return entity.getDir();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadClassifyBean entity) {
        // entity must be non-null here; a bean with a null dir counts as having no key.
        return entity.getDir() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true marks beans of this table as updatable, in line with the in-place
        // readEntity.
        return true;
    }
    
}
