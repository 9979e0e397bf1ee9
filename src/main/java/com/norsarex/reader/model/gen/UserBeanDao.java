/*
 * Maps UserBean objects to a 28-column SQLite table keyed by the text column ID, through
 * greenDAO's AbstractDao. The base class fills insert and update statements with bindValues and
 * builds or refreshes objects from cursor rows with the two readEntity methods, while the static
 * createTable and dropTable manage the table itself. All of these rely on one column order: a
 * property's ordinal in Properties is its cursor offset, and its bind index is one higher. So
 * adding, removing or moving a column means changing Properties, the CREATE TABLE text, both
 * bindValues methods and both readEntity methods together. The first twenty-five columns are
 * nullable text and the last three are NOT NULL integers.
 */
package com.norsarex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsarex.reader.model.readbean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_BEAN".
 * level_name is bound from the field, as its getter returns converted text. pay is not stored.
*/
public class UserBeanDao extends AbstractDao<UserBean, String> {

    /**
     * createTable and dropTable write this name out as literals instead of using the constant, so
     * a rename has to change all three.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes id the only primary key; every other property passes false.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Idfa = new Property(1, String.class, "idfa", false, "IDFA");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Login_id = new Property(3, String.class, "login_id", false, "LOGIN_ID");
        public final static Property Username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        /**
         * Ordinal 9 places level at cursor offset + 9 and bind index 10, the same one-step shift
         * every column follows.
         */
        public final static Property Level = new Property(9, String.class, "level", false, "LEVEL");
        public final static Property Gender = new Property(10, String.class, "gender", false, "GENDER");
        public final static Property Bio = new Property(11, String.class, "bio", false, "BIO");
        public final static Property Money = new Property(12, String.class, "money", false, "MONEY");
        public final static Property Score = new Property(13, String.class, "score", false, "SCORE");
        public final static Property Successions = new Property(14, String.class, "successions", false, "SUCCESSIONS");
        public final static Property Maxsuccessions = new Property(15, String.class, "maxsuccessions", false, "MAXSUCCESSIONS");
        public final static Property Prevtime = new Property(16, String.class, "prevtime", false, "PREVTIME");
        public final static Property Logintime = new Property(17, String.class, "logintime", false, "LOGINTIME");
        public final static Property Loginip = new Property(18, String.class, "loginip", false, "LOGINIP");
        public final static Property Createtime = new Property(19, String.class, "createtime", false, "CREATETIME");
        public final static Property Token = new Property(20, String.class, "token", false, "TOKEN");
        public final static Property Status = new Property(21, String.class, "status", false, "STATUS");
        public final static Property Country = new Property(22, String.class, "country", false, "COUNTRY");
        /**
         * Ordinal 23 is read from offset + 23 and bound at index 24.
         */
        public final static Property Level_name = new Property(23, String.class, "level_name", false, "LEVEL_NAME");
        /**
         * discount, with ordinal 24, is the last text column; every property after it is an int.
         */
        public final static Property Discount = new Property(24, String.class, "discount", false, "DISCOUNT");
        /**
         * is_sign, days and isRegister are int properties, which match the three INTEGER NOT NULL
         * columns at the end of the table.
         */
        public final static Property Is_sign = new Property(25, int.class, "is_sign", false, "IS_SIGN");
        public final static Property Days = new Property(26, int.class, "days", false, "DAYS");
        /**
         * Ordinal 27 is the highest, so one entity spans 28 cursor columns, from offset to offset
         * + 27.
         */
        public final static Property IsRegister = new Property(27, int.class, "isRegister", false, "IS_REGISTER");
    }

    /**
     * Takes only the config; the second constructor also ties the DAO to a DaoSession.
     */
    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS turns a repeat call on an existing table into a no-op instead of an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because bindValues binds by
        // position and readEntity reads by offset; the trailing comments give each column's
        // ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"IDFA\" TEXT," + // 1: idfa
                "\"TYPE\" TEXT," + // 2: type
                "\"LOGIN_ID\" TEXT," + // 3: login_id
                "\"USERNAME\" TEXT," + // 4: username
                "\"PASSWORD\" TEXT," + // 5: password
                "\"EMAIL\" TEXT," + // 6: email
                "\"MOBILE\" TEXT," + // 7: mobile
                "\"AVATAR\" TEXT," + // 8: avatar
                "\"LEVEL\" TEXT," + // 9: level
                "\"GENDER\" TEXT," + // 10: gender
                "\"BIO\" TEXT," + // 11: bio
                "\"MONEY\" TEXT," + // 12: money
                "\"SCORE\" TEXT," + // 13: score
                "\"SUCCESSIONS\" TEXT," + // 14: successions
                "\"MAXSUCCESSIONS\" TEXT," + // 15: maxsuccessions
                "\"PREVTIME\" TEXT," + // 16: prevtime
                "\"LOGINTIME\" TEXT," + // 17: logintime
                "\"LOGINIP\" TEXT," + // 18: loginip
                "\"CREATETIME\" TEXT," + // 19: createtime
                "\"TOKEN\" TEXT," + // 20: token
                "\"STATUS\" TEXT," + // 21: status
                "\"COUNTRY\" TEXT," + // 22: country
                "\"LEVEL_NAME\" TEXT," + // 23: level_name
                "\"DISCOUNT\" TEXT," + // 24: discount
                "\"IS_SIGN\" INTEGER NOT NULL ," + // 25: is_sign
                "\"DAYS\" INTEGER NOT NULL ," + // 26: days
                "\"IS_REGISTER\" INTEGER NOT NULL );"); // 27: isRegister
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error; with true, it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n takes the column with ordinal n - 1, for example discount, ordinal 24, at
     * parameter 25. The DatabaseStatement overload below does the same work and must be kept in
     * step with this one.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Clears values an earlier entity left on a reused statement, so any null field below is
        // sent as NULL and not as that entity's value.
        stmt.clearBindings();
 
        // A null id stays unbound and so becomes NULL, which the NOT NULL primary key on ID
        // refuses.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Each nullable text field is bound only when it is non-null; otherwise its parameter
        // stays cleared and the column gets NULL.
        String idfa = entity.getIdfa();
        if (idfa != null) {
            stmt.bindString(2, idfa);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String login_id = entity.getLogin_id();
        if (login_id != null) {
            stmt.bindString(4, login_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(10, level);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(12, bio);
        }
 
        // money is kept as text, so no numeric conversion happens here, and the column holds
        // exactly what the getter returns.
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(13, money);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(14, score);
        }
 
        String successions = entity.getSuccessions();
        if (successions != null) {
            stmt.bindString(15, successions);
        }
 
        String maxsuccessions = entity.getMaxsuccessions();
        if (maxsuccessions != null) {
            stmt.bindString(16, maxsuccessions);
        }
 
        String prevtime = entity.getPrevtime();
        if (prevtime != null) {
            stmt.bindString(17, prevtime);
        }
 
        String logintime = entity.getLogintime();
        if (logintime != null) {
            stmt.bindString(18, logintime);
        }
 
        String loginip = entity.getLoginip();
        if (loginip != null) {
            stmt.bindString(19, loginip);
        }
 
        // createtime, like prevtime and logintime, is stored as a string, with no date handling in
        // this class.
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(20, createtime);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(21, token);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(22, status);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(23, country);
        }
 
        // Reading the field puts the stored text into LEVEL_NAME, and readEntity later hands it
        // back through setLevel_name.
        String level_name = entity.level_name;
        if (level_name != null) {
            stmt.bindString(24, level_name);
        }
 
        // Parameter 25 belongs to ordinal 24, the last text column before the ints.
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(25, discount);
        }
        // The three ints are bound every time with no null check, since primitives cannot be null;
        // bindLong widens each int without loss.
        stmt.bindLong(26, entity.getIs_sign());
        stmt.bindLong(27, entity.getDays());
        stmt.bindLong(28, entity.getIsRegister());
    }

    /**
     * This overload binds through greenDAO's DatabaseStatement wrapper; its parameter numbers and
     * null checks must stay identical to the SQLiteStatement overload above.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Reset for the same reason as in the other overload, so nulls never inherit an earlier
        // entity's values.
        stmt.clearBindings();
 
        // The key goes to parameter 1, matching ordinal 0 and the ID column.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String idfa = entity.getIdfa();
        if (idfa != null) {
            stmt.bindString(2, idfa);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String login_id = entity.getLogin_id();
        if (login_id != null) {
            stmt.bindString(4, login_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(10, level);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(12, bio);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(13, money);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(14, score);
        }
 
        String successions = entity.getSuccessions();
        if (successions != null) {
            stmt.bindString(15, successions);
        }
 
        String maxsuccessions = entity.getMaxsuccessions();
        if (maxsuccessions != null) {
            stmt.bindString(16, maxsuccessions);
        }
 
        String prevtime = entity.getPrevtime();
        if (prevtime != null) {
            stmt.bindString(17, prevtime);
        }
 
        String logintime = entity.getLogintime();
        if (logintime != null) {
            stmt.bindString(18, logintime);
        }
 
        String loginip = entity.getLoginip();
        if (loginip != null) {
            stmt.bindString(19, loginip);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(20, createtime);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(21, token);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(22, status);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(23, country);
        }
 
        // Field access here too, not the getter, so both overloads write the same LEVEL_NAME
        // value.
        String level_name = entity.level_name;
        if (level_name != null) {
            stmt.bindString(24, level_name);
        }
 
        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(25, discount);
        }
        // Parameters 26, 27 and 28 carry ordinals 25 to 27, the three NOT NULL int columns.
        stmt.bindLong(26, entity.getIs_sign());
        stmt.bindLong(27, entity.getDays());
        stmt.bindLong(28, entity.getIsRegister());
    }

    /**
     * Reads only the key column; offset shifts the start when these columns are not first in the
     * row, so with offset 4 the id comes from column 4.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Builds a new UserBean from 28 columns in ordinal order. Text columns pass through an
        // isNull check so that SQL NULL becomes Java null. The last three use getInt directly
        // because their columns are NOT NULL.
        UserBean entity = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idfa
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // login_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // level
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gender
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bio
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // money
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // score
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // successions
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // maxsuccessions
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // prevtime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // logintime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // loginip
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // createtime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // token
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // status
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // country
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // level_name
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // discount
            cursor.getInt(offset + 25), // is_sign
            cursor.getInt(offset + 26), // days
            cursor.getInt(offset + 27) // isRegister
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Fills an existing UserBean in place, setter by setter, with the same mapping as the
        // method above; a column change has to be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIdfa(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogin_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLevel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGender(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBio(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMoney(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setScore(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSuccessions(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMaxsuccessions(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPrevtime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLogintime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLoginip(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreatetime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setToken(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStatus(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCountry(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Column 23 returns to the object through the setter, while bindValues wrote it from the
        // field.
        entity.setLevel_name(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDiscount(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // The ints are read with getInt and no null check, as their columns are NOT NULL.
        entity.setIs_sign(cursor.getInt(offset + 25));
        entity.setDays(cursor.getInt(offset + 26));
        entity.setIsRegister(cursor.getInt(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(UserBean entity, long rowId) {
        // The key is the text id the entity already carries, not SQLite's row id, so rowId is not
        // used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserBean entity) {
        // Unlike getKey, this needs a non-null entity; an entity with a null id counts as having
        // no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true for every UserBean.
        return true;
    }
    
}
