/*
 * Opens the app's SQLite database through MyOpenHelper and keeps one writable database, one
 * DaoMaster and one default DaoSession for the process. Callers reach it through getInstance,
 * which forwards to the Companion's double-checked lazy singleton, so the first call opens,
 * creates or upgrades the database on the calling thread.
 */
package com.norsarex.reader.model.local;

import android.database.sqlite.SQLiteDatabase;

import com.norsarex.reader.App;
import com.norsarex.reader.model.gen.DaoMaster;
import com.norsarex.reader.model.gen.DaoSession;

/**
 * 数据库DB操作帮助类
 */
public final class DaoDbHelper {
    public static final String DB_NAME = "ASTRA_READER";
    public final DaoSession session;
    public final SQLiteDatabase database;

    public final DaoMaster mDaoMaster;

    public final SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Each call makes a fresh session with its own identity scope, unlike getSession, which
     * returns the shared one.
     */
    public final DaoSession getNewSession() {
        return this.mDaoMaster.newSession();
    }

    public final DaoSession getSession() {
        return this.session;
    }

    public DaoDbHelper() {
        MyOpenHelper openHelper = new MyOpenHelper(App.getContext(), DB_NAME, null);
        this.database = openHelper.getWritableDatabase();
        this.mDaoMaster = new DaoMaster(this.database);
        this.session = this.mDaoMaster.newSession();
    }

    public static final DaoDbHelper getInstance() {
        return Companion.getInstance();
    }

    public static volatile DaoDbHelper sInstance;
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** 数据库单例 */
        public final DaoDbHelper getInstance() {
            if (sInstance == null) {
                synchronized (DaoDbHelper.class) {
                    if (sInstance == null) {
                        sInstance = new DaoDbHelper();
                    }
                }
            }
            return sInstance;
        }

        public Companion() {}
    }
}
