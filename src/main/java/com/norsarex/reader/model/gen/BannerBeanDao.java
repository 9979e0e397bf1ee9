/*
 * Maps BannerBean objects to BANNER_BEAN, a table of eight TEXT columns with the string id as
 * primary key. The key comes from the entity, not from SQLite. updateKeyAfterInsert ignores the
 * row id, and hasKey only tests id for null. bindValues, both readEntity methods, Properties and
 * createTable share one column order. A new column must be added at the same position in each of
 * them.
 */
package com.norsarex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsarex.reader.model.readbean.BannerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BANNER_BEAN".
*/
public class BannerBeanDao extends AbstractDao<BannerBean, String> {

    public static final String TABLENAME = "BANNER_BEAN";

    /**
     * Properties of entity BannerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is index 0 and the key. Being a string, it is never filled from SQLite's row id, so
         * it must be set before insert.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Banner_name = new Property(1, String.class, "banner_name", false, "BANNER_NAME");
        public final static Property Banner_sort = new Property(2, String.class, "banner_sort", false, "BANNER_SORT");
        public final static Property Banner_cate = new Property(3, String.class, "banner_cate", false, "BANNER_CATE");
        public final static Property Banner_img = new Property(4, String.class, "banner_img", false, "BANNER_IMG");
        public final static Property Banner_url = new Property(5, String.class, "banner_url", false, "BANNER_URL");
        public final static Property Create_date = new Property(6, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(7, String.class, "update_date", false, "UPDATE_DATE");
    }

    public BannerBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BannerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not an alias for SQLite's row id, so the table keeps its own
        // hidden row id beside ID. The NOT NULL constraint makes an insert with a null id fail.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BANNER_NAME\" TEXT," + // 1: banner_name
                "\"BANNER_SORT\" TEXT," + // 2: banner_sort
                "\"BANNER_CATE\" TEXT," + // 3: banner_cate
                "\"BANNER_IMG\" TEXT," + // 4: banner_img
                "\"BANNER_URL\" TEXT," + // 5: banner_url
                "\"CREATE_DATE\" TEXT," + // 6: create_date
                "\"UPDATE_DATE\" TEXT);"); // 7: update_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BannerBean entity) {
        // Clearing first turns every skipped null field into NULL in its slot, instead of the
        // value bound for the previous banner.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, which the NOT NULL primary key rejects on insert.
            stmt.bindString(1, id);
        }
 
        // banner_name is taken straight from the field rather than through getBanner_name. The
        // column therefore stores the field exactly as set, while every other column goes through
        // its getter.
        String banner_name = entity.banner_name;
        if (banner_name != null) {
            stmt.bindString(2, banner_name);
        }
 
        // Each slot is the Property index plus one. For example, banner_sort at index 2 goes to
        // slot 3, and update_date at index 7 goes to slot 8.
        String banner_sort = entity.getBanner_sort();
        if (banner_sort != null) {
            stmt.bindString(3, banner_sort);
        }
 
        String banner_cate = entity.getBanner_cate();
        if (banner_cate != null) {
            stmt.bindString(4, banner_cate);
        }
 
        String banner_img = entity.getBanner_img();
        if (banner_img != null) {
            stmt.bindString(5, banner_img);
        }
 
        String banner_url = entity.getBanner_url();
        if (banner_url != null) {
            stmt.bindString(6, banner_url);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(7, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(8, update_date);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BannerBean entity) {
        // This mirrors the SQLiteStatement overload through greenDAO's Database wrapper. Any
        // change to the slots or to the field-versus-getter choice must be made in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // This is the same direct field read as in the other overload.
        String banner_name = entity.banner_name;
        if (banner_name != null) {
            stmt.bindString(2, banner_name);
        }
 
        String banner_sort = entity.getBanner_sort();
        if (banner_sort != null) {
            stmt.bindString(3, banner_sort);
        }
 
        String banner_cate = entity.getBanner_cate();
        if (banner_cate != null) {
            stmt.bindString(4, banner_cate);
        }
 
        String banner_img = entity.getBanner_img();
        if (banner_img != null) {
            stmt.bindString(5, banner_img);
        }
 
        String banner_url = entity.getBanner_url();
        if (banner_url != null) {
            stmt.bindString(6, banner_url);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(7, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(8, update_date);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this banner's first column in the cursor row, and the key is read
        // from that column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BannerBean readEntity(Cursor cursor, int offset) {
        // Every column is mapped null-safe, so a NULL column becomes a null field. For example, a
        // banner stored without an image URL comes back with banner_img null.
        BannerBean entity = new BannerBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // banner_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // banner_sort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // banner_cate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // banner_img
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // banner_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // create_date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // update_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BannerBean entity, int offset) {
        // Overwrites every field of an existing instance, including the id, in constructor order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBanner_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBanner_sort(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBanner_cate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBanner_img(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBanner_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_date(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(BannerBean entity, long rowId) {
        // SQLite's row id is discarded because the key is the string id set before insert. The
        // entity is left unchanged, and its own id is returned as the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BannerBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BannerBean entity) {
        // Key presence means only a non-null id. An empty string still counts as having a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls to rewrite a banner's row, found by its id.
        return true;
    }
    
}
