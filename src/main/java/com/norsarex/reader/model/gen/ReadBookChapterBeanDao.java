/*
 * Maps ReadBookChapterBean objects to rows of the READ_BOOK_CHAPTER_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by the chapter's link string rather than by a row id. createTable
 * and dropTable manage the schema, including an index on BOOK_ID. The two bindValues overloads
 * write an entity into statement parameters 1 to 12, while readKey and readEntity rebuild values
 * from cursor positions offset+0 to offset+11. One column order ties together the Properties
 * ordinals, the CREATE TABLE list, the bind indices and the cursor positions, so a column change
 * must be made in all of them. A lazily built query lists the chapters of one book id for the
 * parent bean's to-many relation.
 */
package com.norsarex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsarex.reader.model.readbean.ReadBookChapterBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "READ_BOOK_CHAPTER_BEAN".
*/
public class ReadBookChapterBeanDao extends AbstractDao<ReadBookChapterBean, String> {

    /**
     * createTable and dropTable spell this name as a literal rather than using the constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "READ_BOOK_CHAPTER_BEAN";

    /**
     * Properties of entity ReadBookChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are column ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is the cursor offset used by readEntity.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", false, "ID");
        public final static org.greenrobot.greendao.Property LinkId = new org.greenrobot.greendao.Property(1, String.class, "linkId", false, "LINK_ID");
        /**
         * Only this property sets the key flag, so link, not id, is the primary key and the DAO's
         * String key type.
         */
        public final static org.greenrobot.greendao.Property Link = new org.greenrobot.greendao.Property(2, String.class, "link", true, "LINK");
        public final static org.greenrobot.greendao.Property Title = new org.greenrobot.greendao.Property(3, String.class, "title", false, "TITLE");
        /**
         * Fields of int or long type map to INTEGER NOT NULL columns and are always bound, so a
         * default 0 is stored rather than NULL.
         */
        public final static org.greenrobot.greendao.Property Cid = new org.greenrobot.greendao.Property(4, int.class, "cid", false, "CID");
        public final static org.greenrobot.greendao.Property Cate = new org.greenrobot.greendao.Property(5, String.class, "cate", false, "CATE");
        public final static org.greenrobot.greendao.Property Unit_is_free = new org.greenrobot.greendao.Property(6, String.class, "unit_is_free", false, "UNIT_IS_FREE");
        public final static org.greenrobot.greendao.Property Word_num = new org.greenrobot.greendao.Property(7, int.class, "word_num", false, "WORD_NUM");
        public final static org.greenrobot.greendao.Property Price_num = new org.greenrobot.greendao.Property(8, int.class, "price_num", false, "PRICE_NUM");
        public final static org.greenrobot.greendao.Property BookId = new org.greenrobot.greendao.Property(9, String.class, "bookId", false, "BOOK_ID");
        public final static org.greenrobot.greendao.Property Start = new org.greenrobot.greendao.Property(10, long.class, "start", false, "START");
        public final static org.greenrobot.greendao.Property End = new org.greenrobot.greendao.Property(11, long.class, "end", false, "END");
    }

    /**
     * Cached on first use by _queryReadBookBean_BookChapterBeans and reused on every later call.
     */
    public Query<ReadBookChapterBean> readBookBean_BookChapterBeansQuery;

    public ReadBookChapterBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ReadBookChapterBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index, so with ifNotExists false a
        // second call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_BOOK_CHAPTER_BEAN\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"LINK_ID\" TEXT," + // 1: linkId
                "\"LINK\" TEXT PRIMARY KEY NOT NULL ," + // 2: link
                "\"TITLE\" TEXT," + // 3: title
                "\"CID\" INTEGER NOT NULL ," + // 4: cid
                "\"CATE\" TEXT," + // 5: cate
                "\"UNIT_IS_FREE\" TEXT," + // 6: unit_is_free
                "\"WORD_NUM\" INTEGER NOT NULL ," + // 7: word_num
                "\"PRICE_NUM\" INTEGER NOT NULL ," + // 8: price_num
                "\"BOOK_ID\" TEXT," + // 9: bookId
                "\"START\" INTEGER NOT NULL ," + // 10: start
                "\"END\" INTEGER NOT NULL );"); // 11: end
        // Serves the BOOK_ID lookup in _queryReadBookBean_BookChapterBeans.
        db.execSQL("CREATE INDEX " + constraint + "IDX_READ_BOOK_CHAPTER_BEAN_BOOK_ID ON \"READ_BOOK_CHAPTER_BEAN\"" +
                " (\"BOOK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_BOOK_CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReadBookChapterBean entity) {
        // The statement is reused between entities, and null strings are skipped below. Without
        // clearing, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // SQLite parameters start at 1, so each index is the property ordinal plus one; for
            // example, id has ordinal 0 and binds to 1, and end has ordinal 11 and binds to 12.
            stmt.bindString(1, id);
        }
 
        String linkId = entity.getLinkId();
        if (linkId != null) {
            stmt.bindString(2, linkId);
        }
 
        String link = entity.getLink();
        // A null link is left unbound and becomes NULL, which the LINK column's PRIMARY KEY NOT
        // NULL constraint rejects on insert.
        if (link != null) {
            stmt.bindString(3, link);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getCid());
 
        String cate = entity.getCate();
        if (cate != null) {
            stmt.bindString(6, cate);
        }
 
        String unit_is_free = entity.getUnit_is_free();
        if (unit_is_free != null) {
            stmt.bindString(7, unit_is_free);
        }
        stmt.bindLong(8, entity.getWord_num());
        stmt.bindLong(9, entity.getPrice_num());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        stmt.bindLong(11, entity.getStart());
        stmt.bindLong(12, entity.getEnd());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ReadBookChapterBean entity) {
        // Same binding as the SQLiteStatement overload, through greenDAO's statement wrapper; the
        // two must stay in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String linkId = entity.getLinkId();
        if (linkId != null) {
            stmt.bindString(2, linkId);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getCid());
 
        String cate = entity.getCate();
        if (cate != null) {
            stmt.bindString(6, cate);
        }
 
        String unit_is_free = entity.getUnit_is_free();
        if (unit_is_free != null) {
            stmt.bindString(7, unit_is_free);
        }
        stmt.bindLong(8, entity.getWord_num());
        stmt.bindLong(9, entity.getPrice_num());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        stmt.bindLong(11, entity.getStart());
        stmt.bindLong(12, entity.getEnd());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Link is column ordinal 2, so the key is read at offset+2; the offset lets this table's
        // columns start later in a wider cursor.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override    
    public ReadBookChapterBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which here matches the column
        // ordinals 0 to 11.
        ReadBookChapterBean entity = new ReadBookChapterBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // linkId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // link
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.getInt(offset + 4), // cid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unit_is_free
            cursor.getInt(offset + 7), // word_num
            cursor.getInt(offset + 8), // price_num
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bookId
            cursor.getLong(offset + 10), // start
            cursor.getLong(offset + 11) // end
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadBookChapterBean entity, int offset) {
        // Refills an existing instance in place, using the same positions as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLinkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLink(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCid(cursor.getInt(offset + 4));
        entity.setCate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnit_is_free(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWord_num(cursor.getInt(offset + 7));
        entity.setPrice_num(cursor.getInt(offset + 8));
        entity.setBookId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStart(cursor.getLong(offset + 10));
        entity.setEnd(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(ReadBookChapterBean entity, long rowId) {
        // The key is the link value the entity already carries, so the SQLite rowId is not used
        // and no key is generated.
        return entity.getLink();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReadBookChapterBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getLink();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadBookChapterBean entity) {
        // An entity counts as keyed whenever its link is non-null, whether or not a row with that
        // link exists yet.
        return entity.getLink() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets update and refresh work on entities of this type.
        return true;
    }
    
    /** Internal query to resolve the "bookChapterBeans" to-many relationship of ReadBookBean. */
    public List<ReadBookChapterBean> _queryReadBookBean_BookChapterBeans(String bookId) {
        // Locking on the DAO makes concurrent first callers build and assign the shared query only
        // once.
        synchronized (this) {
            if (readBookBean_BookChapterBeansQuery == null) {
                QueryBuilder<ReadBookChapterBean> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder parameter that is replaced on each call
                // through setParameter at index 0.
                queryBuilder.where(Properties.BookId.eq(null));
                readBookBean_BookChapterBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads using the shared template.
        Query<ReadBookChapterBean> query = readBookBean_BookChapterBeansQuery.forCurrentThread();
        query.setParameter(0, bookId);
        // Returns every row whose BOOK_ID equals bookId; if no rows match, the list is empty.
        return query.list();
    }

}
